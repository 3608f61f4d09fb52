/*
 * Launches D11Activity under Robolectric and checks that the content area holds a D11Fragment
 * whose recycler view is on screen.
 */
package d11.prediction.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class D11ActivityTest {

    @Test
    public void launcherShowsThePredictionList() {
        D11Activity activity = Robolectric.buildActivity(D11Activity.class).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof D11Fragment);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertNotNull(list);
        // isShown also requires every parent to be visible, so this checks that the list is really
        // displayed, not just inflated.
        assertTrue(list.isShown());
    }
}
