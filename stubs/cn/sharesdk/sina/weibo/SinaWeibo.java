// Stands in for ShareSDK's SinaWeibo platform: no client app here, so sign-in and share report an error.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientMissing() {
        return new IllegalStateException("no Weibo client on this device");
    }
}
