/*
 * A bean for one entry in the winning-bid ticker. It holds the user name, deal price, goods name
 * and main image, plus the auction item id. auction_item_id can be set but has no getter, while
 * the other fields each have a getter and setter.
 */
package com.lc.jingpai.model;

/**
 * 中拍滚动条的一条. String fields start as "".
 */
public class Turntable {
    private String auction_item_id = "";
    private String user_name = "";
    /**
     * Held as text, not as a number.
     */
    private String deal_price = "";
    private String goods_name = "";
    private String main_img = "";

    public void setAuction_item_id(String auction_item_id) {
        this.auction_item_id = auction_item_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDeal_price() {
        return deal_price;
    }

    public void setDeal_price(String deal_price) {
        this.deal_price = deal_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }
}
