/*
 * Mutable holder for a single notice count, kept as a String with plain accessors.
 */
package com.dorromex.sanchuang.ui.fragment3;

public class MyNoticeBean {
    String notice_count;

    public String getNotice_count() {
        return notice_count;
    }

    public void setNotice_count(String notice_count) {
        this.notice_count = notice_count;
    }
}
