// Stands in for AllenVersionChecker's UIData: title, text and apk url of an update notice.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    String title = "", content = "", downloadUrl = "";

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
