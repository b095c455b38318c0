package com.lc.jingpai.util;

import java.util.Locale;

public class UtilTime {

    /**
     * Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05". Hours go past 24 rather than wrap.
     */
    public static String secToTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
