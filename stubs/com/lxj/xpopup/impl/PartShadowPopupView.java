// Stand-in for XPopup's impl.PartShadowPopupView: full width under its anchor, shadow only below the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(FrameLayout.LayoutParams contentParams, FrameLayout.LayoutParams selfParams, int[] anchorInHost) {
        contentParams.gravity = Gravity.TOP;
        contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // This always opens below the anchor, while XPopup's version can open above an anchor that
        // sits low on the screen.
        selfParams.topMargin = anchorInHost == null ? 0 : anchorInHost[3];
    }
}
