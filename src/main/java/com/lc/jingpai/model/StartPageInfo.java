/*
 * Holds a single start_page string and nothing else.
 */
package com.lc.jingpai.model;

public class StartPageInfo {
    public String start_page;
}
