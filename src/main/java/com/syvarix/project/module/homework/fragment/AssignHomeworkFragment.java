/*
 * Drives the assign-homework screen: the user picks classes, chooses whole books or units through
 * the radio group, sets start and end dates and an optional note, then submits. The click handler
 * validates these inputs in order, disables the submit button and sends one of two JSON bodies
 * depending on the active tab. The phonic body uses classIds, goodsIds and beginTime/endTime; the
 * level-reading body uses classFlags, bookIds and beginDate/endDate. On success the form is
 * cleared through reload() with isResetting raised. Each callback re-enables the button while the
 * fragment is alive.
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
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.bean.BookUnitBean;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.utils.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AssignHomeworkFragment extends BaseHomeworkFragment {

    @BindView(R.id.show_class_text)
    TextView showClassText;
    @BindView(R.id.show_book_text)
    TextView showBookText;
    @BindView(R.id.homework_desc_text)
    EditText homeworkDescText;
    @BindView(R.id.start_time_text)
    TextView startTimeText;
    @BindView(R.id.over_time_text)
    TextView overTimeText;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.over_assign_btn)
    TextView overAssignBtn;
    /**
     * Kept so onDestroyView can release the bindings; after that the bound view fields must not be
     * used.
     */
    Unbinder unbinder;

    private View rootView;

    /**
     * Created once per view in onCreateView, and used by both submit methods.
     */
    private HomeworkService homeworkService2;

    /**
     * Null until onClassSelected runs; the submit check rejects null or empty before either submit
     * method indexes into it.
     */
    private List<ClassBean> selectedClasses;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_assign_homework, null);
        // Binding must happen before any of the annotated views below are touched.
        unbinder = ButterKnife.bind(this, rootView);

        // Lets the class and book summaries scroll when their lines exceed the view's size.
        showClassText.setMovementMethod(ScrollingMovementMethod.getInstance());

        showBookText.setMovementMethod(ScrollingMovementMethod.getInstance());

        homeworkService2 = RetrofitClient.getInstance().createService(HomeworkService.class);

        // Both dates start as today's formatted date, so the empty-date checks on submit pass
        // unless something else clears these views.
        startTimeText.setText(StringUtils.formatDate(new Date()));
        overTimeText.setText(StringUtils.formatDate(new Date()));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume; it replaces any earlier listener. reload() calls clearCheck(), which
        // would fire this listener, so submit paths raise isResetting around reload() to keep
        // dialogs from opening.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // 重置界面时忽略选中变化
                if (isResetting) {
                    return;
                }

                // Only the two content buttons open dialogs; any other id, including -1 from a
                // cleared group, falls through.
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

    /**
     * Releases the bindings made in onCreateView; after this the bound view fields are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The book and unit cases check their button and then open the matching dialog directly, so a
     * dialog opens even when that button was already checked.
     */
    @OnClick({R.id.select_class_btn, R.id.book_button, R.id.unit_button, R.id.start_time_text, R.id.over_time_text, R.id.over_assign_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_class_btn:
                loadClasses(1);
                break;
            case R.id.book_button:
                radioGroup.check(R.id.book_button);
                openBookDialog();
                break;
            case R.id.unit_button:
                radioGroup.check(R.id.unit_button);
                openUnitDialog();
                break;
            case R.id.start_time_text:
                showDatePicker(1, 1);
                break;
            case R.id.over_time_text:
                showDatePicker(2, 1);
                break;
            case R.id.over_assign_btn:
                // 验证信息正确性
                if (selectedClasses == null || selectedClasses.size() == 0) {
                    ToastUtils.show(getContext(), "请选择班级");
                    return;
                }

                if (TextUtils.isEmpty(startTimeText.getText().toString())) {
                    ToastUtils.show(getContext(), "请选择开始时间");
                    return;
                }

                if (TextUtils.isEmpty(overTimeText.getText().toString())) {
                    ToastUtils.show(getContext(), "请选择完成时间");
                    return;
                }

                if (!isDateRangeValid()) {
                    ToastUtils.show(getContext(), "请检查完成时间，开始时间应该小于结束时间");
                    return;
                }

                // The note is optional; only a non-empty note longer than 30 is rejected, so 31
                // characters fail and 30 pass, with length() counting UTF-16 units.
                if (!TextUtils.isEmpty(homeworkDescText.getText().toString()) && homeworkDescText.getText().toString().length() > 30) {
                    ToastUtils.show(getContext(), "作业说明不能超过30个字");
                    return;
                }
                // Disabled before a request is built so repeated taps cannot send duplicates; the
                // missing-content path and both callbacks make it clickable again.
                overAssignBtn.setClickable(false);
                // The active tab picks both the payload format and the endpoint.
                if (activity.getCurrentTab() == phonicMode) {
                    submitHomework();
                } else {
                    submitLevelReadingHomework();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Builds the level-reading payload: classes go under classFlags as objects of classId and
     * classPlatformType, and only one of bookIds or unitIds is filled while the other goes as an
     * empty array. For example, two selected classes in book mode give two classFlags objects,
     * each book id as a string in bookIds, and unitIds [].
     */
    private void submitLevelReadingHomework() {
        JsonObject jsonObject = new JsonObject();

        JsonArray classIds = new JsonArray();

        for (int i = 0; i < selectedClasses.size(); i++) {
            JsonObject classId = new JsonObject();
            ClassBean classBean = selectedClasses.get(i);
            classId.addProperty("classId", classBean.getClassId());
            classId.addProperty("classPlatformType", classBean.getPlatformType());
            classIds.add(classId);
        }

        jsonObject.add("classFlags", classIds);

        // The checked radio button decides the content type; with neither checked, a toast is
        // shown, the button is re-enabled and no request is sent.
        if (radioGroup.getCheckedRadioButtonId() == R.id.book_button) {
            JsonArray bookIds = new JsonArray();

            for (int i = 0; i < selectedBooks.size(); i++) {
                bookIds.add(String.valueOf(selectedBooks.get(i).bookId));
            }

            jsonObject.add("bookIds", bookIds);

            jsonObject.add("unitIds", new JsonArray());
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.unit_button) {
            jsonObject.add("bookIds", new JsonArray());

            JsonArray unitIds = new JsonArray();
            // Unit mode walks each entry of selectedBookMap by index and flattens every book's
            // unit list, so units from several books end up in one unitIds array.
            for (int i = 0; i < selectedBookMap.size(); i++) {
                List<BookUnitBean> unitBeanList = selectedBookMap.valueAt(i).unitBeanList;
                for (BookUnitBean bean : unitBeanList) {
                    unitIds.add(String.valueOf(bean.unitId));
                }
            }
            jsonObject.add("unitIds", unitIds);
        } else {
            ToastUtils.show(getContext(), "请选择作业内容");
            overAssignBtn.setClickable(true);
            return;
        }

        // Newlines in the result view become full-width commas so content is one line, e.g. "A\nB"
        // becomes "A，B".
        jsonObject.addProperty("content", getResultView().getText().toString().replace("\n", "，"));

        jsonObject.addProperty("announce", homeworkDescText.getText().toString());

        // Dates go out as exactly the text the views show, in whatever format was last written to
        // them.
        jsonObject.addProperty("beginDate", startTimeText.getText().toString());
        jsonObject.addProperty("endDate", overTimeText.getText().toString());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        homeworkService2.assignLevelReadingHomework(requestBody).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The response can arrive after the view is gone, so view and context access waits
                // on isFragmentAlive.
                if (isFragmentAlive()) {
                    ToastUtils.show(getContext(), "作业布置完成");
                    overAssignBtn.setClickable(true);
                    // The flag must be set before reload() and cleared after it, because
                    // clearCheck() notifies the radio listener synchronously inside reload().
                    isResetting = true;
                    reload();
                    isResetting = false;
                }

            }

            @Override
            public void onError(String error) {
                if (isFragmentAlive()) {
                    overAssignBtn.setClickable(true);
                    ToastUtils.show(getContext(), error);
                }

            }
        });
    }

    /**
     * Builds the phonic payload, which differs from the level-reading one in key names: classIds
     * instead of classFlags, goodsIds instead of bookIds, and beginTime/endTime instead of
     * beginDate/endDate. Unit mode reads selectedUnits directly rather than a per-book map.
     */
    private void submitHomework() {
        // 获取提交新建作业所需的各项参数
        JsonObject jsonObject = new JsonObject();
        // 班级类
        JsonArray classIds = new JsonArray();
        for (int i = 0; i < selectedClasses.size(); i++) {
            JsonObject classId = new JsonObject();
            ClassBean classBean = selectedClasses.get(i);
            classId.addProperty("classId", classBean.getClassId());
            classId.addProperty("classPlatformType", classBean.getPlatformType());
            classIds.add(classId);
        }

        jsonObject.add("classIds", classIds);

        if (radioGroup.getCheckedRadioButtonId() == R.id.book_button) {
            // 商品类
            JsonArray goodsIds = new JsonArray();

            // Each goods id is sent as a string, so goodsId 12 becomes "12".
            for (int i = 0; i < selectedGoods.size(); i++) {
                goodsIds.add(String.valueOf(selectedGoods.get(i).getGoodsId()));
            }

            jsonObject.add("goodsIds", goodsIds);
            jsonObject.add("unitIds", new JsonArray());
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.unit_button) {
            // 商品类
            jsonObject.add("goodsIds", new JsonArray());
            JsonArray unitIds = new JsonArray();
            for (int i = 0; i < selectedUnits.size(); i++) {
                unitIds.add(String.valueOf(selectedUnits.get(i).unitId));
            }
            jsonObject.add("unitIds", unitIds);
        } else {
            ToastUtils.show(getContext(), "请选择作业内容");
            overAssignBtn.setClickable(true);
            return;
        }

        // 作业内容
        jsonObject.addProperty("content", getResultView().getText().toString().replace("\n", "，"));
        // 作业描述
        jsonObject.addProperty("announce", homeworkDescText.getText().toString());
        // 布置日期
        jsonObject.addProperty("beginTime", startTimeText.getText().toString());
        jsonObject.addProperty("endTime", overTimeText.getText().toString());

        // 数据转化成json请求体格式
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        homeworkService2.assignHomework(requestBody).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isFragmentAlive()) {
                    ToastUtils.show(getContext(), "作业布置完成");
                    // Here the flag is raised before re-enabling the button; either order holds,
                    // since only reload() reaches the radio listener.
                    isResetting = true;
                    overAssignBtn.setClickable(true);
                    reload();
                    isResetting = false;
                }
            }

            @Override
            public void onError(String error) {
                if (isFragmentAlive()) {
                    overAssignBtn.setClickable(true);
                    ToastUtils.show(getContext(), error);
                }
            }
        });
    }

    @Override
    public void reload() {
        showClassText.setText("");
        showBookText.setText("");
        homeworkDescText.setText("");
        radioGroup.clearCheck();
    }

    @Override
    protected TextView getDateView(int dateId) {
        return dateId == 2 ? overTimeText : startTimeText;
    }

    @Override
    protected void onClassSelected(List<ClassBean> classes) {
        selectedClasses = classes;
        StringBuilder stringBuilder = new StringBuilder();
        for (ClassBean bean : classes) {
            stringBuilder.append(bean.getName());
            stringBuilder.append("\n");
        }
        showClassText.setText(stringBuilder);
    }

    @Override
    protected TextView getResultView() {
        return showBookText;
    }
}
