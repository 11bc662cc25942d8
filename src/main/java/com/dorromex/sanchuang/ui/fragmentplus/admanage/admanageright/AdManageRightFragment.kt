package com.dorromex.sanchuang.ui.fragmentplus.admanage.admanageright

/**
 * Argument bundle keys for the fragment.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
