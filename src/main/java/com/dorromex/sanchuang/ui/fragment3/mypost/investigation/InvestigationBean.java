package com.dorromex.sanchuang.ui.fragment3.mypost.investigation;

import java.util.List;

/**
 * A survey question with its options; choice lists the chosen option ids.
 */
public class InvestigationBean {
    public String title;
    /**
     * choice is a single string; the ids in it refer to ContentBean.id entries.
     */
    public String choice;
    public List<ContentBean> content;

    public static class ContentBean {
        public String id;
        public String content;
    }
}
