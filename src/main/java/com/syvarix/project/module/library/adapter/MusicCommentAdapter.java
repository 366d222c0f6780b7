/*
 * Lists comments on a piece of music, each with the commenter's name and avatar, the text, the
 * time, and a thumb-up checkbox whose toggles are sent to the server. Each adapter gets a
 * LibraryService from the shared RetrofitClient. bindHolder first sets up the checkbox from the
 * bean's count and status, then the holder's bind fills in the other views. A toggle enqueues
 * either a thumb-up or a cancel request. On a successful response the callback updates the bean's
 * count and status, and it updates the checkbox text if the holder still shows the same position.
 * getItemCount returns 0 for a null list.
 */
package com.syvarix.project.module.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.library.api.LibraryService;
import com.syvarix.project.module.library.bean.MusicCommentBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MusicCommentAdapter extends RecyclerView.Adapter {

  /**
   * Created once per adapter and shared by the checkbox listeners of every row.
   */
  private final LibraryService commentService;
  private List<MusicCommentBean> comments;//用来存储item的内容

  private Context context;

  private OnMusicCommentActionListener listener;

  private SparseBooleanArray checkedStates = new SparseBooleanArray();

  //构造函数
  public MusicCommentAdapter(List<MusicCommentBean> comments, Context context) {
    this.comments = comments;
    this.context = context;
    commentService = RetrofitClient.getInstance().createService(LibraryService.class);
  }

  public void setListener(OnMusicCommentActionListener listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  //输入器创建并绑定ViewHolder,在此方法中为RecyclerView的子控件赋值，事件绑定等
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((MusicCommentViewHolder) holder, position);
  }

  public MusicCommentViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
    return new MusicCommentViewHolder(view);
  }


  /**
   * The listener and its callbacks capture this bean, so a response updates this comment even
   * after the holder has been recycled to another row.
   */
  public void bindHolder(final MusicCommentViewHolder holder, final int position) {
    final MusicCommentBean comment = comments.get(position);
    holder.thumbBox.setOnCheckedChangeListener(null);  //首先清理掉勾选监听，防止重用所带来的混乱

    // The tag records which position the holder is showing. Each callback compares the tag with
    // its own captured position before it changes the text.
    holder.thumbBox.setTag(position);
    holder.thumbBox.setText(comment.getThumbCount() + "");
    // Status 0 means not thumbed, and any other value checks the box. This runs while no listener
    // is attached, so setting the box here sends no request.
    if (comment.getThumbStatus() == 0) {
      holder.thumbBox.setChecked(false);
    } else {
      holder.thumbBox.setChecked(true);
    }
    ////然后重新设置勾选监听
    holder.thumbBox.setOnCheckedChangeListener(
        new CheckBox.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
              commentService.thumbUpMusicComment(comment.getMessageId()+"").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                  if (response.isSuccessful()){
                    // The text is computed before the bean changes. For example, count 5 shows
                    // "6", and then the bean becomes 6 with status 1. If the holder now shows
                    // another row, only the bean changes, and the new count appears when this row
                    // is bound again.
                    if (holder.thumbBox.getTag().equals(position)) {
                      holder.thumbBox.setText(String.valueOf(comment.getThumbCount()+1));
                    }
                    comment.setThumbCount(comment.getThumbCount()+1);
                    comment.setThumbStatus(1);
                  }
                }

                // A failed call leaves both the bean and the text as they were.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
              });
            } else {
              commentService.cancelMusicCommentThumb(String.valueOf(comment.getMessageId())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                  if (response.isSuccessful()){
                    // The new count comes from the bean minus one. For example, 5 becomes 4; the
                    // text is updated only while this row is shown.
                    comment.setThumbCount(comment.getThumbCount()-1);
                    if (holder.thumbBox.getTag().equals(position)) {
                      holder.thumbBox.setText(String.valueOf(comment.getThumbCount()));
                    }
                    comment.setThumbStatus(0);
                  }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
              });
            }

          }
        });

    // Runs after the checkbox is set up; bind does not touch the checkbox.
    holder.bind(comment, position);
  }

  @Override
  public int getItemCount() {
    if (comments == null) {
      return 0;
    }
    return comments.size();
  }


  /**
   * Views of one comment row, looked up once for each inflated layout.
   */
  public class MusicCommentViewHolder extends RecyclerView.ViewHolder {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView contentView;
    private final TextView timeView;
    private final CheckBox thumbBox;

    public MusicCommentViewHolder(View itemView) {
      super(itemView);
      avatarView = (ImageView) itemView.findViewById(R.id.iv_view);
      nameView = (TextView) itemView.findViewById(R.id.tv_name);
      contentView = (TextView) itemView.findViewById(R.id.tv_comment);
      timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
      thumbBox = (CheckBox) itemView.findViewById(R.id.cb_zan);
    }

    /**
     * With no app name, the last six characters of the user id are shown. For example, user id
     * 1234567890 shows "567890". An id shorter than six digits is shown whole.
     */
    public void bind(final MusicCommentBean comment, final int position) {
      if (!StringUtils.isEmpty(comment.getAppName())){
        nameView.setText(comment.getAppName()+ "");
      }else {
        String userId = String.valueOf(comment.getUserId());
        nameView.setText(userId.substring(Math.max(0, userId.length()-6),userId.length()));
      }
      contentView.setText(comment.getContent() + "");
      timeView.setText(StringUtils.formatDate(comment.getCreateTime()));

      // The avatar's tag holds the URL last requested for this view, so a rebind with the same URL
      // skips the reload. The tag is cleared before the load starts and set again after it.
      String url = (String) avatarView.getTag();
      if (url == null || !url.equals((comment.getAppHeading()))) {
        avatarView.setTag(null);
        ImageLoader.displayAvatar(comment.getAppHeading(), avatarView);
        avatarView.setTag(comment.getAppHeading());
      }

    }
  }


  public interface OnMusicCommentActionListener {
    void onCommentClick(MusicCommentBean comment);

    void onCommentThumb(MusicCommentBean comment, int position);
  }
}
