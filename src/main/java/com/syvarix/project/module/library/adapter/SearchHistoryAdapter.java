/*
 * Supplies search history entries to a FlowLayout as tags, inflating one TextView per entry that
 * shows its search name. setItems replaces the datas list held by TagAdapter and calls
 * notifyDataChanged so the layout rebuilds.
 */
package com.syvarix.project.module.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.library.bean.SearchHistoryBean;
import com.syvarix.project.widget.flowlayout.FlowLayout;
import com.syvarix.project.widget.flowlayout.TagAdapter;

import java.util.List;

public class SearchHistoryAdapter extends TagAdapter<SearchHistoryBean> {

  private Context context;

  public SearchHistoryAdapter(Context context, List<SearchHistoryBean> datas) {
    super(datas);
    this.context = context;
  }
  public void setItems(List<SearchHistoryBean> beans) {
    datas=beans;
    notifyDataChanged();
  }
  @Override

  public View getView(FlowLayout parent, int position, SearchHistoryBean bean) {
    // Passing the parent with attachToRoot false gives the view the parent's layout params without
    // adding it, leaving the FlowLayout to add the returned view itself.
    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.search_history,
        parent, false);
    tv.setText(bean.getSearchName());
    return tv;
  }
}
