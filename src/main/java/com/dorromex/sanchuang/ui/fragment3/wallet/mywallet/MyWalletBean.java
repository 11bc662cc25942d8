package com.dorromex.sanchuang.ui.fragment3.wallet.mywallet;

/**
 * Balance and gold coins.
 */
public class MyWalletBean {
    /**
     * Balance and coins both arrive as strings; parse before comparing amounts.
     */
    public String money;
    public String gold_coin;
}
