package com.dorromex.sanchuang.ui.fragment3.mypost.mypost0

/**
 * Bundle keys for fragment arguments.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
