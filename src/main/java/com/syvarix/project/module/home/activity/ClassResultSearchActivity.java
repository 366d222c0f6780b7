/*
 * Collects the filters for a class score query (a start date, an end date, a class, and either a
 * level-reading book or a magic goods item) and passes them as string extras to
 * ClassResultActivity. onCreate reads the class id and name from the launching intent and fills
 * both date fields with today's date. onViewClicked routes each tap: the date fields open
 * showDatePicker, the two radio buttons open the book or goods dialog, the class button loads the
 * class list, and the query view checks the three text fields before starting the result screen.
 * The book and goods listeners clear each other's selection, so a dialog choice of one discards
 * the other.
 */
package com.syvarix.project.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.funlevelreading.bean.BookListBean;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.module.home.bean.GoodsBean;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.StringUtils;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.GsonProvider;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.LevelReadingBookDialog;
import com.syvarix.project.widget.dialog.SelectMagicDialog;
import com.syvarix.project.widget.dialog.ShowClassDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 班级成绩查询界面
 */

public class ClassResultSearchActivity extends BaseActivity {

    /**
     * Holds the start date as yyyy-MM-dd text. It is sent as beginTime, and the date picker parses
     * it for its initial selection; an empty string blocks the query.
     */
    @BindView(R.id.start_time_text)
    TextView startTimeText;//开始时间

    /**
     * End date in the same format. It is sent as endTime and compared with the start date whenever
     * either date is picked.
     */
    @BindView(R.id.over_time_text)
    TextView overTimeText;//结束时间

    /**
     * Shows the name of the class picked in the class dialog; the query reads classId and
     * className instead of this text.
     */
    @BindView(R.id.show_class_text)
    TextView showClassText;    //班级显示

    /**
     * The magic and read buttons are checked from code when their dialog opens, so the checked
     * button follows the last dialog opened even if nothing was picked in it.
     */
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    /**
     * Displays the chosen goods or book name; its being non-empty is the only check that a query
     * subject was chosen.
     */
    @BindView(R.id.show_homework_content)
    TextView showHomeworkContent;//查询内容

    /**
     * Built on the first successful class-list fetch and reused afterwards; while it is null, each
     * tap on the class button sends a new request.
     */
    private ShowClassDialog classDialog;

    /**
     * The first class from the dialog's chosen list; classId and className are copied from it.
     */
    private ClassBean selectedClass;

    /**
     * The book and goods dialogs are created on first use, then kept and reshown on later taps
     * rather than rebuilt.
     */
    private LevelReadingBookDialog bookDialog;
    private SelectMagicDialog goodsDialog;

    /**
     * Set only by the book dialog and cleared when a goods item is chosen; when non-null it adds
     * bookId to the query.
     */
    private BookListBean.BookBean selectedBook;//选中的绘本

    /**
     * Set only by the goods dialog and cleared when a book is chosen; when non-null it adds
     * goodsId to the query.
     */
    protected GoodsBean goods;

    /**
     * Starts from the ClassId long extra and is overwritten when a class is picked; it is sent as
     * a decimal string, so 1024 becomes "1024".
     */
    private long classId;

    /**
     * Starts from the ClassName extra and is replaced by the picked class's name.
     */
    private String className;//班级名称

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_result_sreach;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The launching intent must carry extras; Bundle.getLong returns 0 when the ClassId key is
        // absent.
        classId = intent.getExtras().getLong("ClassId");

