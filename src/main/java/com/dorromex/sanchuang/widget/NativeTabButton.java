/*
 * A vertical tab button with an icon over a title. setSelectedButton picks between the selected
 * and unselected drawables and between the main and text colours. Changing either drawable
 * re-applies the current state. A click asks the hosting MainActivity to show the fragment at this
 * button's index.
 */
package com.dorromex.sanchuang.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.sanchuang.R;
import com.dorromex.sanchuang.ui.main.MainActivity;

/** A bottom tab of MainActivity: icon over title; a tap shows the page at its index. */
public class NativeTabButton extends LinearLayout implements View.OnClickListener {

    private final ImageView imageView;
    private final TextView titleView;
    private Drawable selectedImage;
    private Drawable unselectedImage;
    private int index;
    /**
     * Remembered so that a drawable set later is shown for the state the button is already in.
     */
    private boolean selectedButton;

    public NativeTabButton(Context context) {
        this(context, null);
    }

    public NativeTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float dp = getResources().getDisplayMetrics().density;
        imageView = new ImageView(context);
        // The icon is a fixed 24dp square; the title below wraps its text at 11sp.
        addView(imageView, new LayoutParams((int) (24 * dp), (int) (24 * dp)));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        // Starts unselected; no drawables are set yet, so the icon stays empty until one is given.
        setSelectedButton(false);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Drawable getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(Drawable selectedImage) {
        this.selectedImage = selectedImage;
        // Re-applies the current state so a new selected image appears at once if the button is
        // already selected.
        setSelectedButton(selectedButton);
    }

    public Drawable getUnselectedImage() {
        return unselectedImage;
    }

    public void setUnselectedImage(Drawable unselectedImage) {
        this.unselectedImage = unselectedImage;
        setSelectedButton(selectedButton);
    }

    public void setSelectedButton(boolean selected) {
        selectedButton = selected;
        imageView.setImageDrawable(selected ? selectedImage : unselectedImage);
        // The colour comes from fixed resources: color_main when selected, color_text otherwise.
        titleView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.color_main : R.color.color_text));
    }

    @Override
    public void onClick(View v) {
        // Only acts when the view's context is a MainActivity itself; any other context makes the
        // tap do nothing. index is 0 until setIndex is called.
        if (getContext() instanceof MainActivity) ((MainActivity) getContext()).setFragmentShow(index);
    }
}
