/*
 * Shows a homework's or a plan's words as an expandable list in which groups are books and
 * children are units. Each unit lists its major words and its other words separately. The
 * constructor parses the JSON word string once into a WordList, and every count and view method
 * reads from it by group and child position. Views are recycled through holder objects stored as
 * view tags.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.GsonHolder;
import com.syvarix.project.a3ewordandroid.word.homework.bean.WordList;
import com.syvarix.project.a3ewordandroid.word.learn.bean.HomeworkWords;
import com.syvarix.project.a3ewordandroid.word.learn.bean.PlanWords;

/**
 * 按单元分别展示重点词和其他单词
 */
public class HomeworkListAdapter extends BaseExpandableListAdapter {

    private WordList wordList;
    private Context context;
    private HomeworkWords homeworkWords;

    /**
     * workType 2 reads the homework's JSON and any other value reads the plan's, so only the
     * matching entity must be non-null. The parsed group list must also be non-null, because the
     * log line below already reads its size.
     */
    public HomeworkListAdapter(Context context, HomeworkWords homeworkWords, PlanWords planWords, int workType) {

        this.context = context;
        this.homeworkWords = homeworkWords;

        if (workType == 2) {
            wordList = GsonHolder.getGson().fromJson(homeworkWords.getHomeworkWords(), WordList.class);
        } else {
            wordList = GsonHolder.getGson().fromJson(planWords.getPlanWords(), WordList.class);
        }

        LogUtils.logVerbose("ok_test_1", wordList.getWordsViewProList().size() + "");
    }

    @Override
    public int getGroupCount() {
        LogUtils.logVerbose("ok_test_2", wordList.getWordsViewProList().size() + "");
        return wordList.getWordsViewProList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return wordList.getWordsViewProList().get(groupPosition).getWordsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wordList.getWordsViewProList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return wordList.getWordsViewProList().get(groupPosition).getWordsList().get(childPosition);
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
        // A view is inflated only when none is offered for reuse. A reused view carries its holder
        // in its tag, so the text views are looked up once per view.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.word_show_parent, null);
            groupViewHolder.bookNameText = convertView.findViewById(R.id.tv_book_name);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.bookNameText.setText(wordList.getWordsViewProList().get(groupPosition).getBookName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.word_show_child, null);
            childViewHolder.unitNameText = convertView.findViewById(R.id.tv_unit_name);
            childViewHolder.majorText = convertView.findViewById(R.id.tv_major);
            childViewHolder.otherText = convertView.findViewById(R.id.tv_other);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        WordList.WordsViewProListBean.WordsListBean wordsListBean = wordList.getWordsViewProList().get(groupPosition).getWordsList().get(childPosition);
        StringBuffer majorBuffer = new StringBuffer();
        StringBuffer otherBuffer = new StringBuffer();
        // A word goes to the major list when its isMajor string is "1" and to the other list
        // otherwise, with "、" after each word.
        for (WordList.WordsViewProListBean.WordsListBean.WordsModelBean wordsModelBean : wordsListBean.getWordsModel()) {
            if (wordsModelBean.getIsMajor().equals("1")) {
                majorBuffer.append(wordsModelBean.getContent() + "、");
            } else {
                otherBuffer.append(wordsModelBean.getContent() + "、");
            }
        }
        String majorWords = majorBuffer.toString();
        String otherWords = otherBuffer.toString();
        // Cuts the separator after the last word, so "a、b、" becomes "a、b"; an empty buffer is left
        // unchanged.
        if (!majorWords.equals("")) {
            majorWords = majorWords.substring(0, majorWords.lastIndexOf("、"));
        }
        if (!otherWords.equals("")) {
            otherWords = otherWords.substring(0, otherWords.lastIndexOf("、"));
        }
        childViewHolder.unitNameText.setText(wordsListBean.getUnitName());
        // Empty lists show a placeholder text instead of a blank field.
        childViewHolder.majorText.setText(majorWords.equals("") ? "没有重点词哦！" : majorWords);
        childViewHolder.otherText.setText(otherWords.equals("") ? "无" : otherWords);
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
        public TextView majorText;
        public TextView otherText;
    }
}