        className = intent.getExtras().getString("ClassName");
        // Both fields start at today's date, so a query can run without opening the picker; the
        // pattern yields zero-padded year-month-day text that showDatePicker can split on '-'.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = format.format(new Date());
        startTimeText.setText(nowDate);
        overTimeText.setText(nowDate);
    }

    @OnClick({R.id.back_img, R.id.over_time_text, R.id.start_time_text, R.id.magic_button,
            R.id.read_button, R.id.select_class_btn, R.id.query_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.start_time_text:
                // 1 selects the start field in showDatePicker; any other value means the end
                // field.
                showDatePicker(1);
                break;
            case R.id.over_time_text:
                showDatePicker(2);
                break;
            case R.id.magic_button:
                // 魔法
                showGoodsDialog();
                radioGroup.check(R.id.magic_button);
                break;
            case R.id.select_class_btn:
                // The 0 is passed unchanged to the ShowClassDialog constructor.
                showClassPicker(0);
                break;
            case R.id.read_button:
                // 闯关绘本
                showBookDialog();
                radioGroup.check(R.id.read_button);
                break;
            case R.id.query_text:
                // 确定跳转
                if (TextUtils.isEmpty(startTimeText.getText().toString())){
                    ToastUtils.show(this,"请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(overTimeText.getText().toString())){
                    ToastUtils.show(this,"请选择结束时间");
                    return;
                }
                if (TextUtils.isEmpty(showHomeworkContent.getText().toString())){
                    ToastUtils.show(this,"请选择查询内容");
                    return;
                }
                Intent intent = new Intent(ClassResultSearchActivity.this, ClassResultActivity.class);
                // classId goes out as a String extra, not a long, and the two dates go out exactly
                // as displayed.
                intent.putExtra("classId", String.valueOf(classId));
                intent.putExtra("beginTime",startTimeText.getText().toString());
                intent.putExtra("endTime",overTimeText.getText().toString());
                intent.putExtra("className",className);
                // The content text is filled only by the two dialog listeners, and each listener
                // clears the other selection, so once a dialog has filled it exactly one of
                // selectedBook and goods is non-null here.
                if (selectedBook!=null){
                    intent.putExtra("bookId", String.valueOf(selectedBook.bookId));
                }
                if (goods!=null){
                    intent.putExtra("goodsId", String.valueOf(goods.getGoodsId()));
                }
                startActivity(intent);
                break;
                default:
                    break;
        }
    }

    /**
     * Parses the response as a JSON array of ClassBean with Gson and builds the dialog only while
     * the activity is active. After the first success the cached dialog is reshown, so the list is
     * not fetched again.
     */
    private void showClassPicker(final int code) {
        if (classDialog == null) {
            // The progress dialog is dismissed in showClassDialog on success, or in the failure
            // and error callbacks.
            showProgressDialog();
            RetrofitClient.getInstance().createService(HomeApi.class)
                    .getClassList()
                    .enqueue(new ApiCallback() {
                        @Override
                        public void onSuccess(String model) {
                            Type type = new TypeToken<List<ClassBean>>() {
                            }.getType();
                            List<ClassBean> classList = GsonProvider.getGson().fromJson(model, type);
                            if (isActive()) {
                                showClassDialog(classList, code);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            dismissProgressDialog();
                            if (isActive()) {
                                ToastUtils.show(ClassResultSearchActivity.this, "网络错误，请稍后重试");
                            }
                        }

                        @Override
                        public void onError(String msg, int code) {
                            dismissProgressDialog();
                            if (isActive()) {
                                ToastUtils.show(ClassResultSearchActivity.this, msg);
                            }
                        }
                    });
        } else {
            classDialog.show();
        }
    }

    /**
     * Caches the new dialog in classDialog, which makes later showClassPicker calls skip the
     * network. Only the first element of the chosen list is used; a null or empty list keeps the
     * previous class.
     */
    private void showClassDialog(List<ClassBean> classList, int code) {
        dismissProgressDialog();
        classDialog = new ShowClassDialog(this, code);
        classDialog.show();
        classDialog.showClasses(classList);
        classDialog.setOnClassChosenListener(new ShowClassDialog.OnClassChosenListener() {
            @Override
            public void onChosen(List<ClassBean> classList) {
                if (classList != null && classList.size() != 0) {
                    selectedClass = classList.get(0);
                    showClassText.setText(selectedClass.getName());
                    classId = selectedClass.getClassId();
                    className = selectedClass.getName();
                }
            }
        });
    }

    /**
     * A non-null pick stores the bean, shows its name and drops any chosen book. The name is read
     * through goodsDialog.getSelectedGoods() rather than the goodsBean argument.
     */
    public void showGoodsDialog() {
        if (goodsDialog == null) {
            goodsDialog = new SelectMagicDialog(this);
            goodsDialog.setListener(new SelectMagicDialog.OnMagicSelectListener() {
                @Override
                public void onSelect(GoodsBean goodsBean) {
                    if (goodsBean != null) {
                        goods = goodsBean;
                        showHomeworkContent.setText(goodsDialog.getSelectedGoods().getGoodsName());
                        //书删除
                        selectedBook = null;
                    }
                }
            });
        }
        goodsDialog.show();
    }

    /**
     * The 1 is passed unchanged to LevelReadingBookDialog. A non-null book click stores the book,
     * shows its name and drops any chosen goods item.
     */
    public void showBookDialog() {
        if (bookDialog == null) {
            bookDialog = new LevelReadingBookDialog(this, 1);
            bookDialog.setOnBookClickListener(new LevelReadingBookDialog.OnBookClickListener() {
                @Override
                public void onBookClicked(BookListBean.BookBean book) {
                    if (book != null) {
                        //记得必须判空，不然null空指针
                        selectedBook = book;
                        showHomeworkContent.setText(selectedBook.bookName);
                        //清除已选商品
                        goods = null;
                    }
                }
            });
        }
        bookDialog.show();
    }

    //时间选择器
    protected void showDatePicker(final int dateType) {
        // The selectable range runs from the same day one year back up to today: for today Y/M/D
        // the wheels span Y-1/M/D to Y/M/D.
        Calendar calendar = Calendar.getInstance();
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // Calendar.MONTH is zero-based, so 1 is added to get the month number the picker takes.
        picker.setRangeStart(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        if (dateType == 1) {
            if (!StringUtils.isEmpty(startTimeText.getText().toString())) {
                // Existing text is split on '-' and each of the three parts is parsed as an
                // integer; an empty field falls back to today.
                String[] dates = startTimeText.getText().toString().split("-");
                picker.setSelectedItem(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
            } else {
                picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            if (!StringUtils.isEmpty(overTimeText.getText().toString())) {
                String[] dates = overTimeText.getText().toString().split("-");
                picker.setSelectedItem(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
            } else {
                picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
        picker.setWeightEnable(true);
        // A picked date is compared with the other field only if that field is non-empty. If the
        // start would come after the end, a toast is shown and the field being edited is cleared,
        // which blocks the query until a valid date is picked. Equal dates pass because only a
        // strictly later start fails.
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    if (dateType == 1) {
                        if (!StringUtils.isEmpty(overTimeText.getText().toString())) {
                            Date start = simpleDateFormat.parse(year + "-" + month + "-" + day);
                            Date end = simpleDateFormat.parse(overTimeText.getText().toString());
                            if (start.getTime() > end.getTime()) {
                                ToastUtils.show(ClassResultSearchActivity.this, "起止日期不能大于结束日期");
                                startTimeText.setText("");
                            } else {
                                startTimeText.setText(year + "-" + month + "-" + day);
                            }
                        } else {
                            startTimeText.setText(year + "-" + month + "-" + day);
                        }
                    } else {
                        if (!StringUtils.isEmpty(startTimeText.getText().toString())) {
                            Date start = simpleDateFormat.parse(startTimeText.getText().toString());
                            Date end = simpleDateFormat.parse(year + "-" + month + "-" + day);
                            if (start.getTime() > end.getTime()) {
                                ToastUtils.show(ClassResultSearchActivity.this, "起止日期不能大于结束日期");
                                overTimeText.setText("");
                            } else {
                                overTimeText.setText(year + "-" + month + "-" + day);
                            }
                        } else {
                            overTimeText.setText(year + "-" + month + "-" + day);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // As any wheel turns, the title shows the wheeled item joined with the other two current
        // selections.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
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
