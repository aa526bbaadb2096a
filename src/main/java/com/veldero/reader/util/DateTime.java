/*
 * Converts between strings, java.util.Date and java.sql.Timestamp, and does calendar arithmetic
 * using three fixed patterns: date only, date-time, and date-time without seconds. Public methods
 * that take a pattern string compare it to those pattern fields and route the work to the matching
 * shared formatter, and the private toDate/toString overloads do the actual parsing and
 * formatting. The static initializer must assign the pattern strings before it builds the
 * formatters from them. Timestamp helpers mostly work through a GregorianCalendar in the default
 * time zone, while the SQL-string helpers slice or pad Timestamp.toString() text by character
 * position.
 */
package com.veldero.reader.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date helpers built on shared static SimpleDateFormat instances; those formatters are not
 * thread-safe, so the parse/format helpers lock each formatter while using it.
 */
public class DateTime {
   /**
    * Seeds the date-only pattern; the static block copies it into DATE_FORMAT_DATEONLY.
    */
   public static final String DATE_FORMAT = "yyyy-MM-dd";
   public static final String TIME_DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
   public static final String TIME_COMPACT_FORMAT = "yyyyMMddHHmmss";
   /**
    * Callers' pattern strings are compared to these fields with equals. Their lengths (10, 19 and
    * 16 characters) also drive how toSqlTimestamp dispatches.
    */
   public static String DATE_FORMAT_DATEONLY;
   public static String DATE_FORMAT_DATETIME;
   public static String DATE_FORMAT_DATETIME_NOSECOND;
   /**
    * Days per month, indexed by month minus one, so January is at 0; the leap table differs only
    * at index 1 (29 against 28).
    */
   public static int[] DAY_OF_MONTH_LEAP_YEAR;
   public static int[] DAY_OF_MONTH_NON_LEAP_YEAR;
   private GregorianCalendar gcal;
   private Timestamp time;
   private String holidayString;
   private static SimpleDateFormat sdfDateOnly;
   private static SimpleDateFormat sdfDateTime;
   /**
    * Adds milliseconds (.SSS) to the date-time pattern and is used only by toStringFull.
    */
   private static SimpleDateFormat sdfDateTimeFull;
   private static SimpleDateFormat sdfDateTime_NOSECOND;
   /**
    * Equals 24 × 60 × 60 × 1000. The day arithmetic below uses the same literal, so each day is a
    * fixed length and a daylight-saving change shifts the wall-clock time by an hour.
    */
   public static final long DAY_MILLI = 86400000L;

   /**
    * Creating an instance only re-runs the format setup, which replaces the shared date-only and
    * date-time formatters with new ones of the same patterns; the static methods need no instance.
    */
   public DateTime() {
      getDateformatFromSchemaConfig("default");
   }

   /**
    * Resets the date-only and date-time pattern fields and rebuilds their formatters from fixed
    * strings.
    */
   private static void getDateformatFromSchemaConfig(String dbname) {
	      try {
	         String dateFormat = "yyyy-MM-dd";
	         if(dateFormat != null && dateFormat.length() > 0) {
	            DATE_FORMAT_DATEONLY = dateFormat;
	            sdfDateOnly = new SimpleDateFormat(DATE_FORMAT_DATEONLY);
	         }

	         String datetimeFormat = "yyyy-MM-dd HH:mm:ss";
	         if(datetimeFormat != null && datetimeFormat.length() > 0) {
	            DATE_FORMAT_DATETIME = datetimeFormat;
	            sdfDateTime = new SimpleDateFormat(DATE_FORMAT_DATETIME);
	         }


	      } catch (Exception e) {
	      }

	   }

	   /**
	    * Parses with the date-only formatter; on failure it prints the stack trace and returns
	    * null.
	    */
	   public static Date toDate(String sDate) {
	      return toDate(sDate, sdfDateOnly);
	   }

