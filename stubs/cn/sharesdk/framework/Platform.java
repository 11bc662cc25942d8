// Stands in for ShareSDK's Platform (sign-in/share service): not rebuilt; the platform's app signs in with this phone's
// account there (PlatformDb) and takes every share, reporting completion to the listener.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What the platforms' apps received, by platform, for their chats to show. */
    public static final List<Map.Entry<String, ShareParams>> SHARED = new ArrayList<>();

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb(this);

    public abstract String getName();

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** No account is kept, so there is nothing to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    public void showUser(String account) {
        complete(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        SHARED.add(new AbstractMap.SimpleEntry<>(getName(), params));
        complete(ACTION_SHARE);
    }

    /** Reported later on the main thread, to whichever listener is set by then. */
    private void complete(final int action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onComplete(this, action, new HashMap<>());
        });
    }

    /** What is shared: kind, texts, links and image. */
    public static class ShareParams {
        private int shareType;
        private String title, text, url, titleUrl, imageUrl, imagePath, site, siteUrl;
        private Bitmap imageData;

        public int getShareType() { return shareType; }
        public void setShareType(int shareType) { this.shareType = shareType; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getTitleUrl() { return titleUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public String getSite() { return site; }
        public void setSite(String site) { this.site = site; }
        public String getSiteUrl() { return siteUrl; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public Bitmap getImageData() { return imageData; }
        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
    }
}
