/*
 * Masks a string, keeping the first two and the last characters: "abcdef" becomes "ab****f".
 */
@file:JvmName("StringExtKt")

package com.dorromex.sanchuang.util.ext

fun String?.formatHide(): String {
    return "${this?.substring(0, 2)}****${this?.last()}"

}
