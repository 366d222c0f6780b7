// Stand-in for android-pickers (cn.addapp.pickers): told which item a single picker's user confirmed.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
