package com.dorromex.sanchuang.base;

/**
 * Base of the dialog-themed screens; the same contract as BaseActivity.
 */
public abstract class BaseActivity3<P extends BasePresent<?>> extends BaseActivity<P> {
}