	   /**
	    * Uses the shared formatter whose pattern equals sFmt; if sFmt matches no branch, it
	    * returns null without parsing, and a null sFmt throws NullPointerException.
	    */
	   public static Date toDate(String sDate, String sFmt) {
	      return sFmt.equals(DATE_FORMAT_DATETIME)?toDate(sDate, sdfDateTime):(sFmt.equals(sdfDateTime_NOSECOND)?toDate(sDate, sdfDateTime_NOSECOND):(sFmt.equals(DATE_FORMAT_DATEONLY)?toDate(sDate, sdfDateOnly):(sFmt.equals(DATE_FORMAT_DATETIME_NOSECOND)?toDate(sDate, sdfDateTime_NOSECOND):null)));
	   }

	   /**
	    * Any exception, including a parse failure or null text, is printed and turned into null,
	    * so callers must check the result. SimpleDateFormat is lenient by default, so a February
	    * 30 parses as March 1 rather than failing.
	    */
	   private static Date toDate(String sDate, SimpleDateFormat formatter) {
	      Date dt = null;

	      try {
	         synchronized (formatter) {
	            dt = formatter.parse(sDate);
	         }
	      } catch (Exception e) {
	    	  e.printStackTrace();
	         dt = null;
	      }

	      return dt;
	   }

	   /**
	    * Formats epoch milliseconds in the default time zone using the yyyy-MM-dd HH:mm:ss
	    * pattern.
	    */
	   public static String toString(long millis){
		   return toString(new Date(millis), sdfDateTime);
	   }
	   public static String toStringFull(long millis){
		   return toString(new Date(millis), sdfDateTimeFull);
	   }
	   /**
	    * A null date gives the empty string, not "null".
	    */
	   public static String toString(Date dt) {
	      return dt == null?"":toString(dt, sdfDateOnly);
	   }

	   /**
	    * A null date gives ""; a pattern equal to none of the three pattern fields falls back to
	    * Date.toString() and does not apply sFmt.
	    */
	   public static String toString(Date dt, String sFmt) {
	      return dt == null?"":(sFmt.equals(DATE_FORMAT_DATETIME)?toString(dt, sdfDateTime):(sFmt.equals(DATE_FORMAT_DATEONLY)?toString(dt, sdfDateOnly):(sFmt.equals(DATE_FORMAT_DATETIME_NOSECOND)?toString(dt, sdfDateTime_NOSECOND):dt.toString())));
	   }
	   
	   /**
	    * Goes through formatDateTime, which builds a new formatter on each call, so no shared
	    * formatter or lock is involved.
	    */
	   public static String getCurrentTimeCompact(){
		   return formatDateTime(TIME_COMPACT_FORMAT,new Date());
	   }

	   /**
	    * If formatting throws, the method returns Date.toString() instead of propagating the
	    * error.
	    */
	   private static String toString(Date dt, SimpleDateFormat formatter) {
	      String sRet = "";

	      try {
	         if(dt == null) {
	            sRet = "";
	         } else {
	            synchronized (formatter) {
	               sRet = formatter.format(dt).toString();
	            }
	         }
	      } catch (Exception e) {
	         sRet = dt.toString();
	      }

	      return sRet;
	   }

	   /**
	    * Adds whole days at 86400000 ms each, with the product computed in long so large day
	    * counts do not overflow int; negative days move backwards, and date must not be null.
	    */
	   public static Date addDays(Date date, int days) {
	      long temp = date.getTime();
	      return new Date(temp + 86400000L * (long)days);
	   }

	   /**
	    * Uses the default time zone and locale, as every calendar helper here does.
	    */
	   private static GregorianCalendar convertToCalendar(Date date) {
	      GregorianCalendar obj = new GregorianCalendar();
	      obj.setTime(date);
	      return obj;
	   }

	   /**
	    * Parses the string as date only, shifts it, and formats it back; an unparseable string
	    * makes toDate return null, and the Date overload then throws NullPointerException.
	    */
	   public static String addDays(String date, int days) {
	      return toString(addDays(toDate(date), days));
	   }

