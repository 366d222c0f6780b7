/*
 * Shows a list of channel names in a RecyclerView and removes a channel when its row is tapped.
 * onCreateViewHolder inflates each row and onBindViewHolder fills it from the list. A tap takes
 * the entry out of the list, reports it through OnChannelRemoveListener and rebinds every row. The
 * list is held by reference, so each removal also changes the caller's list.
 */
package com.syvarix.project.a3ewordandroid.widge.channel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * Raw list; every element must be a String, since binding and removal both cast to it.
	 */
	private List channels;
	private OnChannelRemoveListener listener;
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		bindItemView((ChannelViewHolder) holder, position);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	public ChannelAdapter(Context context, List channels) {
		this.context = context;
		this.channels = channels;
	}

	@NonNull
	public ChannelViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.my_channel_item, parent, false));
	}

	/**
	 * Each click listener keeps the index it was bound with. Calling notifyDataSetChanged after a
	 * removal rebinds every row, so those indexes match the shorter list again. The listener must
	 * be set before the first tap.
	 */
	public void bindItemView(@NonNull ChannelViewHolder holder, final int position) {
		holder.channelText.setText((String)channels.get(position));
		holder.rootLayout.setBackgroundResource(R.drawable.more_channel_item_bg);
		holder.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String channel = (String) channels.remove(position);
				listener.onChannelRemove(channel);
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getItemCount() {
		return channels.size();
	}

	public void setOnChannelRemoveListener(OnChannelRemoveListener listener) {
		this.listener = listener;
	}

	public interface OnChannelRemoveListener {
		void onChannelRemove(String channel);
	}

	class ChannelViewHolder extends RecyclerView.ViewHolder {
		private TextView channelText;
		private RelativeLayout rootLayout;

		public ChannelViewHolder(View itemView) {
			super(itemView);

			rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
			channelText = (TextView) itemView.findViewById(R.id.tv_channel);
		}
	}

}
