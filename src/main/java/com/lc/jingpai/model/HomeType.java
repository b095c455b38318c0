/*
 * A goods type with a name, an int pos and an isCheck selection flag.
 */
package com.lc.jingpai.model;

public class HomeType {
    public String goods_type_id;
    public String name;
    public int pos;
    public boolean isCheck;
}
