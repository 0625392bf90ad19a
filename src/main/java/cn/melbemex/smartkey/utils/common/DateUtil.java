/*
 * Converts between Unix time in seconds and local calendar fields, formats times for display, and
 * computes weekday-based moments. Most methods take seconds and multiply by 1000 before reaching
 * Calendar or SimpleDateFormat, which use the device's default time zone and locale;
 * formatSpaceTime alone takes milliseconds. Weekdays follow a 1 = Monday through 7 = Sunday
 * convention: getWeekDay(long) produces it and the weekday arithmetic methods accept it.
 * Truncating to local midnight is done by formatting to "yyyy-MM-dd" and parsing back.
 */
package cn.melbemex.smartkey.utils.common;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
	/**
	 * Returns local midnight of today in seconds, through the format-and-parse round trip. It
	 * returns 0 if the parse fails.
	 */
	public static long getTodayFirstSecond() {
		  SimpleDateFormat sdf = new SimpleDateFormat(
		    "yyyy-MM-dd");
		  long time = 0;
		  try {
		   time = sdf.parse(sdf.format(System.currentTimeMillis()))
		     .getTime() / 1000;
		  } catch (ParseException e) {
		   e.printStackTrace();
		  }
		  return time;
	 }
	
	public static int getMonth(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		String month =  sdf.format(time*1000);
		// "MM" yields two digits, so "03" is cut to "3" before parsing and the result is 3.
		if (Integer.parseInt(month) < 10) {
			month = month.substring(1);
		}
		return Integer.parseInt(month);
	}
	
	public static int getYear(long time) {
		 Calendar calendar = Calendar.getInstance();
	     calendar.setTime(new Date(time*1000));
	     return calendar.get(Calendar.YEAR);
	}
	
	public static int getYear() {
		Calendar calendar = Calendar.getInstance();
	    return calendar.get(Calendar.YEAR);
	}
	
	public static int getMonth() {
        Calendar calendar = Calendar.getInstance();     
        return calendar.get(Calendar.MONTH) + 1;
	}
	
	public static int getDay(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		String day =  sdf.format(time*1000);
		return Integer.parseInt(day);
	}
	
	public static int getHour(long time) {
		 Calendar calendar = Calendar.getInstance();
	     calendar.setTime(new Date(time*1000));
	     return calendar.get(Calendar.HOUR_OF_DAY);
	}
	
	public static int getMinute(long time) {
		 Calendar calendar = Calendar.getInstance();
	     calendar.setTime(new Date(time*1000));
	     return calendar.get(Calendar.MINUTE);
	}
	
	/**
	 * Maps weekDay 1–7 to the Calendar constant, with any other value treated as Monday, and moves
	 * to that day within the current week. The day's local midnight in seconds is then added to
	 * time, so time acts as an offset: weekDay 3 with time 3600 gives this week's Wednesday at
	 * 01:00. For 7 the calendar first advances one week, so Sunday lands after Monday when the
	 * locale's week starts on Sunday.
	 */
	public static long getWeekDay(int weekDay, long time) {
		Calendar calendar = Calendar.getInstance();
		// weekDay 1-7 为周一到周日，转换为 Calendar 的星期常量
		int calendarWeekDay = Calendar.MONDAY;
		if (weekDay == 1) {
			calendarWeekDay = Calendar.MONDAY;
		} else if (weekDay == 2) {
			calendarWeekDay = Calendar.TUESDAY;
		}else if (weekDay == 3) {
			calendarWeekDay = Calendar.WEDNESDAY;
		}else if (weekDay == 4) {
			calendarWeekDay = Calendar.THURSDAY;
		}else if (weekDay == 5) {
			calendarWeekDay = Calendar.FRIDAY;
		}else if (weekDay == 6) {
			calendarWeekDay = Calendar.SATURDAY;
		}else if (weekDay == 7) {
			calendarWeekDay = Calendar.SUNDAY;
			calendar.add(calendar.WEEK_OF_YEAR, 1);
		}
	    calendar.set(Calendar.DAY_OF_WEEK, calendarWeekDay);
	 	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	 	try {
	 	 time += sdf.parse(sdf.format(calendar.getTimeInMillis()))
		     .getTime() / 1000;
	 	} catch (ParseException e) {
		   e.printStackTrace();
	 	}
		return time;
	}
	
	/**
	 * Works like getWeekDay(int, long), then shifts the chosen day by index weeks, where a
	 * negative index moves it backwards.
	 */
	public static long getWeekDay(int weekDay,int index, long time) {
		Calendar calendar = Calendar.getInstance();
		int calendarWeekDay = Calendar.MONDAY;
		if (weekDay == 1) {
			calendarWeekDay = Calendar.MONDAY;
		} else if (weekDay == 2) {
			calendarWeekDay = Calendar.TUESDAY;
		}else if (weekDay == 3) {
			calendarWeekDay = Calendar.WEDNESDAY;
		}else if (weekDay == 4) {
			calendarWeekDay = Calendar.THURSDAY;
		}else if (weekDay == 5) {
			calendarWeekDay = Calendar.FRIDAY;
		}else if (weekDay == 6) {
			calendarWeekDay = Calendar.SATURDAY;
		}else if (weekDay == 7) {
			calendarWeekDay = Calendar.SUNDAY;
			calendar.add(calendar.WEEK_OF_YEAR, 1);
		}
	    calendar.set(Calendar.DAY_OF_WEEK, calendarWeekDay);
	    calendar.add(Calendar.WEEK_OF_YEAR, index);
	 	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	 	try {
	 	 time += sdf.parse(sdf.format(calendar.getTimeInMillis()))
		     .getTime() / 1000;
	 	} catch (ParseException e) {
		   e.printStackTrace();
	 	}
		return time;
	}
	
	/**
	 * Always moves one week past the chosen day of the current week. Unlike getWeekDay, Sunday
	 * gets no extra one-week advance.
	 */
	public static long getNextWeekDay(int weekDay, long time) {
		Calendar calendar = Calendar.getInstance();
		int calendarWeekDay = Calendar.MONDAY;
		if (weekDay == 1) {
			calendarWeekDay = Calendar.MONDAY;
		} else if (weekDay == 2) {
			calendarWeekDay = Calendar.TUESDAY;
		}else if (weekDay == 3) {
			calendarWeekDay = Calendar.WEDNESDAY;
		}else if (weekDay == 4) {
			calendarWeekDay = Calendar.THURSDAY;
		}else if (weekDay == 5) {
			calendarWeekDay = Calendar.FRIDAY;
		}else if (weekDay == 6) {
			calendarWeekDay = Calendar.SATURDAY;
		}else if (weekDay == 7) {
			calendarWeekDay = Calendar.SUNDAY;
		}
		
	 	calendar.set(Calendar.DAY_OF_WEEK, calendarWeekDay);
	 	calendar.add(calendar.WEEK_OF_YEAR, 1);
	 	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	 	try {
	 	 time += sdf.parse(sdf.format(calendar.getTimeInMillis()))
		     .getTime() / 1000;
	 	} catch (ParseException e) {
		   e.printStackTrace();
	 	}
		return time;
	}

	
	public static int getWeekDay(long time) {
		Date dat = new Date(time * 1000);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(dat);
		gc.get(GregorianCalendar.DAY_OF_WEEK);
		// Calendar numbers Sunday as 1 through Saturday as 7. Subtracting 1 gives Monday 1 through
		// Saturday 6 and Sunday 0, which is then remapped to 7.
		int week = gc.get(GregorianCalendar.DAY_OF_WEEK) - 1  ;
		if (week == 0) {
			week = 7;
		}
		return week;
	}

	public static int getMonthDay(long time) {
		Date dat = new Date(time * 1000);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(dat);
		return gc.get(GregorianCalendar.DAY_OF_MONTH);
	}

	private static int getMondayPlus() {
		Calendar cd = Calendar.getInstance();
		// 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
		int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1; // 因为按中国礼拜一作为第一天所以这里减1
		if (dayOfWeek == 1) {
			return 0;
		} else {
			return 1 - dayOfWeek;
		}
	}

	/**
	 * Day count of the month index months before the current one: index 0 is this month, and index
	 * 1 in March gives 28 or 29.
	 */
	public static int getMonthDays(int index) {
		Calendar calendar = Calendar.getInstance();
	    calendar.add(Calendar.MONTH, 0);
		calendar.add(Calendar.MONTH, - index );//设置时间点
		return  calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static long getSecondWithMS(long time) {
		long result = time;
		// A value with more than 10 digits is taken as milliseconds, so 1700000000000 becomes
		// 1700000000 while a 10-digit value passes through.
		if (String.valueOf(time).length() > 10) {
			result = time / 1000;
		}
		return result;
	}

	/**
	 * 获取两个日期之间的月数
	 */
	public static int getMonthSpace(long lastTime, long thisTime) {
		int result = 0;
		if ((lastTime == thisTime)
				) {
			return result;
		}
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(new Date(lastTime*1000));
		c2.setTime(new Date(thisTime*1000));
		// Only the month fields are compared and the year is ignored, so January to March gives 2
		// and November to the next February gives 9. Distinct times in the same month give 1.
		result = c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
		result = result == 0 ? 1 : Math.abs(result);
		return result;
	}

	/**
	 * 获取两个日期之间的天数
	 */
	public static int getDaySpace(long lastTime, long thisTime) {
		int result = 0;
		if ((lastTime == thisTime)
				) {
			return result;
		}
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(new Date(lastTime*1000));
		c2.setTime(new Date(thisTime*1000));
		// Absolute difference of local calendar days, so the time of day is ignored.
		long day1 = (lastTime * 1000 + c1.get(Calendar.ZONE_OFFSET) + c1.get(Calendar.DST_OFFSET)) / DateUtils.DAY_IN_MILLIS;
		long day2 = (thisTime * 1000 + c2.get(Calendar.ZONE_OFFSET) + c2.get(Calendar.DST_OFFSET)) / DateUtils.DAY_IN_MILLIS;
		result = (int) Math.abs(day2 - day1);
		return result;
	}

	public static String formatDateForMonthAndDay(long date) {
		 SimpleDateFormat  sdf = new SimpleDateFormat("MM月dd日");
		 	return sdf.format(date*1000);
	}

	public static String formatDate(long date, String formate) {
		// An invalid pattern makes the SimpleDateFormat constructor throw; that is caught here and
		// "" is returned.
		try {
			SimpleDateFormat  sdf = new SimpleDateFormat(formate);
			return sdf.format(date*1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getDateFormated(int year, int month, int day, int hour, int minute) {
		StringBuilder sb = new StringBuilder();
        // Month, day, hour and minute below 10 get a leading zero, so month 3 and minute 7 appear
        // as "03" and "07".
        sb.append(year)
				.append("年")
				.append(month < 10 ? "0" + month : month).append("月")
				.append(day < 10 ? "0" + day : day).append("日 ")
				.append(hour < 10 ? "0" + hour: hour).append(":")
				.append(minute < 10 ? "0" + minute : minute);
		return sb.toString();
	}

	public static long getDateTime(int year, int month, int day, int hour, int minute){
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, and the month is converted from 1-based
        // input to Calendar's 0-based field.
        calendar.clear();
        calendar.set(year, month-1, day, hour, minute);
		return calendar.getTimeInMillis() / 1000;
	}

	/**
	 * True when each element is exactly one more than the one before, as in "1","2","3"; "1","3"
	 * is false. An empty or single-element array is true, and a non-numeric element throws
	 * NumberFormatException.
	 */
	public static boolean isConsecutiveDays(String[] repeatArr) {
		boolean isMatch = true;
		for (int i = 1; i < repeatArr.length; i++) {
			if(isMatch){
				if(Integer.parseInt(repeatArr[i]) - Integer.parseInt(repeatArr[i - 1]) == 1){
					isMatch = true;
				}else{
					isMatch = false;
				}
			}else{
				isMatch = false;
				break;
			}
		}
		return isMatch;
	}

	public static boolean isToday(long time) {
		return DateUtils.isToday(time*1000);
	}

	public static boolean isThisYear(long time) {
		return getYear() == getYear(time);
	}

	public static String getCustomerWeekDay(long time) {
		String result = "";
		int i = getWeekDay(time);
		if(i == 1){
			result = "周一";
		}else if(i == 2){
			result = "周二";
		}else if(i == 3){
			result = "周三";
		}else if(i == 4){
			result = "周四";
		}else if(i == 5){
			result = "周五";
		}else if(i == 6){
			result = "周六";
		}else{
			result = "周日";
		}
		return result;
	}

	public static Date getCurrYearFirstDay() {
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		return getYearFirst(currentYear);
	}

	public static Date getYearFirst(int year) {
		Calendar calendar = Calendar.getInstance();
		// After clear(), setting only the year leaves the first day of that year at 00:00:00 local
		// time.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		return calendar.getTime();
	}

	/**
	 * time is in milliseconds here. Each unit is rounded to the nearest whole by adding 1 when the
	 * remainder is at least half: 90 minutes gives 1 + 1 = 2 hours. A future time shows 1 minute,
	 * while exactly now shows 0.
	 */
	public static String formatSpaceTime(long time) {
		String space = "";
		long timeMillis = System.currentTimeMillis() - time;
		long timeMinutes = timeMillis / (60 * 1000);
		if (timeMinutes < 60) {
			space = (timeMinutes < 0 ? 1 : timeMinutes) + "分钟前";
		} else {
			if (timeMinutes < 60 * 24) {//1 day
				space = timeMinutes / 60 + ((timeMinutes % 60)/60.0 >= 0.5 ? 1 : 0) + "小时前";
			} else if (timeMinutes < 60 * 24 * 365) {
				space = timeMinutes / (60 * 24) + ((timeMinutes % (60 * 24))/(60*24.0) >= 0.5 ? 1 : 0) + "天前";
			} else {
				space = timeMinutes / (60 * 24 * 365) + ((timeMinutes % (60 * 24 * 365))/(60*24*365.0) >= 0.5 ? 1 : 0)+ "年前";
			}
		}
		return space;
	}

	public static long getNextWeekSunDay(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time * 1000);
		// The time of day is kept. The Sunday chosen depends on the locale's first day of the
		// week, because DAY_OF_WEEK is set within the week reached after adding 7 days.
		cal.add(Calendar.DATE, 7);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return cal.getTimeInMillis() / 1000;
	}

	/**
	 * 将字符串按格式转为日期
	 */
	public static Date stringToDate(String strTime,String formatType) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		return formatter.parse(strTime);
	}

	public static long stringToLong(String strTime,String formatType) throws ParseException {
		Date date = stringToDate(strTime, formatType);
		if(date == null) {
			return 0;
		} else {
			return date.getTime() / 1000;
		}
	}

	public static String formatDate(String dateStr) {
		long l = 0;
		try {
			l = stringToLong(dateStr, "yyyyMMdd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing fails, l stays 0, and the start of the epoch is formatted in the local zone.
		return formatDate(l, "MM.dd");
	}

	public static long getTime(String time,String format) {
		SimpleDateFormat sdf=new SimpleDateFormat(format);
        Date d=null;
		try {
			d = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// An unparseable string gives 0 rather than an exception; otherwise the result is seconds.
		return d == null ? 0 : d.getTime()/1000;
	}
}
