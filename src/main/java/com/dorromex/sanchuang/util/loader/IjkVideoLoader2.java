/*
 * Banner video loader that works like IjkVideoLoader: it sets up a MyJzvdStd player with the
 * JZMediaIjk engine and hands it the banner's state listener. The one difference is that the cover
 * thumbnail is shown with FIT_CENTER scaling.
 */
package com.dorromex.sanchuang.util.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorromex.sanchuang.JZMediaIjk;
import com.dorromex.sanchuang.widget.MyJzvdStd;
import com.zk.banner.listener.OnVideoStateListener;
import com.zk.banner.loader.VideoLoader;

public class IjkVideoLoader2 extends VideoLoader {


    @Override
    public void displayView(Context context, Object url, View videoPlayer, OnVideoStateListener videoStateListener) {
        // The view comes from createView, and the url must be a String, or a cast fails.
        MyJzvdStd jzvdStd = ((MyJzvdStd) videoPlayer);
        jzvdStd.setUp((String) url, "", 0, JZMediaIjk.class);

        // The snapshot cover is kept out of Glide's disk cache.
        RequestOptions requestOptions1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        // Set before the Glide request, so the cover fits inside the thumbnail view.
        jzvdStd.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // OSS video snapshot parameters produce the cover image
        Glide.with(context)
                .load(url + "?x-oss-process=video/snapshot,t_100,f_jpg,m_fast,ar_auto")
                .apply(requestOptions1)
                .into(jzvdStd.thumbImageView);
        jzvdStd.setOnVideoStateListener(videoStateListener);
        // The full-screen button is hidden, as in IjkVideoLoader.
        jzvdStd.fullscreenButton.setVisibility(View.GONE);
    }

    /**
     * It must return a MyJzvdStd, because displayView casts to that type.
     */
    @Override
    public View createView(Context context) {
        return new MyJzvdStd(context);
    }
}
