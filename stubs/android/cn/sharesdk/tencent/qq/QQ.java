// Stand-in for the ShareSDK library: the name of the QQ platform, for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
