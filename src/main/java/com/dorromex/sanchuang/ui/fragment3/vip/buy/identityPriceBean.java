/*
 * Groups five price entries, coupon, senior, agent, franchisee and delegate, each a nested object
 * carrying the same two String amounts, money and continuity_money. The outer class only holds
 * references to them. Every field starts null and is replaced wholesale by its setter, so a caller
 * must null-check an entry before reading its amounts. Amounts stay text, so any arithmetic or
 * comparison needs parsing first.
 */
package com.dorromex.sanchuang.ui.fragment3.vip.buy;

public class identityPriceBean {

    /**
     * Each entry type is a distinct class with no shared supertype, so code that handles all five
     * must call each getter separately.
     */
    private CouponBean coupon;
    private SeniorBean senior;
    private AgentBean agent;
    private FranchiseeBean franchisee;
    private DelegateBean delegate;

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public SeniorBean getSenior() {
        return senior;
    }

    public void setSenior(SeniorBean senior) {
        this.senior = senior;
    }

    public AgentBean getAgent() {
        return agent;
    }

    public void setAgent(AgentBean agent) {
        this.agent = agent;
    }

    public FranchiseeBean getFranchisee() {
        return franchisee;
    }

    public void setFranchisee(FranchiseeBean franchisee) {
        this.franchisee = franchisee;
    }

    public DelegateBean getDelegate() {
        return delegate;
    }

    public void setDelegate(DelegateBean delegate) {
        this.delegate = delegate;
    }

    /**
     * Both amounts are plain Strings with no parsing or format check; they are independent, and
     * either may be null.
     */
    public static class CouponBean {

        private String money;
        private String continuity_money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getContinuity_money() {
            return continuity_money;
        }

        public void setContinuity_money(String continuity_money) {
            this.continuity_money = continuity_money;
        }
    }

    /**
     * Same shape as CouponBean, but a value of one nested type cannot be passed where another is
     * expected despite the identical fields.
     */
    public static class SeniorBean {

        private String money;
        private String continuity_money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getContinuity_money() {
            return continuity_money;
        }

        public void setContinuity_money(String continuity_money) {
            this.continuity_money = continuity_money;
        }
    }

    /**
     * Identical in layout to the other entry classes, holding money and continuity_money as
     * unvalidated text.
     */
    public static class AgentBean {

        private String money;
        private String continuity_money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getContinuity_money() {
            return continuity_money;
        }

        public void setContinuity_money(String continuity_money) {
            this.continuity_money = continuity_money;
        }
    }

    /**
     * Same two-amount layout; the setters store whatever they receive, null included.
     */
    public static class FranchiseeBean {

        private String money;
        private String continuity_money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getContinuity_money() {
            return continuity_money;
        }

        public void setContinuity_money(String continuity_money) {
            this.continuity_money = continuity_money;
        }
    }

    /**
     * Last of the five entry types, again storing only money and continuity_money as given.
     */
    public static class DelegateBean {

        private String money;
        private String continuity_money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getContinuity_money() {
            return continuity_money;
        }

        public void setContinuity_money(String continuity_money) {
            this.continuity_money = continuity_money;
        }
    }
}
