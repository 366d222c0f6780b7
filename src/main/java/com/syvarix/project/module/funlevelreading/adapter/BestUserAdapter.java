/*
 * Lists the users from a book detail with avatar, nickname and a follow icon, and lets the icon
 * toggle the follow state through LevelReadingService. One service instance is created per adapter
 * from the shared RetrofitClient and used by every row's click handler. Each bind draws the icon
 * from the user's followStatus and hides it on the signed-in user's own row. A successful request
 * flips followStatus between 0 and 1 on the bean itself, so a later bind of that row shows the new
 * state.
 */
package com.syvarix.project.module.funlevelreading.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.BookDetailBean;
import com.syvarix.project.module.funlevelreading.model.LevelReadingService;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.List;

public class BestUserAdapter extends RecyclerView.Adapter<BestUserAdapter.ViewHolder> {

    private Context context;
    private List<BookDetailBean.UserListBean> users;
    private LevelReadingService service;

    public BestUserAdapter(Context context,List<BookDetailBean.UserListBean> users){
        this.context = context;
        this.users = users;
        this.service = RetrofitClient.getInstance().createService(LevelReadingService.class);
    }

    @Override
    public BestUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_best_user,null));
    }

    @Override
    public void onBindViewHolder(BestUserAdapter.ViewHolder holder, int position) {
        holder.bind(users.get(position));
    }

    @Override
    public int getItemCount() {
        // A null user list gives zero rows.
        return users == null ? 0 : users.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.head_image)
        ImageView headImage;
        @BindView(R.id.nickname_text)
        TextView nicknameText;
        @BindView(R.id.follow_icon)
        ImageView followIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(final BookDetailBean.UserListBean user){
            // The avatar falls back to avatar_normel while loading or on failure; the 4 is passed
            // to ImageLoader unchanged.
            ImageLoader.displayTransformed(user.headerImg,headImage,4,R.mipmap.avatar_normel);
            nicknameText.setText(user.nickName);
            // followStatus 1 selects follow_no_icon; any other value, including 0, selects
            // follow_over_icon.
            if(user.followStatus == 1){
                followIcon.setImageResource(R.mipmap.follow_no_icon);
            }else{
                followIcon.setImageResource(R.mipmap.follow_over_icon);
            }
            // Visibility is reset first because a recycled row may have been hidden for the
            // signed-in user on an earlier bind.
            followIcon.setVisibility(View.VISIBLE);
            // the signed-in user cannot follow themselves
            if(user != null && UserCache.getUserInfo() != null) {
                // The ids are compared only when a user is cached; with nobody signed in the icon
                // stays visible.
                if (user.userId == UserCache.getUserInfo().getUserId()) {
                    followIcon.setVisibility(View.INVISIBLE);
                }
            }

            followIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third argument is "1" when followStatus is 0 and "0" for any other
                    // value; userId and platformType are sent as strings.
                    service.followStatus(String.valueOf(user.userId),String.valueOf(user.platformType),
                            user.followStatus == 0?"1":"0")
                            .enqueue(new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    // The branch reads followStatus as it was before the request:
                                    // 0 becomes 1 with follow_no_icon, anything else becomes 0
                                    // with follow_over_icon, which is the same icon bind would
                                    // draw for the new value.
                                    if(user.followStatus == 0) {
                                        ToastUtils.show(context, "取消关注成功");
                                        followIcon.setImageResource(R.mipmap.follow_no_icon);
                                        user.followStatus = 1;
                                    }else{
                                        user.followStatus = 0;
                                        ToastUtils.show(context, "关注成功");
                                        followIcon.setImageResource(R.mipmap.follow_over_icon);
                                    }
                                }

                                @Override
                                public void onError(String msg) {

                                }
                            });
                }
            });
        }
    }
}
