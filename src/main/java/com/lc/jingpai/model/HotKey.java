/*
 * Holds one keyword with its id and order, all kept as strings.
 */
package com.lc.jingpai.model;

public class HotKey {
    public String id;
    public String keyword;
    public String order;
}
