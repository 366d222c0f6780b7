/*
 * Lists music tracks, each with a name, a clock icon and a formatted length, and paints the row at
 * playingPosition in blue. onCreateViewHolder and onBindViewHolder delegate to createHolder and
 * bindHolder, and the holder's bind fills in the row. A click reports the track's bean and its
 * position to the listener, if one is set. A null list counts as empty.
 */
package com.syvarix.project.module.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.library.bean.MusicSmallTypeBean;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

public class MusicPlayAdapter extends RecyclerView.Adapter {


  private OnMusicPlayListener listener;
  private List<MusicSmallTypeBean.MusicInfoBean> musicList;//用来存储item的内容

  private Context context;

  /**
   * Index of the row drawn as playing. Only the constructor sets it, so moving the highlight
   * requires a new adapter.
   */
  private int playingPosition;

  //构造函数
  public MusicPlayAdapter(List<MusicSmallTypeBean.MusicInfoBean> musicList, Context context,int playingPosition) {
    this.musicList = musicList;
    this.context = context;
    this.playingPosition=playingPosition;
  }

  public void setListener(OnMusicPlayListener listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  //输入器创建并绑定ViewHolder,在此方法中为RecyclerView的子控件赋值，事件绑定等
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((MusicPlayViewHolder) holder, position);
  }

  public MusicPlayViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_play_music, null);
    return new MusicPlayViewHolder(view);
  }


    /**
     * The position indexes the list directly and is also passed on, for the highlight check and
     * the click callback.
     */
    public void bindHolder(final MusicPlayViewHolder holder, final int position) {
    final MusicSmallTypeBean.MusicInfoBean music = musicList.get(position);
    holder.bind(music,position);
  }

  @Override
  public int getItemCount() {
    if (musicList == null) {
      return 0;
    }
    return musicList.size();
  }


  public class MusicPlayViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameView;

    private final ImageView iconView;
    private final TextView timeView;
    private final RelativeLayout container;

    public MusicPlayViewHolder(View itemView) {
      super(itemView);
      nameView = (TextView) itemView.findViewById(R.id.tv_music_name);
      iconView= (ImageView) itemView.findViewById(R.id.iv_music_time);
      timeView = (TextView) itemView.findViewById(R.id.tv_music_time);
      container = (RelativeLayout) itemView.findViewById(R.id.rl_item_play_bg);
    }

    public void bind(final MusicSmallTypeBean.MusicInfoBean music,final int position) {

      nameView.setText(music.getMusicName());
      iconView.setBackgroundResource(R.drawable.music_time);
      timeView.setText(StringUtils.formatDuration(music.getTimeLength())+"");
      // Both branches set a color, because a recycled holder would otherwise keep the blue of the
      // row it showed before. For example, with playingPosition 2, row 2 gets "#0c81d3" and every
      // other row gets "#ffffff".
      if (position==playingPosition){
        container.setBackgroundColor(Color.parseColor("#0c81d3"));
      }else {
        container.setBackgroundColor(Color.parseColor("#ffffff"));
      }

      // The click reports the position captured at bind time, together with the bean bound to that
      // position.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null){
            listener.onMusicPositionClick(music,position);
          }
        }
      });
    }
  }


  public interface OnMusicPlayListener {
    void onMusicClick(MusicSmallTypeBean.MusicInfoBean musicInfoBean);
    void onMusicPositionClick(MusicSmallTypeBean.MusicInfoBean musicInfoBean,int position);
  }
}
