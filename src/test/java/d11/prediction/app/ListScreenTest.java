/*
 * Robolectric tests of the D11Activity list screen, run against the DatabaseStandIn HTTP server
 * that the StandInTest base starts with the sample data before each test and stops after it. Each
 * test launches the activity, runs the main looper with waitFor until rows or the retry view
 * appear, then checks the RecyclerView's laid-out rows, the retry view or the intent a row tap
 * starts. The static helpers here are shared with StartApp.
 */
package d11.prediction.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.DatabaseStandIn;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest extends StandInTest {

    static D11Activity launch() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out before a test reads them.
        return Robolectric.buildActivity(D11Activity.class).setup().get();
    }

    static RecyclerView list(D11Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    static List<String> shownTitles(D11Activity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(activity);
        // getChildCount counts only the rows the RecyclerView has laid out, not every adapter
        // item, so the titles are those of the attached rows in screen order.
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tt)).getText().toString());
        return titles;
    }

    static void waitForRows(D11Activity activity) throws InterruptedException {
        // Rows come in after an asynchronous request, so this pumps the main looper until at least
        // one row is attached, failing with "timed out" after 400 steps.
        waitFor(() -> list(activity).getChildCount() > 0);
    }

    @Test
    public void listShowsNewestFirstWithoutShortTitles() throws Exception {
        D11Activity activity = launch();
        waitForRows(activity);

        // Newest must come first; by the test's name, any entry with a short title in the sample
        // data must be absent from these three.
        assertEquals(List.of("India vs Pakistan, Final", "England vs Pakistan, 2nd ODI", "India vs Australia, 1st T20"),
                shownTitles(activity));
        View newest = list(activity).getChildAt(0);
        assertEquals("T20", ((TextView) newest.findViewById(R.id.type)).getText().toString());
        // "12 Dec 2026, 7:30 PM" shows; "08 Dec 2026" is eleven characters long and hides.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.subTitle).getVisibility());
        assertEquals(View.GONE, list(activity).getChildAt(1).findViewById(R.id.subTitle).getVisibility());
        // After a successful load the retry view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.retryData).getVisibility());
    }

    @Test
    public void failedRequestShowsRetryAndTappingItLoadsAgain() throws Exception {
        // The server stops before launch, so the first request finds nothing listening on the port
        // and the screen must show retry.
        server.stop();
        D11Activity activity = launch();
        View retry = activity.findViewById(R.id.retryData);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);

        // Restarting on the same port from R.string.apip lets the retry's request reach the server
        // again.
        server = DatabaseStandIn.startWithSampleData(port());
        retry.performClick();
        waitForRows(activity);
        assertEquals(3, list(activity).getChildCount());
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void emptyAnswerShowsRetry() throws Exception {
        // The answer's only prediction has a two-character title, so nothing is left to list and
        // the screen must offer retry as for a failed load.
        restartWith(new JSONObject("{\"predictions\":{\"20261201\":{\"ti\":\"ab\"}}}"));
        D11Activity activity = launch();
        View retry = activity.findViewById(R.id.retryData);
        // Waiting for the progress bar to be gone as well keeps the row count from being read
        // while loading is still running.
        waitFor(() -> retry.getVisibility() == View.VISIBLE && activity.findViewById(R.id.progresBarFetch).getVisibility() == View.GONE);
        assertEquals(0, list(activity).getChildCount());
    }

    @Test
    public void tappingARowOpensItsDetail() throws Exception {
        D11Activity activity = launch();
        waitForRows(activity);

        // The click goes to the rview view inside the second row, not to the row's root view.
        list(activity).getChildAt(1).findViewById(R.id.rview).performClick();

        // Robolectric records the started intent instead of opening DetailActivity, so the test
        // reads it back here.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail gets the whole row item as a JSON string in the "json" extra, including its
        // key and title.
        JSONObject item = new JSONObject(started.getStringExtra("json"));
        assertEquals("20261208-1400-eng-pak", item.getString("key"));
        assertEquals("England vs Pakistan, 2nd ODI", item.getString("ti"));
    }
}
