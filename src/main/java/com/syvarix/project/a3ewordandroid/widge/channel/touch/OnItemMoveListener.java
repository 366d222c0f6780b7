/*
 * Callback that receives a drag move from one adapter position to another.
 */
package com.syvarix.project.a3ewordandroid.widge.channel.touch;

public interface OnItemMoveListener {

	void onItemMove(int fromPosition, int toPosition);

}
