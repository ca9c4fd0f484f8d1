// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (ShareSDK is not served): the platform's name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
