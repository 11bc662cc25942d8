// Stands in for PictureSelector (gallery/camera picker): the gallery is a device, so the files a person picks are handed in
// beforehand (pickNext, the phone stand-in's `pick`); with none, a pick returns cancelled with an empty selection.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    /** What the person picks the next time the app opens the gallery. */
    private static final List<String> next = new ArrayList<>();

    final Activity activity;
    final Fragment fragment;

    /** The person will pick these files in the gallery that the app opens next. */
    public static synchronized void pickNext(List<String> paths) {
        next.clear();
        next.addAll(paths);
    }

    /** The files picked in the gallery now opened, at most max of them; none when nothing was to be picked. */
    static synchronized List<LocalMedia> takePicked(int max) {
        List<LocalMedia> picked = new ArrayList<>();
        // Type and duration stay empty here, while the library fills them in from the file.
        for (String path : next) if (picked.size() < max) picked.add(new LocalMedia(path, 0, null));
        next.clear();
        return picked;
    }

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /**
     * mimeType is ignored, so picked paths come back whatever their type; the library's gallery
     * lists only that type.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** Shows the file at position full size in a dialog. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) return;
        LocalMedia m = medias.get(position);
        String path = m.isCompressed() ? m.getCompressPath() : m.getPath();
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        if (path != null) image.setImageURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        new AlertDialog.Builder(activity).setView(image).setPositiveButton(android.R.string.ok, null).show();
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Serializable extra = data == null ? null : data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (extra instanceof List) {
            for (Object o : (List<?>) extra) if (o instanceof LocalMedia) result.add((LocalMedia) o);
        }
        return result;
    }

    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }
}
