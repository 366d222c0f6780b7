/*
 * Drives a date and time picker built from five wheel views found in a given layout: year, month,
 * day, hour and minute. setupWheels must run first, because it looks up the wheels, gives each its
 * number range and start position, and registers listeners. Those listeners rebuild the day range
 * whenever the year or month changes, taking month length and leap years into account. The Type
 * passed at construction only hides wheels and picks a text size, and hidden wheels are still
 * built and read. The getters turn wheel positions back into date and time text.
 */
package com.syvarix.project.a3ewordandroid.widge;

import android.content.Context;
import android.view.View;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.widge.pickerview.adapter.NumericWheelAdapter;
import com.syvarix.project.a3ewordandroid.widge.pickerview.listener.OnWheelSelectedListener;
import com.syvarix.project.a3ewordandroid.widge.pickerview.lib.WheelView;
import com.zalbezo.teamlibrary.util.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 时间滚轮
 *
 */
public class WheelTime {

	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Static, so every instance shares these bounds. Year wheel position 0 stands for startYear
	 * (1930 by default), and all year index math adds or subtracts it, so change them before
	 * setupWheels, not after.
	 */
	private static int startYear = 1930;
	private static int endYear = 2050;

	private View view;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView min;
	private Type type;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public static int getStartYear() {
		return startYear;
	}

	public static void setStartYear(int startYear) {
		WheelTime.startYear = startYear;
	}

	public static int getEndYear() {
		return endYear;
	}

	public static void setEndYear(int endYear) {
		WheelTime.endYear = endYear;
	}

	/**
	 * true:表示年月日都能滚动 false:表示年月日中至少有一个不能滚动
	 */
	public boolean isAllEnabled() {
		// Reads the wheels that setupWheels looks up, so calling it earlier dereferences null
		// fields. The wheel listeners re-enable the year wheel on a year or month choice and all
		// three wheels on a day choice.
		return year.isEnabled() && month.isEnabled() && day.isEnabled();
	}
	
	public WheelTime(View view) {
		super();
		this.view = view;
		type = Type.ALL;
		setView(view);
	}

	public WheelTime(View view, Type type) {
		super();
		this.view = view;
		this.type = type;
		setView(view);
	}
	
	/**
	 * @Description: 初始化年月日
	 */
	public void setupDate(int year, int month, int day) {
		// Hour and minute start at 0, and the month argument is zero-based, as in setupWheels.
		setupWheels(year, month, day, 0, 0);
	}
	
