/*
 * Shows a book's units as expandable groups, with each unit's words as child rows, and keeps a
 * per-unit and per-word checked selection inside the BookDetailBean it was given. The adapter
 * holds that bean and its word list by reference, so every toggle writes straight into the
 * caller's model and then calls notifyDataSetChanged to redraw. Tapping a unit row goes through
 * toggleGroupChecked, which copies the unit's new state onto all its words. Tapping a word goes
 * through toggleChildChecked, which recounts the unit's words and derives the unit's flag and
 * status from that count. While the detail's check flag is set, both kinds of tap go to the
 * listener's onListEmpty instead.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookDetailBean;

import java.util.List;

public class BookDetailExpandAdapter extends BaseExpandableListAdapter {


    /**
     * Model being edited: the toggles write checked flags and status codes into it and into its
     * nested unit and word beans.
     */
    private BookDetailBean detail;
    /**
     * Taken from detail, and replaced together with it in setDetail, so the two always describe
     * the same model.
     */
    private List<BookDetailBean.WordsListBean> wordsList;

    private Context context;
    private LayoutInflater inflater;

    public BookDetailExpandAdapter(Context context, BookDetailBean detail) {
        this.detail = detail;

        this.wordsList = this.detail.getWordsList();

        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

    }

    /**
     * The word list is re-read from the new bean, so a bean whose list is null shows zero groups
     * through getGroupCount.
     */
    public void setDetail(BookDetailBean detail) {
        this.detail = detail;
        this.wordsList = this.detail.getWordsList();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A detail without a word list renders as an empty list instead of failing.
        if (wordsList == null) {
            return 0;
        }
        return wordsList.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }


    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A unit whose word list is null is shown with no child rows.
        if (wordsList.get(groupPosition).getWordsModel() != null) {
            return wordsList.get(groupPosition).getWordsModel().size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are only positions (see getGroupId and getChildId), which move when the list
        // changes, so they are reported as unstable.
        return false;
    }

    public BookDetailBean.WordsListBean getGroupItem(int groupPosition) {
        return wordsList.get(groupPosition);
    }

    public BookDetailBean.WordsListBean.WordsModelBean getChildItem(int groupPosition, int childPosition) {
        return wordsList.get(groupPosition).getWordsModel().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final BookDetailBean.WordsListBean bean = wordsList.get(groupPosition);

        GroupViewHolder groupViewHolder;
        // Row views are inflated and looked up only for a fresh row; a recycled row brings its
        // holder back through its tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_expand_order_title, parent, false);

            groupViewHolder = new GroupViewHolder();

            groupViewHolder.unitText = convertView.findViewById(R.id.text_unit);
            groupViewHolder.checkAll = convertView.findViewById(R.id.cb_all_unit);
            groupViewHolder.expandFlag = convertView.findViewById(R.id.image_expand_flag);
            groupViewHolder.clickLayout = convertView.findViewById(R.id.ll_all_unit);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.unitText.setText(bean.getUnitName());
        // The unit image follows the unit bean's flag, which both toggle methods keep in step with
        // its words.
        groupViewHolder.checkAll.setBackgroundResource(bean.isIschecked() ? R.drawable.word_parent_checked : R.drawable.word_parent_unchecked);

        groupViewHolder.expandFlag.setBackgroundResource(isExpanded ? R.mipmap.word_unit_arr_right : R.mipmap.word_unit_arr_botton);

        // A new listener is set on every bind, so the captured bean always matches the unit a
        // recycled row now shows.
        groupViewHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While the detail's check flag is set, taps leave the selection alone and are
                // reported to the listener instead.
                if (detail.isCheck()) {
                    listener.onListEmpty();
                } else {
                    toggleGroupChecked(bean);
                }

            }
        });
        return convertView;
    }

    /**
     * Flips the unit's flag and copies the new value onto every word. A unit that is now checked
     * and has words ends with count equal to its word count, so the unit and the detail both get
     * status 2. Example: an unchecked unit with 4 words is tapped, the count reaches 4 and the
     * status becomes 2. Unchecking leaves the count at 0, so the unit gets status 3 and the
     * detail's check flag is cleared.
     */
    public void toggleGroupChecked(BookDetailBean.WordsListBean bean) {

        bean.setIschecked(!bean.isIschecked());

        int isCheckedCount = 0;
        for (BookDetailBean.WordsListBean.WordsModelBean childModel : bean.getWordsModel()) {

            if (bean.isIschecked()) {
                isCheckedCount += 1;
                detail.setStatus(2);
                childModel.setIschecked(true);
            } else {
                childModel.setIschecked(false);
            }
        }

        // A unit that has just become checked but has an empty word list also leaves the count at
        // 0, so it takes the status 3 branch.
        if (isCheckedCount != 0) {
            detail.setStatus(2);
            bean.setStatus(2);
        } else {
            bean.setStatus(3);
            detail.setCheck(false);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // As with group rows, the listener is rebuilt on each bind so that it captures this row's
        // unit and positions.
        final BookDetailBean.WordsListBean bean = wordsList.get(groupPosition);
        ChildViewHolder childViewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expand_order_sub, parent, false);

            childViewHolder = new ChildViewHolder();

            childViewHolder.name = convertView.findViewById(R.id.text_company_name);
            childViewHolder.checkBox = convertView.findViewById(R.id.check_box);
            childViewHolder.wordLayout = convertView.findViewById(R.id.ll_word_item);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The word image follows the word bean's own flag.
        childViewHolder.checkBox.setBackgroundResource(bean.getWordsModel().get(childPosition).isIschecked() ? R.drawable.word_sub_checked : R.drawable.word_sub_unchecked);
        childViewHolder.name.setText(wordsList.get(groupPosition).getWordsModel().get(childPosition).getContent());

        childViewHolder.wordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (detail.isCheck()) {
                    listener.onListEmpty();
                } else {
                    toggleChildChecked(bean, groupPosition, childPosition);
                }

            }
        });
        return convertView;
    }

    public BookDetailBean getDetail() {
        return detail;
    }

    /**
     * Flips one word's flag, then recounts the unit's words. All checked makes the unit checked
     * with status 1, some checked makes it unchecked with status 2, and none makes it unchecked
     * with status 3. The detail gets status 2 in every case. Example: a unit with 3 words, 2 of
     * them already checked; tapping the third gives a count of 3, equal to the size, so status 1;
     * tapping it again gives 2, so status 2.
     */
    private void toggleChildChecked(BookDetailBean.WordsListBean bean, int groupPosition, int childPosition) {

        BookDetailBean.WordsListBean.WordsModelBean childBean = bean.getWordsModel().get(childPosition);

        if (childBean.isIschecked()) {
            childBean.setIschecked(false);
        } else {
            childBean.setIschecked(true);
            detail.setStatus(2);
        }

        int isCheckedCount = 0;
        for (BookDetailBean.WordsListBean.WordsModelBean childModel : bean.getWordsModel()) {
            if (childModel.isIschecked()) {
                isCheckedCount += 1;
            }
        }

        // A tap comes from an existing word row, so the size is at least 1 and this branch means
        // every word is checked.
        if (isCheckedCount == bean.getWordsModel().size()) {
            bean.setIschecked(true);
            bean.setStatus(1);
            detail.setStatus(2);

        } else if (isCheckedCount > 0) {
            bean.setIschecked(false);
            bean.setStatus(2);
            detail.setStatus(2);
        } else if (isCheckedCount == 0) {
            bean.setIschecked(false);
            bean.setStatus(3);
            detail.setStatus(2);
        }

        notifyDataSetChanged();
    }

    public void refreshGroup(int groupPosition, List<BookDetailBean.WordsListBean.WordsModelBean> wordsModelBeans) {
        getGroupItem(groupPosition);
        notifyDataSetChanged();
    }

    public class ChildViewHolder {
        public TextView name;
        public ImageView checkBox;
        public LinearLayout wordLayout;
    }

    public class GroupViewHolder {
        public TextView unitText;
        public ImageView checkAll;
        public ImageView expandFlag;
        public LinearLayout clickLayout;
    }


    /**
     * Receives the taps made while the detail's check flag is set. It is registered through
     * setOnWordCheckListener.
     */
    private OnWordCheckListener listener;

    public interface OnWordCheckListener {
        void onWordChecked(BookDetailBean.WordsListBean bookDetail, int checkCount);

        void onListEmpty();
    }

    public void setOnWordCheckListener(OnWordCheckListener listener) {
        this.listener = listener;
    }
}
