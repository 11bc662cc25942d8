/*
 * Holds two file-private constants, "param1" and "param2", under a fixed JVM class name.
 */
@file:JvmName("InvoiceHeadRightFragmentKt")

package com.dorromex.sanchuang.ui.fragment3.myinfo.invoicehead.invoiceheadright

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