	   /**
	    * Keeps the day of month when the target month has it, otherwise clamps it to that month's
	    * length. Because the month wraps by 12 only once, mon must lie between -12 and 12; larger
	    * offsets can leave month outside 1..12 and index past the day tables. Example: Jan 31 plus
	    * 1 in a non-leap year has day 31 > 28, so the result is Feb 28.
	    */
	   public static String addMonths(String paraDate, int mon) {
	      Date date = toDate(paraDate);
	      GregorianCalendar obj = convertToCalendar(date);
	      int year = obj.get(1);
	      int month = obj.get(2) + 1;
	      int day = obj.get(5);
	      month += mon;
	      if(month < 1) {
	         month += 12;
	         --year;
	      } else if(month > 12) {
	         month -= 12;
	         ++year;
	      }

	      boolean laterThanLastMonth = false;
	      // The leap test uses the target year, so moving into February picks 28 or 29 correctly.
	      if(obj.isLeapYear(year)) {
	         if(day > DAY_OF_MONTH_LEAP_YEAR[month - 1]) {
	            laterThanLastMonth = true;
	         }
	      } else if(day > DAY_OF_MONTH_NON_LEAP_YEAR[month - 1]) {
	         laterThanLastMonth = true;
	      }

	      // This branch can only lower the day: a source on the last day of a short month keeps
	      // its number, so Feb 28 plus 1 gives Mar 28, whereas the Timestamp overload gives Mar
	      // 31.
	      if(isLastDayOfMonth(obj) || laterThanLastMonth) {
	         int lastDay;
	         if(obj.isLeapYear(year)) {
	            lastDay = DAY_OF_MONTH_LEAP_YEAR[month - 1];
	         } else {
	            lastDay = DAY_OF_MONTH_NON_LEAP_YEAR[month - 1];
	         }

	         if(lastDay < day) {
	            day = lastDay;
	         }
	      }

	      // The calendar still holds the parsed midnight time, and only the date-only text is
	      // returned.
	      obj.set(year, month - 1, day);
	      Date resultDate = new Date(obj.getTimeInMillis());
	      return toString(resultDate);
	   }

	   @Deprecated
	   public static boolean isSameDay(Timestamp date1, Timestamp date2) {
	      // Compares the leading yyyy-mm-dd characters of Timestamp.toString(), whose count equals
	      // the date-only pattern's length, so time of day is ignored.
	      String s1 = date1.toString().substring(0, DATE_FORMAT_DATEONLY.length());
	      String s2 = date2.toString().substring(0, DATE_FORMAT_DATEONLY.length());
	      return s1.equalsIgnoreCase(s2);
	   }

	   @Deprecated
	   public static Timestamp getFirstDayOfWeek(Timestamp timestamp) {
	      // Since DAY_OF_WEEK is 1 for Sunday, 1 - no steps back to Sunday: a Wednesday (4) moves
	      // -3 days. Time of day is kept.
	      int no = getWeekdayOfTimestamp(timestamp);
	      return addDays(timestamp, 1 - no);
	   }

	   @Deprecated
	   public static Timestamp getLastDayOfWeek(Timestamp timestamp) {
	      int no = getWeekdayOfTimestamp(timestamp);
	      // 7 - no steps forward to Saturday: a Wednesday (4) moves +3 days.
	      return addDays(timestamp, 7 - no);
	   }

	   @Deprecated
	   public static Timestamp getFirstSundayOfMonth(Timestamp timestamp) {
	      Timestamp out;
	      if(timestamp == null) {
	         out = null;
	      } else {
	         // Returns the Sunday that starts the week containing the 1st. That day falls in the
	         // previous month unless the 1st is itself a Sunday.
	         out = getFirstDayOfWeek(getFirstDayOfMonth(timestamp));
	      }

	      return out;
	   }

	   @Deprecated
	   public static Timestamp getLastSaturdayOfMonth(Timestamp timestamp) {
	      Timestamp out;
	      if(timestamp == null) {
	         out = null;
	      } else {
	         // Returns the Saturday that ends the week containing the month's last day, at
	         // midnight. That day falls in the next month unless the last day is a Saturday.
	         out = getLastDayOfWeek(getLastDayOfMonth(timestamp));
	      }

	      return out;
	   }

