package com.dorromex.sanchuang.ui.fragmentplus.posthottext

/**
 * Argument keys left from a fragment template.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
