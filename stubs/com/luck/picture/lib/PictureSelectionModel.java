// Stands in for PictureSelector's option builder: forResult answers with what the person picked in the gallery
// (PictureSelector.pickNext, the phone stand-in's `pick`), or "cancelled, nothing picked" when nothing was.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Method;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private int max = Integer.MAX_VALUE;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public void forResult(final int requestCode) {
        // No picker screen opens: the files queued through PictureSelector.pickNext are taken at
        // once, trimmed to max, and the result is posted to the main thread. So onActivityResult
        // still runs only after forResult returns, as it would once PictureSelector's own picker
        // activity finished.
        List<LocalMedia> picked = PictureSelector.takePicked(max);
        final Intent data = PictureSelector.putIntentResult(picked);
        final int result = picked.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (selector.fragment != null) {
                selector.fragment.onActivityResult(requestCode, result, data);
                return;
            }
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(selector.activity, requestCode, result, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public PictureSelectionModel selectionMode(int mode) { if (mode == PictureConfig.SINGLE) max = 1; return this; }
    public PictureSelectionModel maxSelectNum(int n) { max = n; return this; }

    // Gallery, camera, crop and compress options: there is no gallery here for them to shape.
    public PictureSelectionModel minSelectNum(int n) { return this; }
    public PictureSelectionModel imageSpanCount(int n) { return this; }
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) { return this; }
    public PictureSelectionModel previewImage(boolean b) { return this; }
    public PictureSelectionModel previewVideo(boolean b) { return this; }
    public PictureSelectionModel isCamera(boolean b) { return this; }
    public PictureSelectionModel isGif(boolean b) { return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { return this; }
    public PictureSelectionModel isDragFrame(boolean b) { return this; }
    public PictureSelectionModel imageFormat(String suffix) { return this; }
    public PictureSelectionModel sizeMultiplier(float f) { return this; }
    public PictureSelectionModel setOutputCameraPath(String path) { return this; }
    public PictureSelectionModel recordVideoSecond(int s) { return this; }
    public PictureSelectionModel videoMaxSecond(int s) { return this; }
    public PictureSelectionModel enableCrop(boolean b) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }
    public PictureSelectionModel showCropFrame(boolean b) { return this; }
    public PictureSelectionModel rotateEnabled(boolean b) { return this; }
    public PictureSelectionModel scaleEnabled(boolean b) { return this; }
    public PictureSelectionModel cropCompressQuality(int q) { return this; }
    public PictureSelectionModel compress(boolean b) { return this; }
    public PictureSelectionModel compressSavePath(String path) { return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }
    public PictureSelectionModel synOrAsy(boolean b) { return this; }
}