	   @Deprecated
	   public static Timestamp getFirstDayOfMonth(Timestamp timestamp) {
	      Timestamp out;
	      if(timestamp == null) {
	         out = null;
	      } else {
	         int day = getDayOfTimestamp(timestamp);
	         // Steps back day - 1 days and keeps the time of day: day 17 moves -16 days.
	         out = addDays(timestamp, 1 - day);
	      }

	      return out;
	   }

	   @Deprecated
	   public static long daysBetween(Timestamp t1, Timestamp t2) {
	      // Integer division truncates toward zero: 36 hours gives 1, and minus 36 hours gives -1.
	      return (t2.getTime() - t1.getTime()) / 86400000L;
	   }

	   /**
	    * Builds year/MM/dd with a zero-padded month and day, so month 3 and day 5 give year/03/05.
	    * The 10-character result matches the date-only pattern's length, so toSqlTimestamp sends
	    * it to the date-only branch, which replaces the slashes with dashes.
	    */
	   private static String formatYMD(int year, int month, int day) {
	      String temp = String.valueOf(year) + "/";
	      if(month < 10) {
	         temp = temp + "0" + String.valueOf(month) + "/";
	      } else {
	         temp = temp + String.valueOf(month) + "/";
	      }

	      if(day < 10) {
	         temp = temp + "0" + String.valueOf(day);
	      } else {
	         temp = temp + String.valueOf(day);
	      }

	      return temp;
	   }

	   /**
	    * Returns midnight of the month's last day by rebuilding a date string from the table
	    * length; a null input gives null.
	    */
	   public static Timestamp getLastDayOfMonth(Timestamp timestamp) {
	      Timestamp out;
	      if(timestamp == null) {
	         out = null;
	      } else {
	         GregorianCalendar obj = convertToCalendar(timestamp);
	         int year = obj.get(1);
	         int month = obj.get(2) + 1;
	         int day;
	         if(obj.isLeapYear(obj.get(1))) {
	            day = DAY_OF_MONTH_LEAP_YEAR[month - 1];
	         } else {
	            day = DAY_OF_MONTH_NON_LEAP_YEAR[month - 1];
	         }

	         out = toSqlTimestamp(formatYMD(year, month, day));
	      }

	      return out;
	   }

	   public static int getYearOfTimestamp(Timestamp timestamp) {
	      return convertToCalendar(timestamp).get(1);
	   }

	   public static int getMonthOfTimestamp(Timestamp timestamp) {
	      return convertToCalendar(timestamp).get(2) + 1;
	   }

	   public static int getDayOfTimestamp(Timestamp timestamp) {
	      return convertToCalendar(timestamp).get(5);
	   }

	   /**
	    * Returns Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, independent of the
	    * locale's first day of the week.
	    */
	   public static int getWeekdayOfTimestamp(Timestamp timestamp) {
	      return convertToCalendar(timestamp).get(7);
	   }

	   /**
	    * Keeps the yyyy-mm-dd prefix of Timestamp.toString() and parses it again, giving midnight
	    * of the same day.
	    */
	   public static Timestamp getZeroTime(Timestamp timestamp) {
	      String tempStr = timestamp.toString().substring(0, 10);
	      return toSqlTimestamp(tempStr);
	   }

	   /**
	    * The hour is the 24-hour value without padding, while the minute gets a leading zero:
	    * 9:05, 14:30.
	    */
	   public static String getHourAndMinuteString(Timestamp timestamp) {
	      GregorianCalendar obj = convertToCalendar(timestamp);
	      int hour = obj.get(11);
	      int minute = obj.get(12);
	      String out;
	      if(minute < 10) {
	         out = String.valueOf(hour) + ":0" + String.valueOf(minute);
	      } else {
	         out = String.valueOf(hour) + ":" + String.valueOf(minute);
	      }

	      return out;
	   }

