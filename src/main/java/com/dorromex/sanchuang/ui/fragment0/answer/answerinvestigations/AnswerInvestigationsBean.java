/*
 * Data holder for a survey task as parsed from the server: header fields in question_info and the
 * ordered questions in question_detail.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerinvestigations;

import java.util.List;

/**
 * A survey task: its info and its questions, each with its answer options (the shape of
 * AnswerQuestionsBean).
 */
public class AnswerInvestigationsBean {
    public String title;
    public String right_icon;
    public QuestionInfoBean question_info;
    /**
     * Each question's answer_list holds its options, and isChecked on an option records whether it
     * is selected.
     */
    public List<QuestionDetailBean> question_detail;

    public static class QuestionInfoBean {
        public String id;
        public String title;
        public String picture_url;
        public String content_url;
        public String direct_url;
        public String earned_income;
        public String answer_icon;
        public String question_prediction_icon;
        public int status_task;
        public int task_status;
    }

    public static class QuestionDetailBean {
        public String id;
        public String title;
        public List<AnswerListBean> answer_list;

        public static class AnswerListBean {
            public String id;
            public String content;
            public boolean isChecked;
        }
    }
}
