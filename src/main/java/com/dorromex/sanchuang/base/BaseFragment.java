package com.dorromex.sanchuang.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

    /** The support library's Fragment (28.0.0) has no requireView(); screens and their listeners call it. */
    public final View requireView() {
        View view = getView();
        if (view == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return view;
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

    @Override
    public void onDestroy() {
        hideDialog();
        if (mPresenter != null) mPresenter.detachView();
        super.onDestroy();
    }
}
