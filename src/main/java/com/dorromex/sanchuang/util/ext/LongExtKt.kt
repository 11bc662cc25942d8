@file:JvmName("LongExtKt")

package com.dorromex.sanchuang.util.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Epoch milliseconds as local "yyyy-MM-dd HH:mm".
 */
fun Long.formatDate(): String {
    // SimpleDateFormat is not thread-safe, so one is made per call.
    return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(this))
}
