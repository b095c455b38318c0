/*
 * Holds goods name, image, market and deal prices, status and goods_id as strings.
 */
package com.lc.jingpai.model;

public class RefundAuctionDetailInfo {
    public String goods_name;
    public String main_img;
    public String market_price;
    public String deal_price;
    public String status;
    public String goods_id;
}
