/*
 * Reports a clicked list item with its data and adapter position.
 */
package com.syvarix.project.base;

public interface ItemClickCallback<T> {
    void onItemClick(T data, int position);
}
