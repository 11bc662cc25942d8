// Stands in for ShareSDK's PlatformDb: the account signed in on a platform, this phone's own there
// (the same id each time on one phone, set by the phone's -Dphone.id; another per platform).
package cn.sharesdk.framework;

public class PlatformDb {
    private final Platform platform;

    PlatformDb(Platform platform) {
        this.platform = platform;
    }

    public String getUserId() {
        return platform.getName() + "-" + System.getProperty("phone.id", "phone");
    }
}
