package com.dorromex.sanchuang.base

/**
 * Reply envelope of every server call: status (1, 2, 3 success), info text and the data.
 */
class BaseBean<T> {
    var status: Int = 0
    var info: String? = null
    /**
     * This stays null when the reply carries no data.
     */
    var data: T? = null
}
