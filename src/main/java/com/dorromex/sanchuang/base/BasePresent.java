package com.dorromex.sanchuang.base;

import android.app.Activity;
import android.content.Context;

/**
 * Presenter base: holds the view it was attached to and that view's Activity.
 */
public abstract class BasePresent<V extends BaseView> {

    public V mView;
    public Activity mContext;

    @SuppressWarnings("unchecked")
    public void attachView(BaseView view) {
        // The cast is unchecked, so the caller must pass a view of type V.
        mView = (V) view;
        Context context = view.getContext();
        // mContext is null when the view's context is not an Activity or is null.
        mContext = context instanceof Activity ? (Activity) context : null;
    }

    /** Called by the base screens when they are destroyed, so late replies touch no dead view. */
    public void detachView() {
        mView = null;
    }

    public V getMView() {
        return mView;
    }

    public Activity getMContext() {
        return mContext;
    }
}
