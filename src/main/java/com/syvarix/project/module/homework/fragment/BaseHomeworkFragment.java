/*
 * Shared base for the teacher homework fragments: it opens class, unit and book pickers, chooses
 * the phonic or level-reading variant by comparing the host activity's current tab with
 * phonicMode, and writes the chosen items as newline-separated text into the subclass's result
 * view, keeping the selection in protected fields. The class list is fetched over the network only
 * until a class dialog exists; after that the cached dialog is simply shown again, and choices
 * reach the subclass through onClassSelected. Subclasses supply the date and result TextViews and
 * reload. The activity field is assigned in onResume, so every dialog and progress call here
 * requires onResume to have run first.
 */
package com.syvarix.project.module.homework.fragment;

import android.content.DialogInterface;
import android.support.v4.util.ArrayMap;
import android.widget.TextView;
import android.widget.Toast;

import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.funlevelreading.bean.BookListBean.BookBean;
import com.syvarix.project.module.funlevelreading.bean.BookUnitBean;
import com.syvarix.project.module.home.api.HomeApi;
import com.syvarix.project.module.home.bean.ClassBean;
import com.syvarix.project.module.homework.activity.TeacherHomeworkActivity;
import com.syvarix.project.module.homework.bean.GoodsBean;
import com.syvarix.project.module.homework.model.HomeworkService;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.GsonProvider;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.dialog.LevelReadingBookDialog;
import com.syvarix.project.widget.dialog.LevelReadingUnitDialog;
import com.syvarix.project.widget.dialog.PhonicBookDialog;
import com.syvarix.project.widget.dialog.PhonicUnitDialog;
import com.syvarix.project.widget.dialog.ShowClassDialog;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.List;

public abstract class BaseHomeworkFragment extends BaseFragment {
    
    protected HomeworkService homeworkService;
    
    protected TeacherHomeworkActivity activity;
    
    /**
     * Stays null until the first successful class-list fetch; once set, loadClasses skips the
     * network and reshows this same dialog.
     */
    protected ShowClassDialog classDialog;
    
    /**
     * Each of the selection fields below is replaced wholesale by the matching show method when a
     * dialog returns a result, never merged with the previous selection.
     */
    protected List<GoodsBean.UnitBean> selectedUnits;
    
    protected List<com.syvarix.project.module.home.bean.GoodsBean> selectedGoods;
    
    protected ArrayMap<Integer, BookBean> selectedBookMap;
    
    protected List<BookBean> selectedBooks;
    
    /**
     * Each of these four dialogs is built on first open and then reused, so the choices made
     * inside a dialog persist between openings.
     */
    private PhonicUnitDialog phonicUnitDialog;
    
    private PhonicBookDialog phonicBookDialog;
    
    private LevelReadingUnitDialog unitDialog;
    
    private LevelReadingBookDialog bookDialog;
    
    /**
     * The two mode constants are compared against activity.getCurrentTab(); the two select-mode
     * constants reuse the values 1 and 2 but are a separate setting, used for the date-picker
     * range and for the class dialog.
     */
    protected final int phonicMode = 1;
    protected final int levelReadingMode = 2;
    protected final int singleSelectMode = 1;
    protected final int multiSelectMode = 2;
    
    protected boolean isResetting = false;
    
    @Override
    public void onResume() {
        super.onResume();
        // Reassigned on every resume, including the calls forwarded from setUserVisibleHint.
        activity = (TeacherHomeworkActivity) getActivity();
    }
    
