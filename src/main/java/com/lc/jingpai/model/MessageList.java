/*
 * Holds one message as id, uid, type, content and time strings.
 */
package com.lc.jingpai.model;

public class MessageList {
    public String id;
    public String uid;
    public String type;
    public String content;
    public String time;
}
