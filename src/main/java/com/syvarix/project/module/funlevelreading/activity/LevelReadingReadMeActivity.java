/*
 * Plays a book's units page by page. It fetches the unit list for the book id given to start,
 * shows one unit per ViewPager page and plays each unit's audio through one shared MediaPlayer.
 * Two check boxes decide what happens when a page changes or audio ends: auto play plays or
 * repeats the current unit, and auto page turning moves to the next page 2 seconds after the audio
 * ends. The page listener, the check listeners, onResume and the completion callback all read or
 * advance the shared currentPage and currentUnit. Every sound goes through playSound, which does
 * nothing while the activity is not resumed.
 */
package com.syvarix.project.module.funlevelreading.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.funlevelreading.adapter.UnitPagerAdapter;
import com.syvarix.project.module.funlevelreading.bean.BookUnitBean;
import com.syvarix.project.module.funlevelreading.model.LevelReadingService;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.GifView;

import java.io.IOException;
import java.util.List;

public class LevelReadingReadMeActivity extends BaseReadingActivity {


    @BindView(R.id.auto_play)
    CheckBox autoPlay;
    @BindView(R.id.auto_pager_turning)
    CheckBox autoPagerTurning;
    @BindView(R.id.gif_view)
    GifView gifView;
    @BindView(R.id.left_move)
    ImageView leftMove;
    @BindView(R.id.right_move)
    ImageView rightMove;

    /**
     * Units from the server in page order; pager position i shows element i. Null until
     * loadBookUnits succeeds.
     */
    private List<BookUnitBean> bookUnits;
    /**
     * Unit whose audio the replay paths play. It is set to the first unit on load and to the
     * selected unit on each unit page change. Null before loading ends, which is why the click and
     * check handlers test it.
     */
    private BookUnitBean currentUnit;

    private LevelReadingService readingService2;

