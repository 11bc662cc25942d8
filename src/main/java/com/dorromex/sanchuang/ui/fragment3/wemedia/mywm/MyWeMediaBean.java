package com.dorromex.sanchuang.ui.fragment3.wemedia.mywm;

/**
 * A task shown in the self-media list.
 */
public class MyWeMediaBean {
    public String transpond_task_id;
    public String read_price;
    public QuestionBean question;

    public static class QuestionBean {
        public String title;
        public String picture_url;
        /**
         * An int here, unlike PostBean, where surplus stays a string.
         */
        public int surplus;
    }
}
