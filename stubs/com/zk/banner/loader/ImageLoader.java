// Stand-in for com.zk.banner's ImageLoader: fills one banner page's ImageView from a path.
package com.zk.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.zk.banner.listener.OnVideoStateListener;

public abstract class ImageLoader {
    public abstract void displayView(Context context, Object path, ImageView iv, OnVideoStateListener videoStateListener);

    public ImageView createView(Context context) {
        return new ImageView(context);
    }
}
