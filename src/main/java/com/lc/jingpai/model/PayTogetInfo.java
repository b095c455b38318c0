/*
 * Holds a single money amount, kept as a string rather than a number.
 */
package com.lc.jingpai.model;

public class PayTogetInfo {
    public String money;
}
