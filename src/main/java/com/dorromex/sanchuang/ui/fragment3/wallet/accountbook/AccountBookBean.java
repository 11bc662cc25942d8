/*
 * Holds a day's receipt total and count as strings, plus one row per payment; each row nests the
 * paying user's logo and nickname.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.accountbook;

import java.util.List;

/**
 * Today's receipts.
 */
public class AccountBookBean {
    public String count_money;
    public String count_num;
    public List<ListBean> list;

    public static class ListBean {
        public String pay_amount;
        public String pay_time;
        public UserBean user;
    }

    public static class UserBean {
        public String user_logo;
        public String user_nick_name;
    }
}
