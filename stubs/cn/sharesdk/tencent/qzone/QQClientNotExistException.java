// Stands in for ShareSDK's QQClientNotExistException: the platform's client app is not installed.
package cn.sharesdk.tencent.qzone;

public class QQClientNotExistException extends Exception {
    public QQClientNotExistException() {
        super("QQ client not installed");
    }
}
