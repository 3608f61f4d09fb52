/*
 * Shared helpers: a shared thread pool, turning a keyed JSON object into an array ordered by
 * descending key, string normalisers, charset re-decoding, 12-hour time text, and day or minute
 * arithmetic on the clock and on parsed dates. Parsing goes through convertToDate, which yields
 * null on bad input. getDiffDays maps that null to 0, so getDateDiffDays gives 0 when its start
 * text does not parse.
 */
package com.fennero.gen;

import android.content.Context;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class T {

    public static final String PACKAGE = "d11.prediction.app";

    public static boolean bShowAd = true, bLocal = true;

    public static Executor threadPoolExecutor;

    static {
        // Up to 100 threads start for new tasks, then tasks wait in a queue of at most 200. Only
        // when the queue is full do more threads start, up to 200 in all; past that,
        // ThreadPoolExecutor's default policy throws RejectedExecutionException. Threads above 100
        // exit after 10 idle seconds.
        int coreThreadCount = 100;
        int maxPoolSize = 200;
        int threadTimeOut = 10;
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(maxPoolSize);
        threadPoolExecutor = new ThreadPoolExecutor(coreThreadCount, maxPoolSize, threadTimeOut, TimeUnit.SECONDS, workQueue);
    }

    /**
     * Keys are sorted as strings and walked from the end, so keys b, a, c come out as c, b, a, and
     * "10" sorts before "9". Each kept child object is changed in place by gaining a "key" field.
     * If a put throws, the array built so far is returned.
     */
    public static JSONArray getDBJsonArray(JSONObject jObject) {
        Iterator<String> keys = jObject.keys();
        ArrayList<String> keyArrayList = new ArrayList<>();
        while (keys.hasNext()) {
            String key = keys.next();
            keyArrayList.add(key);
        }
        Collections.sort(keyArrayList);
        JSONArray response = new JSONArray();
        JSONObject j1;
        String key;
        try {
            for (int i = keyArrayList.size() - 1; i >= 0; i--) {
                key = keyArrayList.get(i);
                j1 = jObject.optJSONObject(key);
                if (j1 == null) continue;
                j1.put("key", key);
                // Entries whose "ti" string has two characters or fewer, or is missing, are
                // dropped, as are non-object values; the walk goes on past them.
                if (j1.optString("ti").length() > 2)response.put(j1);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return response;
    }

    /**
     * Any first argument starting with "All" matches everything; otherwise the two strings must be
     * equal.
     */
    public static boolean isLangMatches(String s1, String s2) {
        return s1.startsWith("All") || s1.equals(s2);
    }

    /**
     * Removes every space and lowercases, e.g. "Top News" becomes "topnews"; RP_ does the same for
     * hyphens.
     */
    public static String RSP(String name) {
        return name.replaceAll(" ", "").toLowerCase();
    }

    public static String RP_(String name) {
        return name.replaceAll("-", "").toLowerCase();
    }

    /**
     * Each char becomes one ISO-8859-1 byte and the bytes are decoded as UTF-8, e.g. "Ã©" becomes
     * "é". An unsupported charset gives an empty string.
     */
    public static String getUTF_8(String str) {
        String s = "";
        try {
            s = new String(str.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return s;
    }

    /**
     * Re-decodes only when utf8 is false; otherwise str is returned unchanged.
     */
    public static String getUTF_8(String str, boolean utf8) {
        if (!utf8) {
            try {
                str = new String(str.getBytes("ISO-8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
                str = "";
            }
        }
        return str;
    }

    public static boolean is24HrFormat() {
        return false;
    }


    /**
     * Today is formatted and reparsed with the same pattern, so both dates share its precision.
     * The result is positive when dtStar is before today.
     */
    public static int getDateDiffDays(String dtStar, String formatZ) {

        Date startDate, endDate;
        startDate = convertToDate(dtStar, formatZ);
        endDate = convertToDate(getTodayDate(formatZ), formatZ);
        return getDiffDays(startDate, endDate);
    }

    /**
     * Turns "HH:mm" into 12-hour text: "18:05" gives "06:05 pm", "00:30" gives "12:30 am" and
     * "12:15" gives "12:15 pm". Text already ending in am or pm is returned as is.
     */
    public static String getFormatedTime(String s) {
        if (!is24HrFormat() && (!s.endsWith("pm") && !s.endsWith("am"))) {
            int hr = Integer.parseInt(s.substring(0, 2));
            String mins = s.substring(3);
            if (hr == 0) s = "12:" + mins;
            else if (hr > 12) {
                if (hr - 12 < 10) s = "0" + String.valueOf(hr - 12) + ":" + mins;
                else s = String.valueOf(hr - 12) + ":" + mins;
            }
            s = s + (hr >= 12 ? " pm" : " am");
        }
        return s;
    }

    public static int getDiffDays(Date startDate, Date endDate) {
        int dayDiff = 0;
        if (startDate != null && endDate != null) {
            long diff = endDate.getTime() - startDate.getTime();
            // toDays truncates toward zero: 47 hours give 1 and -47 hours give -1.
            dayDiff = (int) TimeUnit.MILLISECONDS.toDays(diff);
        }
        return dayDiff;
    }

    static int timeDifference(String sTime, int HR, int MIN, String noon) {
        try {
            // Makes "09:30 am" into "09:30:00 am" to fit the pattern. A target of HR 11, MIN 0 and
            // "am" builds "11:0:0 am", and the gap is 90. Any noon value other than "am" means pm.
            StringBuffer time = new StringBuffer(sTime).insert(5, ":00");
            SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH);

            Date Date1 = format.parse(time.toString());
            Date Date2 = format.parse(HR + ":" + MIN + ":" + "0" + " " + (noon.equals("am") ? "am" : "pm"));
            long mills = Date2.getTime() - Date1.getTime();
            int Hours = (int) (mills / (1000 * 60 * 60));
            int Mins = (int) (mills / (1000 * 60)) % 60;
            // Whole hours are added back in either direction, e.g. -90 min gives -90. A parse
            // failure returns 0.
            if (Hours != 0) Mins = Mins + (Hours * 60);

            return Mins;


        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * For example, 135 gives "2 h 15" and 61 gives "1 h 1"; zero or negative input gives an empty
     * string.
     */
    static String getDurInHours(int dur) {
        int hr;
        String s = "";
        if (dur > 0) {
            hr = dur / 60;
            s = String.valueOf(hr) + " h " + dur % 60;
        }
        return s;
    }

    /**
     * Gives only the minute within the hour: 3,900,000 ms is 65 minutes, which gives 5.
     */
    static int getMinutesFromMillis(long milliseconds) {
        return (int) (milliseconds / (1000 * 60) % 60);
    }

    public static boolean isAm() {
        int field = Calendar.getInstance().get(Calendar.AM_PM);
        return field == Calendar.AM;
    }

    /**
     * The hour and the AM/PM half are read in separate calls. A 12 in the AM half becomes 0, and a
     * PM hour below 12 gains 12.
     */
    public static int getHours24() {
        int hr = new Date().getHours();
        if (isAm()) {
            if (hr == 12) hr = 0;
        } else if (!isAm() && hr < 12) hr += 12;
        return hr;
    }

    public static int getHours() {
        return new Date().getHours();
    }

    public static void Toast(Context c, String msg, int duration) {
        Toast.makeText(c, msg, duration).show();
    }

    public static void Toast(Context c, String msg, int duration, int gravity) {
        Toast toast = Toast.makeText(c, msg, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * PM hours above 12 lose 12, so 15 gives 3; 12 and morning hours pass through unchanged.
     */
    static int getHoursN() {
        int hr = new Date().getHours();
        if (!isAm() && hr > 12) hr -= 12;
        return hr;
    }

    public static int getMinutes() {
        return new Date().getMinutes();
    }

    public static int getSeconds() {
        return new Date().getSeconds();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static Date convertToDate(String dt, String formatZ) {
        final SimpleDateFormat format = new SimpleDateFormat(formatZ, Locale.ENGLISH);
        Date date = null;
        try {
            date = format.parse(dt);
        } catch (ParseException e) {

        }
        return date;
    }

    public static String getTodayDate(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        return sdf.format(new Date());
    }

    public static String getDate24(String format) {
        // current time shifted forward by 8 hours
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        return sdf.format(new Date(new Date().getTime() + (3600000 * 8)));
    }

}
