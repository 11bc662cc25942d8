/*
 * A JzvdStd video player that reports playback changes to one OnVideoStateListener. Each state
 * override first lets the player do its own handling and then notifies the listener. Entering
 * playing calls onVideoStart; pause, completion and error all call onVideoStop.
 */
package com.dorromex.sanchuang.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zk.banner.listener.OnVideoStateListener;

import cn.jzvd.JzvdStd;

/** JzvdStd for the banners: tells the banner's listener when the video plays and stops. */
public class MyJzvdStd extends JzvdStd {

    /**
     * Optional; with no listener set, state changes are only handled by the player itself.
     */
    private OnVideoStateListener onVideoStateListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoStateListener(OnVideoStateListener onVideoStateListener) {
        this.onVideoStateListener = onVideoStateListener;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (onVideoStateListener != null) onVideoStateListener.onVideoStart();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // Pause, auto-completion and error all map to the same onVideoStop call, so the listener
        // cannot tell them apart.
        if (onVideoStateListener != null) onVideoStateListener.onVideoStop();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (onVideoStateListener != null) onVideoStateListener.onVideoStop();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (onVideoStateListener != null) onVideoStateListener.onVideoStop();
    }
}