    /**
     * Puts the book id in the "bookId" extra, which onCreate reads back into studyId.
     */
    public static void start(Context context, String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        IntentUtils.startActivity(context, LevelReadingReadMeActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_level_reading_read_me;
    }

    /**
     * The handler, studyId, the service and the player are set up before setupPager and
     * loadBookUnits, because the listeners and the network callback use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        studyId = getIntent().getStringExtra("bookId");
        readingService2 = RetrofitClient.getInstance().createService(LevelReadingService.class);
        player = new MediaPlayer();

        // The gif starts paused and only runs while audio is playing.
        gifView.setMovieResource(R.mipmap.level_read_state_playing);
        gifView.setPaused(true);

        setupPager();

        loadBookUnits();
        // The first page is shown first, so the left arrow starts hidden.
        leftMove.setVisibility(View.INVISIBLE);
    }

    private void setupPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            // Positions below lastPage, the unit count, are unit pages. With 5 units, position 2
            // shows "3 of 5". Position 5 or higher hides the right arrow and the gif and plays
            // nothing.
            @Override
            public void onPageSelected(int position) {
                if (position >= lastPage) {
                    rightMove.setVisibility(View.INVISIBLE);
                    gifView.setVisibility(View.INVISIBLE);
                    currentPage = position;

                } else {
                    gifView.setVisibility(View.VISIBLE);
                    pagerCount.setText((position + 1) + " of " + lastPage);
                    currentUnit = bookUnits.get(position);
                    currentPage = position;

                    // With both boxes checked, the sound plays at once. With only auto play
                    // checked, it plays after 1000 ms. With auto play unchecked, nothing plays
                    // here.
                    if (autoPagerTurning.isChecked() && autoPlay.isChecked()) {
                        playSound(currentUnit.unitSoundUrl);
                    } else if (!autoPagerTurning.isChecked() && autoPlay.isChecked()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(currentUnit.unitSoundUrl);
                            }
                        }, 1000);

                    }

                    // Page 0 hides the left arrow. The last unit page (position 4 of 5) shows the
                    // right arrow again and leaves the left arrow as it was. Any other page shows
                    // both arrows.
                    if (currentPage == 0) {
                        leftMove.setVisibility(View.INVISIBLE);
                    } else if (currentPage == lastPage - 1) {
                        rightMove.setVisibility(View.VISIBLE);
                    } else {
                        leftMove.setVisibility(View.VISIBLE);
                        rightMove.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setupCheckListeners();

    }

    private void setupCheckListeners() {
        autoPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking auto play plays the current unit at once, but only after the units have
                // loaded.
                if (isChecked && currentUnit != null) {
                    playSound(currentUnit.unitSoundUrl);
                }
            }
        });
        autoPagerTurning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking auto page turning moves one page forward right away. Later turns come
                // from the completion callback in playSound.
                if (isChecked) {
                    viewPager.setCurrentItem(++currentPage);
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clearing this makes playSound ignore calls, such as delayed runnables, that fire while
        // the activity is paused.
        resumed = false;
        if (player != null) {
            player.pause();
        }
    }

    /**
     * True between onResume and onPause; playSound checks it before touching the player.
     */
    private boolean resumed;

    /**
     * Lets onResume skip its replay logic the first time. The first unit's sound is started by
     * loadBookUnits instead.
     */
    private boolean firstResume = true;


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (firstResume) {
            firstResume = false;
        } else {
            // On later resumes, auto play replays the current unit after 1 second. Otherwise, auto
            // page turning moves one page on after 2 seconds.
            if (autoPlay.isChecked()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentUnit != null) {
                            playSound(currentUnit.unitSoundUrl);
                        }
                    }
                }, 1000);

            } else if (autoPagerTurning.isChecked()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(++currentPage);
                    }
                }, 2000);
            }

        }
    }

    /**
     * Shows a progress dialog until the unit list for studyId returns. Both callbacks act only
     * while isActive() is true.
     */
    private void loadBookUnits() {
        showProgressDialog();
        readingService2.getBookUnitList(studyId)
                .enqueue(new HttpCallback<List<BookUnitBean>>() {

                    @Override
                    public void onSuccess(List<BookUnitBean> data) {
                        if (isActive()) {
                            dismissProgressDialog();
                            bookUnits = data;
                            // The unit count becomes lastPage, the bound that onPageSelected and
                            // the "x of y" text use.
                            lastPage = bookUnits.size();
                            currentUnit = bookUnits.get(0);
                            viewPager.setAdapter(new UnitPagerAdapter(getSupportFragmentManager(), bookUnits, getReadingType(), -1));
                            // The first unit plays as soon as the list arrives, whatever the auto
                            // play box says.
                            playSound(currentUnit.unitSoundUrl);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On error only the dialog is dismissed, and the pager is left without an
                        // adapter.
                        if (isActive()) {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Value handed to UnitPagerAdapter in loadBookUnits.
     */
    @Override
    protected int getReadingType() {
        return 2;
    }

    @OnClick({R.id.close_image, R.id.text1, R.id.text2, R.id.restart_image, R.id.play_unit, R.id.right_move,
            R.id.left_move})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_image:
                finish();
                break;
            // Both ids jump back to the first page. When the page actually changes, that goes
            // through onPageSelected.
            case R.id.text1:
            case R.id.play_unit:
                viewPager.setCurrentItem(0);
                break;
            // Both ids replay the current unit, once units have loaded.
            case R.id.restart_image:
            case R.id.text2:
                if (currentUnit != null) {
                    playSound(currentUnit.unitSoundUrl);
                }
                break;
            // The arrows step one page back or forward through the inherited turnPage.
            case R.id.left_move:
                turnPage(-1);
                break;
            case R.id.right_move:
                turnPage(1);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports one read of the book for studyId when the screen is destroyed; the result and
        // any error are ignored.
        readingService2.addReadNum(studyId)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onError(String error) {
                    }
                });

    }

    /**
     * Restarts the shared player on a new URL. prepareAsync prepares without blocking the caller,
     * and onPrepared then starts playback and unpauses the gif.
     */
    private void playSound(String audioUrl) {
        if (!resumed) {
            return;
        }

        try {
            // reset returns the player to its idle state, which setDataSource requires once a
            // track was loaded before.
            player.reset();
            player.setDataSource(audioUrl);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                    gifView.setPaused(false);
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    gifView.setPaused(true);
                    // Auto page turning schedules a move to the next page 2 seconds later, and
                    // only if the activity is still active. currentPage is incremented when the
                    // runnable runs, not now.
                    if (autoPagerTurning.isChecked()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isActive()) {
                                    viewPager.setCurrentItem(++currentPage);
                                }
                            }
                        }, 2000);
                        // Re-selects the current page at once; the move forward comes from the
                        // delayed runnable above.
                        viewPager.setCurrentItem(currentPage);
                    }

                    // Auto play alone replays the same unit after 1 second, so the unit loops
                    // until a box or the page changes.
                    if (autoPlay.isChecked() && !autoPagerTurning.isChecked()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isActive()) {
                                    playSound(currentUnit.unitSoundUrl);
                                }
                            }
                        }, 1000);
                    }
                }
            });
        } catch (IOException e) {
            // A failing audio source is only logged; nothing plays and the gif stays paused.
            e.printStackTrace();
        }

    }
}
