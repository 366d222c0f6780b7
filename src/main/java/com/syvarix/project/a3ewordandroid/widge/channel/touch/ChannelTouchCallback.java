/*
 * Connects ItemTouchHelper drags to an OnItemMoveListener. Each move step passes the source and
 * target layout positions on. The dragged row gets a highlight background, which is reset when the
 * interaction ends.
 */
package com.syvarix.project.a3ewordandroid.widge.channel.touch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.syvarix.project.R;

public class ChannelTouchCallback extends ItemTouchHelper.Callback {

	private OnItemMoveListener listener;

	public ChannelTouchCallback(OnItemMoveListener listener) {
		this.listener = listener;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Dragging is allowed in all four directions, so items can move across a grid. A swipe
		// flag of 0 disables swiping, so onSwiped is not reached.
		int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		int swipFlag = 0;
		return makeMovementFlags(dragFlag, swipFlag);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		listener.onItemMove(source.getLayoutPosition(), target.getLayoutPosition());
		// Returning true tells ItemTouchHelper the move was applied, so the drag continues from
		// the new position.
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		if(actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			viewHolder.itemView.setBackgroundResource(R.drawable.more_channel_item_bg);
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		viewHolder.itemView.setBackgroundResource(R.drawable.mychannel_item_bg);
		super.clearView(recyclerView, viewHolder);
	}
}
