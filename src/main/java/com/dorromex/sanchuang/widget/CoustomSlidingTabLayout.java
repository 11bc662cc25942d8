/*
 * A horizontally scrolling row of text tabs kept in step with a ViewPager. setViewPager builds one
 * TextView per title and subscribes the layout to page changes. onPageScrolled stores the current
 * page and its drag fraction, and scrolls the row to keep that tab centred. onPageSelected and
 * setCurrentTab recolour the titles. onDraw paints a 20dp by 2dp indicator that slides between the
 * current tab and the next one. currentTab and currentPositionOffset are the shared state that the
 * callbacks write and onDraw reads.
 */
package com.dorromex.sanchuang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.sanchuang.R;

/** Scrollable row of title tabs bound to a ViewPager, with an indicator under the current tab. */
public class CoustomSlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to size the padding and the indicator.
     */
    private final float dp;
    private ViewPager viewPager;
    private int currentTab;
    /**
     * Fraction from 0 to 1 of the drag from currentTab toward the next page, as reported by
     * onPageScrolled.
     */
    private float currentPositionOffset;
    private int indicatorColor;
    private int textSelectColor;
    private int textUnselectColor;

    public CoustomSlidingTabLayout(Context context) {
        this(context, null);
    }

    public CoustomSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        // Fill-viewport plus weight 1 on each tab makes tabs that fit share the full width; wider
        // rows scroll instead.
        setFillViewport(true);
        // Ensures onDraw runs, because the indicator is painted there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorColor = ContextCompat.getColor(context, R.color.color_main);
        textSelectColor = indicatorColor;
        textUnselectColor = ContextCompat.getColor(context, R.color.color_text);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        // Removing before adding keeps a repeat call from registering this listener twice on the
        // same pager.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        // Old tabs are dropped, so a second call replaces the titles. A null titles array leaves
        // the row empty.
        tabsContainer.removeAllViews();
        for (int i = 0; titles != null && i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = (int) (12 * dp);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts in step with the pager's current page, with no drag in progress.
        currentTab = vp.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // The pager's own callbacks (onPageScrolled, onPageSelected) then move the indicator and
        // scroll the row.
        if (viewPager != null) viewPager.setCurrentItem(currentTab);
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Every child is a TextView added in setViewPager, which makes the cast hold. Only the
        // child at currentTab gets the selected colour.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the left-hand page of the two visible ones; titles are
        // recoloured only in onPageSelected.
        currentTab = position;
        currentPositionOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            int offset = (int) (positionOffset * tab.getWidth());
            // Centres the tab, moved by the drag fraction of its width. With width 400 and a
            // 100-wide tab at 300, offset 0.5 scrolls to 300+50-150 = 200.
            smoothScrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) return;
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // The indicator moves toward the next tab in proportion to the drag. With a tab at 0-100,
        // the next at 100-220 and offset 0.5, the edges become 50-160 and the centre 105.
        if (next != null && currentPositionOffset > 0f) {
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        float center = (left + right) / 2;
        float half = 10 * dp;
        indicatorPaint.setColor(indicatorColor);
        // The bar is 20dp wide (10dp either side of the centre) and sits 2dp high at the bottom
        // edge.
        canvas.drawRect(center - half, getHeight() - 2 * dp, center + half, getHeight(), indicatorPaint);
    }
}
