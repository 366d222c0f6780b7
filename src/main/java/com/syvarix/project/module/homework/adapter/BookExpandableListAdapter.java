/*
 * Backs a two-level expandable list in which each group row is a book from the given list and each
 * child row is one of that book's units. Group rows show the book name and content text. Child
 * rows show the unit name, with a light grey background when the unit's isCheck flag is set. A
 * book's units are whatever its unitBeanList holds, and setUnits can replace them later and
 * refresh the list. Both row types reuse recycled views through holder objects kept in the view
 * tag.
 */
package com.syvarix.project.module.homework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;
import com.syvarix.project.module.funlevelreading.bean.BookUnitBean;

import java.util.List;

public class BookExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter keeps the caller's list reference, so changes made to that list show after the
     * next refresh. A null list counts as no groups.
     */
    private List<BookListBean.BookBean> groups;
    private Context context;
    private LayoutInflater inflater;

    public BookExpandableListAdapter(Context context, List<BookListBean.BookBean> bookLists) {
        this.groups = bookLists;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A book whose unit list has not been set reports zero children, so the list asks for none
        // of its child rows.
        return groups.get(groupPosition).unitBeanList != null ? groups.get(groupPosition).unitBeanList.size() : 0;
    }

    public BookListBean.BookBean getGroupItem(int position) {
        return groups.get(position);
    }

    public BookUnitBean getChildItem(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does not check for a missing unit list, so it is only
        // valid for groups that report children.
        return groups.get(groupPosition).unitBeanList.get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids restart at 0 in every group, so they are unique
        // only within one group. hasStableIds returning false tells the list not to rely on them
        // across changes.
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
        GroupHolder holder;
        // A new row is inflated and its text views are looked up once. Recycled rows get their
        // holder back from the tag instead of searching again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_level_reading_unit_group, parent, false);
            holder = new GroupHolder();
            holder.bookNameText = (TextView) convertView.findViewById(R.id.book_name_text);
            holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.bookNameText.setText(groups.get(groupPosition).bookName);
        holder.contentText.setText(groups.get(groupPosition).content);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_level_reading_unit_child, parent, false);
            holder = new ChildHolder();
            holder.unitNameText = (TextView) convertView.findViewById(R.id.unit_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Both colours are set explicitly because a recycled row may still carry the grey of a
        // previously checked unit.
        if (groups.get(groupPosition).unitBeanList.get(childPosition).isCheck) {
            holder.unitNameText.setBackgroundColor(Color.LTGRAY);
        } else {
            holder.unitNameText.setBackgroundColor(Color.WHITE);
        }
        holder.unitNameText.setText(groups.get(groupPosition).unitBeanList.get(childPosition).unitName);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the unit list of the book at groupPosition, for example once its units are loaded.
     * notifyDataSetChanged then makes the list read the child counts and child rows again.
     */
    public void setUnits(int groupPosition, List<BookUnitBean> units) {
        BookListBean.BookBean bean = getGroupItem(groupPosition);
        bean.unitBeanList = units;
        this.notifyDataSetChanged();
    }

    public class GroupHolder {
        public TextView bookNameText;
        public TextView contentText;
    }

    public class ChildHolder {
        public TextView unitNameText;
    }

}
