/*
 * Carries price and budget figures for posting tasks as plain string properties with matching
 * getters and setters; nothing here computes or checks them.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask;

/**
 * Every figure is text and starts null, so callers must null-check and parse before any
 * arithmetic; comparing the strings directly puts "9" after "10".
 */
public class PriceTaskBean {
    private  String budget_question;//随机回答问卷参考价格
    private  String question_unival;//随机回答问卷元/人
    private  String budget_survey;//调查问卷参考价格
    private  String survey_unival;//调查问卷元/人
    private  String max_get_money;//单人最高收益
    private  String read_price;//文章阅读单价
    private  String pay_money;//阅读文章任务总计金额

    public String getBudget_question() {
        return budget_question;
    }

    public void setBudget_question(String budget_question) {
        this.budget_question = budget_question;
    }

    public String getQuestion_unival() {
        return question_unival;
    }

    public void setQuestion_unival(String question_unival) {
        this.question_unival = question_unival;
    }

    public String getBudget_survey() {
        return budget_survey;
    }

    public void setBudget_survey(String budget_survey) {
        this.budget_survey = budget_survey;
    }

    public String getSurvey_unival() {
        return survey_unival;
    }

    public void setSurvey_unival(String survey_unival) {
        this.survey_unival = survey_unival;
    }

    public String getMax_get_money() {
        return max_get_money;
    }

    public void setMax_get_money(String max_get_money) {
        this.max_get_money = max_get_money;
    }

    public String getRead_price() {
        return read_price;
    }

    public void setRead_price(String read_price) {
        this.read_price = read_price;
    }

    /**
     * Shares its name with PostTaskResultBean's pay_money but is a separate value here, with no
     * empty-string default.
     */
    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }
}
