/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.withdraw;

public class WithdrawBean {
}
