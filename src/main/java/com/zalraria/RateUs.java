/*
 * Decides when to show a store rating prompt and new-version notices, keeping counters and date
 * strings in the private preference files "rateus" and "app-ta". Each toVerifyDueForReview call
 * bumps the launch count and tests it against the stored start date. showRateDialog shows the
 * prompt, and its Rate Now, Later and cancel paths rewrite that state through reviewCommit. Dates
 * are written by Ti.getDate or T.getTodayDate and read by T.getDateDiffDays with the same pattern
 * for each key, so a pattern must be changed in both places together.
 */
package com.zalraria;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.widget.Button;

import com.fennero.gen.T;
import com.fennero.gen.Ti;

import d11.prediction.app.R;

public class RateUs {
    private final static int LAUNCHES_UNTIL_PROMPT = 5;
    private final static int DAYS_RATING = 3;
    private final static int DAYS_APP_UPDATE_PROMPT = 3;

    /**
     * Unless the user has opted out, returns true when the day difference is at least 5, or the
     * count reaches 8, or the count reaches 5 with a non-negative day difference. Example: a
     * stored count of 4 becomes 5, and with a difference of 0 the third test makes it due; a count
     * of 7 with a negative difference is not due.
     */
    public static boolean toVerifyDueForReview(final Context mContext) {
        boolean bDue = false;
        final SharedPreferences prefs = mContext.getSharedPreferences("rateus", Context.MODE_PRIVATE);
        // Once Rate Now has set dontshowagain, calls neither bump the count nor write anything,
        // and they return false.
        if (!(prefs.getBoolean("dontshowagain", false))) {
            final SharedPreferences.Editor editor = prefs.edit();
            // The incremented count, and on the first check the first-launch date, are saved below.
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
            String date_firstLaunch = prefs.getString("date_firstlaunch", "");

            // A missing key reads as the empty default, so a start date is written only when none
            // is stored.
            if (date_firstLaunch.length() == 0) {
                // The first-launch date is seeded with today's date.
                date_firstLaunch = Ti.getDate(0, "dd MMM yyyy");
                editor.putString("date_firstlaunch", date_firstLaunch);
            }
            editor.commit();
            Log.d("", "rateus "+launch_count + " " + date_firstLaunch + " : " + T.getDateDiffDays(date_firstLaunch, "dd MMM yyyy"));

            if ((T.getDateDiffDays(date_firstLaunch, "dd MMM yyyy") >= LAUNCHES_UNTIL_PROMPT)
                    || launch_count >= 8
                    || (launch_count >= LAUNCHES_UNTIL_PROMPT && T.getDateDiffDays(date_firstLaunch, "dd MMM yyyy") >= 0)) {
                bDue = true;
            }
        }
        return bDue;
    }

    /**
     * An iCnt of zero resets the count to 0; any other value adds one to the stored count,
     * whatever iCnt is.
     */
    public void updateLaunch(final Context mContext, final int iCnt) {
        final SharedPreferences prefs = mContext.getSharedPreferences("rateus", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        long launchCnt = prefs.getLong("launch_count", 0) + 1;
        Log.d("", "launch "+launchCnt);
        if (iCnt == 0) launchCnt = 0;
        editor.putLong("launch_count", launchCnt);
        editor.commit();
    }

    /**
     * Sets the count to 2 and the start date to Ti.getDate(1, ...), so the next due check starts
     * from a count of 3.
     */
    public void shownRatingView(final Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences("rateus", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("date_firstlaunch", Ti.getDate(1, "dd MMM yyyy"));
        editor.putLong("launch_count", 2);
        editor.commit();
    }

    /**
     * Opting out only sets dontshowagain and leaves the count and date as they were; otherwise the
     * count restarts at 0 and the start date becomes Ti.getDate(daysCnt, ...).
     */
    public static void reviewCommit(final Context mContext, boolean bNeverShowReview, final int daysCnt) {
        final SharedPreferences prefs = mContext.getSharedPreferences("rateus", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        if (bNeverShowReview)
            editor.putBoolean("dontshowagain", true);
        else {
            editor.putLong("launch_count", 0);
            editor.putString("date_firstlaunch", Ti.getDate(daysCnt, "dd MMM yyyy"));
        }
        editor.commit();
    }

    /**
     * Returns true when no date is stored or the stored date differs by more than 3 days, and
     * records today's date at that point, so repeat calls within that window return false.
     */
    public static boolean getLast_NewVersion(final Context mContext) {
        boolean bRet = false;
        final SharedPreferences prefs = mContext.getSharedPreferences("app-ta", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        final String sLastShown = prefs.getString("new_version", "");
        int iDays = T.getDateDiffDays(sLastShown, "dd MM yyyy");
        if (sLastShown.length() == 0 || iDays > DAYS_APP_UPDATE_PROMPT) {
            editor.putString("new_version", T.getTodayDate("dd MM yyyy"));
            editor.commit();
            bRet = true;
        }
        return bRet;
    }

    /**
     * Uses the same scheme under its own key, with a threshold of more than 0 days instead of 3.
     */
    public static boolean showNewVersionSplash(final Context mContext) {
        boolean bRet = false;
        final SharedPreferences prefs = mContext.getSharedPreferences("app-ta", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        final String sLastShown = prefs.getString("new_version_spl", "");
        if (sLastShown.length() == 0 || T.getDateDiffDays(sLastShown, "dd MM yyyy") > 0) {
            editor.putString("new_version_spl", T.getTodayDate("dd MM yyyy"));
            editor.commit();
            Log.d("", "New vers force:" + sLastShown);
            bRet = true;
        }
        return bRet;
    }

    public static void showRateDialog(final Context mContext) {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(R.layout.rating_view)
                .setPositiveButton(Html.fromHtml("<b>Rate Now</b>"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // If no app handles the market URI, the web store URL is opened
                            // instead.
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=d11.prediction.app")));
                        } catch (ActivityNotFoundException anfe) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=d11.prediction.app")));
                        }
                        // bNeverShowReview is true here, so the DAYS_RATING argument has no
                        // effect.
                        reviewCommit(mContext, true, DAYS_RATING);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        reviewCommit(mContext, false, DAYS_RATING);
                        dialog.dismiss();
                    }
                })
                .create();

        // Cancel (back or a touch outside) runs without either button, so it leaves the date
        // written by Later in place; it sets the count to 0 via reviewCommit.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                new RateUs().updateLaunch(mContext, LAUNCHES_UNTIL_PROMPT);
                // reviewCommit then writes a count of 0 and the date from Ti.getDate(1, ...),
                // replacing the count that updateLaunch just stored.
                reviewCommit(mContext, false, 1);
            }

        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                // This runs in the show listener because getButton returns the button only once
                // the dialog has been shown.
                AlertDialog mDialog = (AlertDialog) dialog;
                Button b = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
        });
        dialog.show();
    }
}
