/*
 * Shows a user's favorite videos as RecyclerView rows, each with a name, a description, two
 * counts, and either a cover image or a one-letter placeholder. The adapter keeps a reference to
 * the list it is given. getItemCount treats a null list as empty. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder, which inflate the row and pass the
 * bean at that position to the holder's bind. Row clicks go to the listener registered through
 * setListener.
 */
package com.syvarix.project.module.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.library.bean.CollectVideoMusicBean;
import com.syvarix.project.utils.ImageLoader;

import java.util.List;

public class LibraryVideoAdapter extends RecyclerView.Adapter {


  /**
   * Stays null until setListener is called, and row clicks are ignored while it is null.
   */
  private OnLibraryVideoActionListener listener;
  private List<CollectVideoMusicBean.FavoriteVideoListBean> videos;//用来存储item的内容

  private Context context;

  //构造函数
  public LibraryVideoAdapter(List<CollectVideoMusicBean.FavoriteVideoListBean> videos, Context context) {
    this.videos = videos;
    this.context = context;
  }

  public void setListener(OnLibraryVideoActionListener listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  //输入器创建并绑定ViewHolder,在此方法中为RecyclerView的子控件赋值，事件绑定等
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((LibraryVideoViewHolder) holder, position);
  }

  public LibraryVideoViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_library_right, null);
    return new LibraryVideoViewHolder(view);
  }


    /**
     * The position indexes the list directly, so it must lie between 0 and getItemCount() - 1.
     */
    public void bindHolder(final LibraryVideoViewHolder holder, final int position) {
    final CollectVideoMusicBean.FavoriteVideoListBean video = videos.get(position);
    holder.bind(video);
  }

  @Override
  public int getItemCount() {
    if (videos == null) {
      return 0;
    }
    return videos.size();
  }


  /**
   * Holds the views of one row, looked up once when the row is inflated so that each rebind reuses
   * them.
   */
  public class LibraryVideoViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameView;
    private final TextView descView;

    private final TextView studyCountView;
    private final TextView collectCountView;

    private final ImageView coverView;
    private final TextView placeholderView;

    public LibraryVideoViewHolder(View itemView) {
      super(itemView);
      nameView = (TextView) itemView.findViewById(R.id.tv_movie_name);
      descView = (TextView) itemView.findViewById(R.id.tv_movie_des);

      studyCountView = (TextView) itemView.findViewById(R.id.study_count_text_right);
      collectCountView = (TextView) itemView.findViewById(R.id.collection_count_text_right);

      coverView= (ImageView) itemView.findViewById(R.id.iv_movie_right);
      placeholderView= (TextView) itemView.findViewById(R.id.tv_movie_right);
    }

    public void bind(final CollectVideoMusicBean.FavoriteVideoListBean video) {


      nameView.setText(video.getVideoName());
      descView.setText(video.getVideoDesc());

      // Appending "" turns each count into a string before it goes to setText.
      studyCountView.setText(video.getLookCount()+"");
      collectCountView.setText(video.getFavoriteCount()+"");

      // The cover's tag holds the URL last loaded into this view. When a recycled row is bound to
      // the same URL, the image and the visibility of both views are left alone, so the image is
      // not loaded again.
      String url = (String) coverView.getTag();
      if (url == null || !url.equals((video.getCoverUrl()))) {
        coverView.setTag(null);
        // With no cover URL the tag stays null, so the next bind of such a row takes this branch
        // again. The placeholder shows the first character of the trimmed name, so "  Ocean" shows
        // "O".
        if (TextUtils.isEmpty(video.getCoverUrl())) {
          placeholderView.setVisibility(View.VISIBLE);
          coverView.setVisibility(View.GONE);
          placeholderView.setText(video.getVideoName().toString().trim().substring(0, 1));
        } else {
          placeholderView.setVisibility(View.GONE);
          coverView.setVisibility(View.VISIBLE);
          ImageLoader.display(video.getCoverUrl(), coverView);
          coverView.setTag(video.getCoverUrl());
        }
      }

      // A new listener is attached on every bind and captures this row's bean, so a recycled
      // holder reports the video it currently shows.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null){
            listener.onVideoClick(video);
          }
        }
      });
    }
  }

  public interface OnLibraryVideoActionListener {
    void onVideoClick(CollectVideoMusicBean.FavoriteVideoListBean videoListBean);
    void onVideoFavorite(CollectVideoMusicBean.FavoriteVideoListBean videoListBean);
  }
}
