/*
 * Shows learning results for a WordList as an expandable list in which groups are books and
 * children are units. Each unit splits its words into learnt and not learnt. The group list is
 * taken once in the constructor, and every count and view method indexes into it by position.
 * Views are recycled through holder objects kept in view tags.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.WordList;

import java.util.List;

/**
 * 按单元分别展示已学和未学的单词
 */
public class WordListAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the list object the WordList returned, not a copy, so changes to that list show after
     * the adapter is notified. A list later replaced inside the WordList is not seen.
     */
    private final List<WordList.WordsViewProListBean> groups;
    private   Context context;
    private   WordList wordList;
    public WordListAdapter(Context context, WordList wordList) {
        this.context = context;
        this.wordList=wordList;
        groups = wordList.getWordsViewProList();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getWordsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getWordsList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only child positions and repeat across groups, which matches hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.word_show_parent, null);
            groupViewHolder.bookNameText = convertView.findViewById(R.id.tv_book_name);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.bookNameText.setText(groups.get(groupPosition).getBookName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        // A view is inflated only when none is offered for reuse, and its holder travels in the
        // tag, so findViewById runs once per view.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.word_show_test_basis_result_child, null);
            childViewHolder.unitNameText = convertView.findViewById(R.id.tv_unit_name);
            childViewHolder.successText = convertView.findViewById(R.id.tv_succes);
            childViewHolder.errorText = convertView.findViewById(R.id.tv_errow);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        WordList.WordsViewProListBean.WordsListBean wordsListBean = groups.get(groupPosition).getWordsList().get(childPosition);
        StringBuffer successBuffer = new StringBuffer();
        StringBuffer errorBuffer = new StringBuffer();
        for (WordList.WordsViewProListBean.WordsListBean.WordsModelBean wordsModelBean : wordsListBean.getWordsModel()) {
            // A word counts as learnt only when its learnt flag is exactly 1; any other value puts
            // it in the not-learnt list.
            if (wordsModelBean.getLearnt() == 1) {
                successBuffer.append(wordsModelBean.getContent() + "、");
            } else {
                errorBuffer.append(wordsModelBean.getContent() + "、");
            }
        }
        String learntWords = successBuffer.toString();
        String unlearntWords = errorBuffer.toString();
        // Drops the "、" after the last word, so "a、b、" becomes "a、b"; an empty buffer is left
        // unchanged.
        if (!learntWords.equals("")) {
            learntWords = learntWords.substring(0, learntWords.lastIndexOf("、"));
        }
        if (!unlearntWords.equals("")) {
            unlearntWords = unlearntWords.substring(0, unlearntWords.lastIndexOf("、"));
        }
        childViewHolder.unitNameText.setText(wordsListBean.getUnitName());
        // With no learnt words, the first field shows a not-yet-learnt note; with none unlearnt,
        // the second shows a completion message.
        childViewHolder.successText.setText(learntWords.equals("") ? "还未学习！" : learntWords);
        childViewHolder.errorText.setText(unlearntWords.equals("") ? "已经完成，太棒了！" : unlearntWords);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Unit rows are for display only and cannot be selected.
        return false;
    }

    public class GroupViewHolder {
        public TextView bookNameText;
    }

    public class ChildViewHolder {
        public TextView unitNameText;
        public TextView successText;
        public TextView errorText;
    }
}
