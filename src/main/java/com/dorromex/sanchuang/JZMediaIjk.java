package com.dorromex.sanchuang;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The app's media engine for Jzvd players. ijkplayer is not available, so playback is handed on
 * to jzvd's own MediaPlayer engine.
 */
public class JZMediaIjk extends JZMediaSystem {

    /**
     * JZMediaSystem does all the playback; this constructor only passes the player on.
     */
    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
