package com.dorromex.sanchuang.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Screen without a presenter: layout, mContext, then initAll, setListener, processLogic.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        mContext = this;
        initAll();
        setListener();
        processLogic();
    }

    public abstract int getLayoutRes();

    protected abstract void initAll();

    protected abstract void setListener();

    protected abstract void processLogic();
}
