/*
 * Shows the words of a study plan (workType 1) or a homework (workType 2), then gets the word-bag
 * files they need and opens the next study screen. onCreate fetches the word list, fills an
 * expandable list that is always fully expanded, and stores the book ids. Pressing start fetches
 * the word bags for those ids. Then, bag by bag in wordBags order, processCurrentBag either skips
 * a bag whose version is already recorded as unpacked, or downloads it, unpacks it through
 * unzipBag, and records its version in the persisted "7z_version" list. After the last bag,
 * loadWordCards fetches the cards and openNextActivity picks the next screen from workType and
 * studyType. bagIndex, bagPath, bagVersion and versions are shared across these asynchronous
 * steps, so only one bag is handled at a time.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.AppConstants;
import com.syvarix.project.a3ewordandroid.utils.AppUtils;
import com.syvarix.project.a3ewordandroid.utils.DialogFactory;
import com.syvarix.project.a3ewordandroid.utils.IntentUtils;
import com.syvarix.project.a3ewordandroid.utils.LogUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.a3ewordandroid.utils.get7z.FileTextReader;
import com.syvarix.project.a3ewordandroid.utils.get7z.UnzipTask;
import com.syvarix.project.a3ewordandroid.utils.get7z.Version_7zObj;
import com.syvarix.project.a3ewordandroid.utils.retrofit.HttpCallback;
import com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient;
import com.syvarix.project.a3ewordandroid.word.homework.bean.ReceiveHomeworkBean;
import com.syvarix.project.a3ewordandroid.word.homework.bean.WordBagBean;
import com.syvarix.project.a3ewordandroid.word.learn.adapter.HomeworkListAdapter;
import com.syvarix.project.a3ewordandroid.word.learn.activity.BasisActivity;
import com.syvarix.project.a3ewordandroid.word.learn.activity.ExpendActivity;
import com.syvarix.project.a3ewordandroid.word.learn.activity.TestActivity;
import com.syvarix.project.a3ewordandroid.word.learn.api.LearnService;
import com.syvarix.project.a3ewordandroid.word.learn.bean.HomeworkWords;
import com.syvarix.project.a3ewordandroid.word.learn.bean.PlanWords;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.PreferencesUtils;
import com.hu.p7zip.ZipUtils;
import com.zalbezo.teamlibrary.net.DownloadTask;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 单词展示页
 */
public class ShowWordActivity extends BaseActivity implements UnzipTask.UnzipListener, DownloadTask.ResultListener {

    /**
     * tvTitle is used right after super.onCreate, so these fields must already be bound by the
     * time that call returns.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.expenlist)
    ExpandableListView expenlist;
    @BindView(R.id.btn_start_study)
    Button btnStartStudy;
    /**
     * 1 计划；2 作业
     */
    private int workType;
    private LearnService learnApi;
    /**
     * Compared against exact strings such as "1,2" in openNextActivity, so a differently ordered
     * value like "2,1" matches no branch. In plan mode it must be present in the extras, because
     * equals is called on it.
     */
    private String studyType;// 学习步骤
    //===========================作业相关信息===============================
    private ReceiveHomeworkBean homeworkBean;
    /**
     * Replaced on each successful card fetch; in plan mode with step 1 it may then be cut down to
     * learnCount entries before being passed on.
     */
    private List<WordCardBean> wordCards;//课件内容（全部单词的卡片内容）
    private HomeworkWords homeworkWords;//课件内单词
    //===========================计划相关信息===============================
    private int planId;
    private PlanWords planWords;//计划内单词
    private int learnCount;//计划设置的学习个数
    private int studyStatus;//计划的学习状态（非0时按学习个数截取）
    private List<WordCardBean> allWordCards;//所有的课件单词卡片内容
    //===========================下载解压相关信息===============================
    private String baseDir = "";// 文件根
    private String bagName = "";// 单词包文件名
    private String bagPath = "";//单词包所在路径
    private String unusedCode = "";
    /**
     * 单词包版本号
     */
    private String bagVersion = "";
    private String unusedPath = "";
    private String courseCode = "";//正在处理的课件
    private boolean downloading = false;//正在下载
    private boolean unzipped = false;//解压
    private PowerManager.WakeLock wakeLock;
    /**
     * Index into wordBags for the bag being handled. It is advanced only after a cache hit or a
     * successful unpack, never after a failed download.
     */
    private int bagIndex = 0;//正在处理的课件编号
    private List<Integer> bookIds;//待下载课件列表
    private List<WordBagBean> wordBags;
    private boolean cached;//缓存了当前课件
    private DownloadTask downloadTask;
    private ProgressDialog progressDialog2;//进度弹窗
    /**
     * In-memory copy of the list persisted under "7z_version". It is reloaded for each bag and
     * written back after each successful unpack.
     */
    private ArrayList<Version_7zObj> versions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for storage write access with request code 100; the request is asynchronous, so
        // loading continues without waiting for the user's answer.
        ActivityCompat.requestPermissions(ShowWordActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        // The extras must exist. workType decides which of the other keys are read: plan id,
        // status and count, or the serialized homework.
        Bundle bundle = getIntent().getExtras();
        versions = new ArrayList<>();
        tvTitle.setText("Pre-learning");
        workType = bundle.getInt("workType");
        studyType = bundle.getString("studyType");
        learnApi = RetrofitClient.getInstance().createService(LearnService.class);
        allWordCards = new ArrayList<>();
        // Any other workType loads nothing, so bookIds stays null and the start button has no
        // effect.
        if (workType == 1) {
            planId = bundle.getInt("planId");
            studyStatus = bundle.getInt("studyStatus");
            learnCount = bundle.getInt("learnCount");
            loadPlanWords();
        } else if (workType == 2) {
            homeworkBean = (ReceiveHomeworkBean) bundle.getSerializable("homeworkListBean");
            loadHomework();
        }
    }

