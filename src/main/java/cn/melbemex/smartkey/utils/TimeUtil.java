/*
 * Time helpers that work in seconds: the current epoch time, clock-style formatting of a duration,
 * and whole-unit counts of days, hours or minutes.
 */
package cn.melbemex.smartkey.utils;

import java.util.Calendar;

/**
 * 时间工具类
 */
public class TimeUtil {

    public static final int TIME_TYPE_HOUR_MIN = 1;

    /**
     * MIN_TIME, HOUR_TIME and DAY_TIME are seconds in one minute, hour and day.
     */
    public static final long MIN_TIME = 60;

    public static final long HOUR_TIME = 60 * 60;

    public static final long DAY_TIME = 60 * 60 * 24;

	/**
	 * 获取当前时间（秒）
	 */
	public static long getCurrTime() {
        // Integer division drops the milliseconds; 1999 ms becomes 1 s.
        return  System.currentTimeMillis()/1000;
	}

    /**
     * 格式化时间为：
     * 00:00:00
     */
    public static String timeFormate(long time) {
        StringBuilder t=new StringBuilder();
        // Hours neither wrap at 24 nor stop at two digits: 90000 s gives 25:00:00 and 360000 s
        // gives 100:00:00.
        if(time/3600>0){
            t.append(time/3600>=10?time/3600:("0"+time/3600));
            t.append(":");
        }else {
            t.append("00:");
        }
        // Minutes wrap at 60 and are padded to two digits; 3725 s gives 01:02:05.
        t.append(time/60%60>=10?time/60%60:("0"+time/60%60));
        t.append(":");
        t.append(time%60>=10?time%60:("0"+time%60));
        return t.toString();
    }

    /**
     * 格式化时间为：
     * 00:00
     */
    public static String timeFormateByMin(long time) {
        // Seconds are dropped, not rounded: 3725 s gives 01:02 and 59 s gives 00:00.
        StringBuilder t=new StringBuilder();
        if(time/3600>0){
            t.append(time/3600>=10?time/3600:("0"+time/3600));
            t.append(":");
        }else {
            t.append("00:");
        }
        t.append(time/60%60>=10?time/60%60:("0"+time/60%60));
        return t.toString();
    }

    public static int getDay(long time) {
        // The early return also maps every negative input to 0; positive inputs are truncated, so
        // 172799 s gives 1.
        if (time < DAY_TIME) {
            return 0;
        }
        return (int) (time / DAY_TIME);
    }

    /**
     * Total hours, not the hour of the day: 90000 s gives 25.
     */
    public static int getHour(long time) {
        if (time < HOUR_TIME) {
            return 0;
        }
        return (int) (time / HOUR_TIME);
    }

    /**
     * Total minutes with seconds discarded: 3725 s gives 62.
     */
    public static int getMinute(long time) {
        if (time < MIN_TIME) {
            return 0;
        }
        return (int) (time / MIN_TIME);
    }

    public static boolean getDayTimeHour() {
        Calendar ca_start = Calendar.getInstance();
        Calendar ca_end = Calendar.getInstance();
        int s = ca_start.get(Calendar.DATE);
        return false;
    }
}
