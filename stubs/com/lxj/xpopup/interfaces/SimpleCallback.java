// Stand-in for XPopup's interfaces.SimpleCallback: told when a popup shows and when it goes.
package com.lxj.xpopup.interfaces;

public class SimpleCallback {
    public void onShow() {
    }

    public void onDismiss() {
    }
}
