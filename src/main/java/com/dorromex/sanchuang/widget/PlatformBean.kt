package com.dorromex.sanchuang.widget

/** A share target shown in DialogCustomShareTask: icon resource and name. */
class PlatformBean {
    /**
     * Drawable resource id; it stays 0 until set.
     */
    var res: Int = 0
    var name: String? = null
}
