/*
 * Holds three string values of a posted task's result with plain accessors.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask;

public class PostTaskResultBean {
    /**
     * Each field starts as an empty string, so getters return "" rather than null until a setter
     * or mapper fills it.
     */
    String task_id = "";
    String pay_money = "";
    String task_type = "";

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }
}
