/*
 * Gson extension helpers; the list parser passes a hand-built List<T> type, since T::class.java
 * alone would lose the element type.
 */
@file:JvmName("GsonUtilsKt")

package com.dorromex.sanchuang.util

import java.util.List

fun <T> T.toJson(): String = GsonUtils.INSTANCE.toJson(this)

inline fun <reified T> String.fromJson(): T {
    return GsonUtils.INSTANCE.fromJson(this, T::class.java)
}

inline fun <reified T> String.fromJsonToList(): List<T> {
    return GsonUtils.INSTANCE.fromJson(this, ParameterizedTypeImpl(T::class.java))
}
