/*
 * Holds two integer counters, times and times_count, both starting at zero.
 */
package com.lc.jingpai.model;

public class AutoBidDetailInfo {
    public int times = 0;
    public int times_count = 0;
}
