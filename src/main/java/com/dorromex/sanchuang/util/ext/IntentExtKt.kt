/*
 * Reads a string extra, returning default (empty unless given) when the key is absent.
 */
@file:JvmName("IntentExtKt")

package com.dorromex.sanchuang.util.ext

import android.content.Intent

fun Intent.getString(key: String, default: String = ""): String {
    return if (this.hasExtra(key))
        getStringExtra(key)!!
    else
        default
}