    //====================================计划的：获取单词列表===========================================
    private void loadPlanWords() {
        showProgressDialog();
        learnApi.fetchPlan(planId + "").enqueue(new HttpCallback<PlanWords>() {
            @Override
            public void onSuccess(PlanWords data) {
                dismissProgressDialog();
                LogUtils.logVerbose("ok_test", data.getPlanWordsBrief());
                planWords = data;
                // Until this arrives, loadWordBags returns at once because bookIds is still null.
                bookIds = planWords.getBookIds();
                setupList();
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
            }
        });
    }

    //======================================作业的：获取单词列表======================================
    private void loadHomework() {
        showProgressDialog();
        learnApi.fetchHomework(homeworkBean.getHomeworkId() + "").enqueue(new HttpCallback<HomeworkWords>() {
            @Override
            public void onSuccess(HomeworkWords data) {
                dismissProgressDialog();
                homeworkWords = data;
                bookIds = homeworkWords.getBookIds();
                setupList();
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                ToastUtils.showToast(ShowWordActivity.this, message);
            }
        });
    }

    //显示
    private void setupList() {
        // Only one of homeworkWords and planWords is set for a given workType; the adapter
        // receives both and gets workType to tell them apart.
        HomeworkListAdapter adapter = new HomeworkListAdapter(this, homeworkWords, planWords, workType);
        expenlist.setAdapter(adapter);
        // Returning true consumes group clicks, so the groups expanded below cannot be collapsed
        // by the user.
        expenlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int childPosition, long l) {
                return true;
            }
        });
        // No group is expanded yet, so the visible item count equals the group count. It is read
        // once, before the loop expands anything and the count grows.
        int groupCount = expenlist.getCount();
        for (int i = 0; i < groupCount; i++) {
            expenlist.expandGroup(i);
        }
    }

    //=========================================开始===============================================
    private void openNextActivity() {
        // Homework mode: the homework type picks study or test. Any other type opens nothing, but
        // the screen still finishes.
        if (workType == 2) {//做作业
            if (homeworkBean.getHomeworkType() == 1) {//作业--学习
                Bundle extras = new Bundle();
                // The cast requires the list object returned by the card fetch to be Serializable.
                extras.putSerializable("mWordCardBeans", (Serializable) wordCards);
                extras.putSerializable("mHomeworkWords", homeworkWords);
                extras.putString("studyType", studyType);
                extras.putInt("workType", workType);
                IntentUtils.startActivity(this, BasisActivity.class, extras);
            } else if (homeworkBean.getHomeworkType() == 2) {//作业--测试
                TestActivity.start(this, homeworkWords, null, homeworkBean.getStudyType(), workType);
            }
            finish();
        } else if (workType == 1) {//计划
            Bundle bundle = new Bundle();
            // Every studyType that includes step 1 starts with the basic study screen, with the
            // full plan object and the cards passed along.
            if (studyType.equals("1") || studyType.equals("1,2") || studyType.equals("1,3") || studyType.equals("1,2,3")) {
                if (studyStatus != 0) {
                    // Trimming only applies when studyStatus is non-zero. For example, with 25
                    // cards and learnCount 10, the first 10 are kept and the brief becomes their
                    // ten ids, each followed by a comma.
                    if (wordCards.size() > learnCount) {//截取
                        List<WordCardBean> mWordCardBeen = new ArrayList<>();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < learnCount; i++) {
                            WordCardBean wordcardbean = wordCards.get(i);
                            mWordCardBeen.add(wordcardbean);
                            sb.append(wordcardbean.getWordId() + ",");
                        }
                        wordCards = mWordCardBeen;
                        planWords.setPlanWordsBrief(sb.toString());
                    }
                }
                bundle.putSerializable("mLearnPlanBean", planWords);
                bundle.putSerializable("mWordCardBeans", (Serializable) wordCards);
                bundle.putString("studyType", studyType);
                bundle.putInt("workType", workType);
                IntentUtils.startActivity(this, BasisActivity.class, bundle);
            } else if (studyType.equals("2") || studyType.equals("2,3")) {
                String[] words = planWords.getPlanWordsBrief().split(",");
                if (words.length > learnCount) {//截取
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < learnCount; i++) {
                        sb.append(words[i] + ",");
                    }
                    planWords.setPlanWordsBrief(sb.toString());
                }
                TestActivity.start(this, null, planWords, studyType, workType);
            } else if (studyType.equals("3")) {
                String[] words = planWords.getPlanWordsBrief().split(",");
                StringBuilder sb = new StringBuilder();
                // Unlike the branches above, this branch always rebuilds the string. For example,
                // "5,6,7" with learnCount 5 has only 3 words, so the else branch copies all of
                // them, giving "5,6,7,".
                if (words.length >= learnCount) {//截取
                    for (int i = 0; i < learnCount; i++) {
                        sb.append(words[i] + ",");
                    }
                } else {
                    for (int i = 0; i < words.length; i++) {
                        sb.append(words[i] + ",");
                    }
                }

                String expendWords = sb.toString();
                // Strips the trailing comma, so "5,6,7," becomes "5,6,7". With learnCount 0 the
                // builder stays empty and nothing is stripped.
                if (expendWords.endsWith(",")) {
                    expendWords = expendWords.substring(0, expendWords.lastIndexOf(","));
                }
                Bundle mbundle = new Bundle();
                mbundle.putString("mPlanWords", expendWords);
                mbundle.putString("mPlanStartTime", planWords.getPlanStartTime());
                IntentUtils.startActivity(this, ExpendActivity.class, mbundle);
            }
            // The plan screen finishes even when studyType matches none of the branches.
            finish();
        }
    }

    //获取全部单词卡片信息
    private void loadWordCards() {
        showProgressDialog();
        // The word ids and start time come from the homework or the plan, matching the workType
        // chosen in onCreate.
        String words = workType == 2 ? homeworkWords.getHomeworkWordsBrief() : planWords.getPlanWordsBrief();
        String startTime = workType == 2 ? homeworkWords.getHomeworkStartTime() : planWords.getPlanStartTime();
        learnApi.fetchWordCards(words, startTime).enqueue(new HttpCallback<List<WordCardBean>>() {
            @Override
            public void onSuccess(List<WordCardBean> data) {
                dismissProgressDialog();
                wordCards = data;
                allWordCards.addAll(wordCards);
                // Only reached after every bag is cached or unpacked, so the next screen opens
                // with the bag files in place.
                openNextActivity();
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                ToastUtils.showToast(ShowWordActivity.this, message);
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_word;
    }

    //==========================================下载解压==========================================
    //开始下载解压
    private void startProcessing() {
        // The lock is created here and not acquired yet; processCurrentBag acquires it each time a
        // download starts, and it is released after the unpack or on failure or pause.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created before processCurrentBag, which acquires this lock each time it
        // starts a download.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "POWER TAG");
        // Every press of start restarts from the first bag; bags already recorded and present are
        // skipped by the cache check.
        bagIndex = 0;
        processCurrentBag();
    }

    //准备下载解压
    private void processCurrentBag() {
        // wordBags must contain at least bagIndex + 1 entries; an empty list from the server makes
        // get throw here.
        WordBagBean currentBag = wordBags.get(bagIndex);
        bagVersion = currentBag.getWordsBagVersionNo() + "";
        baseDir = AppConstants.EXTERNAL_DOWNLOAD_DIR;
        bagName = currentBag.getBookId() + "_" + currentBag.getCourseCode() + "_W";
        bagPath = baseDir + bagName;
        courseCode = currentBag.getCourseCode();
        // Returns null when nothing has been saved yet, and versions is then left empty.
        List<Version_7zObj> tempVersions = (List<Version_7zObj>) PreferencesUtils.getObject("7z_version");
        versions.clear();
        if (tempVersions != null) {
            versions.addAll(tempVersions);
        }
        // The cache check runs only when the download root exists; otherwise the bag goes straight
        // to download.
        File createBagDir = new File(baseDir);
        if (createBagDir.exists()) {
            cached = false;
            // A bag counts as cached only if an entry matches both path and version, and if its
            // data.json exists and has non-empty text. A newer server version therefore forces a
            // new download.
            for (int i = 0; i < versions.size(); i++) {
                if (bagPath.equals(versions.get(i).getFilename()) && bagVersion.equals(versions.get(i).getVersion())) {
                    cached = true;
                }
            }
            String zipPath = bagPath + File.separator + "data.json";
            File zipfile = new File(zipPath);
            if (!zipfile.exists()) {
                cached = false;
            } else {
                String jsonString = FileTextReader.readText(baseDir + bagName + File.separator + "data.json");
                if (TextUtils.isEmpty(jsonString)) {
                    cached = false;
                }
            }
            File bagDir = new File(bagPath);
            // On a cache hit the method moves to the next bag directly, or to the card fetch after
            // the last one, and returns without starting a download.
            if (cached) {
                dismissProgressDialog();
                bagIndex++;
                if (bagIndex < wordBags.size()) {
                    processCurrentBag();
                } else {
                    loadWordCards();
                }
                return;
            } else {
                // A stale or partial folder is removed before the new download, so old files
                // cannot mix with the new unpack.
                AppUtils.deleteRecursively(bagDir);
                bagDir.delete();
            }
        }
        // The download is saved as bagName plus ".dat"; completion arrives in onResult(boolean,
        // String).
        downloadTask = new DownloadTask(currentBag.getWordsBagUrl(), bagName + ".dat", this, this, "正在下载" + courseCode + "...");
        downloadTask.setProgressListener(new DownloadTask.ProgressListener() {
            @Override
            public void setMax(final int max) {
                // setMax replaces the general progress dialog with a determinate one, and does so
                // on the UI thread. The other callbacks act on that dialog only once it exists.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        progressDialog2 = DialogFactory.getInstance().createProgressDialog(ShowWordActivity.this);
                        progressDialog2.setMax(max);
                        progressDialog2.show();
                    }
                });
            }

            @Override
            public void setProgress(int progress) {
                if (progressDialog2 != null) {
                    progressDialog2.setProgress(progress);
                }
            }

            @Override
            public void dismiss() {
                if (progressDialog2 != null) progressDialog2.dismiss();
            }

            @Override
            public void show() {
                if (progressDialog2 != null) progressDialog2.show();
            }
        });
        downloadTask.execute();
        downloading = true;
        if (null != wakeLock) {
            // The lock is acquired once per started download and released once in the matching
            // unpack or failure path. Each acquire is therefore paired with one release.
            wakeLock.acquire();
        }
    }

    // ================= 异步回调：下载结束（逻辑上是下载结束不是下载结果成功）=================
    @Override
    public void onResult(boolean downloadResult, final String downloadPath) {
        // A failed download stops the chain: bagIndex is not advanced and no later bag is tried
        // until start is pressed again.
        if (downloadResult) {
            ToastUtils.showToast(this, "下载完成！");
            downloading = true;
            unzipBag(downloadPath);
        } else {
            ToastUtils.showToast(this, "下载失败！");
            downloading = false;
            if (null != wakeLock && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        downloadTask = null;
    }

    private void unzipBag(final String zipPath) {
        unzipped = false;
        ToastUtils.showToast(ShowWordActivity.this, "开始解压！");
        showProgressDialog();
        // Unpacks into the same folder as bagPath, which the cache check later inspects for
        // data.json.
        File tempFile = new File(baseDir + File.separator + bagName + File.separator);
        tempFile.mkdirs();
        // The work runs off the UI thread. After it, on the UI thread, the downloaded archive is
        // deleted and onResult(true) continues the chain.
        Thread zipThread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logDebug("extractProcess-1", "准备");
                ZipUtils.a(ShowWordActivity.this, zipPath, baseDir + File.separator + bagName + File.separator, "ZIP_PASSWORD_PLACEHOLDER");
                LogUtils.logDebug("extractProcess-1", "开始");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (new File(zipPath).exists()) {
                            new File(zipPath).delete();
                        }
                        dismissProgressDialog();
                        onResult(true);
                    }
                });
            }
        });
        zipThread.start();
    }

    // ================= 异步回调：解压结束 =================
    @Override
    public void onResult(final boolean success) {
        // Releases the lock acquired when this bag's download started.
        if (null != wakeLock) {
            wakeLock.release();
        }
        unzipped = false;
        if (success) {
            ToastUtils.showToast(this, "解压成功");
            // File.delete removes a directory only when it is empty, so a folder holding unpacked
            // files is kept.
            new File(bagPath).delete();
            Version_7zObj versionObj = new Version_7zObj();
            versionObj.setFilename(bagPath);
            versionObj.setVersion(bagVersion);
            // Updates the version of every entry with the same path, or appends a new entry. For
            // example, an entry for this path with version "3" becomes "4" instead of a second
            // entry being added.
            if (versions.isEmpty()) {
                versions.add(versionObj);
            } else {
                boolean has = false;
                for (int i = 0; i < versions.size(); i++) {
                    if (bagPath.equals(versions.get(i).getFilename())) {
                        if (!bagVersion.equals(versions.get(i).getVersion())) {
                            versions.get(i).setVersion(bagVersion);
                        }

                        has = true;
                    }
                }

                if (!has) {
                    versions.add(versionObj);
                }
            }
            // Saved after each bag, so bags already unpacked count as cached if the chain stops
            // partway.
            PreferencesUtils.putObject("7z_version", versions);
            unzipped = true;
        } else {
            unzipped = false;
            ToastUtils.showToast(this, "解压失败");
        }
        // Only success moves on: to the next bag, or, after the last one, to the card fetch.
        if (success) {
            bagIndex++;
            if (bagIndex < wordBags.size()) {
                processCurrentBag();
            } else {
                loadWordCards();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels a running download and releases its lock. The chain does not
        // resume, so start must be pressed again.
        if (null != downloadTask) {
            downloadTask.setCancelled(true);
            downloadTask.cancel(true);
            downloadTask = null;
            if (null != wakeLock && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        downloading = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1001);
    }

    @OnClick({R.id.iv_back, R.id.btn_start_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_start_study://===========================开始===============================
                // Starts the whole chain: bag list, then download or cache check for each bag,
                // then cards, then the next screen.
                loadWordBags();
                break;
        }
    }

    //执行获取下载列表操作
    private void loadWordBags() {
        // Returns silently while the plan or homework list is still loading or failed to load.
        if (bookIds == null) {
            return;
        }
        // Ids are joined with a trailing comma; for example, [3, 7] becomes "3,7,".
        StringBuilder sb = new StringBuilder();
        for (Integer bookId : bookIds) {
            sb.append(bookId + ",");
        }
        showProgressDialog();
        learnApi.fetchWordBags(sb.toString()).enqueue(new HttpCallback<List<WordBagBean>>() {
            @Override
            public void onSuccess(List<WordBagBean> data) {
                // The progress dialog is left showing here; processCurrentBag dismisses it on a
                // cache hit, or setMax replaces it when a download starts.
                wordBags = data;
                startProcessing();
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
            }
        });
    }

    //====================================================================================
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!downloading) {
                        downloading = true;
                    }
                    break;
                case 1:
                    unzipBag(msg.obj.toString());
                    break;
            }
        }
    };
}