	/**
	 * @Description: 初始化年月日时分
	 */
	public void setupWheels(int year, int month, int day, int hours, int mins) {
		// 添加大小月月份并将其转换为list,方便之后的判断
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		// Month numbers are kept as strings so that String.valueOf of a month can be looked up;
		// February is in neither list and falls through to the leap-year test.
		String[] months_little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		Context context = view.getContext();

		// 年
        this.year = (WheelView) view.findViewById(R.id.wv_year);
        this.year.setAdapter(new NumericWheelAdapter(startYear, endYear));// 设置"年"的显示数据
        this.year.setLabel(context.getString(R.string.pickerview_year),"2016");// 添加文字


        // 月
        this.month = (WheelView) view.findViewById(R.id.wv_month);
        this.month.setAdapter(new NumericWheelAdapter(1, 12));
        this.month.setLabel(context.getString(R.string.pickerview_month),"12");


        // 日
        this.day = (WheelView) view.findViewById(R.id.wv_day);
        // The month argument is zero-based: passing 1 gives 2 here, February, and the wheel is
        // later set to item month - 1, which is 1, shown as 2.
        month = month + 1;

		// Leap rule: divisible by 4 but not by 100, or divisible by 400, so 2000 gets 29 days and
		// 1900 gets 28.
		if (list_big.contains(String.valueOf(month))) {
			this.day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month))) {
			this.day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				this.day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				this.day.setAdapter(new NumericWheelAdapter(1, 28));
		}
        this.day.setLabel(context.getString(R.string.pickerview_day),"30");

        
		// 添加"年"监听
		OnWheelSelectedListener wheelListener_year = new OnWheelSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				// Turns the wheel index back into a calendar year, e.g. index 86 with startYear
				// 1930 is 2016.
				int year_num = index + startYear;
				// 判断大小月及是否闰年,用来确定"日"的数据
				int selected_day = 0;

				if (list_big.contains(String.valueOf(WheelTime.this.month.getCurrentItem() + 1))) {
					WheelTime.this.day.setAdapter(new NumericWheelAdapter(1, 31));
					selected_day = 31;
				} else if (list_little.contains(String.valueOf(WheelTime.this.month.getCurrentItem() + 1))) {
					WheelTime.this.day.setAdapter(new NumericWheelAdapter(1, 30));
					selected_day = 30;
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
						WheelTime.this.day.setAdapter(new NumericWheelAdapter(1, 29));
						selected_day = 29;
					} else {
						WheelTime.this.day.setAdapter(new NumericWheelAdapter(1, 28));
						selected_day = 28;
					}
				}
				// 判断当前值是否超过当前月的总天数,表示选后面的日期
				if (WheelTime.this.day.getCurrentItem() > (selected_day - 1)) {
					WheelTime.this.day.setCurrentItem(selected_day - 1);
				} else
					WheelTime.this.day.setCurrentItem(WheelTime.this.day.getCurrentItem());
				WheelTime.this.month.setCurrentItem(WheelTime.this.month.getCurrentItem());
				WheelTime.this.year.setEnabled(true);
			}
		};

		// 添加"月"监听
		OnWheelSelectedListener wheelListener_month = new OnWheelSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				int month_num = index + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				int selected_day = 0;
				if (list_big.contains(String.valueOf(month_num))) {
					WheelTime.this.day.setAdapter(new NumericWheelAdapter(1, 31));
					selected_day = 31;
				} else if (list_little.contains(String.valueOf(month_num))) {
					WheelTime.this.day.setAdapter(new NumericWheelAdapter(1, 30));
					selected_day = 30;
				} else {
					// The year comes from the year wheel's position plus startYear, since only the
					// month index arrives here.
					if (((WheelTime.this.year.getCurrentItem() + startYear) % 4 == 0 && (WheelTime.this.year
							.getCurrentItem() + startYear) % 100 != 0)
							|| (WheelTime.this.year.getCurrentItem() + startYear) % 400 == 0) {
						WheelTime.this.day.setAdapter(new NumericWheelAdapter(1, 29));
						selected_day = 29;
					} else {
						WheelTime.this.day.setAdapter(new NumericWheelAdapter(1, 28));
						selected_day = 28;
					}
				}
				// 判断当前值是否超过当前月的总天数,表示选后面的日期
				if (WheelTime.this.day.getCurrentItem() > (selected_day - 1)) {
					WheelTime.this.day.setCurrentItem(selected_day - 1);
				} else
					WheelTime.this.day.setCurrentItem(WheelTime.this.day.getCurrentItem());
				WheelTime.this.year.setEnabled(true);
				WheelTime.this.month.setEnabled(true);
			}

		};

		// 添加"日"监听
		OnWheelSelectedListener wheelListener_day = new OnWheelSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				WheelTime.this.year.setEnabled(true);
				WheelTime.this.month.setEnabled(true);
				WheelTime.this.day.setEnabled(true);
			}
		};

		this.year.setOnItemSelectedListener(wheelListener_year);
		this.month.setOnItemSelectedListener(wheelListener_month);
		this.day.setOnItemSelectedListener(wheelListener_day);

		// 根据显示类型来指定选择器字体的大小
		int textSize = 0;
		
		// Positions are indexes into each adapter: the year is offset from startYear, the month
		// undoes the earlier +1, and the day goes from 1-based to 0-based. For example,
		// setupWheels(2016, 1, 29, ...) puts the year at 86, the month at 1 (February) and the day
		// at 28.
		this.year.setCurrentItem(year - startYear);
		this.month.setCurrentItem(month - 1);
		this.day.setCurrentItem(day - 1);

		this.year.setWv(this.month, this.day);
        this.month.setWv(this.year, this.day);
        this.day.setWv(this.year, this.month);
		hour = (WheelView) view.findViewById(R.id.wv_hour);
		hour.setAdapter(new NumericWheelAdapter(0, 23));// 设置"时"的显示数据
        hour.setLabel(context.getString(R.string.pickerview_hours),"24");// 添加文字
		// The hour and minute adapters start at 0, so each value is its own index.
		hour.setCurrentItem(hours);

		min = (WheelView) view.findViewById(R.id.wv_minute);
		min.setAdapter(new NumericWheelAdapter(0, 59));
        min.setLabel(context.getString(R.string.pickerview_minutes),"60");// 添加文字
        min.setCurrentItem(mins);

		// Only visibility and text size depend on the type; HOURS_MINS, for example, hides the
		// date wheels, but getDate still reads their positions.
		switch (type) {
		case ALL:
			textSize = 18;
			break;
		case YEAR_MONTH_DAY:
			textSize = 18;
			hour.setVisibility(View.GONE);
			min.setVisibility(View.GONE);
			break;
		case HOURS_MINS:
			textSize = 24;
			this.year.setVisibility(View.GONE);
			this.month.setVisibility(View.GONE);
			this.day.setVisibility(View.GONE);
			break;
		case MONTH_DAY_HOUR_MIN:
			textSize = 18;
            this.year.setVisibility(View.GONE);
			break;
		case YEAR_MONTH:
			textSize = 24;
            this.day.setVisibility(View.GONE);
			break;
		default:
			textSize = 6;
			break;
		}
		// 设置选中项的字体大小
		this.day.setTextSize(textSize);
        this.month.setTextSize(textSize);
        this.year.setTextSize(textSize);
        hour.setTextSize(textSize);
		min.setTextSize(textSize);
	}

	/**
	 * Applies to the year, month and day wheels only; hour and minute keep whatever cyclic setting
	 * they have.
	 */
	public void setCyclic(boolean cyclic) {
        this.year.setCyclic(cyclic);
        this.month.setCyclic(cyclic);
        this.day.setCyclic(cyclic);
	}

	/**
	 * @Description: 获取起始时间
	 */
	public String getStartTime() {
		// Pads single digits to two, so hour 9 and minute 5 give " 09:05:00", with a leading space
		// and seconds fixed at 00.
		StringBuffer sb = new StringBuffer();
		int currentItemHour = hour.getCurrentItem();
		int currentItemMinute = min.getCurrentItem();
		String hourStr = currentItemHour >= 0 && currentItemHour < 10 ? "0" + currentItemHour : "" + currentItemHour;
		String minuteStr = currentItemMinute >= 0 && currentItemMinute < 10 ? "0" + currentItemMinute : ""
				+ currentItemMinute;
		sb.append(" " + hourStr).append(":").append(minuteStr).append(":00");
		return sb.toString();
	}

	/**
	 * @Description: 获取结束时间
	 */
	public String getEndTime() {
		// Same as getStartTime but with the seconds fixed at 59, e.g. " 09:05:59".
		StringBuffer sb = new StringBuffer();
		int currentItemHour = hour.getCurrentItem();
		int currentItemMinute = min.getCurrentItem();
		String hourStr = currentItemHour >= 0 && currentItemHour < 10 ? "0" + currentItemHour : "" + currentItemHour;
		String minuteStr = currentItemMinute >= 0 && currentItemMinute < 10 ? "0" + currentItemMinute : ""
				+ currentItemMinute;
		sb.append(" " + hourStr).append(":").append(minuteStr).append(":59");
		return sb.toString();
	}

	/**
	 * Builds unpadded year-month-day text such as 2016-3-7 from the wheel positions and hands it
	 * to DateUtil.convertFormat with the patterns yyyy-M-d and yyyy-MM-dd.
	 */
	public String getDate() {
		StringBuffer sb = new StringBuffer();
		sb.append((year.getCurrentItem() + startYear)).append("-").append((month.getCurrentItem() + 1)).append("-")
				.append((day.getCurrentItem() + 1));
		return DateUtil.convertFormat(sb.toString(), "yyyy-M-d", "yyyy-MM-dd");
	}

	public WheelView getMonthWheelView() {
		return month;
	}

	public void setMonth(WheelView month) {
		this.month = month;
	}

	public WheelView getDayWheelView() {
		return day;
	}

	public void setDay(WheelView day) {
		this.day = day;
	}

	/**
	 * Chooses which wheels setupWheels hides: ALL hides none, YEAR_MONTH_DAY hides hour and
	 * minute, HOURS_MINS hides the three date wheels, MONTH_DAY_HOUR_MIN hides the year, and
	 * YEAR_MONTH hides only the day.
	 */
	public enum Type {
		ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
	}
}
