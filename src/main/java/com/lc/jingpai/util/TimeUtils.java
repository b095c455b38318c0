package com.lc.jingpai.util;

public class TimeUtils {

    /**
     * Milliseconds as "HH:mm:ss"; the part below a second is dropped.
     */
    public static String getSfM(long millis) {
        return UtilTime.secToTime((int) (millis / 1000));
    }
}
