// Stand-in for com.zk.banner's VideoLoader: makes and fills the player view of a banner's video page.
package com.zk.banner.loader;

import android.content.Context;
import android.view.View;

import com.zk.banner.listener.OnVideoStateListener;

public abstract class VideoLoader {
    public abstract void displayView(Context context, Object url, View videoPlayer, OnVideoStateListener videoStateListener);

    public abstract View createView(Context context);
}
