/*
 * Reuses ListScreenTest's helpers to launch the activity and wait for rows, then also waits until
 * every laid-out row shows both of its images, so the screenshot does not catch rows before their
 * images arrive from the server.
 */
package d11.prediction.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README (not part of the test run): the stand-in database with the
 * sample data, the launcher activity, the titles it shows and a screenshot in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandInTest {

    @Test
    public void start() throws Exception {
        D11Activity activity = ListScreenTest.launch();
        ListScreenTest.waitForRows(activity);
        waitFor(() -> imagesLoaded(ListScreenTest.list(activity)));
        for (String title : ListScreenTest.shownTitles(activity))
            System.out.println("shown: " + title);

        // NATIVE graphics mode makes draw render real pixels into the bitmap; the decor view gives
        // the whole window, not just the list.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    static boolean imagesLoaded(ViewGroup rows) {
        for (int i = 0; i < rows.getChildCount(); i++)
            for (int id : new int[] {R.id.image1, R.id.image2})
                if (((ImageView) rows.getChildAt(i).findViewById(id)).getDrawable() == null)
                    return false;
        return true;
    }
}
