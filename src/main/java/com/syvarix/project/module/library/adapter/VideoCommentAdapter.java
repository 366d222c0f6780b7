/*
 * Lists comments on a video, each with the commenter's name and avatar, the text, the time, and a
 * thumb-up checkbox whose toggles are sent to the server. A LibraryService is created once per
 * adapter from the shared RetrofitClient. bindHolder sets up the checkbox from the bean's count
 * and status with its listener detached, then reattaches the listener and calls the holder's bind
 * for the other views. A toggle enqueues a thumb-up or a cancel request. When onResponse runs, the
 * callback updates the bean and, if the holder still shows the same position, the checkbox text.
 * getItemCount returns 0 for a null list.
 */
package com.syvarix.project.module.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.library.api.LibraryService;
import com.syvarix.project.module.library.bean.VideoCommentBean;
import com.syvarix.project.utils.ImageLoader;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCommentAdapter extends RecyclerView.Adapter {

  private final LibraryService commentService;
  private List<VideoCommentBean> comments;//用来存储item的内容

  private Context context;

  private OnVideoCommentActionListener listener;


  //构造函数
  public VideoCommentAdapter(List<VideoCommentBean> comments, Context context) {
    this.comments = comments;
    this.context = context;
    // Shared by the checkbox listeners of every row bound by this adapter.
    commentService = RetrofitClient.getInstance().createService(LibraryService.class);

  }

  public void setListener(OnVideoCommentActionListener listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  //输入器创建并绑定ViewHolder,在此方法中为RecyclerView的子控件赋值，事件绑定等
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((VideoCommentViewHolder) holder, position);
  }

  public VideoCommentViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
    return new VideoCommentViewHolder(view);
  }


  public void bindHolder(final VideoCommentViewHolder holder, final int position) {
    // The listener and its callbacks capture this bean, so a late response still updates the
    // comment it belongs to.
    final VideoCommentBean comment = comments.get(position);
    holder.thumbBox.setOnCheckedChangeListener(null);  //首先清理掉勾选监听，防止重用所带来的混乱

    // Records the position the holder now shows; callbacks compare it with their captured position
    // before they change the text.
    holder.thumbBox.setTag(position);

    holder.thumbBox.setText(comment.getThumbCount() + "");
    // Status 0 leaves the box unchecked and any other value checks it. The listener is detached at
    // this point, so restoring the state sends no request.
    if (comment.getThumbStatus() == 0) {
      holder.thumbBox.setChecked(false);
    } else {
      holder.thumbBox.setChecked(true);
    }

    //然后重新设置勾选监听
    holder.thumbBox.setOnCheckedChangeListener(
        new CheckBox.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
              commentService.thumbUpVideoComment(comment.getMessageId()+"").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                  // The text uses the count before the bean changes. For example, 5 shows "6", and
                  // then the bean is set to 6 with status 1. A recycled holder keeps its text, and
                  // this row shows the new count when it is bound again.
                  if (holder.thumbBox.getTag().equals(position)) {
                    holder.thumbBox.setText(String.valueOf(comment.getThumbCount()+1));
                  }
                  comment.setThumbCount(comment.getThumbCount()+1);
                  comment.setThumbStatus(1);
                }

                // On failure neither the bean nor the text is changed.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
              });
            } else {
              commentService.cancelVideoCommentThumb(String.valueOf(comment.getMessageId())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                  // The count comes from the bean minus one. For example, 5 becomes 4 and is
                  // stored back into the bean; the text is updated only while this row is shown.
                  comment.setThumbCount(comment.getThumbCount()-1);
                  if (holder.thumbBox.getTag().equals(position)) {
                    holder.thumbBox.setText(String.valueOf(comment.getThumbCount()));
                  }
                  comment.setThumbStatus(0);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
              });
            }

          }
        });

    // Fills in the name, text, time and avatar; the checkbox is already set up above.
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
  public class VideoCommentViewHolder extends RecyclerView.ViewHolder {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView contentView;
    private final TextView timeView;
    private final CheckBox thumbBox;

    public VideoCommentViewHolder(View itemView) {
      super(itemView);
      avatarView = (ImageView) itemView.findViewById(R.id.iv_view);
      nameView = (TextView) itemView.findViewById(R.id.tv_name);
      contentView = (TextView) itemView.findViewById(R.id.tv_comment);
      timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
      thumbBox = (CheckBox) itemView.findViewById(R.id.cb_zan);
    }

    /**
     * With no app name, the last six characters of the user id are shown; an id shorter than
     * six digits is shown whole.
     */
    public void bind(final VideoCommentBean comment, final int position) {

      if (!StringUtils.isEmpty(comment.getAppName())){
        nameView.setText(comment.getAppName()+ "");
      }else {
        String userId = String.valueOf(comment.getUserId());
        nameView.setText(userId.substring(Math.max(0, userId.length()-6),userId.length()));
      }

      contentView.setText(comment.getContent() + "");
      timeView.setText(StringUtils.formatDate(comment.getCreateTime()));

      // The avatar's tag holds the URL last requested for this view, so a rebind with the same URL
      // skips the reload; the tag is cleared before the load and set after it.
      String url = (String) avatarView.getTag();
      if (url == null || !url.equals((comment.getAppHeading()))) {
        avatarView.setTag(null);
        ImageLoader.displayAvatar(comment.getAppHeading(), avatarView);

        avatarView.setTag(comment.getAppHeading());
      }

    }
  }


  public interface OnVideoCommentActionListener {
    void onCommentClick(VideoCommentBean comment);

    void onCommentThumb(VideoCommentBean comment, int position);
  }
}