	   public static int getHourOfTimestamp(Timestamp timestamp) {
	      return convertToCalendar(timestamp).get(11);
	   }

	   public static int getMinuteOfTimestamp(Timestamp timestamp) {
	      return convertToCalendar(timestamp).get(12);
	   }

	   public static int getSecondOfTimestamp(Timestamp timestamp) {
	      return convertToCalendar(timestamp).get(13);
	   }

	   @Deprecated
	   public static GregorianCalendar convertToCalendar(Timestamp timestamp) {
	      GregorianCalendar obj = new GregorianCalendar();
	      obj.setTime(convertTimestampToDate(timestamp));
	      return obj;
	   }

	   public static Date convertTimestampToDate(Timestamp timestamp) {
	      return new Date(timestamp.getTime());
	   }


	   public static long getSysDateLong() {
	      return System.currentTimeMillis();
	   }

	   public static Timestamp getSysDateTimestamp() {
	      return new Timestamp(System.currentTimeMillis());
	   }
	   
	   public static String getSysDateString() {
		      return toString(new Date(System.currentTimeMillis()),sdfDateOnly);   
	   }
	   public static String getSysDateTimeString(){
		   return toString(new Date(System.currentTimeMillis()),sdfDateTime);
	   }
	   public static String getSysDateFullString(){
		   return toStringFull(System.currentTimeMillis());
	   }

	   @Deprecated
	   public static java.sql.Date toSqlDate(String sDate) {
	      // Slashes are turned into dashes so yyyy/MM/dd is accepted too; java.sql.Date.valueOf
	      // throws IllegalArgumentException for text not in yyyy-[m]m-[d]d form.
	      return java.sql.Date.valueOf(sDate.replace('/', '-'));
	   }

	   @Deprecated
	   public static String toSqlDateString(java.sql.Date dt) {
	      return dt == null?"":dt.toString().replace('/', '-');
	   }

	   /**
	    * Chooses the pattern by length alone: 10 characters means date only, 19 means date-time,
	    * 16 means without seconds. Any other length, or null or blank input, returns null.
	    */
	   public static Timestamp toSqlTimestamp(String sDate) {
	      if(sDate != null && sDate.trim().length() != 0) {
	         Timestamp timestamp = null;
	         if(sDate.length() == DATE_FORMAT_DATEONLY.length()) {
	            timestamp = toSqlTimestamp(sDate, DATE_FORMAT_DATEONLY);
	         } else if(sDate.length() == DATE_FORMAT_DATETIME.length()) {
	            timestamp = toSqlTimestamp(sDate, DATE_FORMAT_DATETIME);
	         } else if(sDate.length() == DATE_FORMAT_DATETIME_NOSECOND.length()) {
	            timestamp = toSqlTimestamp(sDate, DATE_FORMAT_DATETIME_NOSECOND);
	         }

	         return timestamp;
	      } else {
	         return null;
	      }
	   }

	   @Deprecated
	   public static Timestamp toSqlTimestamp(String sDate, String sFmt) {
	      Timestamp timestamp = null;
	      if(sDate != null && sFmt != null && sDate.length() == sFmt.length()) {
	         String temp;
	         if(sFmt.equals(DATE_FORMAT_DATETIME)) {
	            temp = sDate.replace('/', '-');
	            temp = temp + ".000000000";
	         } else if(sFmt.equals(DATE_FORMAT_DATETIME_NOSECOND)) {
	            temp = sDate.replace('/', '-');
	            temp = temp + ":00.000000000";
	         } else {
	            if(!sFmt.equals(DATE_FORMAT_DATEONLY)) {
	               return timestamp;
	            }

	            temp = sDate.replace('/', '-');
	            temp = temp + " 00:00:00.000000000";
	         }

	         timestamp = Timestamp.valueOf(temp);
	      }

	      return timestamp;
	   }

