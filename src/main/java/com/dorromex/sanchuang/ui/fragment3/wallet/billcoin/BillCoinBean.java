/*
 * Holds one gold-coin record: its type, coin amount and time, all strings.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.billcoin;

/**
 * A gold-coin bill.
 */
public class BillCoinBean {
    public String type;
    public String gold_coin;
    public String consume_time;
}
