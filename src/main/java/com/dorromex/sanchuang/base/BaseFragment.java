package com.dorromex.sanchuang.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.dorromex.sanchuang.widget.MyProgressDialog;

import org.jetbrains.annotations.NotNull;

/**
 * Fragment with a presenter. mContext is the host activity from onAttach on; the presenter is
 * made once the view exists, then initAll, setListener and processLogic run.
 */
public abstract class BaseFragment<P extends BasePresent<?>> extends Fragment implements BaseView {

    public Context mContext;
    public P mPresenter;
    private MyProgressDialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter == null) mPresenter = getMPresenter();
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

    /** Hides the soft keyboard that the given view's window holds. */
    public void hideSoftKeyboard(View view) {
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
        hideDialog();
        if (mPresenter != null) mPresenter.detachView();
        super.onDestroy();
    }
}
