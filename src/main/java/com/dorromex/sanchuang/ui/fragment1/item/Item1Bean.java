/*
 * Holds one task entry's values as flat fields with plain accessors and no logic. Only status_task
 * and question_or_survey are ints; every other value, money and rate included, is a String that
 * callers must parse themselves. Several fields share names with
 * AnswerQuestionsBean.QuestionInfoBean, but question_count differs in type, so values cannot move
 * between the two classes by plain assignment.
 */
package com.dorromex.sanchuang.ui.fragment1.item;

public class Item1Bean {

    private String id;
    private String user_id;
    private String industry_id;
    private String title;
    private String pay_money;
    private String picture_url;
    /**
     * pay_money and used_money are both Strings; nothing here computes a remaining amount or
     * checks used_money against pay_money.
     */
    private String used_money;
    private int status_task;
    /**
     * A String with no range check, so its scale is whatever the setter was given.
     */
    private String rate;
    private String content_url;
    private int question_or_survey;
    /**
     * A String here but an int in QuestionInfoBean; moving it between them needs Integer.parseInt
     * or String.valueOf, and parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String question_count;

    public String getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(String question_count) {
        this.question_count = question_count;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    /**
     * Declared between accessors like the fields that follow; position in the class has no effect.
     */
    private String read_count;
    private String share_url;
    private String answer_price;
    private String return_icon;

    public String getAnswer_price() {
        return answer_price;
    }

    public void setAnswer_price(String answer_price) {
        this.answer_price = answer_price;
    }

    public String getReturn_icon() {
        return return_icon;
    }

    public void setReturn_icon(String return_icon) {
        this.return_icon = return_icon;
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

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getUsed_money() {
        return used_money;
    }

    public void setUsed_money(String used_money) {
        this.used_money = used_money;
    }

    public int getStatus_task() {
        return status_task;
    }

    public void setStatus_task(int status_task) {
        this.status_task = status_task;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public int getQuestion_or_survey() {
        return question_or_survey;
    }

    public void setQuestion_or_survey(int question_or_survey) {
        this.question_or_survey = question_or_survey;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
