/*
 * Carries two int counters and one icon String; the counters read 0 and the icon null until set,
 * and right_icon being declared below its accessors has no effect on behavior.
 */
package com.dorromex.sanchuang.ui.fragment0.answer.answerquestions;

public class AnswerQuestionsResultBean {

    private int right_count;
    private int false_count;

    public int getFalse_count() {
        return false_count;
    }

    public void setFalse_count(int false_count) {
        this.false_count = false_count;
    }

    public int getRight_count() {
        return right_count;
    }

    public void setRight_count(int right_count) {
        this.right_count = right_count;
    }

    public String getRight_icon() {
        return right_icon;
    }

    public void setRight_icon(String right_icon) {
        this.right_icon = right_icon;
    }

    private String right_icon;
}