	   /**
	    * Returns the first 19 characters of Timestamp.toString(), which drops the fractional
	    * seconds.
	    */
	   public static String toSqlTimestampString(Timestamp dt) {
	      return dt == null?"":toSqlTimestampString(dt, DATE_FORMAT_DATETIME);
	   }

	   @Deprecated
	   public static String toSqlTimestampString2(Timestamp dt) {
	      return dt == null?"":toSqlTimestampString(dt, DATE_FORMAT_DATETIME);
	   }

	   @Deprecated
	   public static String toSqlTimestampString3(Timestamp dt) {
	      // Cuts the text to 16 characters, yyyy-mm-dd hh:mm.
	      return dt == null?"":toSqlTimestampString(dt, DATE_FORMAT_DATETIME_NOSECOND);
	   }

	   /**
	    * Java picks this over toString(Date) for Timestamp-typed arguments, so timestamps print
	    * with their time of day rather than as date only.
	    */
	   public static String toString(Timestamp dt) {
	      return dt == null?"":toSqlTimestampString2(dt);
	   }

	   @Deprecated
	   public static String convertTimestampToChinaCalendar(Timestamp timestamp) {
	      StringBuffer sb = new StringBuffer();
	      if(timestamp == null) {
	         sb.append("&nbsp");
	      } else {
	         sb = new StringBuffer();
	         sb.append(getYearOfTimestamp(timestamp));
	         sb.append("年");
	         sb.append(getMonthOfTimestamp(timestamp));
	         sb.append("月");
	         sb.append(getDayOfTimestamp(timestamp));
	         sb.append("日");
	         sb.append("　");
	         sb.append(getHourOfTimestamp(timestamp));
	         sb.append(":");
	         if(getMinuteOfTimestamp(timestamp) < 10) {
	            sb.append(0);
	            sb.append(getMinuteOfTimestamp(timestamp));
	         } else {
	            sb.append(getMinuteOfTimestamp(timestamp));
	         }

	         sb.append(":");
	         if(getSecondOfTimestamp(timestamp) < 10) {
	            sb.append(0);
	            sb.append(getSecondOfTimestamp(timestamp));
	         } else {
	            sb.append(getSecondOfTimestamp(timestamp));
	         }
	      }

	      return sb.toString();
	   }

	   @Deprecated
	   public static String toSqlTimestampString(Timestamp dt, String sFmt) {
	      String out = null;
	      if(dt != null && sFmt != null) {
	         String temp = dt.toString();
	         // Truncates Timestamp.toString() to the pattern length; any other pattern returns
	         // null.
	         if(sFmt.equals(DATE_FORMAT_DATETIME) || sFmt.equals(DATE_FORMAT_DATEONLY) || sFmt.equals(DATE_FORMAT_DATETIME_NOSECOND)) {
	            out = temp.substring(0, sFmt.length()).replace('/', '-');
	         }
	      } else {
	         out = null;
	      }

	      return out;
	   }

	   /**
	    * Characters 11 to 15 of Timestamp.toString() are HH:mm, so the output is 24-hour and
	    * zero-padded.
	    */
	   public static String toHourMinString(Timestamp dt) {
	      return dt == null?"":dt.toString().substring(11, 16);
	   }

	   /**
	    * Returns true when the day is at or past the month's length; the leap test uses the
	    * calendar's own year.
	    */
	   private static boolean isLastDayOfMonth(GregorianCalendar obj) {
	      boolean isBeyondMonth = false;
	      int year = obj.get(1);
	      int month = obj.get(2) + 1;
	      int day = obj.get(5);
	      if(obj.isLeapYear(year)) {
	         if(day >= DAY_OF_MONTH_LEAP_YEAR[month - 1]) {
	            isBeyondMonth = true;
	         }
	      } else if(day >= DAY_OF_MONTH_NON_LEAP_YEAR[month - 1]) {
	         isBeyondMonth = true;
	      }

	      return isBeyondMonth;
	   }

