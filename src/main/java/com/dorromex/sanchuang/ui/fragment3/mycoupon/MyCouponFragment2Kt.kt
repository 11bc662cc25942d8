/*
 * Two private argument-key constants, visible only inside this file.
 */
@file:JvmName("MyCouponFragment2Kt")

package com.dorromex.sanchuang.ui.fragment3.mycoupon

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
