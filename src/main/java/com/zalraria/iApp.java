/*
 * Static helpers around the "ta-news-pref" preference file, with typed read and write overloads,
 * plus device checks for screen size, network state, Wi-Fi link speed and days since install. Each
 * static write opens the file, puts one value and commits it at once. An instance instead holds
 * the file and one editor, both created at construction.
 */
package com.zalraria;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.fennero.gen.T;

import java.util.Date;

public class iApp {
    public static final String KEY_AD_MILLIS = "ad-shmills";

    public static final String KEY_DEV_OPTIONS = "dev-more";

    public static final String KEY_PREFS_NOTI = "notifi";
    public static final String KEY_PREFS_FONT_INX = "font-inx";
    public static final String KEY_PREFS_IMAGE_SETTING = "image-setting";
    public static final String KEY_PREFS_SMS = "sms_body";

    private SharedPreferences _sharedPrefs;
    private SharedPreferences.Editor _prefsEditor;

    /**
     * Masks the size bits of screenLayout, so both large and xlarge screens count as tablets.
     */
    public static boolean isTablet(final Context mContext) {
        return (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The file and the editor are bound once here; edits made through _prefsEditor persist only
     * after commit or apply.
     */
    public iApp(final Context context) {
        this._sharedPrefs = context.getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE);
        this._prefsEditor = _sharedPrefs.edit();
    }

    /**
     * The overload is picked by the type of the default, so 0 reads an int and 0L reads a long;
     * reading a key stored under another type throws ClassCastException.
     */
    public static String getKeyValue(final Context cxt, final String key, final String def) {
        final SharedPreferences pref = cxt.getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE);
        return pref.getString(key, def);
    }

    public static int getKeyValue(final Context cxt, final String key, final int defValue) {
        final SharedPreferences pref = cxt.getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE);
        return pref.getInt(key, defValue);
    }

    public static long getKeyValue(final Context cxt, final String key, final long defValue) {
        final SharedPreferences pref = cxt.getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE);
        return pref.getLong(key, defValue);
    }

    /**
     * commit writes synchronously on the calling thread, and its success result is ignored.
     */
    public static void saveKey(final Context cxt, final String key, final String value) {
        SharedPreferences prefs = cxt.getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(key, value);
        ed.commit();
    }

    public static void saveKey(final Context cxt, final String key, final int iValue) {
        SharedPreferences prefs = cxt.getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt(key, iValue);
        ed.commit();
    }

    public static void saveKey(final Context cxt, final String key, final long lValue) {
        SharedPreferences prefs = cxt.getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putLong(key, lValue);
        ed.commit();
    }

    public static void cToast(final Context cxt, final String msg) {
        Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats the install time as MM/dd/yyyy in the device time zone and lets T.getDateDiffDays
     * count the days; any exception leaves the result at 0.
     */
    public static int getInstalledDateCount(final Context cxt) {
        int iDateCnt = 0;
        try {
            PackageInfo packageInfo = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);
            long installed = packageInfo.firstInstallTime;
            String sDate = DateFormat.format("MM/dd/yyyy", new Date(installed)).toString();
            iDateCnt = T.getDateDiffDays(sDate, "MM/dd/yyyy");
        } catch (Exception e) {
        }
        return iDateCnt;
    }

    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts a network that is still connecting, whereas isConnected below requires an
        // established connection; no active network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean isConnected(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static int getNetSpeed(final Context cxt) {
        WifiManager wifiManager = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Stays 1 when there is no Wi-Fi info or getLinkSpeed throws; otherwise the result is the
        // Wi-Fi link speed in Mbps, whichever network is active.
        int linkSpeed = 1; // Mbps
        if (wifiInfo != null)
            try {
                linkSpeed = wifiInfo.getLinkSpeed();
            } catch (Exception ignored) {
            }
        return linkSpeed;
    }
}
