/*
 * A bean for one carousel entry as parsed from server data. It holds a display name, an image, a
 * type with its value, the linked auction item id and a remaining-time count. Every field has a
 * plain getter and setter.
 */
package com.lc.jingpai.model;

/**
 * 轮播图. String fields start as "", since some banners carry only img.
 */
public class Banner {
    private String name = "";
    private String img = "";
    private String type = "";
    private String value = "";
    private String aucitem_id = "";
    /**
     * Defaults to 0 when it is never set.
     */
    private int left_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAucitem_id() {
        return aucitem_id;
    }

    public void setAucitem_id(String aucitem_id) {
        this.aucitem_id = aucitem_id;
    }

    public int getLeft_time() {
        return left_time;
    }

    public void setLeft_time(int left_time) {
        this.left_time = left_time;
    }
}
