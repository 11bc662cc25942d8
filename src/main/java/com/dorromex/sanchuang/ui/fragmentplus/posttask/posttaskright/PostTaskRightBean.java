package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright;

import java.util.List;

/**
 * A posted answer task, read back to fill the form again.
 */
public class PostTaskRightBean {
    public QuestionInfoBean question_info;
    public QuestionTerrInfoBean question_terr_info;
    public List<QuestionDetailBean> question_detail;

    public static class QuestionInfoBean {
        public String title;
        public String picture_url;
        public String content_url;
        public String industry_id;
        public String industry_name;
        public String pay_money;
        public String answer_price;
        public String direct_url;
        public int second_day_can_answer;
        public int history_can_answer;
    }

    public static class QuestionTerrInfoBean {
        public String sex;
        public String age;
        public String age_end;
        public String province;
        public String city;
        public String area;
        public String address;
        public String distance;
        public String lat;
        public String lng;
    }

    public static class QuestionDetailBean {
        public String title;
        public List<AnswerListBean> answer_list;
    }

    public static class AnswerListBean {
        public String content;
        public String is_true;
    }
}
