/*
 * Converts an object to type T or a list of T by a fastjson round trip through a JSON string.
 */
@file:JvmName("JsonUtilsKt")

package com.dorromex.sanchuang.util

import com.alibaba.fastjson.JSON

inline fun <reified T> Any.fromFastjsonToBean(): T = JSON.parseObject(JSON.toJSONString(this), T::class.java)

inline fun <reified T> Any.fromFastjsonToList(): List<T> = JSON.parseArray(JSON.toJSONString(this), T::class.java)
