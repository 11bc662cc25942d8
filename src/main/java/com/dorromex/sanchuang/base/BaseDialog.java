/*
 * Base for dialogs built from a layout: the framework calls onCreate on the first show, which sets
 * the content view and then runs the three hooks in a fixed order.
 */
package com.dorromex.sanchuang.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialog base: on creation sets the layout, then initLogic, setListener, processLogic.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so initLogic and setListener can already look up the layout's views.
        setContentView(getLayoutRes());
        initLogic();
        setListener();
        processLogic();
    }

    protected abstract int getLayoutRes();

    protected abstract void initLogic();

    protected abstract void setListener();

    protected abstract void processLogic();
}
