/*
 * Static helpers that format durations and timestamps as display strings: mm:ss and HH：MM：SS
 * clocks, a relative "time ago" label, SimpleDateFormat conversions of date strings, and the day
 * count of a month.
 */
package com.elsanix.renaiedu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String long2String(long time) {
        String showTime = "";
        // The cast applies to time before dividing: 125000 ms gives minute 2 and second 5, shown
        // as "02:05"; minutes are not capped, so 61 minutes shows as "61:xx".
        int minute  = (int) time / 1000 / 60;
        int second  = (int) time / 1000 % 60;
        if (minute < 10) {
            if (second < 10) {
                showTime = "0"+minute+":0"+second;
            }else {
                showTime = "0"+minute+":"+second;
            }
        } else {
            if (second < 10) {
                showTime = minute+":0"+second;
            }else {
                showTime = minute+":"+second;
            }
        }
        return showTime;

    }

    // 字符串表示年月日
    public static String getCurrentTime(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(System.currentTimeMillis());
    }

    /**
     * Parses time with currentFormat and prints the result with expectedFormat, using a fresh
     * formatter on each call.
     */
    public static String getMyCurrentTime(String expectedFormat, String currentFormat, String time) {
        SimpleDateFormat format = new SimpleDateFormat(currentFormat);
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat(expectedFormat);
        return sdf.format(date);
    }

    // 字符串表示年月日
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(System.currentTimeMillis());
    }

    // 毫秒时间戳到标准时间显示
    public static String getStandardDate(String timeStamp) {

        StringBuffer sb = new StringBuffer();
        // The timestamp is in milliseconds and must be numeric, or parseLong throws.
        long t = Long.parseLong(timeStamp);
        long time = System.currentTimeMillis() - t;
        long mill = (long) Math.ceil(time / 1000);//秒前

        // time / 60 divides as a long before the float division, and each value is rounded up:
        // 90000 ms gives mill 90, minute ceil(1.5) = 2, hour 1 and day 1.
        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前

        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时

        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

        // Units are tested from largest to smallest with unit - 1 > 0, so 90000 ms yields "2分钟前",
        // and anything under 2000 ms gives "刚刚" with no suffix.
        if (day - 1 > 0) {
            sb.append(day + "天");
        } else if (hour - 1 > 0) {
            if(hour>=24){
                sb.append("1天");
            }else{
                sb.append(hour + "小时");
            }
        } else if (minute - 1 > 0) {
            if (minute == 60) {
                sb.append("1小时");
            } else {
                sb.append(minute + "分钟");
            }
        } else if (mill - 1 > 0) {
            if (mill == 60) {
                sb.append("1分钟");
            } else {
                sb.append(mill + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    public static String missToHhMmSs(int misss) {

        // Converts seconds to zero-padded hours, minutes and seconds joined by full-width colons:
        // 3725 gives "01：02：05".
        int hour = misss / 3600;
        String strHH = hour > 9 ? hour + "" : "0" + hour;
        int temp = misss % 3600;

        int min = temp / 60;
        String strMM = min > 9 ? min + "" : "0" + min;

        int ss = temp % 60;
        String strSS = ss > 9 ? ss + "" : "0" + ss;
        return strHH + "：" + strMM + "：" + strSS;
    }

    public static String formatDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The input has no seconds field, so the output ends in ":00".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static int getDayNumber(int month) {
        int dayNum = 31;
        // No year is given, so February counts 28 days; any month other than 2, 4, 6, 9 or 11,
        // including values outside 1 to 12, gives 31.
        if (month == 2) {
            dayNum = 28;
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            dayNum = 30;
        }
        return dayNum;
    }
}
