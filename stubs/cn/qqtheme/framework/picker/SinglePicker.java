// Stands in for AndroidPicker's SinglePicker: one wheel over a list of items.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SinglePicker<T> extends WheelPicker {
    protected List<T> items = new ArrayList<>();
    protected int selectedIndex;
    protected String label = "";
    private OnItemPickListener<T> listener;
    private NumberPicker wheel;

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = new ArrayList<>(items);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public OnItemPickListener<T> getOnItemPickListener() {
        return listener;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void addColumns(LinearLayout row) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        // Items appear on the platform NumberPicker as their String.valueOf text, while
        // AndroidPicker draws them on its own WheelView.
        wheel = column(row, 0, Math.max(0, names.length - 1), selectedIndex, label);
        if (names.length > 0) wheel.setDisplayedValues(names);
    }

    @Override
    protected void onSubmit() {
        if (items.isEmpty()) return;
        selectedIndex = wheel.getValue();
        if (listener != null) listener.onItemPicked(selectedIndex, items.get(selectedIndex));
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
