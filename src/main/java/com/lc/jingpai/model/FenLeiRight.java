/*
 * A sub-entry with title, type_id, picurl and leftName, all strings.
 */
package com.lc.jingpai.model;

public class FenLeiRight{
    public String title;
    public String type_id;
    public String picurl;
    public String leftName;
}
