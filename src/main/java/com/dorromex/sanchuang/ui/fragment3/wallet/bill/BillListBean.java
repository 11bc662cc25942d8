/*
 * Wraps one page of bill rows; bill_type and pay_type are int codes, while type is a String beside
 * them.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.bill;

import java.util.List;

/**
 * A page of bills.
 */
public class BillListBean {
    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public String date;
        public int bill_type;
        public String create_time;
        public int pay_type;
        public String type;
        public String user_money;
    }
}
