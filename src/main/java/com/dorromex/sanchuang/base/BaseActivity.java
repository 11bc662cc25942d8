package com.dorromex.sanchuang.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorromex.sanchuang.widget.MyProgressDialog;

import org.jetbrains.annotations.NotNull;

/**
 * Screen with a presenter: onCreate sets the layout, mContext and the presenter, then runs
 * initAll, setListener and processLogic in that order.
 */
public abstract class BaseActivity<P extends BasePresent<?>> extends AppCompatActivity implements BaseView {

    /**
     * This is the concrete screen's class name, for log tags.
     */
    protected final String TAG = getClass().getSimpleName();

    public Context mContext;
    public P mPresenter;
    private MyProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        mContext = this;
        // The presenter is made before initAll, so initAll and the steps after it may already use
        // it.
        mPresenter = getMPresenter();
        initAll();
        setListener();
        processLogic();
    }

    public abstract int getLayoutRes();

    @NotNull
    public abstract P getMPresenter();

    protected abstract void initAll();

    protected abstract void setListener();

    protected abstract void processLogic();

    /** Screens that show no error or empty state keep these. */
    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {
    }

    public Context getMContext() {
        return mContext;
    }

    public void initDialog() {
        // The dialog is made on the first showDialog, and a touch outside does not close it.
        mDialog = new MyProgressDialog(this);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        if (mDialog == null) initDialog();
        if (!mDialog.isShowing()) mDialog.show();
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    public MyProgressDialog getDialog() {
        return mDialog;
    }

    /** Refreshes the stored user from the server, as {@link BaseActivity2#myInfo()}. */
    public void myInfo() {
        BaseActivity2.myInfo(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the progress dialog from outliving the screen's window.
        hideDialog();
        if (mPresenter != null) mPresenter.detachView();
        super.onDestroy();
    }
}
