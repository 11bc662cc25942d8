/*
 * Holds one shared Gson, created on first use, for the Gson extension helpers.
 */
package com.dorromex.sanchuang.util

import com.google.gson.Gson

object GsonUtils {
    val INSTANCE: Gson by lazy {
        Gson()
    }
}
