/*
 * Formats an epoch-millisecond time as year, month and day with Chinese date markers plus a
 * 24-hour time, in the device's default time zone.
 */
package com.tools.app.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils

{

    public static String formatTime(long milliseconds){

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

        Date date = calendar.getTime();

        return formatter.format(date);
    }
}
