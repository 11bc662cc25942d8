/*
 * Holds twelve wallet amounts as Strings, each with a getter and setter, and has no logic of its
 * own. Nothing is parsed, summed or validated, so every value is stored exactly as set, null
 * included. Any arithmetic on the amounts must parse them first.
 */
package com.dorromex.sanchuang.ui.fragment3.wallet;

public class WalletBean {

    /**
     * Three pairs follow, order, forward and sale, each a current value beside a yesterday value;
     * the class keeps no relation between the two values of a pair.
     */
    private String order_profit;
    private String order_yesterday_profit;
    private String forward_profit;
    private String forward_yesterday_profit;
    private String sale_profit;
    private String sale_yesterday_profit;
    /**
     * frozen and accumulate are independent fields; no total is derived from the others here.
     */
    private String frozen;
    private String accumulate;
    /**
     * The three subsidy values are stored separately, with no combined figure.
     */
    private String promotion_subsidy;
    private String service_subsidy;
    private String support_subsidy;
    /**
     * withdrawmoney is declared last but its accessors come first; the order of fields or methods
     * has no effect on behaviour.
     */
    private String withdrawmoney;

    public String getWithdrawmoney() {
        return withdrawmoney;
    }

    public void setWithdrawmoney(String withdrawmoney) {
        this.withdrawmoney = withdrawmoney;
    }

    public String getOrder_profit() {
        return order_profit;
    }

    public void setOrder_profit(String order_profit) {
        this.order_profit = order_profit;
    }

    public String getOrder_yesterday_profit() {
        return order_yesterday_profit;
    }

    public void setOrder_yesterday_profit(String order_yesterday_profit) {
        this.order_yesterday_profit = order_yesterday_profit;
    }

    public String getForward_profit() {
        return forward_profit;
    }

    public void setForward_profit(String forward_profit) {
        this.forward_profit = forward_profit;
    }

    public String getForward_yesterday_profit() {
        return forward_yesterday_profit;
    }

    public void setForward_yesterday_profit(String forward_yesterday_profit) {
        this.forward_yesterday_profit = forward_yesterday_profit;
    }

    public String getSale_profit() {
        return sale_profit;
    }

    public void setSale_profit(String sale_profit) {
        this.sale_profit = sale_profit;
    }

    public String getSale_yesterday_profit() {
        return sale_yesterday_profit;
    }

    public void setSale_yesterday_profit(String sale_yesterday_profit) {
        this.sale_yesterday_profit = sale_yesterday_profit;
    }

    public String getFrozen() {
        return frozen;
    }

    public void setFrozen(String frozen) {
        this.frozen = frozen;
    }

    public String getAccumulate() {
        return accumulate;
    }

    public void setAccumulate(String accumulate) {
        this.accumulate = accumulate;
    }

    public String getPromotion_subsidy() {
        return promotion_subsidy;
    }

    public void setPromotion_subsidy(String promotion_subsidy) {
        this.promotion_subsidy = promotion_subsidy;
    }

    public String getService_subsidy() {
        return service_subsidy;
    }

    public void setService_subsidy(String service_subsidy) {
        this.service_subsidy = service_subsidy;
    }

    public String getSupport_subsidy() {
        return support_subsidy;
    }

    public void setSupport_subsidy(String support_subsidy) {
        this.support_subsidy = support_subsidy;
    }
}
