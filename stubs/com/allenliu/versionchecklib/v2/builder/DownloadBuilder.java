// Stands in for AllenVersionChecker's DownloadBuilder: shows the update notice; downloading and installing the apk is not rebuilt.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class DownloadBuilder {
    private final UIData uiData;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /**
     * Ignored here, unlike the library's forced redownload.
     */
    public DownloadBuilder setForceRedownload(boolean force) {
        return this;
    }

    public void executeMission(Context context) {
        if (!(context instanceof Activity)) return;
        new AlertDialog.Builder(context).setTitle(uiData.title).setMessage(uiData.content)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
