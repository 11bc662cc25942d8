/*
 * Holds a bill's detail as a private list of entries, reached through getters and setters in bean
 * style. Each entry keeps bill_type, create_time and order_sn as strings.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet.billdetail;

import java.util.List;

/**
 * A bill's detail.
 */
public class BillDetailBean {
    /**
     * Stays null until setList runs; getList returns the stored reference as is, so callers must
     * handle null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * bill_type is a String here, unlike the int bill_type in BillListBean's rows.
     */
    public static class ListBean {
        private String bill_type;
        private String create_time;
        private String order_sn;

        public String getBill_type() {
            return bill_type;
        }

        public void setBill_type(String bill_type) {
            this.bill_type = bill_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }
    }
}
