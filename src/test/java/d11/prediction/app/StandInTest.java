package d11.prediction.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.DatabaseStandIn;

/** Starts the stand-in database with the sample data where R.string.apip points, for each test. */
public abstract class StandInTest {

    protected DatabaseStandIn server;

    @Before
    public void startStandIn() throws Exception {
        // Each test gets a fresh server, so a restartWith in one test does not carry over to the
        // next.
        server = DatabaseStandIn.startWithSampleData(port());
    }

    @After
    public void stopStandIn() {
        // This is null when the start in @Before threw, and @After still runs.
        if (server != null)
            server.stop();
    }

    /** Stops the stand-in and starts it again over {@code tree}. */
    void restartWith(JSONObject tree) throws Exception {
        server.stop();
        server = DatabaseStandIn.start(port(), tree);
    }

    static int port() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.apip)).getPort();
    }

    /** Runs the main looper, its clock moving 50 ms a step, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 steps: 20 s of looper clock and at least 4 s of real time. The sleep lets
        // work off the main thread move on.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked again after the loop, so one met on the last step still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
