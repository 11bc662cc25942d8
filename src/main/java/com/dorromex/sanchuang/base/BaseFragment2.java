/*
 * Base for fragments without a presenter. onAttach keeps the host as mContext before any view
 * exists, onCreateView inflates getLayoutRes, and onViewCreated runs the three hooks. BaseFragment
 * overrides onViewCreated to build its presenter before calling this one.
 */
package com.dorromex.sanchuang.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment without a presenter: mContext is the host activity; initAll, setListener and
 * processLogic run once the view exists.
 */
public abstract class BaseFragment2 extends Fragment {

    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    /**
     * Runs again each time the fragment's view is recreated, so the hooks run once per view, not
     * once per fragment.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAll();
        setListener();
        processLogic();
    }

    public abstract int getLayoutRes();

    protected abstract void initAll();

    protected abstract void setListener();

    protected abstract void processLogic();
}
