/*
 * Lets a teacher assign vocabulary homework and submit it to the server. Pickers fill on-screen
 * text views, and the submit step reads them back. Class, mode and stage come from drop-down
 * popups, dates from a wheel picker, and the words from a book chooser opened for a result. On
 * submit the clicks are validated in a fixed order, and the fields are then converted into request
 * values: class ids from a shared builder, a stage code parsed from the stage text, and JSON built
 * from the merged book map. The class list is fetched once when the screen is created, and the
 * class popup shows whatever that fetch has stored so far.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.retrofit.GsonHolder;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.homework.api.HomeworkApi;
import com.syvarix.project.a3ewordandroid.word.homework.bean.BookDetailBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ClassInfoBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.WordList;
import com.syvarix.project.a3ewordandroid.word.homework.dialog.DialogListAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.activity.ChoseBookActivity1;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.UserCache;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the selections between callbacks in its fields: the fetched classes, the popup's chosen
 * items, the chosen books and the comma-joined class ids.
 */
public class CreatHomeworkActivity extends BaseActivity {
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.iv_creat_homework)
    ImageView ivCreatHomework;
    @BindView(R.id.btn_decorate)
    Button btnDecorate;
    @BindView(R.id.ll_request)
    LinearLayout llRequest;
    @BindView(R.id.et_requirements)
    EditText etRequirements;

    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.iv_icon_drop_class)
    ImageView ivIconDropClass;
    @BindView(R.id.iv_icon_drop_type)
    ImageView ivIconDropType;
    @BindView(R.id.iv_icon_drop_level)
    ImageView ivIconDropLevel;
    @BindView(R.id.iv_icon_drop_content)
    ImageView ivIconDropContent;
    @BindView(R.id.iv_icon_drop_start_time)
    ImageView ivIconDropStartTime;
    @BindView(R.id.iv_icon_drop_end_time)
    ImageView ivIconDropEndTime;
    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Request code that ties the book chooser's result back to onActivityResult.
     */
    public static final int REQUEST_CHOSE_BOOK = 1003;
    /**
     * These three selector kinds choose which items showSelectPopup builds and how checks are
     * handled; the same value is also passed to the dialog adapter.
     */
    public static final int CLASS_TYPE = 1;
    public static final int STUDY_TYPE = 2;
    public static final int LEVEL_TYPE = 3;
    /**
     * The user id as a string, sent with both the class query and the homework request.
     */
    private String userId;
    /**
     * Starts as an empty list and is replaced by the server's list when the class fetch succeeds.
     * Until then the class popup has no rows.
     */
    private List<ClassInfoBean.ClassesInfoBean> classInfoList;
    private HomeworkApi homeworkApi;
    /**
     * Rows of the popup currently on screen. It is cleared and refilled on every popup, so only
     * one popup's data is held at a time.
     */
    private List<ClassInfoBean.ClassesInfoBean> popupItems;
    /**
     * Items checked in the current popup. The dismiss listener turns them into display text and,
     * for classes, into ids.
     */
    private List<ClassInfoBean.ClassesInfoBean> selectedItems;
    private List<Integer> bookIdList;
    /**
     * Books returned by the chooser, keyed by the integer key the chooser used. Later results are
     * merged in, and a repeated key overwrites the earlier book.
     */
    private HashMap<Integer, BookDetailBean> bookMap;
    /**
     * Class ids, each followed by a comma, for example "12,15,". submitHomework removes the final
     * comma before sending.
     */
    private StringBuilder classIdBuilder;
    private StringBuilder contentBuilder;
    protected final int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Appending an empty string turns the numeric id into the string form the API calls take.
        userId = UserCache.getUserInfo().getUserId() + "";
        classInfoList = new ArrayList<>();
        popupItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        bookIdList = new ArrayList<>();
        classIdBuilder = new StringBuilder();
        bookMap = new HashMap<>();
        // A single service instance serves both the class fetch and the homework submission.
        homeworkApi = RetrofitClient.getInstance().createService(HomeworkApi.class);
        tvTitle.setText("布置单词");
        // Puts the cursor after any text already in the requirements box.
        etRequirements.setSelection(etRequirements.getText().toString().length());
        // 监听作业要求输入长度
        etRequirements.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count < 301) {
                    tvLength.setText("（" + etRequirements.getText().toString().trim().length() + "/300）");
                } else {
                    ToastUtils.showWarning(CreatHomeworkActivity.this, "最多300字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 布置方式为单词听写时无需选择学习阶段
        tvType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The popup writes the mode name followed by a space, so the text is trimmed
                // before comparing. Dictation needs no stage, so the stage row is disabled and
                // shows a placeholder that getStudyTypeCode maps to "0".
                if (s.toString().trim().equals("单词听写")) {
                    llLevel.setClickable(false);
                    tvLevel.setText("无需选择");
                    tvLevel.setTextColor(getResources().getColor(R.color.w808080));
                    tvLevelName.setTextColor(getResources().getColor(R.color.w808080));
                } else {
                    // Any other mode clears the stage, so switching back to word study makes the
                    // teacher pick a stage again.
                    tvLevel.setText("");
                    tvLevel.setTextColor(getResources().getColor(R.color.w414141));
                    llLevel.setClickable(true);
                    tvLevelName.setTextColor(getResources().getColor(R.color.w414141));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Called once here; the class popup depends on this fetch having finished.
        loadClassInfo();
    }

    /**
     * Fetches the teacher's classes and keeps the result for the class popup. If the fetch fails,
     * the list stays as it was.
     */
    private void loadClassInfo() {
        homeworkApi.getTeacherClasses(userId)
                .enqueue(new HttpCallback<ClassInfoBean>() {
                    @Override
                    public void onSuccess(ClassInfoBean response) {
                        // Replaces the list reference. Popups opened after this line see the new
                        // classes.
                        classInfoList = response.getClassesInfo();

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_creat_homework;
    }

    /**
     * Handles every tappable row on the screen. The submit button checks the fields in screen
     * order and stops at the first one missing, so only one hint shows per tap.
     */
    @OnClick({R.id.btn_decorate, R.id.ll_class, R.id.ll_type, R.id.ll_level, R.id.ll_content, R.id.ll_start_time, R.id.ll_end_time, R.id.iv_back})
    public void onViewClicked(View view) {
        System.out.println("click:" + classInfoList);
        switch (view.getId()) {
            case R.id.btn_decorate:
                if (tvClass.getText().equals("")) {
                    ToastUtils.showToast(this, "请选择布置对象");
                    return;
                }
                if (tvType.getText().equals("")) {
                    ToastUtils.showToast(this, "请选择布置方式");
                    return;
                }
                // A stage is required only for word study. In dictation mode the stage text is the
                // placeholder, so this check passes.
                if (tvType.getText().toString().trim().equals("单词学习") &&
                        tvLevel.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(this, "请选择学习阶段");
                    return;
                }
                if (tvContent.getText().equals("")) {
                    ToastUtils.showToast(this, "请选择布置内容");
                    return;
                }
                if (tvStartTime.getText().equals("")) {
                    ToastUtils.showToast(this, "请选择开始时间");
                    return;
                }
                if (tvEndTime.getText().equals("")) {
                    ToastUtils.showToast(this, "请选择结束时间");
                    return;
                }
                // The range check runs only after both dates are known to be filled in.
                if (!isTimeRangeValid()) {
                    ToastUtils.showLong(this, "请检查完成时间，开始时间应该小于结束时间");
                    return;
                }
                if (etRequirements.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(this, "请输入作业要求");
                    return;
                }
                // Reached only when all of the checks above pass.
                submitHomework();
                break;
            case R.id.ll_class:
                showSelectPopup(CLASS_TYPE, llClass, tvClass);
                break;
            case R.id.ll_type:
                showSelectPopup(STUDY_TYPE, llType, tvType);
                break;
            case R.id.ll_level:
                showSelectPopup(LEVEL_TYPE, llLevel, tvLevel);
                break;
            case R.id.ll_content:
                // Rebuilt on every tap from the books already chosen, so the chooser receives
                // their ids as ArrayList "BookIdList". The cast works because bookIdList is
                // created as an ArrayList.
                bookIdList.clear();
                if (bookMap != null) {
                    for (Map.Entry<Integer, BookDetailBean> entry : bookMap.entrySet()) {
                        Integer key = entry.getKey();
                        BookDetailBean value = entry.getValue();
                        bookIdList.add(value.getBookId());
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("BookIdList", (ArrayList<Integer>) bookIdList);
                IntentUtils.startActivityForResult(this, ChoseBookActivity1.class, REQUEST_CHOSE_BOOK, bundle);
                break;
            case R.id.ll_start_time:
                showDatePicker(tvStartTime, 1);
                break;
            case R.id.ll_end_time:
                showDatePicker(tvEndTime, 1);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Compares the two date strings as text. This gives the right order only when both dates are
     * written in the same fixed-width year-month-day form. Equal dates count as valid, so a
     * homework can start and end on the same day.
     */
    public boolean isTimeRangeValid() {
        return tvStartTime.getText().toString().compareTo(tvEndTime.getText().toString()) <= 0;
    }

    /**
     * Builds the word selection as JSON from the book map. A book is included when its status is 1
     * or 2. A unit is included when it is checked or has status 1 or 2. A word is included only
     * when it is checked. A unit whose words are all unchecked is still sent, with an empty word
     * list.
     */
    private String buildWordsJson() {
        Iterator<Map.Entry<Integer, BookDetailBean>> it = bookMap.entrySet()
                .iterator();
        WordList wordList = new WordList();
        List<WordList.WordsViewProListBean> wordsViewProList = new ArrayList<>();
        while (it.hasNext()){
            WordList.WordsViewProListBean wordsViewProListBean = new WordList.WordsViewProListBean();
            BookDetailBean bookDetailBean = it.next().getValue();
            // A skipped book does not appear at all, and none of its units are read.
            if (bookDetailBean.getStatus() != 1 && bookDetailBean.getStatus() != 2) {
                continue;
            }
            wordsViewProListBean.setBookId(bookDetailBean.getBookId() + "");
            wordsViewProListBean.setBookName(bookDetailBean.getBookName());
            List<WordList.WordsViewProListBean.WordsListBean> wordsListBeanList = new ArrayList<>();
            for (int innerJ = 0; innerJ < bookDetailBean.getWordsList().size(); innerJ++) {
                BookDetailBean.WordsListBean wordsListBean = bookDetailBean.getWordsList().get(innerJ);
                WordList.WordsViewProListBean.WordsListBean wordsListBean1 = new WordList.WordsViewProListBean.WordsListBean();
                // The unit's ids and numbers are converted to strings because the output bean
                // stores them as text.
                if (wordsListBean.isIschecked() || wordsListBean.getStatus() == 2 || wordsListBean.getStatus() == 1) {
                    wordsListBean1.setUnitId(wordsListBean.getUnitId() + "");
                    wordsListBean1.setUnitName(wordsListBean.getUnitName());
                    List<WordList.WordsViewProListBean.WordsListBean.WordsModelBean> wordsModelBeanList = new ArrayList<>();
                    for (int innerK = 0; innerK < wordsListBean.getWordsModel().size(); innerK++) {
                        BookDetailBean.WordsListBean.WordsModelBean wordsModelBean = wordsListBean.getWordsModel().get(innerK);
                        WordList.WordsViewProListBean.WordsListBean.WordsModelBean wordsModelBean1 = new WordList.WordsViewProListBean.WordsListBean.WordsModelBean();
                        // Words are filtered only by their own check flag, whatever the unit's
                        // status is.
                        if (wordsModelBean.isIschecked()) {
                            wordsModelBean1.setIsMajor(wordsModelBean.getIsMajor() + "");
                            wordsModelBean1.setContent(wordsModelBean.getContent());
                            wordsModelBean1.setWordId(wordsModelBean.getWordId() + "");
                            wordsModelBeanList.add(wordsModelBean1);
                        }
                    }
                    wordsListBean1.setWordsModel(wordsModelBeanList);
                    wordsListBeanList.add(wordsListBean1);
                }
            }
            wordsViewProListBean.setWordsList(wordsListBeanList);
            wordsViewProList.add(wordsViewProListBean);
        }
        wordList.setWordsViewProList(wordsViewProList);
        // Serializes once for the log and again for the return value; both calls produce the same
        // text from the same object.
        LogUtils.logVerbose("homeworkWords", GsonHolder.getGson().toJson(wordList));
        return GsonHolder.getGson().toJson(wordList);
    }

    /**
     * Sends the homework. The request reads its values straight from the on-screen fields and the
     * shared builders, so it relies on the checks in onViewClicked having passed first.
     */
    private void submitHomework() {
        // Removes the trailing comma, for example "12,15," becomes "12,15".
        String substring = classIdBuilder.toString().substring(0, classIdBuilder.toString().length() - 1);
        // The mode is sent as "1" for word study and "2" otherwise. The start comes from
        // getStartDateTime, and the end date gets " 23:59:59" appended so the whole end day is
        // included.
        homeworkApi.createHomework(userId, etRequirements.getText().toString(), tvType.getText().toString().trim().equals("单词学习") ? "1" : "2",
                getStudyTypeCode(), buildWordsJson(), substring,
                getStartDateTime(), tvEndTime.getText().toString() + " 23:59:59", "0", "")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A refusal comes as HTTP 200 with a non-zero status in the envelope.
                        try {
                            // The screen closes only on an HTTP success whose status field is 0.
                            // Any other response, or a body that cannot be read, returns early and
                            // leaves the screen open.
                            if (!response.isSuccessful() || new JSONObject(response.body().string()).optInt("status") != 0) {
                                return;
                            }
                        } catch (IOException | JSONException e) {
                            return;
                        }
                        ToastUtils.showToast(CreatHomeworkActivity.this, "布置成功");
                        finish();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Turns the stage text into the server's code list. The dismiss listener writes the stage
     * names in popup order, each followed by a space. For example "基础学习 运用练习 " becomes "基础学习运用练习"
     * once the spaces are removed, and that maps to "1,2".
     */
    private String getStudyTypeCode() {
        String level = tvLevel.getText().toString().replace(" ", "");
        String type = tvType.getText().toString().replace(" ", "");
        if (level.equals("基础学习")) {
            return "1";
        } else if (level.equals("运用练习")) {
            return "2";
        } else if (level.equals("扩展学习")) {
            return "3";
        } else if (level.equals("基础学习运用练习")) {
            return "1,2";
        } else if (level.equals("基础学习扩展学习")) {
            return "1,3";
        } else if (level.equals("基础学习运用练习扩展学习")) {
            return "1,2,3";
        } else if (level.equals("运用练习扩展学习")) {
            return "2,3";
        } else if (level.equals("无需选择") || type.equals("单词听写")) {
            return "0";
        }
        // "-1" is returned for any stage text not matched above, such as an empty stage.
        return "-1";
    }

    /**
     * Works out the start timestamp for the request. A start date on or before today, compared as
     * text, gets the current clock time. A later date starts at midnight.
     */
    private String getStartDateTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);//年
        int month = calendar.get(Calendar.MONTH) + 1;//月
        int day = calendar.get(Calendar.DATE);//日
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//小时
        int minute = calendar.get(Calendar.MINUTE);//分
        int millisecond = calendar.get(Calendar.MILLISECOND);//毫秒
        // Month and day are zero-padded here, e.g. "2020-03-05", like the picked date text.
        String yearMonthDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = simpleDateFormat.format(new Date());
        // Relies on the picked text and the formatted current date sharing the same year-month-day
        // layout, as noted above.
        if (tvStartTime.getText().toString().compareTo(yearMonthDay) <= 0) {
            return tvStartTime.getText().toString() + " " + time;
        }

        return tvStartTime.getText().toString() + " " + "00:00:00";
    }

    /**
     * Takes the chooser's book map, merges it into bookMap, and rebuilds the content summary from
     * the merged map.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOSE_BOOK && resultCode == RESULT_OK) {
            // The chooser puts the map under "mBookMap" as a Serializable, and it is cast back to
            // the same map type.
            HashMap<Integer, BookDetailBean> mapFromCB =
                    (HashMap<Integer, BookDetailBean>) data.getExtras().getSerializable("mBookMap");
            for (final Map.Entry entry : mapFromCB.entrySet()) {
                final Integer key = (Integer) entry.getKey();
                final BookDetailBean value = (BookDetailBean) entry.getValue();
                // Merging instead of replacing keeps books from earlier chooser visits, and a book
                // chosen again replaces its old entry.
                bookMap.put(key, value);
            }
            // The summary is rebuilt from scratch on each result, so it reflects the whole merged
            // map.
            contentBuilder = new StringBuilder();
            for (Map.Entry<Integer, BookDetailBean> entry : bookMap.entrySet()) {
                Integer key = entry.getKey();
                BookDetailBean value = entry.getValue();
                // This uses the same status 1 or 2 filter as buildWordsJson, so the summary names
                // the books that would be sent.
                if (value.getStatus() != 2 && value.getStatus() != 1) {
                    continue;
                }
                contentBuilder.append(value.getBookName());
                List<BookDetailBean.WordsListBean> wordsList = value.getWordsList();
                for (BookDetailBean.WordsListBean wordsListBean : wordsList) {
                    // Unit names are added straight after the book name, with no separator.
                    if (wordsListBean.getStatus() != 1 && wordsListBean.getStatus() != 2) {
                        continue;
                    }
                    contentBuilder.append(wordsListBean.getUnitName());
                }
            }
            // Filling this view is what lets the submit check for content pass.
            tvContent.setText(contentBuilder);
            LogUtils.logVerbose("onActivityResult", "布置作业——获取单词书成功！");
        }
    }

    /**
     * Fills a drop-down under the anchor row with the items for the given selector kind and
     * records check changes. When the popup closes, the chosen names are written into textView.
     */
    private void showSelectPopup(int selectType, LinearLayout anchor, TextView textView) {
        // Both lists are shared across popups, so clearing them means a popup starts with no
        // selections from an earlier one.
        popupItems.clear();
        selectedItems.clear();
        if (selectType == CLASS_TYPE) {
            popupItems.addAll(classInfoList);
        } else if (selectType == STUDY_TYPE) {
            ClassInfoBean.ClassesInfoBean studyType = new ClassInfoBean.ClassesInfoBean();
            studyType.setClassname("单词学习");
            studyType.setIschecked(false);
            ClassInfoBean.ClassesInfoBean studyTypeDic = new ClassInfoBean.ClassesInfoBean();
            studyTypeDic.setClassname("单词听写");
            studyTypeDic.setIschecked(false);
            popupItems.add(studyType);
            popupItems.add(studyTypeDic);
        } else {
            // Stage rows, in the order getStudyTypeCode expects. The true flags set here are only
            // given to the adapter; selectedItems stays empty until an item is toggled.
            ClassInfoBean.ClassesInfoBean levelBasic = new ClassInfoBean.ClassesInfoBean();
            levelBasic.setClassname("基础学习");
            levelBasic.setIschecked(true);
            ClassInfoBean.ClassesInfoBean levelUse = new ClassInfoBean.ClassesInfoBean();
            levelUse.setClassname("运用练习");
            levelUse.setIschecked(true);
            ClassInfoBean.ClassesInfoBean levelExtend = new ClassInfoBean.ClassesInfoBean();
            levelExtend.setClassname("扩展学习");
            levelExtend.setIschecked(false);
            popupItems.add(levelBasic);
            popupItems.add(levelUse);
            popupItems.add(levelExtend);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        View statusBarView = contentView.findViewById(R.id.view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The selector kind is passed on so the adapter can use it along with the rows.
        final DialogListAdapter mDialogListAdapter = new DialogListAdapter(this, popupItems, selectType);
        recyclerView.setAdapter(mDialogListAdapter);

        // Creating the popup as focusable means a tap outside closes it, which fires the dismiss
        // listener below.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(anchor);
        // The view named "view" in the popup layout acts as a close area.
        statusBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        mDialogListAdapter.setOnItemCheckListener(new DialogListAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(boolean isCheck, ClassInfoBean.ClassesInfoBean item) {
                // The mode selector is single-choice: each check replaces the earlier choice, even
                // when the item is unchecked.
                if (selectType == STUDY_TYPE && selectedItems != null) {
                    selectedItems.clear();
                    selectedItems.add(item);
                } else {
                    // Classes and stages toggle: a check adds the item once, and an uncheck
                    // removes it if it is present.
                    if (selectType == CLASS_TYPE) {
                        if (isCheck && !selectedItems.contains(item)) {
                            selectedItems.add(item);
                        } else if (selectedItems.contains(item)) {
                            selectedItems.remove(item);
                        }
                    } else if (selectType == LEVEL_TYPE) {
                        if (isCheck && !selectedItems.contains(item)) {
                            selectedItems.add(item);
                        } else if (selectedItems.contains(item)) {
                            selectedItems.remove(item);
                        }
                    }
                }
            }
        });

        // On close, the chosen names go into the row's text view, which fires the type watcher
        // when this is the mode row. For classes, the class ids are also stored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringBuilder builder = new StringBuilder();
                // Stage names are written in popup order, not tap order, so a given set of stages
                // always gives the same text for getStudyTypeCode.
                if (selectType == LEVEL_TYPE) {
                    for (ClassInfoBean.ClassesInfoBean item : popupItems) {
                        if (selectedItems.contains(item)) {
                            builder.append(item.getClassname() + " ");
                        }
                    }
                } else {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        builder.append(selectedItems.get(i).getClassname() + " ");
                    }
                }
                // The id builder is reset first so reopening the class popup replaces the earlier
                // ids instead of adding to them.
                if (selectType == CLASS_TYPE) {
                    classIdBuilder.setLength(0);
                    for (int i = 0; i < selectedItems.size(); i++) {
                        ClassInfoBean.ClassesInfoBean item = selectedItems.get(i);
                        classIdBuilder.append(item.getClassesid() + ",");
                    }
                }
                // An empty selection sets empty text, which the submit checks report as missing.
                textView.setText(builder);
            }
        });
    }

    /**
     * Shows a year-month-day wheel limited to dates from today onward. The picked date is written
     * into textView.
     */
    protected void showDatePicker(final TextView textView, final int type) {
        Calendar c = Calendar.getInstance();
        final cn.addapp.pickers.picker.DatePicker picker = new cn.addapp.pickers.picker.DatePicker(this);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        picker.setRangeStart(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));

        // The picker opens on today, and today is the earliest date it allows.
        picker.setRangeStart(year, month, day);
        // The range ends in the following year, at month 12, day 12.
        picker.setRangeEnd(year + 1, 12, 12);
        picker.setSelectedItem(year, month, day);
        picker.setWeightEnable(true);
        picker.setLineColor(Color.BLACK);
        // The picked values are joined with hyphens, and the later text comparisons read that
        // string.
        picker.setOnDatePickListener(new cn.addapp.pickers.picker.DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                String oriTime = year + "-" + month + "-" + day;
                textView.setText(oriTime);
            }
        });
        // While the wheels turn, the title shows the current year-month-day, with the changed
        // wheel's value replacing its part.
        picker.setOnWheelListener(new cn.addapp.pickers.picker.DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
            }
        });
        picker.show();
    }
}
