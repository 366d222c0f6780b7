/*
 * Receives the index WheelView settled on, which is a position in its adapter rather than the
 * number shown; the adapter's getItem turns it into the value.
 */
package com.syvarix.project.a3ewordandroid.widge.pickerview.listener;

public interface OnWheelSelectedListener {
    void onItemSelected(int index);
}
