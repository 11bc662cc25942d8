// Stands in for AndroidPicker's DateTimePicker: the app only uses its date modes (passed to DatePicker).
package cn.qqtheme.framework.picker;

public final class DateTimePicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    private DateTimePicker() {
    }
}
