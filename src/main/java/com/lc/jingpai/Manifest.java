/*
 * Holds the JPush message permission name as a string constant.
 */
package com.lc.jingpai;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.lc.lbjp.permission.JPUSH_MESSAGE";
    }
}