	   @Deprecated
	   public static Timestamp addMonths(Timestamp timestamp, int mon) {
	      GregorianCalendar obj = convertToCalendar(timestamp);
	      int year = obj.get(1);
	      int month = obj.get(2) + 1;
	      int day = obj.get(5);
	      month += mon;
	      if(month < 1) {
	         month += 12;
	         --year;
	      } else if(month > 12) {
	         month -= 12;
	         ++year;
	      }

	      boolean laterThanLastMonth = false;
	      if(obj.isLeapYear(year)) {
	         if(day > DAY_OF_MONTH_LEAP_YEAR[month - 1]) {
	            laterThanLastMonth = true;
	         }
	      } else if(day > DAY_OF_MONTH_NON_LEAP_YEAR[month - 1]) {
	         laterThanLastMonth = true;
	      }

	      if(isLastDayOfMonth(obj) || laterThanLastMonth) {
	         if(obj.isLeapYear(year)) {
	            day = DAY_OF_MONTH_LEAP_YEAR[month - 1];
	         } else {
	            day = DAY_OF_MONTH_NON_LEAP_YEAR[month - 1];
	         }
	      }

	      String temp = formatYMD(year, month, day);
	      return toSqlTimestamp(temp);
	   }

	   public static Timestamp addDays(Timestamp timestamp, int days) {
	      Date date = convertTimestampToDate(timestamp);
	      long temp = date.getTime();
	      return new Timestamp(temp + 86400000L * (long)days);
	   }

	   @Deprecated
	   public static synchronized String getDateString() {
	      Calendar rightNow = Calendar.getInstance();
	      // Produces month/day/year without padding, with the month converted from Calendar's
	      // zero-based value.
	      return new String(rightNow.get(2) + 1 + "/" + rightNow.get(5) + "/" + rightNow.get(1)).trim();
	   }

	   @Deprecated
	   public static synchronized String getDateString(Calendar now) {
	      // Field 10 is the 12-hour HOUR with no AM/PM marker, and minutes and seconds are not
	      // padded.
	      return new String(now.get(2) + 1 + "/" + now.get(5) + "/" + now.get(1) + " " + now.get(10) + ":" + now.get(12) + ":" + now.get(13)).trim();
	   }

	   @Deprecated
	   public static synchronized String getDateTimeForDB() {
	      return getDateTimeForDB(new Date());
	   }

	   @Deprecated
	   public static synchronized String getDateTimeForDB(int year, int month, int day, int hour, int min, int sec) {
	      Calendar cal = new GregorianCalendar(year, month, day, hour, min, sec);
	      return getDateTimeForDB(cal.getTime()).trim();
	   }

	   @Deprecated
	   public static synchronized String getDateTimeForDB(Date date) {
	      // trim removes the trailing space in the pattern; a new formatter is built for each call
	      // instead of using the shared ones.
	      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
	      Date currentTime_1 = date;
	      String dateString = formatter.format(currentTime_1);
	      return dateString.trim();
	   }

	   @Deprecated
	   public static synchronized String getDateTimeString() {
	      // Day and month names come from the default locale.
	      SimpleDateFormat formatter = new SimpleDateFormat("E\',\' MMM d yyyy \'at\' hh:mm:ss a");
	      Date currentTime_1 = new Date();
	      String dateString = formatter.format(currentTime_1);
	      return dateString.trim();
	   }

	   @Deprecated
	   public static synchronized String getDateTimeString(Date date) {
	      SimpleDateFormat formatter = new SimpleDateFormat("E\',\' MMM d yyyy \'at\' hh:mm:ss a");
	      String dateString = formatter.format(date);
	      return dateString.trim();
	   }

	   @Deprecated
	   public static synchronized String getTimeForDB() {
	      return getTimeForDB(new Date()).trim();
	   }

	   @Deprecated
	   public static synchronized String getTimeForDB(int hour, int min, int sec) {
	      // Keeps today's date and changes only the time fields; the current milliseconds remain
	      // but are not formatted.
	      Calendar cal = new GregorianCalendar();
	      cal.set(11, hour);
	      cal.set(12, min);
	      cal.set(13, sec);
	      return getTimeForDB(cal.getTime()).trim();
	   }

