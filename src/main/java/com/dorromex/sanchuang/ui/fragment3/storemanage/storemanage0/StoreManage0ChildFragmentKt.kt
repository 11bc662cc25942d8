/*
 * Holds two private file-level string constants under the JVM class name
 * StoreManage0ChildFragmentKt.
 */
@file:JvmName("StoreManage0ChildFragmentKt")

package com.dorromex.sanchuang.ui.fragment3.storemanage.storemanage0

private val ARG_PARAM1 = "param1"
private val ARG_PARAM2 = "param2"
