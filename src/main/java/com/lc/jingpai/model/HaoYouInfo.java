/*
 * Holds an id, a name and an invite_time, all as strings.
 */
package com.lc.jingpai.model;

public class HaoYouInfo {
    public String id;
    public String name;
    public String invite_time;
}
