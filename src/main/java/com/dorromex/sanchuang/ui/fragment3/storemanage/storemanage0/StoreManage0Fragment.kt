package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage0

/**
 * Argument keys for the fragment's bundle.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
