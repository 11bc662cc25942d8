/*
 * Turns drawable resources and views into bitmaps and writes bitmaps to files. getBitmap loads the
 * resource through the Application from Utils. It hands back the drawable's own bitmap when it has
 * one, and otherwise draws the drawable onto a new ARGB_8888 canvas. getViewBitmap lays out a view
 * that has no size yet, then draws it onto a canvas. save compresses a bitmap into a file and
 * reports success as a boolean.
 */
package com.dorromex.sanchuang.util.utilcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** Bitmap of a drawable resource (shape and vector drawables are drawn at their own size). */
    public static Bitmap getBitmap(int resId) {
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), resId);
        // A resource that yields no drawable gives null rather than an empty bitmap.
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Shape and color drawables without a set size report -1 as their intrinsic size, and
        // createBitmap rejects sizes below 1. Clamping makes such a drawable come out as a 1×1
        // bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Draws the view into a new bitmap; a view not laid out yet is measured at its wanted size. */
    public static Bitmap getViewBitmap(View view) {
        if (view == null) return null;
        // A view that has not been laid out is measured with UNSPECIFIED specs, so it takes the
        // size its content asks for. It is then placed at 0,0 so that getWidth and getHeight below
        // return that size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bg = view.getBackground();
        // The bitmap starts out transparent, so a view without a background is drawn over opaque
        // white.
        if (bg == null) canvas.drawColor(0xFFFFFFFF);
        view.draw(canvas);
        return bitmap;
    }

    /** Writes the bitmap to file (parent folders are made); true on success. */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        // A recycled bitmap cannot be compressed, so it is turned away before any file is created.
        if (src == null || src.isRecycled() || file == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // Quality 100 asks for the best a lossy format allows; PNG ignores the value.
            return src.compress(format, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on success and on failure alike; an error while closing does
            // not change the result.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
