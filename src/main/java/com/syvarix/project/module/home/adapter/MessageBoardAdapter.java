/*
 * Shows a read-only list of messages, each row giving the visitor name with a trailing colon, the
 * content and the creation time. setMessages swaps in a new list and redraws every row. No taps
 * are handled here.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.MessageBean;

import java.util.List;

public class MessageBoardAdapter extends RecyclerView.Adapter<MessageBoardAdapter.MessageHolder> {

    private Context         context;
    private LayoutInflater  inflater;
    private List<MessageBean>   messages;

    public MessageBoardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.message_board_item, parent, false);
        MessageHolder holder = new MessageHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        // Indexes the list directly; getItemCount stays 0 until setMessages supplies a non-empty
        // list, so binding is not reached before then.
        holder.bind(messages.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if(messages != null && messages.size() > 0) {
            return messages.size();
        }
        return 0;
    }

    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }


    class MessageHolder extends RecyclerView.ViewHolder {

        public TextView  nameText, contentText, timeText;

        public MessageHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.msg_name_tv);
            contentText = (TextView) itemView.findViewById(R.id.msg_content_tv);
            timeText = (TextView) itemView.findViewById(R.id.msg_time_tv);
        }

        public void bind(final MessageBean message, final int position) {
            if(message != null) {
                contentText.setText(message.getContent());
                // A colon follows the name, so a visitor named X shows as "X:" ahead of the
                // content.
                nameText.setText(message.getVisitorName() + ":");
                timeText.setText(message.getCreateTime());
            }
        }
    }
}
