/*
 * Tests the rate-us prompt and the new-version checks in RateUs, mostly through simulated launches
 * of D11Activity, whose onCreate shows the prompt when it is due. Each test starts with empty
 * preferences, so launch counting starts again at one.
 */
package com.zalraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.fennero.gen.T;

import d11.prediction.app.D11Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** The fifth launch of the app, the first at which the prompt is due. */
    AlertDialog launchWithPrompt() {
        // getLatestDialog stays null for the first four launches, so the dialog read after the
        // fifth comes from that launch.
        for (int launch = 1; launch < 5; launch++) {
            Robolectric.buildActivity(D11Activity.class).setup();
            assertNull("launch " + launch, ShadowDialog.getLatestDialog());
        }
        Robolectric.buildActivity(D11Activity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateNowOpensTheStoreAndNeverAsksAgain() {
        launchWithPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets work posted by the click finish before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=d11.prediction.app", store.getDataString());
        // Ten further checks all answer false, so the choice is kept rather than counted down.
        for (int i = 0; i < 10; i++)
            assertFalse(RateUs.toVerifyDueForReview(app));
    }

    @Test
    public void laterPostponesThePrompt() {
        AlertDialog dialog = launchWithPrompt();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        Robolectric.buildActivity(D11Activity.class).setup();
        // A newly shown dialog would be the latest and would be showing. The latest is still the
        // dismissed one, so the sixth launch did not prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dueAfterEightLaunches() {
        // A first-launch date a month ahead leaves only the launch count to make it due.
        RateUs.reviewCommit(app, false, 30);
        for (int launch = 1; launch < 8; launch++)
            assertFalse("launch " + launch, RateUs.toVerifyDueForReview(app));
        assertTrue(RateUs.toVerifyDueForReview(app));
    }

    @Test
    public void newVersionPromptsAnswerOncePerPeriod() {
        // The first call in a period answers true and records today's date in "dd MM yyyy" form. A
        // second call on the same day answers false.
        assertTrue(RateUs.getLast_NewVersion(app));
        assertFalse(RateUs.getLast_NewVersion(app));
        assertTrue(RateUs.showNewVersionSplash(app));
        assertFalse(RateUs.showNewVersionSplash(app));
        String today = T.getTodayDate("dd MM yyyy");
        assertEquals(today, app.getSharedPreferences("app-ta", 0).getString("new_version", ""));
        assertEquals(today, app.getSharedPreferences("app-ta", 0).getString("new_version_spl", ""));

        // The update prompt waits more than three days, the splash one day.
        app.getSharedPreferences("app-ta", 0).edit()
                .putString("new_version", daysAgo(3)).putString("new_version_spl", daysAgo(1)).commit();
        assertFalse(RateUs.getLast_NewVersion(app));
        assertTrue(RateUs.showNewVersionSplash(app));
        app.getSharedPreferences("app-ta", 0).edit().putString("new_version", daysAgo(4)).commit();
        assertTrue(RateUs.getLast_NewVersion(app));
    }

    static String daysAgo(int days) {
        // Produces a date in the same format the preferences hold, so the stored values can be
        // moved back in time.
        return com.fennero.gen.Ti.getDate(-days, "dd MM yyyy");
    }
}
