/*
 * Base for screens that need no presenter, plus the shared refresh of the stored user. onCreate
 * sets the layout and mContext before the three hooks run, so initAll can already find views and
 * use mContext, and setListener runs before processLogic starts any work. The static myInfo holds
 * the only body behind both this class's myInfo and BaseActivity's.
 */
package com.dorromex.sanchuang.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.dorromex.sanchuang.MyApplication;
import com.dorromex.sanchuang.net.Net;
import com.dorromex.sanchuang.net.UrlUtils;
import com.dorromex.sanchuang.ui.main.UserBean;

import java.util.HashMap;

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

    /** Refreshes the stored user (MyApplication user) from the server; no request without a login. */
    public void myInfo() {
        myInfo(this);
    }

    /**
     * Package-private and static so BaseActivity can call it with its own context. The reply
     * arrives as an untyped object, so it is written to JSON text and parsed back as a UserBean;
     * setUser then keeps it in memory and in preferences. A failed call leaves the stored user as
     * it was.
     */
    static void myInfo(Context context) {
        if (!MyApplication.getInstance().hasToken()) return;
        Net.INSTANCE.post(context, new UrlUtils().getMyInfo(), new HashMap<String, Object>(), new Net.Callback(context, false) {
            @Override
            public void onSuccess(Object t) {
                MyApplication.getInstance().setUser(JSON.parseObject(JSON.toJSONString(t), UserBean.class));
            }

            @Override
            public void onError(Throwable apiException) {
            }
        });
    }
}
