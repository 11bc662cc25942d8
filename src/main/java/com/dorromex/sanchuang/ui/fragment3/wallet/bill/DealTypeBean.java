package com.dorromex.sanchuang.ui.fragment3.wallet.bill;

/**
 * A deal-type filter entry of the bill and coin screens.
 */
public class DealTypeBean {
    private String name;
    /**
     * The filter's numeric code; name is only its label.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
