/*
 * Feeds a RecyclerView the activity rows of a unit. Each row shows a type, content, an optional
 * hint, an icon and, when homework is set, a completion label. setItems takes the list plus an
 * offset that shifts positions onto eight fixed slots, and setHomework supplies a flag per slot;
 * both redraw the whole list. A tap sends the row's bean and list position to the
 * UnitItemClickListener.
 */
package com.syvarix.project.module.phonics.lettervoice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.bean.HomeworkDetailBean;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceUnitBean;
import com.syvarix.project.utils.StringUtils;

import java.util.List;

public class LetterVoiceUnitAdapter extends RecyclerView.Adapter<LetterVoiceUnitAdapter.UnitViewHolder> {

  private LayoutInflater inflater;

  private List<LetterVoiceUnitBean> items;

  /**
   * Null means no homework is attached, and bind then hides every completion label.
   */
  private HomeworkDetailBean homework;

  private UnitItemClickListener itemClickListener;

  /**
   * Added to the adapter position to get the absolute slot, 0 to 7, that picks the icon and
   * homework flag. Example: with offset 4, row 0 maps to slot 4.
   */
  private int offset;

  public LetterVoiceUnitAdapter(Context context, UnitItemClickListener listener) {
    inflater = LayoutInflater.from(context);
    this.itemClickListener = listener;
  }

  /**
   * offset and items are replaced together and take effect only through the full redraw that
   * follows.
   */
  public void setItems(List<LetterVoiceUnitBean> items, int offset) {
    this.offset = offset;
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Can be called before or after setItems; the redraw re-applies labels to every bound row.
   */
  public void setHomework(HomeworkDetailBean homework) {
    this.homework = homework;
    notifyDataSetChanged();
  }

  @Override
  public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.letter_voice_unit_item, parent, false);
    return new UnitViewHolder(view);
  }

  @Override
  public void onBindViewHolder(UnitViewHolder holder, int position) {
    holder.bind(items.get(position), position);
  }

  @Override
  public int getItemCount() {
    // A null or empty list gives zero rows, so onBindViewHolder is not reached before setItems.
    if (items == null || items.size() <= 0) return 0;
    return items.size();
  }

  /**
   * Holds one row's views and remembers the bean and position from its last bind, for click
   * handling.
   */
  class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public RelativeLayout layout;
    public TextView type;
    public TextView work;
    public TextView content;
    public TextView hint;
    public ImageView icon;

    public LetterVoiceUnitBean unit;
    private int position;

    public UnitViewHolder(View itemView) {
      super(itemView);
      layout = (RelativeLayout) itemView.findViewById(R.id.letter_voice_item_layout);
      type = (TextView) itemView.findViewById(R.id.letter_voice_item_type);
      work = (TextView) itemView.findViewById(R.id.letter_voice_item_work);
      content = (TextView) itemView.findViewById(R.id.letter_voice_item_content);
      hint = (TextView) itemView.findViewById(R.id.letter_voice_item_hint);
      icon = (ImageView) itemView.findViewById(R.id.letter_voice_item_icon);
      itemView.setOnClickListener(this);
    }

    public void bind(LetterVoiceUnitBean item, int position) {
      this.unit = item;
      this.position = position;
      type.setText(item.getType());
      content.setText(item.getContent());
      // The hint is hidden when StringUtils.isEmpty reports the intro as empty, so a recycled
      // holder does not keep an earlier hint.
      if (!StringUtils.isEmpty(item.getIntro())) {
        hint.setVisibility(View.VISIBLE);
        hint.setText(item.getIntro());
      } else {
        hint.setVisibility(View.GONE);
      }
      // Icon and homework state depend on the item's absolute index (position plus offset)
      switch (position + offset) {
        // Slots 0 to 3 read teach, play1, play2 and play3; slots 4 to 7 read test1 to test4. A
        // flag of 0 shows the unfinished label, and any other value shows the finished one.
        case 0:
          icon.setImageResource(R.mipmap.unit_item_teach);
          // Each case explicitly shows or hides the label because holders are recycled.
          if (homework != null) {
            work.setVisibility(View.VISIBLE);
            if (homework.teach == 0) {
              work.setText("未完成");
            } else {
              work.setText("已完成");
            }
          } else {
            work.setVisibility(View.GONE);
          }
          break;
        case 1:
          icon.setImageResource(R.mipmap.unit_item_listen_click);
          if (homework != null) {
            work.setVisibility(View.VISIBLE);
            if (homework.play1 == 0) {
              work.setText("未完成");
            } else {
              work.setText("已完成");
            }
          } else {
            work.setVisibility(View.GONE);
          }
          break;
        case 2:
          icon.setImageResource(R.mipmap.unit_item_listen_repeat);
          if (homework != null) {
            work.setVisibility(View.VISIBLE);
            if (homework.play2 == 0) {
              work.setText("未完成");
            } else {
              work.setText("已完成");
            }
          } else {
            work.setVisibility(View.GONE);
          }
          break;
        case 3:
          icon.setImageResource(R.mipmap.unit_item_listen_write);
          if (homework != null) {
            work.setVisibility(View.VISIBLE);
            if (homework.play3 == 0) {
              work.setText("未完成");
            } else {
              work.setText("已完成");
            }
          } else {
            work.setVisibility(View.GONE);
          }
          break;
        case 4:
          icon.setImageResource(R.mipmap.unit_item_listen_circle);
          if (homework != null) {
            work.setVisibility(View.VISIBLE);
            // Example: offset 0 and position 4 read test1; if test1 is 0, the row shows the
            // unfinished label.
            if (homework.test1 == 0) {
              work.setText("未完成");
            } else {
              work.setText("已完成");
            }
          } else {
            work.setVisibility(View.GONE);
          }
          break;
        case 5:
          icon.setImageResource(R.mipmap.unit_item_listen_say);
          if (homework != null) {
            work.setVisibility(View.VISIBLE);
            if (homework.test2 == 0) {
              work.setText("未完成");
            } else {
              work.setText("已完成");
            }
          } else {
            work.setVisibility(View.GONE);
          }
          break;
        case 6:
          icon.setImageResource(R.mipmap.unit_item_listen_read);
          if (homework != null) {
            work.setVisibility(View.VISIBLE);
            if (homework.test3 == 0) {
              work.setText("未完成");
            } else {
              work.setText("已完成");
            }
          } else {
            work.setVisibility(View.GONE);
          }
          break;
        // Slot 7 is the last one handled. A larger or negative slot matches no case and leaves the
        // icon and label as the recycled holder last had them.
        case 7:
          icon.setImageResource(R.mipmap.unit_item_listen_look);
          if (homework != null) {
            work.setVisibility(View.VISIBLE);
            if (homework.test4 == 0) {
              work.setText("未完成");
            } else {
              work.setText("已完成");
            }
          } else {
            work.setVisibility(View.GONE);
          }
          break;
      }
    }

    @Override
    public void onClick(View v) {
      // Sends the list position, not the offset-shifted slot used for the icon.
      itemClickListener.onItemClick(unit, position);
    }
  }

  /**
   * Receives row taps from every holder in this adapter.
   */
  public interface UnitItemClickListener {
    void onItemClick(LetterVoiceUnitBean item, int position);
  }
}
