package com.dorromex.sanchuang.ui.fragment3.mycoupon.shopreceive

/**
 * Argument keys for creating this fragment.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
