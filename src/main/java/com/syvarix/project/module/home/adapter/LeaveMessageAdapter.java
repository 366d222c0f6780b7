/*
 * Feeds a RecyclerView with messages plus one trailing blank row, and lets the user pick messages
 * in a selection mode. Picks are flags in a SparseBooleanArray keyed by adapter position, and
 * selectedCount holds how many are set. Row holders toggle both on checkbox or row taps and pass
 * the new count to the MessageActionListener, while reply taps pass the message itself.
 * setSelectionMode, selectAll, clearSelection and setMessages change this shared state from
 * outside. getSelectedMessages turns the flags back into messages by walking the positions of the
 * current list.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.MessageBean;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LeaveMessageAdapter extends RecyclerView.Adapter {

    /**
     * Selection flags are keyed by adapter position, not by message. setMessages clears them, so
     * no flags carry over when the list is replaced by another one.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Used only to build the footer View in onCreateViewHolder; message rows come from the
     * inflater.
     */
    private Context context;
    /**
     * Called on each selection toggle and reply tap without a null check, so the constructor needs
     * a non-null listener.
     */
    private MessageActionListener listener;
    private LayoutInflater inflater;
    private List<MessageBean> messages;
    /**
     * Read by bind to show or hide each row's checkbox.
     */
    private boolean selectionMode = false;
    /**
     * Moved by one on each toggle and reset or set in bulk by the other methods; this is the value
     * passed to onPositionSelected.
     */
    private int selectedCount = 0;

    /**
     * Entering or leaving selection mode goes through clearSelection first, so rows are redrawn
     * with no picks left from before.
     */
    public void setSelectionMode(boolean on) {
        this.selectionMode = on;
        clearSelection();
        notifyDataSetChanged();
    }

    /**
     * Marks positions 0 to size-1 and sets the count to the list size. For example, 4 messages
     * give flags at 0..3 and selectedCount 4, and the footer position gets no flag. The listener
     * is not told the new count here.
     */
    public void selectAll() {
        for(int i = 0; i < messages.size(); i++) {
            selectedItems.put(i, true);
        }
        selectedCount = messages.size();
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Returns before touching flags or the count while no list has been set.
        if(messages == null) {
            return;
        }
        // Flags past the end of a shortened list are dropped too, so they cannot mark messages
        // appended later.
        selectedItems.clear();
        selectedCount = 0;
        notifyDataSetChanged();
    }
    private void setItemSelected(int position, boolean selected) {
        selectedItems.put(position, selected);
    }
    /**
     * SparseBooleanArray.get yields false for a position never put, so unknown positions read as
     * not selected.
     */
    private boolean isItemSelected(int position){
        return selectedItems.get(position);
    }
    /**
     * Walks the current list by position and keeps flagged entries in list order, returning a new
     * list on each call.
     */
    public ArrayList<MessageBean> getSelectedMessages() {
        ArrayList<MessageBean> messageBeen = new ArrayList<>();
        for(int i = 0; i < messages.size(); i++) {
            if(isItemSelected(i)) {
                messageBeen.add(messages.get(i));
            }
        }
        return messageBeen;
    }

    /**
     * onPositionSelected gets the total picked count after a toggle, not the toggled position;
     * onMessageReply gets the message of the tapped row.
     */
    public interface MessageActionListener {
        void onPositionSelected(int selectedCount);
        void onMessageReply(MessageBean message);
    }

    /**
     * selectedItems exists from construction on, while messages stays null until setMessages;
     * getItemCount and getItemViewType both allow for that null.
     */
    public LeaveMessageAdapter(Context context, MessageActionListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only 0 or 1, so these two cases cover every row.
        switch (viewType) {
            // Type 0 rows are messages inflated from leave_message_item.
            case 0: {
                View v = inflater.inflate(R.layout.leave_message_item, parent, false);
                holder = new LeaveMessageHolder(v);
                break;
            }
            // Type 1 is the footer: a plain white View built in code, full width and 50 dp tall,
            // with nothing to bind.
            case 1: {
                View v = new View(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = DisplayUtils.dpToPx(50.0F);
                v.setLayoutParams(params);
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                holder = new EmptyFooterHolder(v);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only message rows are bound; the footer position is one past the list, so messages.get
        // there would be out of range.
        switch (getItemViewType(position)) {
            case 0:
                ((LeaveMessageHolder)holder).bind(messages.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer; for example, 3 messages give 4 rows. A null or empty list
        // gives 0, so the footer never shows on its own.
        if(messages != null && messages.size() > 0) {
            return messages.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the list size are messages and the next one is the footer; with a null
        // list every position counts as footer.
        if(messages != null && position < messages.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * The check compares identity, not contents, so an equal but distinct list still clears the
     * flags.
     */
    public void setMessages(List<MessageBean> messages) {
        // A new list clears the flags. The same list with a page appended keeps them, as its
        // earlier messages keep their positions.
        if (messages != this.messages) {
            selectedItems.clear();
            selectedCount = 0;
        }
        this.messages = messages;
        notifyDataSetChanged();
    }

    class EmptyFooterHolder extends RecyclerView.ViewHolder {

        public EmptyFooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds one message row and handles its reply, checkbox and row taps; position is the one
     * given at the last bind and picks both the message and the flag on click.
     */
    class LeaveMessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView  nameText, contentText, timeText;
        public ImageView avatarImage;
        public CheckBox  selectBox;
        public int position;

        public LeaveMessageHolder(View itemView) {
            super(itemView);

            avatarImage = (ImageView) itemView.findViewById(R.id.lea_msg_avatar_img);
            nameText = (TextView) itemView.findViewById(R.id.msg_name_tv);
            contentText = (TextView) itemView.findViewById(R.id.msg_content_tv);
            timeText = (TextView) itemView.findViewById(R.id.msg_time_tv);
            selectBox = (CheckBox) itemView.findViewById(R.id.lea_msg_cb);
            // All three click targets share this holder's onClick, which tells them apart by view
            // id.
            itemView.findViewById(R.id.msg_reply_tv).setOnClickListener(this);
            selectBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        public void bind(final MessageBean message, int position) {
            this.position = position;
            if (message != null) {
                ImageLoader.displayTransformed(message.getHeaderImg(), avatarImage,
                        5, R.mipmap.avatar_normel);
                contentText.setText(message.getContent());
                nameText.setText(message.getVisitorName());
                timeText.setText(message.getCreateTime());

                // The checkbox state is rebuilt from the flag on every bind, since holders are
                // recycled and would otherwise keep another row's check.
                if(selectionMode) {
                    selectBox.setVisibility(View.VISIBLE);
                    if(isItemSelected(position)) {
                        selectBox.setChecked(true);
                    } else {
                        selectBox.setChecked(false);
                    }
                } else {
                    // Hidden outside selection mode; the row tap case reads this visibility to
                    // decide whether a tap toggles.
                    selectBox.setVisibility(View.GONE);
                    selectBox.setChecked(false);
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.msg_reply_tv:
                    // Uses the position from the last bind to fetch the message handed to the
                    // listener.
                    listener.onMessageReply(messages.get(position));
                    break;
                case R.id.lea_msg_cb:
                    // A CheckBox flips its own checked look when tapped, so only the flag and
                    // count change here and no redraw is requested.
                    if(isItemSelected(position)) {
                        setItemSelected(position, false);
                        --selectedCount;
                    } else {
                        setItemSelected(position, true);
                        ++selectedCount;
                    }
                    listener.onPositionSelected(selectedCount);
                    break;
                case R.id.lea_msg_layout:
                    // The checkbox is visible only in selection mode (see bind), so its visibility
                    // gates the toggle; outside that mode a row tap does nothing.
                    View checkbox = v.findViewById(R.id.lea_msg_cb);
                    if(checkbox.getVisibility() == View.VISIBLE) {
                        if(isItemSelected(position)) {
                            setItemSelected(position, false);
                            --selectedCount;
                        } else {
                            setItemSelected(position, true);
                            ++selectedCount;
                        }
                        listener.onPositionSelected(selectedCount);
                        // Unlike a direct checkbox tap, nothing has redrawn the box yet, so the
                        // whole list is rebound to show the new check.
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
