/*
 * Shows a dictation result as expandable groups, one per book, with one child row per unit. Each
 * child row sorts that unit's words into a correct list and a wrong list by their dictation
 * result. Each list is shown as one line of text joined by the ideographic comma, and a fixed
 * message replaces a list that is empty. Rows only display results; children are not selectable.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.learn.bean.ListenResultBeanDetail;

import java.util.List;

public class ListenResultAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ListenResultBeanDetail detail;
    /**
     * Read once from detail in the constructor and never replaced, so showing a new result needs a
     * new adapter.
     */
    private final List<ListenResultBeanDetail.WordsViewProListBean> wordsViewProList;

    public ListenResultAdapter(Context context, ListenResultBeanDetail detail) {
        this.context = context;
        this.detail = detail;
        this.wordsViewProList = detail.getWordsViewProList();
    }

    @Override
    public int getGroupCount() {
        return wordsViewProList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return wordsViewProList.get(groupPosition).getWordsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wordsViewProList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return wordsViewProList.get(groupPosition).getWordsList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null) {
            holder = new GroupViewHolder();
            // The layout is inflated with a null parent, so the root's layout_ attributes from the
            // XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.word_show_parent, null);
            holder.bookName = (TextView) convertView.findViewById(R.id.tv_book_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.bookName.setText(wordsViewProList.get(groupPosition).getBookName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.word_show_listen_result_child, null);
            holder.unitName = (TextView) convertView.findViewById(R.id.tv_unit_name);
            holder.rightText = (TextView) convertView.findViewById(R.id.tv_succes);
            holder.wrongText = (TextView) convertView.findViewById(R.id.tv_errow);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        ListenResultBeanDetail.WordsViewProListBean.WordsListBean wordsListBean = wordsViewProList.get(groupPosition).getWordsList().get(childPosition);

        // Words with dictationResult 1 go to the correct list, and any other value counts as
        // wrong. Each word is followed by a separator, and the trailing one is cut off below.
        StringBuffer rightBufffer = new StringBuffer();
        StringBuffer wrongBufffer = new StringBuffer();

        for (ListenResultBeanDetail.WordsViewProListBean.WordsListBean.WordsModelBean wordsModelBean : wordsListBean.getWordsModel()) {

            if (wordsModelBean.getDictationResult() == 1) {
                rightBufffer.append(wordsModelBean.getContent() + "、");
            } else {
                wrongBufffer.append(wordsModelBean.getContent() + "、");
            }
        }

        String rightWords = rightBufffer.toString();
        String wrongWordst = wrongBufffer.toString();

        if (!rightWords.equals("")) {
            // The last separator is the one appended after the final word, so cutting there
            // removes only it. Example: words a (1), b (0), c (1) build "a、c、" and "b、", which
            // become "a、c" and "b".
            rightWords = rightWords.substring(0, rightWords.lastIndexOf("、"));
        }

        if (!wrongWordst.equals("")) {
            wrongWordst = wrongWordst.substring(0, wrongWordst.lastIndexOf("、"));
        }

        holder.unitName.setText(wordsListBean.getUnitName());
        // An empty correct list shows a keep-trying message, and an empty wrong list shows a
        // praise message, instead of a blank field.
        holder.rightText.setText(rightWords.equals("") ? "没有正确的单词，还需努力呦！" : rightWords);
        holder.wrongText.setText(wrongWordst.equals("") ? "没有错误单词，您太棒了！" : wrongWordst);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows only display results, so the list view does not treat taps on them as
        // selections.
        return false;
    }

    public class GroupViewHolder {
        public TextView bookName;
    }

    public class ChildViewHolder {
        public TextView unitName;
        public TextView rightText;
        public TextView wrongText;
    }
}
