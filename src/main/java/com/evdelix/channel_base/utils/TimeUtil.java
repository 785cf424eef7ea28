package com.evdelix.channel_base.utils;

public class TimeUtil {
    /**
     * The current unix time in seconds.
     */
    public static String unixTimeString() {
        // Integer division drops the milliseconds, so 1999 ms gives "1".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
