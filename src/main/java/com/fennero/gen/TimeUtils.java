/*
 * Static helpers that turn the current moment, or the moment shifted by whole days, into text in
 * fixed patterns. They also parse such text back into Date values and measure the gap between two
 * dates in days, minutes or milliseconds. The day-offset methods all build on getDateSpecifi, and
 * the string-based difference methods parse with convertToDate before subtracting. Android
 * DateFormat calls use the device's default zone and locale, while the SimpleDateFormat calls fix
 * an English locale and, where set, an explicit zone. On a ParseException the parsing methods
 * return null instead of throwing.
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

public class TimeUtils 
{
    static SimpleDateFormat fmt = new SimpleDateFormat("HH:mm",Locale.ENGLISH);
	TimeUtils()
	{}
	
	/**
	 * Reads the hour from the first two characters and the minutes from index 3 on, so input must
	 * look like "HH:mm". An hour of 24 or more is brought back by 24, and 60 or more minutes carry
	 * one hour; for example "23:75" gives minute 15 and hour 24, then hour 0, returning "00:15".
	 */
	public static String getGMTofUTC(String time) 
	{
	    int hour = Integer.parseInt(time.substring(0, 2));
	    int minute = Integer.parseInt(time.substring(3));

	    if (hour >= 24) 
	    {
	        hour = Math.abs(24 - hour);
	    }

	    if (minute >= 60) 
	    {
	        minute = minute - 60;
	        hour++;

	        if (hour >= 24) 
	        {
	            hour = Math.abs(24 - hour);
	        }
	    }

	    // Single digits are zero-padded, so hour 7 and minute 5 give "07:05".
	    return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
	}

	 /**
	  * Adds iDaysAdd calendar days to the current moment in the default zone, keeping the time of
	  * day; a negative count goes back, and 0 returns now.
	  */
	 public static Date getDateSpecifi(int iDaysAdd)
	 {
	        Calendar calendar = Calendar.getInstance();
	        calendar.add( Calendar.DAY_OF_YEAR, iDaysAdd);
	        return calendar.getTime();
	 }
	 public static String getNextDate(int iDaysAdd)
	 {
	        return DateFormat.format("MM-dd-yyyy", getDateSpecifi(iDaysAdd)).toString();
	 }
	 
	 public static String getDateToSave(int iDaysAdd)
	 {
	        return DateFormat.format("E, MMM dd", getDateSpecifi(iDaysAdd)).toString();
	 }
	 
	 public static String getTodayDate()
	 {
	        return DateFormat.format("E, MMM dd", new Date()).toString();
	 }


	 public static int getDate(int iDaysAdd)
	 {
	        String STdate= DateFormat.format("MM/dd/yyyy hh:mmaa", getDateSpecifi(iDaysAdd)).toString();// return in AM PM format
	        // In the "MM/dd/yyyy hh:mmaa" text, characters 3 and 4 are the zero-padded day of
	        // month, so the substring parses straight to an int from 1 to 31.
	        return Integer.parseInt(STdate.substring(3,5));
	 }
	  public static int getMonth(int iDaysAdd)
	 {
	        String STdate= DateFormat.format("MM/dd/yyyy hh:mmaa", getDateSpecifi(iDaysAdd)).toString();// return in AM PM format
	        // Characters 0 and 1 hold the month, so the result is 1-based (1 to 12), unlike
	        // Calendar.MONTH.
	        return Integer.parseInt(STdate.substring(0,2));
	 }
	   public static int getYear(int iDaysAdd)
	 {
	        String STdate= DateFormat.format("MM/dd/yyyy hh:mmaa", getDateSpecifi(iDaysAdd)).toString();// return in AM PM format
	        // Characters 6 to 9 are the four-digit year.
	        return Integer.parseInt(STdate.substring(6,10));
	 }

	 public static String getCurrentTimeAP()
	 {
	        return DateFormat.format("dd/M/yyyy hh:mmaa", new Date()).toString();// return in AM PM format
	 }

	 public static String getCurrentTimeAPS()
	 {
	        return DateFormat.format("dd/M/yyyy hh:mm:ssaa", new Date()).toString();// return in AM PM format
	 }
	 
	 public static String getTodayDateHHMMSS_UTC()
	 {
       // Z prints the numeric offset, which is "+0000" here because the zone is set to UTC below.
       SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z",Locale.ENGLISH);
       sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
       return sdf.format(new Date());
	 }
	 
	 
	 /**
	  * stFomat must be a valid SimpleDateFormat pattern, or the constructor throws
	  * IllegalArgumentException; an unknown zone ID falls back to GMT in TimeZone.getTimeZone.
	  */
	 public static String getTodayDateTime(String stFomat,String stTimeZone)
	 {
       SimpleDateFormat sdf = new SimpleDateFormat(stFomat,Locale.ENGLISH);
       sdf.setTimeZone(TimeZone.getTimeZone(stTimeZone));
       return sdf.format(new Date());
	 }
	 
	 
	 public static String getCurrentDate()
	 {
	        return DateFormat.format("MM-dd-yyyy", new Date()).toString();
	 }
	 
	 public static String getCurrentDateddMyyy()
	 {
	        return DateFormat.format("dd/M/yyyy", new Date()).toString();
	 }

	 public static String getCurDate_MonddDay(int iDaysAdd)
	 {
	        return DateFormat.format("MMM dd E", getDateSpecifi(iDaysAdd)).toString();
	 }
	 
	 // converts a 12-hour clock hour (bAm: AM) to a 24-hour value
	 public static int getHr24(int hr,boolean bAm)
	 {
		 if(bAm && hr==12)
				 hr=0;
		 if(!bAm)
		 {
			 // PM hours 1 to 11 gain 12, e.g. 3 PM gives 15; 0 through 11 are all shifted, so 0 PM
			 // also gives 12, and 12 PM stays 12.
			 if(hr<=11)
				 hr=12+ hr;
		 }
		 return hr;
	 }

	 
	 /**
	  * Returns a Date whose wall-clock reading in the default zone matches the current
	  * Asia/Calcutta clock, with milliseconds dropped; null is returned only if the reparse fails.
	  */
	 public static Date getAsiaTime()
	 {
	        Calendar currentdate1 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Calcutta"));
	        SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy HH:mm:ss",Locale.ENGLISH);
	        formatter1.setTimeZone(currentdate1.getTimeZone());
	        String strdate = formatter1.format(currentdate1.getTime());
	        // Switching to the default zone before parsing is what shifts the instant; parsing in
	        // the Calcutta zone would give back the original moment.
	        formatter1.setTimeZone(TimeZone.getDefault());
	        Date theResult = null;
			try 
			{
				theResult = formatter1.parse(strdate);
			} catch (ParseException e) 
			{
				e.printStackTrace();
			}
	        return theResult;
	 }
	 
	 /**
	  * Text in "dd MMM yyyy HH:mm:ss" carries no offset, so it is read as Asia/Calcutta time;
	  * month names must be English abbreviations, and unparsable text yields null.
	  */
	 public static Date gStampDateHMS(String StrDate)
	 {
		SimpleDateFormat df;
		Date dating = null;
		try 
		{
			df = new SimpleDateFormat("dd MMM yyyy HH:mm:ss",Locale.ENGLISH);
			df.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
			dating = df.parse(StrDate);
		} catch (ParseException e) 
		{
		} 
		return dating;
	 }

	 
	 public static Date gStampDate(String StrDate)
	 {
		SimpleDateFormat df;
		Date dating = null;
		try 
		{
			// Expects an English day name, date, time and numeric offset such as "+0530"; the
			// offset read by Z fixes the instant.
			df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z",Locale.ENGLISH);
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
			dating = df.parse(StrDate);
		} catch (ParseException e) 
		{
		} 
		return dating;
	 }
	 
	 /**
	  * Same as the single-argument form but with a caller-chosen zone ID; unparsable text still
	  * yields null.
	  */
	 public static Date gStampDate(String StrDate,String stTimeZone)
	 {
		SimpleDateFormat df;
		Date dating = null;
		try 
		{
			df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z",Locale.ENGLISH);
			df.setTimeZone(TimeZone.getTimeZone(stTimeZone));
			dating = df.parse(StrDate);
		} catch (ParseException e) 
		{
		} 
		return dating;
	 }
	 

		/**
		 * Formats now in GMT-08:00 with its numeric offset and parses it back with the same
		 * formatter, so the result is the current instant with milliseconds cut off.
		 */
		public static Date getCurrentTime()
		{
			Calendar currentdate = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z",Locale.ENGLISH);
			formatter.setTimeZone(TimeZone.getTimeZone("GMT-08:00"));
			String strdate = formatter.format(currentdate.getTime());
			Date theResult = null;
			try 
			{
				theResult = formatter.parse(strdate);
			} catch (ParseException e) 
			{
				e.printStackTrace();
			}

			return theResult;
		} 
		
		/**
		 * Works like getCurrentTime() in formatZone, but writes the zone with z rather than a
		 * numeric offset; milliseconds are lost in the round trip.
		 */
		public static Date getCurrentTime(String formatZone)
		{
			Calendar currentdate = Calendar.getInstance(TimeZone.getTimeZone(formatZone));
			SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",Locale.ENGLISH);
			formatter.setTimeZone(TimeZone.getTimeZone(formatZone));
			String strdate = formatter.format(currentdate.getTime());
			Date theResult = null;
			try 
			{
				theResult = formatter.parse(strdate);
			} catch (ParseException e) 
			{
				e.printStackTrace();
			}

			return theResult;
		}
		
		
		public static Date convertToDate(String dt)
		{
			// The offset in the text decides the instant; text that does not match gives null,
			// which the difference methods below pass on.
			SimpleDateFormat format=new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z",Locale.ENGLISH);
			Date date = null;
			try 
			{
				date = format.parse(dt);
			} catch (ParseException e) 
			{
			}
			return date;
		}
		
		public static Date convertToDate(String dt,String formatZ)
		{
			// formatZ is the parse pattern; if it reads no zone or offset, the text is taken as
			// default-zone time.
			SimpleDateFormat format=new SimpleDateFormat(formatZ,Locale.ENGLISH);
			Date date = null;
			try 
			{
				date = format.parse(dt);
			} catch (ParseException e) 
			{
			}
			return date;
		}

		
	public static String formatTimeElapsedSinceMillisecond(long milisDiff)
	{
		return "0";

	}
	

	public static long getDifference(Date startDate,Date endDate)
	{
		// Whole days from startDate to endDate, truncated toward zero: 36 hours gives 1, and minus
		// 36 hours gives -1.
		long different = endDate.getTime()- startDate.getTime();
		long secondsInMilli = 1000;
		long minutesInMilli = secondsInMilli * 60;
		long hoursInMilli = minutesInMilli * 60;
		long daysInMilli = hoursInMilli * 24;
		return different / daysInMilli;
	}
	
	// coarse elapsed time: days if at least one, else hours, else minutes
	public static String getDateDiff(Date startDate,Date endDate,int imode)
	{
		String stDiff="";
		try
		{
			long different = endDate.getTime()- startDate.getTime();
	
			long secondsInMilli = 1000;
			long minutesInMilli = secondsInMilli * 60;
			long hoursInMilli = minutesInMilli * 60;
			long daysInMilli = hoursInMilli * 24;
	
			// Splits the gap into whole days, then leftover hours, then leftover minutes; for
			// example 26 h 30 min gives iDays 1, iHours 2, iMins 30.
			long iDays = different / daysInMilli;
			different = different % daysInMilli;
	
			long iHours = different / hoursInMilli;
			different = different % hoursInMilli;
	
			long iMins = different / minutesInMilli;
			different = different % minutesInMilli;
	
			// Only the largest unit is shown: 2 days 5 hours gives "2 days", 3 h 20 min gives
			// "3h", and 45 min gives "45m".
			if(iDays>1)
				stDiff=iDays+" days";
			else if(iDays==1)
				stDiff=iDays+" day";
			else if(iHours==0)
				stDiff=iMins+"m";
			else 
				stDiff=iHours+"h";
		}
		catch(Exception e)
		{
			// A null date makes getTime throw; the exception is caught and the empty string is
			// returned.
			e.printStackTrace();
		}
		return stDiff;
	}
	
	public static String getCurrentDatedDD_MMM_YYYY()
	{
	    return DateFormat.format("dd MMM yyyy", new Date()).toString();
	}
	
	public static int getDateDiffMins(String dtStar,String dtEnd)
	{
		// If either string fails to parse, the null Date makes getDifferenceMins throw
		// NullPointerException.
		return getDifferenceMins(convertToDate(dtStar),convertToDate(dtEnd));
	}
	
	public static int getDateDiffMins(String dtStar,String dtEnd,String format)
	{
		return getDifferenceMins(convertToDate(dtStar,format),convertToDate(dtEnd,format));
	}
	
	public static int getDifferenceMins(Date startDate,Date endDate)
	{
	    // toMinutes truncates toward zero, so 119999 ms gives 1; the long result is then narrowed
	    // to int.
	    return (int) TimeUnit.MILLISECONDS.toMinutes(endDate.getTime() - startDate.getTime());
	}
	
	public static long getDateDiffMilli(String dtStar,String dtEnd,String format)
	{
		return getDifferenceMilliSec(convertToDate(dtStar,format),convertToDate(dtEnd,format));
	}
	
	public static long getDifferenceMilliSec(Date startDate,Date endDate)
	{
	    // Negative when endDate is earlier than startDate.
	    return endDate.getTime() - startDate.getTime();
	}

	
}
