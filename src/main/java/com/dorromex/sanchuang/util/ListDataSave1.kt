package com.dorromex.sanchuang.util

import android.content.Context
import com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageright.AdRightBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Keeps the right ad list as JSON in the preferences file named preferenceName.
 */
class ListDataSave1(context: Context, preferenceName: String) {

    private val preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

    fun setDataList(tag: String, list: List<AdRightBean>?) {
        preferences.edit().putString(tag, Gson().toJson(list)).apply()
    }

    /** The stored list, or an empty one when nothing is stored. */
    fun getDataList(tag: String): MutableList<AdRightBean> {
        val json = preferences.getString(tag, null) ?: return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<AdRightBean>>() {}.type) ?: ArrayList()
    }
}
