/*
 * Banner image loader that loads each path with Glide, like GlideImageLoader, but first switches
 * the view to FIT_CENTER scaling.
 */
package com.dorromex.sanchuang.util.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zk.banner.listener.OnVideoStateListener;
import com.zk.banner.loader.ImageLoader;

public class GlideImageLoader2 extends ImageLoader {
    @Override
    public void displayView(Context context, Object path, ImageView iv, OnVideoStateListener videoStateListener) {
        // Set before the load, so the whole image fits inside the view with its aspect ratio kept.
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(path).into(iv);
    }
}
