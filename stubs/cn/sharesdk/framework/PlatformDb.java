// Stands in for ShareSDK's PlatformDb: the signed-in account of a platform (none here).
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }
}
