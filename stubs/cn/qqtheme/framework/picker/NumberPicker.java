// Stands in for AndroidPicker's NumberPicker: one wheel over a number range.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;

public class NumberPicker extends SinglePicker<Number> {
    public NumberPicker(Activity activity) {
        super(activity, new ArrayList<Number>());
    }

    public void setRange(int start, int end) {
        setRange(start, end, 1);
    }

    public void setRange(int start, int end, int step) {
        items.clear();
        for (int i = start; i <= end; i += step) items.add(i);
    }

    public void setSelectedItem(int number) {
        int i = items.indexOf(number);
        if (i >= 0) selectedIndex = i;
    }

    private OnNumberPickListener numberListener;

    public OnNumberPickListener getOnNumberPickListener() {
        return numberListener;
    }

    public void setOnNumberPickListener(final OnNumberPickListener listener) {
        numberListener = listener;
        setOnItemPickListener((index, item) -> listener.onNumberPicked(index, item));
    }

    public static abstract class OnNumberPickListener {
        public abstract void onNumberPicked(int index, Number item);
    }
}
