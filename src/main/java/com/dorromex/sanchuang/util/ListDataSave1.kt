package com.dorromex.sanchuang.util

import android.content.Context
import com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageright.AdRightBean
import com.google.gson.reflect.TypeToken

/**
 * Keeps the right ad list as JSON in the preferences file named preferenceName.
 */
class ListDataSave1(context: Context, preferenceName: String)
    : JsonListSave<AdRightBean>(context, preferenceName, object : TypeToken<ArrayList<AdRightBean>>() {}.type)