	   @Deprecated
	   public static synchronized String getTimeForDB(Date date) {
	      SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss ");
	      Date currentTime_1 = date;
	      String dateString = formatter.format(currentTime_1);
	      return dateString.trim();
	   }

	   public static void main(String[] args) {
	      System.out.println(toString(System.currentTimeMillis()));
	   }
	   
	   /**
	    * Formats the current time with any pattern; an invalid pattern makes the SimpleDateFormat
	    * constructor throw IllegalArgumentException.
	    */
	   public static String formatDateTime(String patter){
		   Date d=new Date();
		   SimpleDateFormat format=new SimpleDateFormat(patter);
		   return format.format(d);
	   }
	   /**
	    * On a parse failure it prints the stack trace and returns the current time, not null as
	    * toDate does.
	    */
	   public static Date formatDateTime(String patter,String day){
		   SimpleDateFormat format=new SimpleDateFormat(patter);
		   Date curDay=new Date();
		   try{
			   	curDay=format.parse(day);
		   }catch(Exception ex){
			   ex.printStackTrace();
		   }
		   return curDay;
	   }
	   public static String formatDateTime(String patter,Date day){
		   SimpleDateFormat format=new SimpleDateFormat(patter);
		   return format.format(day);
	   }
	   
	   public static int getCurrentYear(){
		   // Date.getYear counts years from 1900.
		   return new Date(System.currentTimeMillis()).getYear()+1900;
	   }
	   public static int getCurrentMonth(){
		   return new Date(System.currentTimeMillis()).getMonth()+1;
	   }
	   public static int getLastMonth(){
		   // getMonth is zero-based, so it already equals the previous month's one-based number:
		   // in March it is 2, and January's 0 is mapped to 12.
		   int month=new Date(System.currentTimeMillis()).getMonth();
		   if(month==0){
			   month=12;
		   }
		   return month; 
	   }
	   public static int getLastSeason(){
		   /* 
		    * 4-6   1
		    * 7-9   2
		    * 10-12 3
		    * 1-3   4
		    * 
		    */
		   
		   int month=getCurrentMonth();
		   int lastSeason=0;
		   switch(month){
		   	  case 1://1月 2月 3月 上季第4季
		   	  case 2:
		   	  case 3:lastSeason=4;break;
		   	  case 4://4月 5月 6月  上季为第1季
		   	  case 5:
		   	  case 6:lastSeason=1;break;
		   	  case 7://7月 8月 9月  上季为第2季
		   	  case 8:
		   	  case 9:lastSeason=2;break;
		   	  case 10://10月 11月 12月 上季为第3季
		   	  case 11:
		   	  case 12:lastSeason=3;break;
		   }
		   return lastSeason;
	   }
	   /**
	    * Months 1–6 return 2, meaning the second half of the prior year; months 7–12 return 1.
	    */
	   public static int getLastHalfYear(){
		   return (getCurrentMonth()<7)?2:1;
	   }
	   
	   static {
	      // The pattern strings must be set before the formatters built from them;
	      // getDateformatFromSchemaConfig runs last and replaces two of those formatters.
	      DATE_FORMAT_DATEONLY = DATE_FORMAT;
	      DATE_FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
	      DATE_FORMAT_DATETIME_NOSECOND = "yyyy-MM-dd HH:mm";
	      DAY_OF_MONTH_LEAP_YEAR = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	      DAY_OF_MONTH_NON_LEAP_YEAR = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	      sdfDateOnly = new SimpleDateFormat(DATE_FORMAT_DATEONLY);
	      sdfDateTime = new SimpleDateFormat(DATE_FORMAT_DATETIME);
	      sdfDateTimeFull = new SimpleDateFormat(DATE_FORMAT_DATETIME+".SSS");
	      sdfDateTime_NOSECOND = new SimpleDateFormat(DATE_FORMAT_DATETIME_NOSECOND);
	      getDateformatFromSchemaConfig("default");
	   }

}
