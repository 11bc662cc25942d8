// Stand-in for XPopup's core.BasePopupView: shows getImplLayoutId() over the Activity's content; a tap outside it dismisses.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.SimpleCallback;

public abstract class BasePopupView extends FrameLayout {
    protected View atView;
    protected boolean hasShadowBg = true;
    private SimpleCallback callback;
    private View content;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> dismiss());
    }

    public void setup(View atView, boolean hasShadowBg, SimpleCallback callback) {
        this.atView = atView;
        this.hasShadowBg = hasShadowBg;
        this.callback = callback;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the layout is inflated: find and wire its views here. */
    protected void onCreate() {
    }

    /** Where the inflated layout goes inside this full-size overlay (gravity, margins); the overlay's own margins too. */
    protected void place(FrameLayout.LayoutParams contentParams, FrameLayout.LayoutParams selfParams, int[] anchorInHost) {
        contentParams.gravity = android.view.Gravity.CENTER;
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = activityOf(getContext());
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (content == null) {
            content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            content.setClickable(true);
            addView(content);
            onCreate();
        }
        int[] anchor = null;
        if (atView != null) {
            int[] a = new int[2], h = new int[2];
            atView.getLocationInWindow(a);
            host.getLocationInWindow(h);
            anchor = new int[]{a[0] - h[0], a[1] - h[1], a[0] - h[0] + atView.getWidth(), a[1] - h[1] + atView.getHeight()};
        }
        FrameLayout.LayoutParams self = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        place((FrameLayout.LayoutParams) content.getLayoutParams(), self, anchor);
        // The popup appears at once and onShow runs straight away, whereas XPopup animates the
        // popup in and calls onShow when that animation ends.
        setBackgroundColor(hasShadowBg ? Color.parseColor("#80000000") : Color.TRANSPARENT);
        host.addView(this, self);
        showing = true;
        if (callback != null) callback.onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        // The popup is removed and onDismiss is called at once, with no exit animation like the
        // one XPopup runs before onDismiss.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (callback != null) callback.onDismiss();
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }
}
