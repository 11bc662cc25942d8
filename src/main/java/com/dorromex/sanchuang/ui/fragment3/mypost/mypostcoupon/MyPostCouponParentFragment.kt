package com.dorromex.sanchuang.ui.fragment3.mypost.mypostcoupon

/**
 * Argument keys for this file's fragment.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
