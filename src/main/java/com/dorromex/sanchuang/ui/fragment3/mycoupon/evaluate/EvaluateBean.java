package com.dorromex.sanchuang.ui.fragment3.mycoupon.evaluate;

/**
 * One evaluation; img is a comma-separated list of picture urls.
 */
public class EvaluateBean {
    public String id;
    public String add_time;
    public String evaluate;
    public String img;
    public String score;
    /**
     * This is the evaluating user's avatar and nickname, not the app's UserBean.
     */
    public UserBean user;

    public static class UserBean {
        public String user_logo;
        public String user_nick_name;
    }
}
