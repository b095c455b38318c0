/*
 * Holds an id and a money amount, both kept as strings.
 */
package com.lc.jingpai.model;

public class ChongZhi {
    public String id;
    public String money;
}
