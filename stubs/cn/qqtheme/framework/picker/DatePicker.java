// Stands in for AndroidPicker's DatePicker: year/month(/day) wheels kept inside the start..end range.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = DateTimePicker.YEAR_MONTH_DAY;
    public static final int YEAR_MONTH = DateTimePicker.YEAR_MONTH;

    private final int mode;
    private int startY, startM = 1, startD = 1, endY, endM = 12, endD = 31, selY, selM, selD;
    private OnDatePickListener listener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar now = Calendar.getInstance();
        selY = now.get(Calendar.YEAR);
        selM = now.get(Calendar.MONTH) + 1;
        selD = now.get(Calendar.DAY_OF_MONTH);
        startY = selY - 100;
        endY = selY + 100;
    }

    public void setRangeStart(int year, int month, int day) { startY = year; startM = month; startD = day; }
    public void setRangeStart(int year, int month) { setRangeStart(year, month, 1); }
    public void setRangeEnd(int year, int month, int day) { endY = year; endM = month; endD = day; }
    public void setRangeEnd(int year, int month) { setRangeEnd(year, month, 31); }
    public void setSelectedItem(int year, int month, int day) { selY = year; selM = month; selD = day; }
    public void setSelectedItem(int year, int month) { setSelectedItem(year, month, 1); }

    public OnDatePickListener getOnDatePickListener() {
        return listener;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void addColumns(LinearLayout row) {
        yearWheel = column(row, startY, endY, selY, "年");
        monthWheel = column(row, 1, 12, selM, "月");
        dayWheel = mode == YEAR_MONTH ? null : column(row, 1, 31, selD, "日");
        NumberPicker.OnValueChangeListener refresh = (w, o, n) -> refresh();
        yearWheel.setOnValueChangedListener(refresh);
        monthWheel.setOnValueChangedListener(refresh);
        refresh();
    }

    /** Narrows month and day to the range and to the length of the chosen month. */
    private void refresh() {
        int y = yearWheel.getValue();
        setRange(monthWheel, y == startY ? startM : 1, y == endY ? endM : 12);
        if (dayWheel == null) return;
        int m = monthWheel.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (y == endY && m == endM) max = Math.min(max, endD);
        setRange(dayWheel, y == startY && m == startM ? startD : 1, max);
    }

    @Override
    protected void onSubmit() {
        String y = String.valueOf(yearWheel.getValue());
        String m = String.format(Locale.US, "%02d", monthWheel.getValue());
        if (listener instanceof OnYearMonthDayPickListener) {
            String d = String.format(Locale.US, "%02d", dayWheel == null ? 1 : dayWheel.getValue());
            ((OnYearMonthDayPickListener) listener).onDatePicked(y, m, d);
        } else if (listener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) listener).onDatePicked(y, m);
        }
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }
}
