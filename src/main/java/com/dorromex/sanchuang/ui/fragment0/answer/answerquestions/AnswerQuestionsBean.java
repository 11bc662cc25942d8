/*
 * Holds one question set as a tree of plain data objects: a single QuestionInfoBean with the set's
 * header values, and a list of QuestionDetailBean entries, each carrying its own list of
 * AnswerListBean options. No class here validates, parses or converts anything; each accessor only
 * reads or replaces one field. Unset String and List fields stay null and unset int fields stay 0,
 * so readers must handle both.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerquestions;

import java.util.List;

public class AnswerQuestionsBean {
    /**
     * Null until setQuestion_info is called, and getQuestion_info then returns null, so a reader
     * must check before reading header values.
     */
    private QuestionInfoBean question_info;
    /**
     * The getter hands back the same List reference the setter stored, so a caller that reorders
     * or removes entries in the returned list changes this bean too.
     */
    private List<QuestionDetailBean> question_detail;

    public QuestionInfoBean getQuestion_info() {
        return question_info;
    }

    public void setQuestion_info(QuestionInfoBean question_info) {
        this.question_info = question_info;
    }

    public List<QuestionDetailBean> getQuestion_detail() {
        return question_detail;
    }

    public void setQuestion_detail(List<QuestionDetailBean> question_detail) {
        this.question_detail = question_detail;
    }

    /**
     * Header values for the whole set; it holds no link to the detail entries, which sit in the
     * outer bean's list.
     */
    public static class QuestionInfoBean {

        private String id;
        private String user_id;
        private String industry_id;
        private String title;
        /**
         * pay_money, answer_price and earned_income are Strings, so any arithmetic or comparison
         * needs a parse by the caller, which must allow for null or non-numeric text.
         */
        private String pay_money;
        private String answer_price;
        /**
         * time_start and time_end are raw Strings; nothing here checks their format or that the
         * start comes before the end.
         */
        private String time_start;
        private String time_end;
        private String picture_url;
        private String content_url;
        private String direct_url;
        private String territory_id;
        private String status;
        private String second_day_can_answer;
        private String earned_income;
        /**
         * status_task and task_status are separate ints with their own accessors; setting one
         * never changes the other, and both read 0 if never set.
         */
        private int status_task;
        private int task_status;
        /**
         * An int here, while Item1Bean keeps a field of the same name as a String, so the value
         * cannot be passed between the two classes without conversion.
         */
        private int question_count;
        private String question_prediction_icon;
        private String answer_icon;
        /**
         * Stored as given; no code here limits it to particular values, and it reads 0 when unset.
         */
        private int question_or_survey;

        public int getStatus_task() {
            return status_task;
        }

        public void setStatus_task(int status_task) {
            this.status_task = status_task;
        }

        public String getEarned_income() {
            return earned_income;
        }

        public void setEarned_income(String earned_income) {
            this.earned_income = earned_income;
        }

        public int getQuestion_or_survey() {
            return question_or_survey;
        }

        public void setQuestion_or_survey(int question_or_survey) {
            this.question_or_survey = question_or_survey;
        }

        public String getAnswer_icon() {
            return answer_icon;
        }

        public void setAnswer_icon(String answer_icon) {
            this.answer_icon = answer_icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIndustry_id() {
            return industry_id;
        }

        public void setIndustry_id(String industry_id) {
            this.industry_id = industry_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getAnswer_price() {
            return answer_price;
        }

        public void setAnswer_price(String answer_price) {
            this.answer_price = answer_price;
        }

        public String getTime_start() {
            return time_start;
        }

        public void setTime_start(String time_start) {
            this.time_start = time_start;
        }

        public String getTime_end() {
            return time_end;
        }

        public void setTime_end(String time_end) {
            this.time_end = time_end;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public String getContent_url() {
            return content_url;
        }

        public void setContent_url(String content_url) {
            this.content_url = content_url;
        }

        public String getDirect_url() {
            return direct_url;
        }

        public void setDirect_url(String direct_url) {
            this.direct_url = direct_url;
        }

        public String getTerritory_id() {
            return territory_id;
        }

        public void setTerritory_id(String territory_id) {
            this.territory_id = territory_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSecond_day_can_answer() {
            return second_day_can_answer;
        }

        public void setSecond_day_can_answer(String second_day_can_answer) {
            this.second_day_can_answer = second_day_can_answer;
        }

        public int getTask_status() {
            return task_status;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public int getQuestion_count() {
            return question_count;
        }

        public void setQuestion_count(int question_count) {
            this.question_count = question_count;
        }

        public String getQuestion_prediction_icon() {
            return question_prediction_icon;
        }

        public void setQuestion_prediction_icon(String question_prediction_icon) {
            this.question_prediction_icon = question_prediction_icon;
        }
    }

    /**
     * One entry in the set; question_id is a plain String and nothing here ties it to
     * QuestionInfoBean's id, so any match between them is up to the code that fills the beans.
     */
    public static class QuestionDetailBean {

        private String id;
        private String user_id;
        private String question_id;
        private String title;
        /**
         * answer and question_answer_id are Strings independent of the options list; neither
         * changes when an option's checked flag changes.
         */
        private String answer;
        private String question_answer_id;
        /**
         * Null until set and returned without copying, like the outer list; an entry keeps
         * whatever list, null or empty, it was given.
         */
        private List<AnswerListBean> answer_list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getQuestion_answer_id() {
            return question_answer_id;
        }

        public void setQuestion_answer_id(String question_answer_id) {
            this.question_answer_id = question_answer_id;
        }

        public List<AnswerListBean> getAnswer_list() {
            return answer_list;
        }

        public void setAnswer_list(List<AnswerListBean> answer_list) {
            this.answer_list = answer_list;
        }

        public static class AnswerListBean {

            private String question_detail_id;
            private String id;
            private String content;
            /**
             * A String, not a boolean, and nothing in this class compares it with isChecked.
             */
            private String is_true;
            /**
             * The only boolean in these beans, false until setChecked is called; its accessor pair
             * is isChecked and setChecked rather than the underscore names used elsewhere.
             */
            private boolean isChecked;

            public boolean isChecked() {
                return isChecked;
            }

            /**
             * Replaces the flag outright; marking one option does not clear the others in the same
             * answer_list, so any single-choice rule must be kept by the caller.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQuestion_detail_id() {
                return question_detail_id;
            }

            public void setQuestion_detail_id(String question_detail_id) {
                this.question_detail_id = question_detail_id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIs_true() {
                return is_true;
            }

            public void setIs_true(String is_true) {
                this.is_true = is_true;
            }

        }
    }
}
