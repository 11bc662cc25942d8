/*
 * Holds two String values, abonus and number, with plain accessors; neither is parsed or checked,
 * so each stays null until set.
 */
package com.dorromex.sanchuang.ui.fragment3.invite;

public class ABonusBean {

    private String abonus;
    private String number;

    public String getAbonus() {
        return abonus;
    }

    public void setAbonus(String abonus) {
        this.abonus = abonus;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
