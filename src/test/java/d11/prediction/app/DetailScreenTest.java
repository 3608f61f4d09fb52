/*
 * Exercises the detail screen and the full-screen slider end to end. Each test opens the list,
 * taps a row and builds DetailActivity from the intent that tap started, with data from the server
 * and helpers inherited from StandInTest. Tests cover a detail with teams, one without, a refresh
 * after the served data changes, a refresh with the server stopped, and the slider opened from a
 * team image.
 */
package d11.prediction.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennero.gen.DepthPageTransformer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.util.ReflectionHelpers;

import standin.DatabaseStandIn;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest extends StandInTest {

    /** The list, as the user sees it, with row {@code row} tapped: the intent that it starts. */
    static Intent tapRow(int row) throws Exception {
        D11Activity list = ListScreenTest.launch();
        ListScreenTest.waitForRows(list);
        ListScreenTest.list(list).getChildAt(row).findViewById(R.id.rview).performClick();
        // The click happens inside the launched list, so the returned intent is whatever that
        // click started, or null if it started nothing.
        return shadowOf(list.getApplication()).getNextStartedActivity();
    }

    static DetailActivity openDetail(int row) throws Exception {
        return Robolectric.buildActivity(DetailActivity.class, tapRow(row)).setup().get();
    }

    static RecyclerView teams(DetailActivity detail) {
        return detail.findViewById(R.id.recycler_view);
    }

    static String description(DetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tvPredictionDesc)).getText().toString();
    }

    static void pullToRefresh(DetailActivity detail) {
        SwipeRefreshLayout swipe = detail.findViewById(R.id.swipeRefreshLayout);
        // Calls the layout's private listener field directly, so the refresh runs without a swipe
        // gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    @Test
    public void tappedRowShowsItsDetail() throws Exception {
        DetailActivity detail = openDetail(0);

        assertEquals("India vs Pakistan, Final", detail.getSupportActionBar().getTitle().toString());
        assertTrue(description(detail).startsWith("Pitch: slow, spinners will matter."));
        // Robolectric's legacy typeface shadow records the asset path the font was created from.
        ShadowLegacyTypeface font = Shadow.extract(((TextView) detail.findViewById(R.id.tvPredictionDesc)).getTypeface());
        assertEquals("fonts/Lato-Regular.ttf", font.getFontDescription().getFamilyName());
        // Teams load after setup, so the test waits for all three rows before checking that the
        // sample text is hidden.
        waitFor(() -> teams(detail).getChildCount() == 3);
        assertEquals(View.GONE, detail.findViewById(R.id.tvSampleTeam).getVisibility());
    }

    @Test
    public void noTeamsShowsTheSampleTeamText() throws Exception {
        DetailActivity detail = openDetail(1);

        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvSampleTeam).getVisibility());
        assertEquals(View.GONE, teams(detail).getVisibility());
    }

    @Test
    public void refreshShowsAChangedItem() throws Exception {
        DetailActivity detail = openDetail(1);
        // The served tree is changed and the server restarted with it before the refresh, so only
        // the refresh can bring in the new description and the single team.
        JSONObject tree = DatabaseStandIn.sampleData();
        JSONObject item = tree.getJSONObject("predictions").getJSONObject("20261208-1400-eng-pak");
        item.put("desc", "Teams are out.");
        item.put("teams", new JSONObject().put("t1", "http://127.0.0.1:8411/images/team1.png"));
        restartWith(tree);

        pullToRefresh(detail);
        waitFor(() -> teams(detail).getChildCount() == 1);
        assertEquals("Teams are out.", description(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.tvSampleTeam).getVisibility());
    }

    @Test
    public void failedRefreshHidesTheSwipeLayout() throws Exception {
        DetailActivity detail = openDetail(0);
        // With the server stopped, the refresh request fails. The screen hides the swipe layout
        // and keeps the description it had.
        server.stop();

        pullToRefresh(detail);
        waitFor(() -> detail.findViewById(R.id.swipeRefreshLayout).getVisibility() == View.GONE);
        assertTrue(description(detail).startsWith("Pitch: slow"));
    }

    @Test
    public void tappedTeamImageOpensTheSliderAtIt() throws Exception {
        DetailActivity detail = openDetail(0);
        waitFor(() -> teams(detail).getChildCount() == 3);
        teams(detail).getChildAt(2).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FullscreenSlider slider = Robolectric.buildActivity(FullscreenSlider.class, started).setup().get();
        ViewPager pager = slider.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The slider opens on the tapped image, index 2 of 3.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(ReflectionHelpers.getField(pager, "mPageTransformer") instanceof DepthPageTransformer);
        // At the last page, the pager keeps only that page and its neighbour under the default
        // offscreen limit of one. So two children exist, and both must have finished loading.
        waitFor(() -> pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
    }

    @Test
    public void sliderWithBadJsonIsEmptyAtZero() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenSlider.class)
                .putExtra("json", "not a list").putExtra("inx", 2);
        ViewPager pager = Robolectric.buildActivity(FullscreenSlider.class, intent).setup().get().findViewById(R.id.pager);
        // Unparseable json gives an empty pager, and the requested index 2 is not kept.
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void depthTransformerPlacesPages() {
        View page = new View(RuntimeEnvironment.getApplication());
        page.layout(0, 0, 200, 100);
        DepthPageTransformer transformer = new DepthPageTransformer();

        transformer.transformPage(page, 0.5f);   // coming in from the right
        assertEquals(0.5f, page.getAlpha(), 1e-6);
        // With a width of 200 and position 0.5, alpha is 1 - 0.5 = 0.5, translation is 200 × -0.5
        // = -100, and scale is 0.75 + 0.25 × 0.5 = 0.875.
        assertEquals(-100f, page.getTranslationX(), 1e-6);
        assertEquals(0.875f, page.getScaleX(), 1e-6);

        transformer.transformPage(page, -0.5f);  // leaving to the left
        assertEquals(1f, page.getAlpha(), 1e-6);
        assertEquals(0f, page.getTranslationX(), 1e-6);
        assertEquals(1f, page.getScaleY(), 1e-6);

        transformer.transformPage(page, 0f);     // centred
        assertEquals(1f, page.getAlpha(), 1e-6);

        transformer.transformPage(page, 1.5f);   // off screen
        // Beyond ±1 only alpha is set, to 0; translation and scale keep their earlier values.
        assertEquals(0f, page.getAlpha(), 1e-6);
        transformer.transformPage(page, -1.5f);
        assertEquals(0f, page.getAlpha(), 1e-6);
    }
}
