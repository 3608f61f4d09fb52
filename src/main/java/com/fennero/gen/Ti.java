/*
 * Date and time helpers: shifting today by a number of days, formatting now in a named zone,
 * parsing text to Date, and measuring gaps between dates. Parsers yield null on text that does not
 * match. getDifferenceMins, getDifferenceSecs and getDifferenceMilliSec turn a null into 0, so the
 * string-based diff methods built on them give 0 when either input fails. Day-offset methods all
 * go through getDateSpecifi and android DateFormat. Zone-aware formatting and parsing mostly use a
 * SimpleDateFormat built per call with an English locale.
 */
package com.fennero.gen;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Ti {
    static SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    /**
     * Parses "HH:mm", pulls an hour of 24 or more back by 24 once, and carries 60 or more minutes
     * into the hour. For example, "23:70" gives "00:10" and "25:15" gives "01:15"; both parts are
     * zero-padded to two digits.
     */
    public static String getGMTofUTC(String input) {

        int h = Integer.parseInt(input.substring(0, 2));
        int m = Integer.parseInt(input.substring(3));

        if (h >= 24) h = Math.abs(24 - h);

        if (m >= 60) {
            m = m - 60;
            if (++h >= 24) h = Math.abs(24 - h);
        }
        return (h < 10 ? "0" + h : h) + ":" + (m < 10 ? "0" + m : m);
    }

    /**
     * Gives the current date and time of day moved by count days; a negative count goes back, e.g.
     * -1 is the same time yesterday.
     */
    private static Date getDateSpecifi(int count) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, count);
        return calendar.getTime();
    }

    /**
     * Because dates come from getDateSpecifi, count acts as a day offset: 0 is today and 1 is
     * tomorrow.
     */
    public static String getNextDate(int count) {

        return DateFormat.format("MM-dd-yyyy", getDateSpecifi(count)).toString();
    }


    /**
     * Uses the same day offset with a short weekday, month name and day, as getTodayDate prints
     * for offset 0.
     */
    public static String getDateToSave(int count) {

        return DateFormat.format("E, MMM dd", getDateSpecifi(count)).toString();
    }

    public static String getTodayDate() {
        return DateFormat.format("E, MMM dd", new Date()).toString();
    }

    /**
     * In "MM/dd/yyyy hh:mmaa" the month sits at indices 0–1, the day at 3–4 and the year at 6–9.
     * getDateStr, getMonth and getYear cut the same string at these spots.
     */
    public static int getDate(int c) {

        String today = DateFormat.format("MM/dd/yyyy hh:mmaa", getDateSpecifi(c)).toString();
        return Integer.parseInt(today.substring(3, 5));
    }

    public static String getDateStr(int c) {

        String today = DateFormat.format("MM/dd/yyyy hh:mmaa", getDateSpecifi(c)).toString();
        return today.substring(3, 5);
    }

    public static int getMonth(int c) {

        String today = DateFormat.format("MM/dd/yyyy hh:mmaa", getDateSpecifi(c)).toString();
        return Integer.parseInt(today.substring(0, 2));
    }

    public static int getYear(int c) {

        String today = DateFormat.format("MM/dd/yyyy hh:mmaa", getDateSpecifi(c)).toString();
        return Integer.parseInt(today.substring(6, 10));
    }

    /**
     * M is the unpadded month, so single-digit months print as one digit, unlike MM elsewhere.
     */
    public static String getCurrentTimeAP() {

        return DateFormat.format("dd/M/yyyy hh:mmaa", new Date()).toString();
    }

    public static String getCurrentTimeAPS() {

        return DateFormat.format("dd/M/yyyy hh:mm:ssaa", new Date()).toString();
    }

    /**
     * The Z offset prints as +0000 here, and the output fits the pattern that
     * convertToDate(String) parses.
     */
    public static String getTodayDateHHMMSS_UTC() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    public static String getDay(String format, String ZONE) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(ZONE));
        return sdf.format(new Date());
    }

    /**
     * Gives the same result as getDay and getDateTimeStr: now, formatted in the given zone.
     */
    public static String getTodayDateTime(String format, String ZONE) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(ZONE));
        return sdf.format(new Date());
    }

    /**
     * Adds mins to now before formatting, so negative mins give an earlier time. The zone only
     * changes how the instant is printed.
     */
    public static String getNewTime(String format, String ZONE, int mins) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(ZONE));
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.MINUTE, mins);
        return sdf.format(cal.getTime());
    }


    /**
     * Android DateFormat reads the fields of the given Calendar, so the text shows the wall time
     * in zone.
     */
    public static String getTimeStamp(String format, String zone) {

        return DateFormat.format(format, Calendar.getInstance(TimeZone.getTimeZone(zone))).toString();
    }

    public static String getCurrentDate() {

        return DateFormat.format("MM-dd-yyyy", new Date()).toString();
    }

    public static String getCurrentDateddMyyy() {

        return DateFormat.format("dd/M/yyyy", new Date()).toString();
    }

    public static String getCurDate_MonddDay(int count) {

        Date date = getDateSpecifi(count);
        return DateFormat.format("MMM dd E", date).toString();
    }

    public static String getDate(int count, String format) {

        Date date = getDateSpecifi(count);
        return DateFormat.format(format, date).toString();
    }

    public static String getCurDate_MonddDay(int count, String format) {
        Date date = getDateSpecifi(count);
        return DateFormat.format(format, date).toString();
    }


    /**
     * AM hours other than 12 pass through unchanged, e.g. (9, true) gives 9, while (3, false)
     * gives 15.
     */
    public static int getHr24(int hr, boolean bAm) {

        if (bAm) {
            if (hr == 12) hr = 0;
        } else {

            // PM hours below 12 gain 12 and 12 PM stays 12; AM mode maps 12 to 0.
            if (hr < 12) hr += 12;
        }
        return hr;
    }

    /**
     * Expects a weekday, day, month name, year, time and a numeric offset such as +0530, and
     * returns null when the text does not match. The offset in the text fixes the instant.
     */
    public static Date gStampDate(String dateString) {

        Date date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = df.parse(dateString);
        } catch (ParseException ignored) {
        }
        return date;
    }

    /**
     * Does the same parse as the one-argument form, with the formatter set to ZONE.
     */
    public static Date gStampDate(String dateString, String ZONE) {

        Date date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            df.setTimeZone(TimeZone.getTimeZone(ZONE));
            date = df.parse(dateString);
        } catch (ParseException ignored) {
        }
        return date;
    }


    /**
     * Formats now in GMT-08:00 and parses it back. Since the text carries its offset, the result
     * is the current instant with milliseconds dropped, or null if the parse fails.
     */
    public static Date getCurrentTime() {

        Calendar currentdate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT-08:00"));
        String strdate = formatter.format(currentdate.getTime());
        Date theResult = null;
        try {
            theResult = formatter.parse(strdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return theResult;
    }

    /**
     * Does the same round trip with the zone written by name (z) instead of as an offset.
     * Milliseconds are dropped and a failed parse gives null.
     */
    public static Date getCurrentTime(String formatZone) {

        Calendar currentdate = Calendar.getInstance(TimeZone.getTimeZone(formatZone));
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone(formatZone));

        String strdate = formatter.format(currentdate.getTime());
        Date theResult = null;
        try {
            theResult = formatter.parse(strdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return theResult;
    }

    public static String getTimestamp() {

        // The Calendar's zone is lost when getTime() is used, so the formatter is given it.
        Calendar currentdate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Calcutta"));
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        formatter.setTimeZone(currentdate.getTimeZone());
        return formatter.format(currentdate.getTime());
    }

    /**
     * Produces the same text as getTimestamp.
     */
    public static String getAsiaTS() {
        Calendar currentdate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Calcutta"));
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        formatter.setTimeZone(currentdate.getTimeZone());
        return formatter.format(currentdate.getTime());
    }

    /**
     * Parses the pattern that getTodayDateHHMMSS_UTC produces, and returns null on a mismatch.
     */
    public static Date convertToDate(String dt) {

        final SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        Date date = null;
        try {
            date = format.parse(dt);
        } catch (ParseException e) {

        }
        return date;
    }

    /**
     * Returns null when dt does not match formatZ.
     */
    public static Date convertToDate(String dt, String formatZ) {

        final SimpleDateFormat format = new SimpleDateFormat(formatZ, Locale.ENGLISH);
        Date date = null;
        try {
            date = format.parse(dt);
        } catch (ParseException e) {
            try {
                date = format.parse(dt);
            } catch (ParseException e1) {

            }
        }
        return date;
    }

    public static String formatTimeElapsedSinceMillisecond(long milisDiff) {
        return "0";
    }

    /**
     * Whole days from start to end, truncated toward zero: 36 hours give 1 and -36 hours give -1.
     */
    public static long getDifference(Date startDate, Date endDate) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        return different / daysInMilli;

    }


    /**
     * Splits the gap into whole days, then leftover hours, then minutes. More than one day gives
     * "N days ago", exactly one gives "1 day ago", under an hour gives "N min(s) ago", and
     * otherwise "N hr(s) ago". For example, 3 h 20 min gives "3 hrs ago" and 45 s gives "0 min
     * ago"; seconds are ignored.
     */
    public static String getDateDiff(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long iDays = different / daysInMilli;
        different = different % daysInMilli;

        long iHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long iMins = different / minutesInMilli;
        different = different % minutesInMilli;

        return iDays > 1 ? iDays + " days ago" : iDays == 1 ? iDays + " day ago" : iHours == 0 ? iMins + " min" + (iMins < 2 ? "" : "s") + " ago" : iHours + " hr" + (iHours < 2 ? "" : "s") + " ago";
    }

    public static String getCurrentDatedDD_MMM_YYYY() {
        return DateFormat.format("dd MMM yyyy", new Date()).toString();
    }

    /**
     * Both strings must fit the convertToDate(String) pattern; if either fails to parse, the
     * result is 0.
     */
    public static int getDateDiffMins(String dtStar, String dtEnd) {
        Date startDate, endDate;

        startDate = convertToDate(dtStar);
        endDate = convertToDate(dtEnd);


        return getDifferenceMins(startDate, endDate);
    }

    /**
     * Works like the method above with a caller-chosen pattern. getDateDiffSecs and
     * getDateDiffMilli follow the same path in seconds and milliseconds.
     */
    public static int getDateDiffMins(String dtStar, String dtEnd, String formatZ) {
        Date startDate, endDate;
        startDate = convertToDate(dtStar, formatZ);
        endDate = convertToDate(dtEnd, formatZ);
        return getDifferenceMins(startDate, endDate);
    }

    public static int getDateDiffSecs(String dtStar, String dtEnd, String formatZ) {
        Date startDate, endDate;
        startDate = convertToDate(dtStar, formatZ);
        endDate = convertToDate(dtEnd, formatZ);
        return getDifferenceSecs(startDate, endDate);
    }

    /**
     * toMinutes truncates toward zero, so 90 s gives 1 and -90 s gives -1. A null date gives 0,
     * the same as equal times.
     */
    public static int getDifferenceMins(Date startDate, Date endDate) {
        int minutesDiff = 0;
        if (startDate != null && endDate != null) {
            long diff = endDate.getTime() - startDate.getTime();
            minutesDiff = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
        }
        return minutesDiff;
    }

    /**
     * Works like getDifferenceMins but in whole seconds, e.g. 1,500 ms gives 1.
     */
    public static int getDifferenceSecs(Date startDate, Date endDate) {
        int secondsDiff = 0;
        if (startDate != null && endDate != null) {
            long diff = endDate.getTime() - startDate.getTime();
            secondsDiff = (int) TimeUnit.MILLISECONDS.toSeconds(diff);
        }
        return secondsDiff;
    }

    public static long getDateDiffMilli(String dtStar, String dtEnd, String formatZ) {
        Date startDate, endDate;
        startDate = convertToDate(dtStar, formatZ);
        endDate = convertToDate(dtEnd, formatZ);
        return getDifferenceMilliSec(startDate, endDate);
    }

    /**
     * Gives the raw signed millisecond gap, or 0 when either date is null.
     */
    public static long getDifferenceMilliSec(Date startDate, Date endDate) {
        long diff = 0;
        if (startDate != null && endDate != null) {
            diff = endDate.getTime() - startDate.getTime();
        }
        return diff;
    }

    /**
     * Parses both texts with formatZ and returns whole days from date1 to date2, truncated toward
     * zero. Any parse failure gives 0.
     */
    public static int getDayDifference(String date1, String date2, String formatZ) {
        long diff = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatZ, Locale.ENGLISH);
            Date dt1;

            dt1 = simpleDateFormat.parse(date1);
            Date dt2 = simpleDateFormat.parse(date2);
            //milliseconds
            long different = dt2.getTime() - dt1.getTime();

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;

            diff = different / daysInMilli;
        } catch (Exception ignored) {

        }
        return (int) diff;
    }

    /**
     * Formats the same way as getTodayDateTime.
     */
    public static String getDateTimeStr(String formatZ, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatZ, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(new Date());
    }
}