    /**
     * The mode reaches ShowClassDialog only when the dialog is first created; later calls reshow
     * the cached dialog with whatever mode it was built with.
     */
    protected void loadClasses(int mode) {
        if (classDialog == null) {
            // Dismissed in showClassDialog on success, or in onError or onFailure otherwise.
            activity.showProgressDialog();
            HomeApi homeApi = RetrofitClient.getInstance().
                            createService(HomeApi.class);
            homeApi.getClassList().enqueue(new ApiCallback() {
                @Override
                public void onSuccess(String data) {
                    // A TypeToken is needed because the generic element type of List is erased at
                    // runtime and Gson could not otherwise build ClassBean items.
                    List<ClassBean> list = GsonProvider.getGson()
                                    .fromJson(data,
                                                    new TypeToken<List<ClassBean>>() {
                                                    }.getType());
                    
                    // UI work is skipped once the fragment is no longer alive, because activity
                    // and its dialogs may be gone by the time the response arrives.
                    if (isAlive()) {
                        showClassDialog(list, mode);
                    }
                    
                }
                
                @Override
                public void onError(String message, int code) {
                    if (isAlive()) {
                        activity.dismissProgressDialog();
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                }
                
                @Override
                public void onFailure(Throwable e) {
                    if (isAlive()) {
                        activity.dismissProgressDialog();
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            classDialog.show();
        }
        
    }
    
    /**
     * The dialog is shown before its classes are filled in and before the listener is attached, so
     * both must follow show() in this order.
     */
    private void showClassDialog(List<ClassBean> data, int mode) {
        activity.dismissProgressDialog();
        
        classDialog = new ShowClassDialog(activity, mode);
        classDialog.show();
        classDialog.showClasses(data);
        
        classDialog.setOnClassChosenListener(new ShowClassDialog.OnClassChosenListener() {
            @Override
            public void onChosen(List<ClassBean> classes) {
                // A null choice ends here, so subclasses never receive null in onClassSelected.
                if (classes == null) {
                    return;
                }
                onClassSelected(classes);
            }
        });
    }
    
    protected abstract void onClassSelected(List<ClassBean> classes);
    
    /**
     * viewId is handed back to getDateView when a date is picked, so the same picker can fill
     * either the start field or the end field.
     */
    protected void showDatePicker(final int viewId, int selectMode) {
        Calendar now = Calendar.getInstance();
        final cn.addapp.pickers.picker.DatePicker picker = new cn.addapp.pickers.picker.DatePicker(getActivity());
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // Single select starts the range at today, otherwise at 2017-10-01
        if (selectMode == singleSelectMode) {
            // Calendar.MONTH is zero-based, hence the +1: in March it returns 2 and the picker
            // receives 3. Both branches end the range on 31 December of the following year.
            picker.setRangeStart(now.get(Calendar.YEAR), (now.get(Calendar.MONTH) + 1), now.get(Calendar.DATE));
            picker.setRangeEnd(now.get(Calendar.YEAR) + 1, 12, 31);
        } else {
            picker.setRangeStart(2017, 10, 1);
            picker.setRangeEnd(now.get(Calendar.YEAR) + 1, 12, 31);
        }
        
        // Preselects today; in single-select mode that is also the first allowed date.
        picker.setSelectedItem(now.get(Calendar.YEAR), (now.get(Calendar.MONTH) + 1), now.get(Calendar.DATE));
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new cn.addapp.pickers.picker.DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // isDateRangeValid compares these strings character by character, so the order is
                // chronological only if the picker gives month and day at a fixed width, e.g.
                // 2018-09-30 before 2018-10-01.
                getDateView(viewId).setText(year + "-" + month + "-" + day);
            }
        });
        
        // Refreshes the title while a wheel scrolls, combining the wheel being turned with the
        // current values of the other two.
        picker.setOnWheelListener(new cn.addapp.pickers.picker.DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }
            
            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }
            
            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
        
    }
    
    /**
     * isDateRangeValid passes 1 for the start-date view and 2 for the end-date view.
     */
    protected abstract TextView getDateView(int viewId);
    
    protected abstract TextView getResultView();
    
    public abstract void reload();
    
    /**
     * Compares the strings lexicographically, and equal dates count as valid: "2018-03-05" against
     * "2018-03-12" gives a negative result, so this returns true.
     */
    public boolean isDateRangeValid() {
        String startDate = getDateView(1).getText().toString();
        String endDate = getDateView(2).getText().toString();
        
        return startDate.compareTo(endDate) <= 0;
    }
    
    
    public void openUnitDialog() {
        // The phonic dialog's result is read when it is dismissed, for any reason, while the
        // level-reading dialog reports only through its explicit submit callback.
        if (activity.getCurrentTab() == phonicMode) {
            if (phonicUnitDialog == null) {
                phonicUnitDialog = new PhonicUnitDialog(getActivity());
                phonicUnitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        
                        // Reads the selection at dismiss time; a null result leaves both the
                        // previous selection and the result text unchanged.
                        showUnitNames(phonicUnitDialog.getSelectedUnits());
                    }
                });
            }
            phonicUnitDialog.show();
        } else {
            if (unitDialog == null) {
                unitDialog = new LevelReadingUnitDialog(getContext());
                unitDialog.setSubmitListener(new LevelReadingUnitDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(ArrayMap<Integer, BookBean> bookMap) {
                        showBookUnits(bookMap);
                    }
                });
            }
            unitDialog.show();
        }
    }
    
    /**
     * Writes one goodsName-unitName line per unit, each ending in a newline; two units of one
     * product give "A-U1\nA-U2\n".
     */
    private void showUnitNames(List<GoodsBean.UnitBean> units) {
        if (units == null) {
            return;
        }
        
        selectedUnits = units;
        int size = units.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String goodsName = units.get(i).goodsName;
            String unitName = units.get(i).unitName;
            
            builder.append(goodsName);
            builder.append("-");
            builder.append(unitName);
            builder.append("\n");
        }
        
        getResultView().setText(builder);
    }
    
    private void showGoodsNames(List<com.syvarix.project.module.home.bean.GoodsBean> goodsList) {
        if (goodsList == null) {
            return;
        }
        selectedGoods = goodsList;
        StringBuilder builder = new StringBuilder();
        for (com.syvarix.project.module.home.bean.GoodsBean goods : goodsList) {
            builder.append(goods.getGoodsName());
            builder.append("\n");
        }
        
        getResultView().setText(builder);
    }
    
    /**
     * Unlike the other show methods it has no null check, so bookMap must be non-null. It writes
     * one bookName-unitName line per unit, walking books in ArrayMap index order; a book whose
     * unit list is empty writes no line.
     */
    private void showBookUnits(ArrayMap<Integer, BookBean> bookMap) {
        int size = bookMap.size();
        selectedBookMap = bookMap;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            BookBean book = bookMap.valueAt(i);
            
            for (BookUnitBean unit : book.unitBeanList) {
                builder.append(book.bookName);
                builder.append("-");
                builder.append(unit.unitName);
                builder.append("\n");
            }
        }
        
        getResultView().setText(builder);
    }
    
    /**
     * Mirrors openUnitDialog: the phonic variant reports on dismiss, the level-reading variant
     * through a selection callback.
     */
    public void openBookDialog() {
        if (activity.getCurrentTab() == phonicMode) {
            if (phonicBookDialog == null) {
                phonicBookDialog = new PhonicBookDialog(getContext());
                phonicBookDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        showGoodsNames(phonicBookDialog.getSelectedGoods());
                    }
                });
            }
            phonicBookDialog.show();
        } else {
            if (bookDialog == null) {
                bookDialog = new LevelReadingBookDialog(getActivity(), 0);
                bookDialog.setOnBooksSelectedListener(new LevelReadingBookDialog.OnBooksSelectedListener() {
                    @Override
                    public void onBooksSelected(List<BookBean> data) {
                        showBookNames(data);
                    }
                });
            }
            bookDialog.show();
        }
    }
    
    /**
     * Public, unlike the other show methods, and replaces both selectedBooks and the result text,
     * one book name per line.
     */
    public void showBookNames(List<BookBean> bookList) {
        if (bookList == null) {
            return;
        }
        
        selectedBooks = bookList;
        StringBuilder builder = new StringBuilder();
        for (BookBean book : bookList) {
            builder.append(book.bookName);
            builder.append("\n");
        }
        
        getResultView().setText(builder);
    }
    
    /**
     * Forwards tab visibility into onResume and onPause, so switching to a resumed tab refreshes
     * activity; every other combination, including becoming visible before resume, calls onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else {
            onPause();
        }
    }
}
