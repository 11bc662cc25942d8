package com.dorromex.sanchuang.widget

/** Share text from the server (title and description of the shared page). */
class ShareBean {
    /**
     * Both stay null until filled in.
     */
    var title: String? = null
    var desc: String? = null
}
