// Stand-in for android-pickers (cn.addapp.pickers): a dialog that picks a date (mode 0) or a year and month (mode 1) within a range.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.addapp.pickers.widget.WheelListView;

/**
 * Builds a year wheel and a month wheel, plus a day wheel in mode 0, from the range set before
 * show; no other mode gets a day wheel. The selection starts at today and is pulled into range as
 * the wheels are built. refreshMonths limits the months to the range's first and last years and
 * then calls refreshDays, which limits the days to the month's real length and the range's ends.
 * Each keeps the old value where it is still listed and otherwise takes the first entry. Confirm
 * passes the selection as text, month and day padded to two digits.
 */
public class DatePicker extends WheelPicker {
    private final int mode;
    private int startYear = 1970, startMonth = 1, startDay = 1, endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnDatePickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private WheelListView monthView, dayView;

    public DatePicker(Activity activity) {
        this(activity, 0);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setRangeStart(int year, int month) {
        setRangeStart(year, month, 1);
    }

    public void setRangeEnd(int year, int month) {
        setRangeEnd(year, month, 31);
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, 1);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return pad(selectedMonth);
    }

    public String getSelectedDay() {
        return pad(selectedDay);
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        final List<String> years = range(startYear, endYear, false);
        selectedYear = Integer.parseInt(years.get(indexIn(years, getSelectedYear())));
        layout.addView(makeWheel(years, years.indexOf(getSelectedYear()), (isUserScroll, index, item) -> {
            selectedYear = Integer.parseInt(item);
            refreshMonths();
            if (onWheelListener != null) onWheelListener.onYearWheeled(index, item);
        }));
        monthView = makeWheel(new ArrayList<String>(), 0, (isUserScroll, index, item) -> {
            selectedMonth = Integer.parseInt(item);
            refreshDays();
            if (onWheelListener != null) onWheelListener.onMonthWheeled(index, item);
        });
        layout.addView(monthView);
        if (mode == 0) {
            dayView = makeWheel(new ArrayList<String>(), 0, (isUserScroll, index, item) -> {
                selectedDay = Integer.parseInt(item);
                if (onWheelListener != null) onWheelListener.onDayWheeled(index, item);
            });
            layout.addView(dayView);
        }
        refreshMonths();
        return layout;
    }

    /** Shows the months of the selected year that lie in the range, keeping the selected month where it can. */
    private void refreshMonths() {
        List<String> months = range(selectedYear == startYear ? startMonth : 1, selectedYear == endYear ? endMonth : 12, true);
        int index = indexIn(months, getSelectedMonth());
        selectedMonth = Integer.parseInt(months.get(index));
        monthView.setItems(months, index);
        refreshDays();
    }

    private void refreshDays() {
        if (dayView == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean atStart = selectedYear == startYear && selectedMonth == startMonth;
        boolean atEnd = selectedYear == endYear && selectedMonth == endMonth;
        List<String> days = range(atStart ? startDay : 1, atEnd ? Math.min(endDay, last) : last, true);
        int index = indexIn(days, getSelectedDay());
        selectedDay = Integer.parseInt(days.get(index));
        dayView.setItems(days, index);
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        } else if (onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(getSelectedYear(), getSelectedMonth());
        }
    }

    /** from..to as text; a range that ends before it starts holds only its start. */
    private static List<String> range(int from, int to, boolean padded) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= Math.max(from, to); i++) {
            list.add(padded ? pad(i) : String.valueOf(i));
        }
        return list;
    }

    private static int indexIn(List<String> list, String value) {
        return Math.max(0, list.indexOf(value));
    }

    private static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
