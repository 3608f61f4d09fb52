/*
 * Checks the date, time and JSON-list helpers in T, Ti and TimeUtils under Robolectric. Where Ti
 * and TimeUtils offer the same helper, both are held to the same expected values. One test changes
 * the default time zone and restores it afterwards.
 */
package com.fennero.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateAndListHelpersTest {

    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Test
    public void dbJsonArrayIsNewestKeyFirstWithoutShortTitles() throws Exception {
        // Rows come out in descending key order, each carrying its key under "key". The entry with
        // the two-letter title is left out.
        JSONArray rows = T.getDBJsonArray(new JSONObject(
                "{\"m2\":{\"ti\":\"Second\"},\"m3\":{\"ti\":\"AB\"},\"m1\":{\"ti\":\"First\"}}"));
        assertEquals(2, rows.length());
        assertEquals("Second", rows.getJSONObject(0).getString("ti"));
        assertEquals("m2", rows.getJSONObject(0).getString("key"));
        assertEquals("m1", rows.getJSONObject(1).getString("key"));

        // An entry without a title, or one that is no object, is skipped and the walk goes on.
        rows = T.getDBJsonArray(new JSONObject("{\"m1\":{\"ti\":\"First\"},\"m2\":{},\"m3\":{\"ti\":\"Third\"},\"m4\":7}"));
        assertEquals(2, rows.length());
        assertEquals("m3", rows.getJSONObject(0).getString("key"));
        assertEquals("m1", rows.getJSONObject(1).getString("key"));
    }

    @Test
    public void formattedTimeIsTwelveHour() {
        assertEquals("03:05 pm", T.getFormatedTime("15:05"));
        assertEquals("10:00 pm", T.getFormatedTime("22:00"));
        assertEquals("12:30 am", T.getFormatedTime("00:30"));
        assertEquals("12:10 pm", T.getFormatedTime("12:10"));
        assertEquals("09:15 am", T.getFormatedTime("09:15"));
        // Input that is already in twelve-hour form passes through unchanged.
        assertEquals("03:05 pm", T.getFormatedTime("03:05 pm"));
    }

    @Test
    public void dateDiffDaysCountsFromToday() {
        assertEquals(3, T.getDateDiffDays(Ti.getDate(-3, "dd MMM yyyy"), "dd MMM yyyy"));
        assertEquals(-2, T.getDateDiffDays(Ti.getDate(2, "dd MM yyyy"), "dd MM yyyy"));
        // A past date gives a positive count, a future one a negative count, and unparseable text
        // gives 0.
        assertEquals(0, T.getDateDiffDays("not a date", "dd MM yyyy"));
    }

    @Test
    public void gmtOfUtcWrapsHoursAndMinutes() {
        // Hours wrap past 24, so 25:10 becomes 01:10. Minutes past 59 carry into the hour before
        // it wraps, so 23:75 becomes 00:15.
        for (String[] c : new String[][] {{"07:05", "07:05"}, {"25:10", "01:10"}, {"23:75", "00:15"}}) {
            assertEquals(c[1], Ti.getGMTofUTC(c[0]));
            assertEquals(c[1], TimeUtils.getGMTofUTC(c[0]));
        }
    }

    @Test
    public void dateDiffChoosesDaysHoursOrMinutes() {
        // A fixed start instant keeps the spans independent of the clock.
        Date start = new Date(1_700_000_000_000L);
        long[] spans = {3 * DAY + 5 * HOUR, DAY + 5 * HOUR, 5 * HOUR + 40 * MINUTE, HOUR, 40 * MINUTE, MINUTE};
        String[] ti = {"3 days ago", "1 day ago", "5 hrs ago", "1 hr ago", "40 mins ago", "1 min ago"};
        // The largest unit with a whole count wins and the remainder is dropped, so a day and five
        // hours reads as one day. Ti adds "ago" and singular forms; TimeUtils uses short unit
        // letters.
        String[] timeUtils = {"3 days", "1 day", "5h", "1h", "40m", "1m"};
        for (int i = 0; i < spans.length; i++) {
            Date end = new Date(start.getTime() + spans[i]);
            assertEquals(ti[i], Ti.getDateDiff(start, end));
            assertEquals(timeUtils[i], TimeUtils.getDateDiff(start, end, 0));
        }
    }

    @Test
    public void hr24FromTwelveHourClock() {
        // The second argument marks a morning hour: 12 in the morning becomes 0, 12 in the
        // afternoon stays 12, and other afternoon hours add 12.
        assertEquals(0, Ti.getHr24(12, true));
        assertEquals(9, Ti.getHr24(9, true));
        assertEquals(15, Ti.getHr24(3, false));
        assertEquals(12, Ti.getHr24(12, false));
        assertEquals(0, TimeUtils.getHr24(12, true));
        assertEquals(9, TimeUtils.getHr24(9, true));
        assertEquals(15, TimeUtils.getHr24(3, false));
        assertEquals(12, TimeUtils.getHr24(12, false));
    }

    @Test
    public void minutesAndSecondsBetweenUnpaddedDates() {
        // The single-digit month parses under "dd/M/yyyy". The span is nine whole months,
        // 31+30+31+30+31+31+30+31+30 = 275 days.
        assertEquals(275 * 24 * 60, Ti.getDateDiffMins("01/3/2026", "01/12/2026", "dd/M/yyyy"));
        assertEquals(275 * 24 * 3600, Ti.getDateDiffSecs("01/3/2026", "01/12/2026", "dd/M/yyyy"));
    }

    @Test
    public void asiaTimeOnADeviceInAnotherZone() throws Exception {
        TimeZone device = TimeZone.getDefault();
        // A zone far from Calcutta makes any helper that used the device zone fail. The finally
        // block restores the device zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            long now = System.currentTimeMillis();
            SimpleDateFormat calcutta = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            calcutta.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            // Both strings are read back as Calcutta wall time and must land within 5 seconds of
            // now.
            assertEquals(now / 1000, calcutta.parse(Ti.getAsiaTS()).getTime() / 1000, 5);
            assertEquals(now / 1000, calcutta.parse(Ti.getTimestamp()).getTime() / 1000, 5);

            // The returned Date reads Calcutta's wall time in the device's zone.
            long wallShift = TimeZone.getTimeZone("Asia/Calcutta").getOffset(now) - TimeZone.getDefault().getOffset(now);
            // With Calcutta at +5:30 and New York at -5:00, wallShift is 10.5 hours, so the Date's
            // instant lies that far from now.
            assertEquals((now + wallShift) / 1000, TimeUtils.getAsiaTime().getTime() / 1000, 5);
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void datePartsOfAnOffsetDay() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        int day = tomorrow.get(Calendar.DAY_OF_MONTH), month = tomorrow.get(Calendar.MONTH) + 1, year = tomorrow.get(Calendar.YEAR);
        // Expected parts come from a calendar moved one day ahead, with the month made 1-based.
        // getDateStr pads the day to two digits.
        assertEquals(day, Ti.getDate(1));
        assertEquals(String.format("%02d", day), Ti.getDateStr(1));
        assertEquals(month, Ti.getMonth(1));
        assertEquals(year, Ti.getYear(1));
        assertEquals(day, TimeUtils.getDate(1));
        assertEquals(month, TimeUtils.getMonth(1));
        assertEquals(year, TimeUtils.getYear(1));
    }

    @Test
    public void failedParsesGiveNull() {
        assertNull(T.convertToDate("31 Foo 2026", "dd MMM yyyy"));
        assertNull(Ti.convertToDate("not a date"));
        assertNull(Ti.convertToDate("31 Foo 2026", "dd MMM yyyy"));
        assertNull(Ti.gStampDate("Mon 1 Dec"));
        assertNull(TimeUtils.convertToDate("not a date"));
        assertNull(TimeUtils.convertToDate("31 Foo 2026", "dd MMM yyyy"));
        assertNull(TimeUtils.gStampDate("Mon 1 Dec"));
    }
}
