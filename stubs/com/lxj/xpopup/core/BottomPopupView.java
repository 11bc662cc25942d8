// Stand-in for XPopup's core.BottomPopupView: the layout sits at the bottom, full width.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(FrameLayout.LayoutParams contentParams, FrameLayout.LayoutParams selfParams, int[] anchorInHost) {
        // No drag down to dismiss here, unlike the library's version.
        contentParams.gravity = Gravity.BOTTOM;
        contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
