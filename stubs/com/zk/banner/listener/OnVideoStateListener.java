// Stand-in for com.zk.banner's OnVideoStateListener: a banner's video player reports play and stop so autoplay pauses meanwhile.
package com.zk.banner.listener;

public interface OnVideoStateListener {
    void onVideoStart();

    void onVideoStop();
}
