/*
 * Teacher screen for querying homework results: pick a class, a date range and content chosen
 * either as whole books or as units, then open the result activity. Selection state, the current
 * tab, the date picker and class loading are inherited from BaseHomeworkFragment. getDateView,
 * getResultView and onClassSelected override its hooks for the date views, the content view and
 * the chosen class. Clicks reach onViewClicked through the binding made in onCreateView. The radio
 * group's listener, set in onResume, opens the matching dialog when the checked button changes. A
 * query takes the goods path in phonic mode and the books path otherwise.
 */
package com.syvarix.project.module.homework.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.module.homework.activity.QueryAchievementResultActivity;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class QueryHomeworkFragment extends BaseHomeworkFragment {

    /**
     * Released in onDestroyView; unbinding a second time throws.
     */
    Unbinder unbinder;

    @BindView(R.id.show_class_text)
    TextView showClassText;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.show_homework_content)
    TextView showHomeworkContent;
    @BindView(R.id.start_time_text)
    TextView startTimeText;
    @BindView(R.id.over_time_text)
    TextView overTimeText;

    private View rootView;
    private HomeworkService homeworkService4;
    /**
     * Null until a class is chosen; the query refuses to run while it is null.
     */
    private ClassBean selectedClass;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_teacher_query_homework, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Lets the content text scroll when the chosen content is longer than the view.
        showHomeworkContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        homeworkService4 = RetrofitClient.getInstance().createService(HomeworkService.class);

        // Both dates start as today, so the query has a range even if no date is picked.
        startTimeText.setText(StringUtils.formatDate(new Date()));
        overTimeText.setText(StringUtils.formatDate(new Date()));
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume; each new listener replaces the previous one.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // While isResetting is set, checked changes open no dialog.
                if (isResetting) {
                    return;
                }
                // clearCheck in reload reports -1, which matches neither case, so no dialog opens.
                switch (checkedId) {
                    case R.id.book_button:
                        openBookDialog();
                        break;
                    case R.id.unit_button:
                        openUnitDialog();
                        break;
                }
            }
        });
    }

    @Override
    public void reload() {
        showClassText.setText("");
        showHomeworkContent.setText("");
        radioGroup.clearCheck();
    }

    @Override
    protected TextView getDateView(int dateType) {
        // 2 selects the end-date view and any other value the start-date view; for example 1 gives
        // startTimeText.
        return dateType == 2 ? overTimeText : startTimeText;
    }

    @Override
    protected void onClassSelected(List<ClassBean> classBeans) {
        // Only the first class in the list is used; a null or empty list keeps the earlier choice.
        if (null != classBeans && classBeans.size() != 0) {
            selectedClass = classBeans.get(0);
            showClassText.setText(selectedClass.getName());
        }
    }

    @Override
    protected TextView getResultView() {
        return showHomeworkContent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.book_button, R.id.unit_button, R.id.over_time_text, R.id.query_text, R.id.select_class_btn, R.id.start_time_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_class_btn:
                loadClasses(2);
                break;
            case R.id.book_button:
                openBookDialog();
                // check() notifies the listener set in onResume when the checked id changes.
                // isResetting decides whether that listener opens the dialog too.
                radioGroup.check(R.id.book_button);
                break;
            case R.id.unit_button:
                openUnitDialog();
                radioGroup.check(R.id.unit_button);
                break;
            case R.id.query_text:
                // Checks run in order, and each failure shows a toast and stops the query.
                if (null == selectedClass) {
                    ToastUtils.show(getContext(), "选择班级后再查询");
                    return;
                }
                if (TextUtils.isEmpty(startTimeText.getText().toString())) {
                    ToastUtils.show(getContext(), "请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(overTimeText.getText().toString())) {
                    ToastUtils.show(getContext(), "请选择结束时间");
                    return;
                }
                if (TextUtils.isEmpty(showHomeworkContent.getText().toString())) {
                    ToastUtils.show(getContext(), "请选择作业内容");
                    return;
                }
                if (selectedClass == null) {
                    ToastUtils.show(getContext(), "请选择班级");
                    return;
                }
                // The range check runs last, once both date texts are known to be non-empty.
                if (!isDateRangeValid()) {
                    ToastUtils.show(getContext(), "请检查查询时间，开始时间应该小于结束时间");
                    return;
                }
                // In phonic mode the selections are goods and units, otherwise books and units.
                if (activity.getCurrentTab() == phonicMode){
                    launchAchievementByGoods();
                }else {
                    launchAchievementByBooks();
                }
                break;
            case R.id.start_time_text:
                showDatePicker(1, 2);
                break;
            case R.id.over_time_text:
                showDatePicker(2, 2);
                break;
        }
    }


    private void launchAchievementByBooks() {
        ArrayList<Integer> unitIds = new ArrayList<>();
        ArrayList<Integer> bookIds = new ArrayList<>();
        // The checked button decides what is sent: book mode fills bookIds and leaves unitIds
        // empty, while unit mode gathers every unit of every entry in selectedBookMap and leaves
        // bookIds empty.
        if (radioGroup.getCheckedRadioButtonId() == R.id.book_button) {
            for (int i = 0, size = selectedBooks.size(); i < size; ++i) {
                bookIds.add(selectedBooks.get(i).bookId);
            }
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.unit_button) {
            for (Map.Entry<Integer, BookListBean.BookBean> bookBeanEntry : selectedBookMap.entrySet()) {
                for (int i = 0, size = bookBeanEntry.getValue().unitBeanList.size(); i < size; ++i) {
                    unitIds.add(bookBeanEntry.getValue().unitBeanList.get(i).unitId);
                }
            }
        } else {
            ToastUtils.show(getContext(), "请选择布置内容");
            return;
        }
        // Both lists are always non-null here; the one not chosen is empty.
        QueryAchievementResultActivity.start(getContext(), selectedClass, unitIds, bookIds, startTimeText.getText().toString(),
                overTimeText.getText().toString(),activity.getCurrentTab());
    }

    private void launchAchievementByGoods(){
        // Unlike the books path, the list not chosen stays null, so the activity receives null for
        // it.
        ArrayList<Integer> unitIds = null;
        ArrayList<Integer> goodsIds = null;
        if (radioGroup.getCheckedRadioButtonId() == R.id.book_button) {
            goodsIds = new ArrayList<>();
            for (int i = 0, size = selectedGoods.size(); i < size; ++i) {
                goodsIds.add(selectedGoods.get(i).getGoodsId());
            }
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.unit_button) {
            unitIds = new ArrayList<>();
            for (int i = 0, size = selectedUnits.size(); i < size; ++i) {
                unitIds.add(selectedUnits.get(i).unitId);
            }
        } else {
            ToastUtils.show(getContext(), "请选择布置内容");
            return;
        }
        QueryAchievementResultActivity.start(getContext(), selectedClass, unitIds, goodsIds, startTimeText.getText().toString(),
                overTimeText.getText().toString(),activity.getCurrentTab());
    }
}
