/*
 * Holds one delivery address record as public string fields, is_default included.
 */
package com.lc.jingpai.model;

public class AddressInfo {
    public String address_id;
    public String receiver_name;
    public String receiver_phone;
    public String user_id;
    public String area;
    public String street;
    public String details;
    public String is_default;
}
