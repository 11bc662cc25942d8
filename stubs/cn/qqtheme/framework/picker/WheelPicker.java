// Stands in for AndroidPicker's wheel picker base: a dialog with wheel columns built in code, 取消/确定 buttons.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelPicker {
    protected final Activity activity;
    protected boolean cycle = true;
    private CharSequence title;
    private boolean cancelOnTouchOutside = true;
    private int submitColor = Color.BLACK, cancelColor = Color.BLACK, textColor = Color.BLACK, labelTextColor = Color.BLACK;
    private int topPadding, pressedTextColor, dividerColor, topLineColor;
    private boolean dividerVisible = true, useWeight, resetWhileWheel = true;
    private AlertDialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Adds this picker's columns to the row. */
    protected abstract void addColumns(LinearLayout row);

    /** Hands the chosen value to the listener. */
    protected abstract void onSubmit();

    public void show() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, topPadding, 0, 0);
        addColumns(row);
        // AndroidPicker shows a popup at the bottom of the screen with the buttons in a top bar,
        // but this stub uses a centered AlertDialog with the buttons at its foot.
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setView(row)
                .setNegativeButton("取消", null).setPositiveButton("确定", (d, w) -> onSubmit());
        if (title != null && title.length() > 0) b.setTitle(title);
        dialog = b.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    protected NumberPicker column(LinearLayout row, int min, int max, int value, String label) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setRange(wheel, min, max);
        wheel.setValue(value);
        // NumberPicker.setTextColor exists only from API 29, so older devices keep the platform
        // text color here, while AndroidPicker colors its own wheel on every version.
        if (Build.VERSION.SDK_INT >= 29) wheel.setTextColor(textColor);
        row.addView(wheel);
        if (label != null && !label.isEmpty()) {
            TextView tv = new TextView(activity);
            tv.setText(label);
            tv.setTextColor(labelTextColor);
            row.addView(tv);
        }
        return wheel;
    }

    protected void setRange(NumberPicker wheel, int min, int max) {
        wheel.setMinValue(Math.min(min, max));
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(cycle);
    }

    public void setCycleDisable(boolean disable) { cycle = !disable; }
    public CharSequence getTitleText() { return title; }
    public void setTitleText(CharSequence title) { this.title = title; }
    public boolean isCanceledOnTouchOutside() { return cancelOnTouchOutside; }
    public void setCanceledOnTouchOutside(boolean b) { cancelOnTouchOutside = b; }
    public int getSubmitTextColor() { return submitColor; }
    public void setSubmitTextColor(int color) { submitColor = color; }
    public int getCancelTextColor() { return cancelColor; }
    public void setCancelTextColor(int color) { cancelColor = color; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
    public int getLabelTextColor() { return labelTextColor; }
    public void setLabelTextColor(int color) { labelTextColor = color; }
    public int getTopPadding() { return topPadding; }
    public void setTopPadding(int px) { topPadding = px; }

    // Look of the wheels that the platform NumberPicker keeps its own way: kept, not drawn.
    public int getPressedTextColor() { return pressedTextColor; }
    public void setPressedTextColor(int color) { pressedTextColor = color; }
    public int getDividerColor() { return dividerColor; }
    public void setDividerColor(int color) { dividerColor = color; }
    public boolean isDividerVisible() { return dividerVisible; }
    public void setDividerVisible(boolean visible) { dividerVisible = visible; }
    public int getTopLineColor() { return topLineColor; }
    public void setTopLineColor(int color) { topLineColor = color; }
    public boolean isUseWeight() { return useWeight; }
    public void setUseWeight(boolean useWeight) { this.useWeight = useWeight; }
    /**
     * The count is dropped here, but AndroidPicker uses it for how many items show above and below
     * the selection.
     */
    public void setOffset(int visibleAboveAndBelow) { }
    public boolean getResetWhileWheel() { return resetWhileWheel; }
    public void setResetWhileWheel(boolean reset) { resetWhileWheel = reset; }
}
