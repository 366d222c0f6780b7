/*
 * Shows a ranking of users, each row with its rank, avatar, nickname, honor text and follower
 * count, plus a message icon and a follow icon. The rank comes from list position, so the order of
 * the list given to setPopularities is the ranking. The follow icon is hidden on the row whose
 * user id matches the user in UserCache, and otherwise shows one of two images chosen by
 * getIfFollowee. Taps on the two icons hand the row's PopularityBean to the listener; the adapter
 * itself changes no follow state.
 */
package com.syvarix.project.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.home.bean.PopularityBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.UserCache;

import java.util.List;

public class PopularityAdapter extends RecyclerView.Adapter<PopularityAdapter.PopularityHolder> {

    private Context context;
    private LayoutInflater inflater;
    private PopularityActionListener listener;
    private List<PopularityBean> popularities;

    /**
     * Both callbacks receive the bean of the tapped row; a changed follow icon shows only after
     * the rows are bound again, for example through setPopularities.
     */
    public interface PopularityActionListener {
        void onMessageClick(PopularityBean popularity);

        void onFollowClick(PopularityBean popularity);
    }

    public PopularityAdapter(Context context, PopularityActionListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PopularityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.popularity_item, parent, false);
        PopularityHolder holder = new PopularityHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(PopularityHolder holder, int position) {
        holder.bind(popularities.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (popularities != null && popularities.size() > 0) {
            return popularities.size();
        }
        return 0;
    }

    public void setPopularities(List<PopularityBean> popularities) {
        this.popularities = popularities;
        notifyDataSetChanged();
    }


    class PopularityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText, numText, honorText, likeText;
        public ImageView avatarImage, messageIcon;
        public ImageView followImage;
        /**
         * Set by bind and used by onClick to pick the bean from the current list.
         */
        private int position;

        public PopularityHolder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.popularity_num);
            avatarImage = (ImageView) itemView.findViewById(R.id.popularity_avatar);
            nameText = (TextView) itemView.findViewById(R.id.popularity_name);
            honorText = (TextView) itemView.findViewById(R.id.popularity_honor);
            likeText = (TextView) itemView.findViewById(R.id.popularity_like);
            messageIcon = (ImageView) itemView.findViewById(R.id.popularity_msg);
            followImage = (ImageView) itemView.findViewById(R.id.follow_image);
            messageIcon.setOnClickListener(this);
            followImage.setOnClickListener(this);
        }

        public void bind(final PopularityBean popularity, int position) {
            this.position = position;
            if (popularity != null) {
                nameText.setText(popularity.getNickName());
                // Rank is position plus one, so the first entry shows "1". Concatenating with an
                // empty string passes a String, because setText with an int would be read as a
                // resource id.
                numText.setText("" + (position + 1));
                honorText.setText(popularity.getHonor());
                // String.valueOf is needed for the same reason: a bare int would be taken as a
                // resource id.
                likeText.setText(String.valueOf(popularity.getFollowerCount()));
                ImageLoader.displayRounded(popularity.getHeadImg(), avatarImage, 5);

                if (popularity.getUserId() == UserCache.getUserInfo().getUserId()) { // 自己

                    // INVISIBLE rather than GONE keeps the icon's space, so the user's own row
                    // lines up with the others.
                    followImage.setVisibility(View.INVISIBLE);
                } else {
                    followImage.setVisibility(View.VISIBLE);
                    // 0 picks big_attent; any other value picks big_attented.
                    if (popularity.getIfFollowee() == 0) {
                        followImage.setImageResource(R.mipmap.big_attent);
                    } else {
                        followImage.setImageResource(R.mipmap.big_attented);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only the message icon and the follow icon use this listener, so any view other than
            // the message icon is the follow icon.
            if (v.getId() == R.id.popularity_msg) {
                listener.onMessageClick(popularities.get(position));
            } else {
                listener.onFollowClick(popularities.get(position));
            }
        }
    }
}
