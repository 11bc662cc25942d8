package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskcenter

/**
 * 任务中心界面
 */

private const val ARG_PARAM1 = "param1"
/**
 * Argument keys for this fragment's bundle.
 */
private const val ARG_PARAM2 = "param2"
