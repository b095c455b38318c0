/*
 * Base for countdowns holding hours, minutes and seconds, rendered by subclasses.
 */
package com.lc.jingpai.util;

public abstract class BaseCountdownTime {
    /*小时*/
    protected int hour;
    /*分钟*/
    protected int minute;
    /*秒*/
    protected int second;

    public abstract String getTimeText();
}
