/*
 * Declares two file-private string constants holding param1 and param2.
 */
package com.dorromex.sanchuang.ui.second.businesscircle.shopdetail.evaluate

private val ARG_PARAM1 = "param1"
private val ARG_PARAM2 = "param2"
