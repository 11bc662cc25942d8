// Stand-in for XPopup's core.AttachPopupView: the layout opens just below its anchor view, kept inside the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    /** Background of the opened layout; null keeps the layout's own. */
    protected Drawable getPopupBackground() {
        return null;
    }

    @Override
    protected void place(FrameLayout.LayoutParams contentParams, FrameLayout.LayoutParams selfParams, int[] anchorInHost) {
        Drawable bg = getPopupBackground();
        if (bg != null) getChildAt(0).setBackground(bg);
        if (anchorInHost == null) {
            super.place(contentParams, selfParams, null);
            return;
        }
        int screen = getResources().getDisplayMetrics().widthPixels;
        boolean rightHalf = (anchorInHost[0] + anchorInHost[2]) / 2 > screen / 2;
        contentParams.gravity = Gravity.TOP | (rightHalf ? Gravity.END : Gravity.START);
        // Always below the anchor here; the library moves it above when the space below is short.
        contentParams.topMargin = anchorInHost[3];
        if (rightHalf) contentParams.setMarginEnd(Math.max(0, screen - anchorInHost[2]));
        else contentParams.setMarginStart(Math.max(0, anchorInHost[0]));
    }
}
