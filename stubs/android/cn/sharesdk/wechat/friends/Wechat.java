// Stand-in for the ShareSDK library: the name of the WeChat friends platform, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
