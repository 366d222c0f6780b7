/*
 * Maps wheel indexes to consecutive ints by adding minValue.
 */
package com.syvarix.project.a3ewordandroid.widge.pickerview.adapter;

/**
 * The whole numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter {
    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        // Example: 1..12 gives 12 items and getItem(0) is 1. Indexes are not range-checked, and
        // minValue above maxValue gives a count of 0 or less.
        return maxValue - minValue + 1;
    }

    public int getItem(int index) {
        return minValue + index;
    }
}
