package com.dorromex.sanchuang.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorromex.sanchuang.widget.MyProgressDialog;

import org.jetbrains.annotations.NotNull;

/**
 * Fragment with a presenter: as BaseFragment2, with the presenter made once the view exists,
 * before initAll, setListener and processLogic run.
 */
public abstract class BaseFragment<P extends BasePresent<?>> extends BaseFragment2 implements BaseView {

    public P mPresenter;
    private MyProgressDialog mDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A presenter is made only when there is none or the old one was detached. This runs
        // before super, so the presenter exists when initAll runs.
        if (mPresenter == null || mPresenter.mView == null) mPresenter = getMPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    @NotNull
    public abstract P getMPresenter();

    /** Hides the soft keyboard that the given view's window holds. */
    public void hideSoftKeyboard(View view) {
        // mContext is set in onAttach, so this needs an attached fragment.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Screens and their listeners call requireView(), which the support library's Fragment (28.0.0) lacks. */
    public final View requireView() {
        return com.dorromex.sanchuang.util.ext.FragmentExtKt.requireView(this);
    }

    public Context getMContext() {
        return mContext;
    }

    public void initDialog() {
        // The host activity is the dialog's context. It is made on the first showDialog, and a
        // touch outside does not close it.
        mDialog = new MyProgressDialog(mContext);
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

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the fragment goes, so it does not outlive the host.
        hideDialog();
        if (mPresenter != null) mPresenter.detachView();
        super.onDestroy();
    }
}
