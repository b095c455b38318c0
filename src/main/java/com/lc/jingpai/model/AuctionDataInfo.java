/*
 * Declares an empty class with no fields or methods.
 */
package com.lc.jingpai.model;

public class AuctionDataInfo {
}
