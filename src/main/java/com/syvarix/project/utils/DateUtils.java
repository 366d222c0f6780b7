/*
 * Computes day, week, month, quarter and year boundaries in the default time zone, and builds
 * lists of dates for calendar views. Most range methods start from a fresh Calendar holding the
 * current time and normalise it through startOfDay or endOfDay. Those two set the time to
 * 00:00:00.000 or 23:59:59.999 and return a java.sql.Timestamp. Month arguments follow two
 * conventions: currentMonth, getFirstDayOfMonth, getLastDayOfMonth, getWeekdayIndex and
 * getDaysInMonth use 1 to 12, while getDatesBetweenMonths and getDatesInMonth pass months straight
 * to GregorianCalendar, which counts from 0.
 */
package com.syvarix.project.utils;

import android.annotation.SuppressLint;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtils {

    public static Date startOfToday(){
        // Built from the current time in the default zone, with every time field cleared.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date endOfToday(){
        Calendar calendar = new GregorianCalendar();
        // Milliseconds keep their value from the moment of the call, unlike endOfDay, which sets
        // them to 999.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    public static Date startOfYesterday(){
        Calendar cal = new GregorianCalendar();
        cal.setTime(startOfToday());
        // Derived from startOfToday, so the result is midnight. Adding to Calendar.DATE crosses
        // month and year boundaries.
        cal.add(Calendar.DATE, -1);
        return cal.getTime();

    }

    /**
     * 获取当前时间的前一天
     *
     * @param date 当前时间
     * @return 当前时间的前一天
     */
    public static Date previousDay(Date date) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Keeps the time of day of date and moves it one calendar day back.
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    /**
     * 获取当前时间的后一天
     *
     * @param date 当前时间
     * @return 当前时间的后一天
     */
    public static Date nextDay(Date date) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1);
        return cal.getTime();
    }

    public static Date endOfYesterday(){
        Calendar cal = new GregorianCalendar();
        cal.setTime(endOfToday());
        cal.add(Calendar.DATE, -1);
        return cal.getTime();

    }
    public static Date startOfTomorrow(){
        Calendar cal = new GregorianCalendar();
        cal.setTime(startOfToday());
        cal.add(Calendar.DATE, 1);
        return cal.getTime();
    }
    public static Date endOfTomorrow(){
        Calendar cal = new GregorianCalendar();
        cal.setTime(endOfToday());
        cal.add(Calendar.DATE, 1);
        return cal.getTime();
    }


    /**
     * 获取一周的起始日期时间--星期一
     * @return
     */
    public static Date startOfWeek() {
        Date time = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). Sunday is pushed to 8 so it counts as
        // the last day of a Monday-first week. Wednesday (4) then gives MONDAY - 4 = -2 days, and
        // Sunday (8) gives -6.
        int day = cal.get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SUNDAY) {
            day += 7;
        }

        cal.add(Calendar.DATE, Calendar.MONDAY - day);

        return startOfDay(cal.getTime());
    }


    /**
     * 获取一周的结束日期时间--星期天
     * @return
     */
    public static Date endOfWeek(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(startOfWeek());
        // Six days after Monday is Sunday, which endOfDay then stretches to 23:59:59.999.
        cal.add(Calendar.DAY_OF_WEEK, 6);
        return endOfDay(cal.getTime());
    }


    /**
     * 获取当月的起始日期时间
     * @return
     */
    public static Date startOfMonth(){
        Calendar cal = Calendar.getInstance();
        // currentMonth is 1-based, so 1 is subtracted for Calendar. The three-argument set keeps
        // the current time of day, which startOfDay then clears.
        cal.set(currentYear(), currentMonth() - 1, 1);
        return startOfDay(cal.getTime());
    }

    /**
     * 获取当月的结束日期时间
     */
    public static Date endOfMonth(){
        Calendar cal = Calendar.getInstance();
        // Setting the first of the month before calling getActualMaximum makes the maximum come
        // from the current month, e.g. 29 for February in a leap year.
        cal.set(currentYear(), currentMonth() - 1, 1);
        int maxDate = cal.getActualMaximum(Calendar.DATE);
        cal.set(currentYear(), currentMonth() - 1, maxDate);
        return endOfDay(cal.getTime());
    }

    /**
     * 获取当年的起始日期时间
     * @return
     */
    public static Date startOfYear() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, currentYear());
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return startOfDay(cal.getTime());
    }

    /**
     * 获取当年的结束日期时间
     * @return
     */
    public static Date endOfYear(){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, currentYear());
        cal.set(Calendar.MONTH, Calendar.DECEMBER);
        // December always has 31 days, so the day can be fixed.
        cal.set(Calendar.DAY_OF_MONTH, 31);
        return endOfDay(cal.getTime());
    }

    /**
     * 获取某天开始时间点的时间戳
     * @param date
     * @return
     */
    public static Timestamp startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        // A null date means the current moment.
        if (date != null) {
            c.setTime(date);
        }
        // Re-setting year, month and day with zero time fields drops the time of day. MILLISECOND
        // is set separately because this set overload does not touch it.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return new Timestamp(c.getTimeInMillis());
    }

    /**
     * 获取某天结束时间点的时间戳
     * @param date
     * @return
     */
    public static Timestamp endOfDay(Date date){
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 23, 59, 59);
        // The value 999 makes the end cover the day up to its last millisecond.
        c.set(Calendar.MILLISECOND, 999);
        return new Timestamp(c.getTimeInMillis());
    }


    /**
     * 取得当前年
     *
     * @return
     */
    public static Integer currentYear() {
        Date date = new Date();
        GregorianCalendar currentDate = (GregorianCalendar) Calendar.getInstance();
        currentDate.setTime(date);
        return currentDate.get(GregorianCalendar.YEAR);
    }

    /**
     * 取得当前月
     *
     * @return
     */
    @SuppressLint("WrongConstant")
    public static int currentMonth() {
        Date date = new Date();
        GregorianCalendar currentDate = (GregorianCalendar) Calendar.getInstance();
        currentDate.setTime(date);
        // Calendar.MONTH counts from 0, so 1 is added: a raw value of 2 returns 3.
        return currentDate.get(Calendar.MONTH) + 1;
    }


    /**
     * 获取当前日期的前月，例如：当前日期为：2015-09-08, 则前一个月为：2015-08-08
     * @return
     */
    public static String lastMonthDateString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        // Calendar.add clamps the day when the earlier month is shorter, so the 31st goes back to
        // the 30th or to the last day of February.
        date.add(Calendar.MONTH, -1);

        return simpleDateFormat.format(date.getTime());
    }


    /**
     * 获取2个日期之间的相差天数
     *
     * @param dateStart
     * @param dateEnd
     * @return
     */
    public static int getDiffDays(Date dateStart, Date dateEnd) {
        if (dateStart == null || dateEnd == null) {
            throw new IllegalArgumentException("getDiffDays param is null!");
        }
        // Integer division truncates toward zero, so 36 hours gives 1 and -36 hours gives -1. The
        // result is negative when dateEnd is earlier.
        long diff = (dateEnd.getTime() - dateStart.getTime()) / (1000 * 60 * 60 * 24);

        return (int) diff;
    }


    /**
     * 获取2个日期之间的相差毫秒数
     * @param dateStart
     * @param dateEnd
     * @return
     */
    public static long getDiffMillis(Date dateStart, Date dateEnd) {
        // Negative when dateEnd precedes dateStart; unlike getDiffDays, this method has no null
        // check.
        return dateEnd.getTime() - dateStart.getTime();
    }


    public static Date maxDate(Date dateStart, Date dateEnd) {
        // A null argument yields the other argument, and two nulls yield null. Equal dates return
        // dateEnd.
        if (dateStart == null) {
            return dateEnd;
        }
        if (dateEnd == null) {
            return dateStart;
        }
        if (dateStart.after(dateEnd)) {
            return dateStart;
        }
        return dateEnd;
    }

    public static Date minDate(Date dateStart, Date dateEnd){
        if(dateStart == null) {
            return dateEnd;
        }
        if(dateEnd == null) {
            return dateStart;
        }
        // Equal dates return dateStart.
        if(dateStart.after(dateEnd)) {
            return dateEnd;
        }else {
            return dateStart;
        }
    }

    public static Date quarterStart(Date currDate){
        Calendar cl = Calendar.getInstance();
        cl.setTime(currDate);
        int month = cl.get(Calendar.MONTH);
        // Maps the 0-based month to its quarter, 1 to 4. The expression quarter * 3 - 3 gives that
        // quarter's first 0-based month, e.g. month 4 → quarter 2 → month 3.
        int[] index={1,1,1,2,2,2,3,3,3,4,4,4};
        int quarter=index[month];
        int startMonth = quarter * 3 - 3;
        cl.set(cl.get(Calendar.YEAR), startMonth, 1, 0, 0, 0);
        cl.set(Calendar.MILLISECOND, 0);

        return cl.getTime();
    }

    public static Date addDays(Date baseDate, int days) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(baseDate);
        // Relies on Calendar leniency: an out-of-range day rolls into the next month. For example,
        // day 30 plus 5 in a 30-day month becomes day 5 of the next month.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + days);

        return cal.getTime();
    }


    public static Date subtractDays(Date baseDate, int days) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(baseDate);
        // The same rollover works backwards: day 3 minus 5 gives day -2, which resolves to the
        // third-to-last day of the previous month.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - days);

        return cal.getTime();
    }

    /**
     *
     * 获取时间段内月份的所有日期列表
     * @param startYear 起始的年
     * @param startMonth 起始的月
     * @param endYear 结束的年
     * @param endMonth 结束的月
     * @param DAYS 间隔的天数
     * @return
     */
    public static List getDatesBetweenMonths(int startYear, int startMonth, int endYear, int endMonth, int DAYS){
        // Each element of the result is itself a list from getDatesInMonth, one per month, in
        // order.
        List dateList = new ArrayList();
        List<Date> tmpLst;

        // Months are 0-based and both ends are inclusive. From month 10 of one year to month 1 of
        // the next, this yields months 10 and 11, then 0 and 1: four lists in all.
        if (startYear != endYear) {
            int i = startMonth;
            while (i < 12) {
                tmpLst = getDatesInMonth(startYear, i, DAYS);
                dateList.add(tmpLst);
                i++;
            }

            // Years strictly between the start and end years contribute all twelve months.
            for (int j = startYear + 1; j < endYear; j++) {
                int k = 0;
                while (k < 12) {
                    tmpLst = getDatesInMonth(j, k, DAYS);
                    dateList.add(tmpLst);
                    k++;
                }
            }

            for (int l = 0; l <= endMonth; l++) {
                tmpLst = getDatesInMonth(endYear, l, DAYS);
                dateList.add(tmpLst);
            }


        } else {
            // Within one year, a startMonth after endMonth gives an empty list.
            for (int i = startMonth; i <= endMonth; i++) {
                tmpLst = getDatesInMonth(startYear, i, DAYS);
                dateList.add(tmpLst);
            }
        }

        return dateList;
    }

    /**
     * 获取一个月内按间隔天数取的日期列表，含当月最后一天
     *
     * @param year  年
     * @param month  月
     * @param DAYS 间隔的天数
     * @return
     */
    public static List getDatesInMonth(int year, int month, int DAYS) {
        List dayList = new ArrayList();
        // Here month is 0-based and is passed straight to GregorianCalendar.
        GregorianCalendar gc = new GregorianCalendar(year, month, 1);
        int dayOfMonth = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
        // DAYS must be positive for the loop to advance. The loop steps from day 1 while the day
        // number stays below the month's last day, and the last day is always appended afterwards.
        // A 30-day month with DAYS 7 gives days 1, 8, 15, 22, 29 and 30; a 31-day month with DAYS
        // 10 gives days 1, 11, 21 and 31.
        for (int i = 1; i < dayOfMonth; i += DAYS) {
            dayList.add(gc.getTime());
            gc.add(Calendar.DAY_OF_MONTH, DAYS);
        }

        dayList.add(new GregorianCalendar(year, month, dayOfMonth).getTime());
        return dayList;
    }

    /**
     * 当月的第一天
     * @param year
     * @param month
     * @return
     */
    public static Date getFirstDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // month is 1-based; the time of day is kept from the current moment.
        c.set(year, month - 1, 1);
        return c.getTime();
    }

    /**
     * 当月最后一天
     * @param year
     * @param month
     * @return
     */
    public static Date getLastDayOfMonth(int year, int month){
        Calendar c = Calendar.getInstance();
        // Day 1 is set first so getActualMaximum measures the requested month. Otherwise the
        // current day of month could overflow a shorter month and roll into the next one.
        c.set(year, month - 1, 1);
        c.set(year, month - 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /**
     * 查看某月的第一天是星期几，视一周第一天为周一
     * @param year 查看的年
     * @param month 查看的月
     * @return 返回0-6的数字（分别表示周一~周日）
     */
    public static int getWeekdayIndex(int year, int month){
        Calendar c = Calendar.getInstance();
        c.setTime(buildMonthFirstDate(year,month));
        // MONDAY is 2, so Monday gives 0 and Saturday gives 5. Sunday gives -1 and is mapped to 6.
        int weekday = c.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
        return (weekday < 0) ? 6 : weekday;
    }

    /**
     * 得到某月的第一天
     * @param year 构造的年
     * @param month 构造的月
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static Date buildMonthFirstDate(int year, int month){
        // Pads the 1-based month to two digits, so month 3 becomes year-03-01. The date is parsed
        // as local midnight.
        String firstDay = year + "-" + ((month > 9) ? month : ("0" + month))  + "-01";
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(firstDay);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return date;
    }

    /**
     * 根据年份月份判断当前月份的天数
     * @param year
     * @param month
     * @return
     */
    public static int getDaysInMonth(int year, int month) {
        // Here month is 1-based. Any value above 12 becomes January of the next year, and any
        // value below 1 becomes December of the previous year.
        if (month > 12) {
            month = 1;
            year += 1;
        } else if (month < 1) {
            month = 12;
            year -= 1;
        }
        // February is patched by the Gregorian rule: a leap year is divisible by 4 but not by 100,
        // or divisible by 400. So 1900 gives 28 days and 2000 gives 29.
        int[] arr = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int days = 0;
        // 天数分别为28、29、30、31，必须先判断2月份
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            arr[1] = 29;// 闰年2月29
        }
        try {
            days = arr[month - 1];
        } catch (Exception e) {
            e.getStackTrace();
        }
        return days;
    }
}
