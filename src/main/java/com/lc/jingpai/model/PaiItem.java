/*
 * An option with price, times and refund fields as strings, plus an isCheck flag.
 */
package com.lc.jingpai.model;

public class PaiItem {
    public String price;
    public String times;
    public boolean isCheck;
    public String refund_config_id;
    public String miss_refund_currency;
}
