// Stands in for ShareSDK's WechatClientNotExistException: the platform's client app is not installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("WeChat client not installed");
    }
}
