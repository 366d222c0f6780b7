/*
 * Backs a reorderable channel list: rows show names from a shared list, tapping a row deletes that
 * name, and an edit flag shows or hides each row's delete icon. It implements OnItemMoveListener,
 * so a drag callback can reorder the same list through onItemMove. Each deletion is reported
 * through OnChannelDeleteListener after the rows are refreshed.
 */
package com.syvarix.project.a3ewordandroid.widge.channel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.widge.channel.touch.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

public class SortableChannelAdapter extends RecyclerView.Adapter implements OnItemMoveListener {

	private Context context;
	private List<String> channels;
	/**
	 * Read only at bind time. setEditing does not refresh any rows, so the caller must notify the
	 * adapter before visible icons change.
	 */
	private boolean editing;
	private OnChannelDeleteListener listener;

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		bindItemView((EditableChannelViewHolder) holder, position);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public SortableChannelAdapter(Context context, List<String> channels) {
		this.context = context;
		// Keeps the caller's list itself, so deletions and moves made here change that list too.
		this.channels = channels;
	}

	@NonNull
	public EditableChannelViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new EditableChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.my_channel_item, parent, false));
	}

	public void bindItemView(@NonNull final EditableChannelViewHolder holder, final int position) {
		holder.channelText.setText(channels.get(position));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is read when the tap happens rather than kept from binding, so it
				// stays right after drags. NO_POSITION means the row is being removed or a layout
				// is pending, and the tap is then ignored.
				final int current = holder.getAdapterPosition();
				if (current == RecyclerView.NO_POSITION) {
					return;
				}
				final String channel = channels.remove(current);
				// Rows are rebound before the listener runs, so the listener sees a list that no
				// longer has the channel. The listener must be set before any tap.
				notifyDataSetChanged();
				listener.onChannelDelete(channel);
			}
		});
		if(editing) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.deleteIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return channels.size();
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// Moves the entry within the shared list; for example, from 0 to 2 on [a, b, c] gives
		// [b, c, a]. notifyItemMoved animates the single row instead of rebinding them all.
		channels.add(toPosition, channels.remove(fromPosition));
		notifyItemMoved(fromPosition, toPosition);
	}

	public void setOnChannelDeleteListener(OnChannelDeleteListener listener) {
		this.listener = listener;
	}

	public interface OnChannelDeleteListener {
		void onChannelDelete(String channel);
	}

    class EditableChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView channelText;
		private ImageView deleteIcon;
		private RelativeLayout rootLayout;

        public EditableChannelViewHolder(View itemView) {
            super(itemView);

            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            channelText = (TextView) itemView.findViewById(R.id.tv_channel);
            deleteIcon = itemView.findViewById(R.id.tv_image);
        }
    }

}
