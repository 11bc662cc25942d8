package com.dorromex.sanchuang.util

import android.content.Context
import com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageleft.AdLeftBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Keeps the left ad list as JSON in the preferences file named preferenceName.
 */
class ListDataSave(context: Context, preferenceName: String)
    : JsonListSave<AdLeftBean>(context, preferenceName, object : TypeToken<ArrayList<AdLeftBean>>() {}.type)

/** A list kept as JSON under a tag in a preferences file ([type] is the list's ArrayList type). */
open class JsonListSave<T>(context: Context, preferenceName: String, private val type: Type) {

    // With MODE_PRIVATE only this app can read the file.
    private val preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

    fun setDataList(tag: String, list: List<T>?) {
        // A null list is stored as the text "null", which reads back as an empty list.
        preferences.edit().putString(tag, Gson().toJson(list)).apply()
    }

    /** The stored list, or an empty one when nothing is stored. */
    fun getDataList(tag: String): MutableList<T> {
        val json = preferences.getString(tag, null) ?: return ArrayList()
        // Gson throws JsonSyntaxException when the stored text is not a list of T.
        return Gson().fromJson(json, type) ?: ArrayList()
    }
}
