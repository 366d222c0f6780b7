/*
 * Shows the books of one type as an expandable list in which units of each book can be picked. The
 * book list is fetched once, at construction, and becomes the adapter. A book's units are fetched
 * on a click on its group while they are still unloaded, and only one group stays expanded at a
 * time. Clicking a unit toggles it in the caller's selectedBooks map, keyed by bookId. It also
 * appends its name to, or strips it from, the group's summary text and the bean's content field.
 */
package com.syvarix.project.module.homework.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;
import com.syvarix.project.module.funlevelreading.bean.BookUnitBean;
import com.syvarix.project.module.funlevelreading.model.LevelReadingService;
import com.syvarix.project.module.homework.adapter.BookExpandableListAdapter;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.List;

public class LevelReadingUnitView extends LinearLayout {

    /**
     * Sent as-is to getBooksByType to choose which books are listed.
     */
    private String bookType;
    private List<BookListBean.BookBean> bookList;
    private LevelReadingService levelReadingService;
    private View layoutView;
    private ExpandableListView listView;
    /**
     * Holder of the group clicked most recently; child clicks write the running summary into its
     * contentText, which relies on only that group being expanded.
     */
    private BookExpandableListAdapter.GroupHolder lastGroupHolder;
    /**
     * Map mutated here: each book with a picked unit gets an entry holding its picked units, and
     * the entry stays in the map, with an empty unit list, after its last unit is deselected.
     */
    private ArrayMap<Integer, BookListBean.BookBean> selectedBooks;
    private BookExpandableListAdapter adapter;

    public LevelReadingUnitView(Context context, String bookType, ArrayMap<Integer, BookListBean.BookBean> selectedBooks) {
        super(context);
        this.bookType = bookType;
        levelReadingService = RetrofitClient.getInstance().createService(LevelReadingService.class);
        // Kept by reference, so picks made here land in the caller's map.
        this.selectedBooks = selectedBooks;
        initViews();
    }

    private void initViews() {
        // Inflated with a null root, so the layout's own root params are dropped; addView below
        // supplies match-parent params instead.
        layoutView = LayoutInflater.from(getContext()).inflate(R.layout.view_level_reading_unit, null);
        listView = (ExpandableListView) layoutView.findViewById(R.id.list_view);
        addView(layoutView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                // Stored before any load so the child click handler later updates this group's
                // summary.
                lastGroupHolder = ((BookExpandableListAdapter.GroupHolder) v.getTag());
                BookListBean.BookBean bean = adapter.getGroupItem(groupPosition);

                // units of a book are loaded lazily the first time its group is clicked
                if (bean.unitBeanList == null) {
                    levelReadingService.getBookUnitList(String.valueOf(bean.bookId)).enqueue(new HttpCallback<List<BookUnitBean>>() {
                        @Override
                        public void onSuccess(List<BookUnitBean> data) {
                            // Fills the group at the position captured when it was clicked.
                            adapter.setUnits(groupPosition, data);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }
                // Returning false lets the list expand or collapse the group as usual.
                return false;
            }
        });

        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group so at most one is open, which keeps lastGroupHolder
                // matching the group whose children can be clicked.
                int count = listView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; ++i) {
                    if (groupPosition != i) {
                        listView.collapseGroup(i);
                    }
                }

            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                BookListBean.BookBean bean = adapter.getGroupItem(groupPosition);
                BookExpandableListAdapter.ChildHolder holder = (BookExpandableListAdapter.ChildHolder) v.getTag();
                // The unit's isCheck flag on the displayed bean is what records whether it is
                // picked.
                BookUnitBean unitBean = bean.unitBeanList.get(childPosition);
                // Both branches act on the old isCheck value; the flag is flipped only after them.
                if (unitBean.isCheck) {
                    selectedBooks.get(bean.bookId).unitBeanList.remove(unitBean);
                    if (selectedBooks.get(bean.bookId).unitBeanList.size() == 0) {
                        lastGroupHolder.contentText.setText("");
                        bean.content = "";
                    } else {
                        // Strips the name plus its trailing comma: with text U1,U2, deselecting U1
                        // leaves U2,.
                        lastGroupHolder.contentText.setText(lastGroupHolder.contentText.getText().toString().replace(unitBean.unitName + ",", ""));
                        bean.content = lastGroupHolder.contentText.getText().toString();
                    }
                    // White marks an unselected unit and light grey a selected one.
                    holder.unitNameText.setBackgroundColor(Color.WHITE);
                } else {
                    // The first unit picked for a book creates its entry from bean.clone(); later
                    // picks add to that entry's unit list.
                    if (selectedBooks.containsKey(bean.bookId)) {
                        selectedBooks.get(bean.bookId).unitBeanList.add(unitBean);
                    } else {
                        selectedBooks.put(bean.bookId, bean.clone());
                        selectedBooks.get(bean.bookId).unitBeanList.add(unitBean);
                    }

                    holder.unitNameText.setBackgroundColor(Color.LTGRAY);
                    // Appends name and comma: text U2, plus a pick of U3 gives U2,U3,.
                    lastGroupHolder.contentText.setText(lastGroupHolder.contentText.getText().toString() + unitBean.unitName + ",");
                    bean.content = lastGroupHolder.contentText.getText().toString();
                }
                unitBean.isCheck = !unitBean.isCheck;
                // Returning false leaves default child-click handling in place.
                return false;
            }
        });

        getDataOnLine();
    }


    private void getDataOnLine() {
        HomeworkService homeworkService = RetrofitClient.getInstance().createService(HomeworkService.class);
        homeworkService.getBooksByType(bookType).enqueue(new HttpCallback<List<BookListBean.BookBean>>() {
            @Override
            public void onSuccess(List<BookListBean.BookBean> data) {
                // The adapter exists only after this succeeds; until then the list has no adapter
                // and shows nothing, and on error it stays that way.
                bookList = data;
                adapter = new BookExpandableListAdapter(getContext(), bookList);
                listView.setAdapter(adapter);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
