package com.dorromex.sanchuang.base;

import android.content.Context;

/**
 * What every Contract.View offers its presenter.
 */
public interface BaseView {

    void onError();

    void onEmpty();

    /**
     * attachView takes the presenter's Activity from this.
     */
    Context getContext();
}
