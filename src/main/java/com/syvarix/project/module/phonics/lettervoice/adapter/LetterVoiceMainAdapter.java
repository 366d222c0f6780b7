/*
 * Feeds a RecyclerView one cell per LetterVoiceMainBean, each showing an image plus a study-state
 * marker. setItems replaces the list and redraws all cells. Each holder keeps the item and
 * position it was bound with, so a tap reports them to the MainItemClickListener given at
 * construction.
 */
package com.syvarix.project.module.phonics.lettervoice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;
import com.syvarix.project.widget.GifView;

import java.util.List;

public class LetterVoiceMainAdapter extends RecyclerView.Adapter<LetterVoiceMainAdapter.MainViewHolder> {

  private LayoutInflater inflater;

  /**
   * Null until setItems is called. getItemCount treats null as empty, so binding never runs before
   * items exist.
   */
  private List<LetterVoiceMainBean> items;

  private MainItemClickListener itemClickListener;

  public LetterVoiceMainAdapter(Context context, MainItemClickListener listener) {
    inflater = LayoutInflater.from(context);
    this.itemClickListener = listener;
  }

  public void setItems(List<LetterVoiceMainBean> items) {
    this.items = items;
    // The list is kept by reference, so later changes to it show up only after another notify.
    notifyDataSetChanged();
  }

  @Override
  public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.letter_voice_main_item, parent, false);
    return new MainViewHolder(view);
  }

  @Override
  public void onBindViewHolder(MainViewHolder holder, int position) {
    holder.bind(items.get(position), position);
  }

  @Override
  public int getItemCount() {
    if (items == null || items.size() <= 0) return 0;
    return items.size();
  }

  class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView image;
    public GifView stateGif;
    public ImageView stateImage;

    public LetterVoiceMainBean item;
    private int position;

    public MainViewHolder(View itemView) {
      super(itemView);
      image = (ImageView) itemView.findViewById(R.id.letter_voice_item_img);
      stateGif = (GifView) itemView.findViewById(R.id.letter_voice_item_state_gf);
      stateImage = (ImageView) itemView.findViewById(R.id.letter_voice_item_state_img);
      itemView.setOnClickListener(this);
    }

    /**
     * A study status of -1 shows the static no_learn marker with the item's getDabImg image. A
     * status of 0 shows the animated learning GIF with getAbImg. Any other value shows the
     * learn_finish marker with getAbImg. Each branch sets both marker visibilities because holders
     * are recycled and would otherwise keep the previous cell's state.
     */
    public void bind(LetterVoiceMainBean item, int position) {
      this.item = item;
      this.position = position;
      if (item.getStudyStatus() == -1) {
        stateGif.setVisibility(View.GONE);
        stateImage.setVisibility(View.VISIBLE);
        stateImage.setImageResource(R.mipmap.no_learn);
        image.setImageResource(item.getDabImg());
      } else if (item.getStudyStatus() == 0) {
        stateGif.setVisibility(View.VISIBLE);
        stateImage.setVisibility(View.GONE);
        stateGif.setMovieResource(R.mipmap.learnning);
        image.setImageResource(item.getAbImg());
      } else {
        stateGif.setVisibility(View.GONE);
        stateImage.setVisibility(View.VISIBLE);
        stateImage.setImageResource(R.mipmap.learn_finish);
        image.setImageResource(item.getAbImg());
      }
    }

    @Override
    public void onClick(View v) {
      // Reports the item and position captured at the last bind, not the holder's current adapter
      // position.
      itemClickListener.onItemClick(item, position);
    }
  }

  public interface MainItemClickListener {
    void onItemClick(LetterVoiceMainBean item, int position);
  }
}
