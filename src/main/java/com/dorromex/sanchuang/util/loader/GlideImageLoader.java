/*
 * Banner image loader that hands each item's path, of any type Glide accepts, straight to Glide to
 * fill the given ImageView.
 */
package com.dorromex.sanchuang.util.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zk.banner.listener.OnVideoStateListener;
import com.zk.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayView(Context context, Object path, ImageView iv, OnVideoStateListener videoStateListener) {
        Glide.with(context).load(path).into(iv);
    }
}
