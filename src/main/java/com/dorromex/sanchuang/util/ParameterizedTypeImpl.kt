/*
 * Describes List<clz> to Gson: raw type List, one type argument clz and no owner, so JSON arrays
 * parse into lists of clz.
 */
package com.dorromex.sanchuang.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(val clz: Class<*>) : ParameterizedType {
    override fun getRawType(): Type = List::class.java

    override fun getOwnerType(): Type? = null

    override fun getActualTypeArguments(): Array<Type> = arrayOf<Type>(clz)
}
