/*
 * Drives the library screens against the test server: home lists, category lists and details, song
 * and video playback, comments with likes, search with its history, and the personal collection.
 * Screens are opened either by clicking through or directly with intent(), which sets the
 * mSpecialType and mItemId extras the screens read. Each test checks both the visible text and the
 * server's in-memory library store through lib(). In that store, favorites are keyed by a kind
 * prefix plus an id, histories record played ids, and item counters live in JsonObject fields. A
 * test must finish signing in before any action that needs a user, because a visitor is asked to
 * log in instead.
 */
package com.syvarix.project.library;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvarix.project.AppTest;
import com.syvarix.project.R;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.funlevelreading.activity.LevelReadingBookActivity;
import com.syvarix.project.module.library.activity.CollectActivity;
import com.syvarix.project.module.library.activity.CommentActivity;
import com.syvarix.project.module.library.activity.LibraryMainActivity;
import com.syvarix.project.module.library.activity.MusicPlayActivity;
import com.syvarix.project.module.library.activity.SearchActivity;
import com.syvarix.project.module.library.activity.SearchResultActivity;
import com.syvarix.project.module.library.activity.SpecialDetailListActivity;
import com.syvarix.project.module.library.activity.SpecialListLibraryActivity;
import com.syvarix.project.module.library.activity.VideoPlayActivity;
import com.syvarix.project.module.library.fragment.MusicFragment;
import com.syvarix.project.module.library.fragment.VideoFragment;
import com.syvarix.project.module.myspace.activity.MySpaceActivity;
import com.syvarix.project.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.syvarix.server.LibraryApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import cn.jzvd.JZVideoPlayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library: songs, videos, categories, comments, search, collection. */
public class LibraryJobsTest extends AppTest {

    @Before
    public void songsPlay() {
        // Registered before each test so the shadow media player can prepare the shared song file;
        // the 30000 ms duration sets how far the playback test must advance the clock for each
        // song.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server().db().url("files/library/song.mp3")), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** The row view at the adapter position, after the list has laid it out. */
    static View dialog() {
        // Returns the decor view of the newest dialog and fails at once if that dialog is not
        // showing, so lookups never land on a dismissed dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Logs the student in and waits until the main screen has loaded the profile (which ends visitor mode). */
    static void signIn() {
        login(STUDENT);
        waitFor(() -> !PreferencesUtils.getBoolean("isVisitor", true));
    }

    static long me(String phone) {
        return server().db().userByLogin(phone).userId;
    }

    static LibraryApi lib() {
        return server().db().library;
    }

    static Map<String, Long> favs(String phone) {
        // A user with no favorites gets a fresh empty map, which is not stored back.
        return lib().favorites.getOrDefault(me(phone), new LinkedHashMap<>());
    }

    static int count(Map<Long, JsonObject> m, long id, String key) {
        // Counters the server never set are absent from the JsonObject and read as 0.
        return m.get(id).has(key) ? m.get(id).get(key).getAsInt() : 0;
    }

    /** The ids played by the user, in order. */
    static List<Long> played(String phone) {
        List<Long> out = new ArrayList<>();
        // Each history entry is an array whose element 1 is the played item id.
        for (Object[] h : lib().histories.getOrDefault(me(phone), new ArrayList<>())) out.add((Long) h[1]);
        return out;
    }

    static Intent intent(Class<?> screen, int specialType, int itemId) {
        // Type and id are passed as int extras; in these tests type 0 goes with the song player
        // and type 1 with videos and the video category.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("mSpecialType", specialType).putExtra("mItemId", itemId);
    }

    @Test
    public void homePageListsSongsAndVideosAndOpensThem() {
        signIn();
        LibraryMainActivity home = open(LibraryMainActivity.class);
        RecyclerView songs = home.findViewById(R.id.rv_left_song), videos = home.findViewById(R.id.rv_right_movie);
        assertTrue(texts(row(songs, 1)).contains("Baa, Baa, Black Sheep"));
        // The home lists hold 6 song rows and 4 video rows.
        assertEquals(6, songs.getAdapter().getItemCount());
        assertEquals(4, videos.getAdapter().getItemCount());
        row(songs, 1).performClick();
        MusicPlayActivity song = next();
        waitFor(() -> text(song.getWindow().getDecorView(), R.id.tv_music_name).equals("Baa, Baa, Black Sheep"));
        // Row 0 of the song list opens the video player, not the music player.
        row(songs, 0).performClick();
        VideoPlayActivity mv = next();
        waitFor(() -> text(mv.getWindow().getDecorView(), R.id.tv_video_name).equals("Twinkle, Twinkle, Little Star"));
        row(videos, 0).performClick();
        VideoPlayActivity video = next();
        waitFor(() -> text(video.getWindow().getDecorView(), R.id.tv_video_name).equals("Old MacDonald Had a Farm"));
    }

    @Test
    public void categoryListsItemsAndIsFavouritedAndShared() {
        signIn();
        open(LibraryMainActivity.class).findViewById(R.id.tv_left_more).performClick();
        SpecialListLibraryActivity types = next();
        RecyclerView list = types.findViewById(R.id.rv_music_special);
        assertTrue(texts(row(list, 0)).contains("Nursery Rhymes"));
        types.findViewById(R.id.rb_2).performClick();
        // rb_2 switches the category list to another tab, which reloads from the server.
        waitFor(() -> texts(row(list, 0)).contains("ABC and Numbers"));
        row(list, 0).performClick();
        View detail = ((SpecialDetailListActivity) next()).getWindow().getDecorView();
        waitFor(() -> text(detail, R.id.tv_specia_detail_name).equals("ABC and Numbers"));
        // The play-all button shows the category's item count, 2 here.
        assertEquals("(2首)", text(detail, R.id.btn_paly_all));
        assertTrue(texts(row(detail.findViewById(R.id.rv_detail_special), 1)).contains("One, Two, Buckle My Shoe"));
        detail.findViewById(R.id.ck_collect_top).performClick();
        waitFor(() -> text(detail, R.id.ck_collect_top).equals("1收藏"));
        // A favourited category is stored under mt plus its id, mt3; sharing then moves music type
        // 3's share counter from absent to 1.
        assertTrue(favs(STUDENT).containsKey("mt3"));
        detail.findViewById(R.id.btn_share_top).performClick();
        waitFor(() -> text(detail, R.id.btn_share_top).equals("1分享"));
        assertEquals(1, count(lib().musicTypes, 3, "shareCount"));
    }

    @Test
    public void visitorIsAskedToLogInBeforeFavouriting() {
        // Opened without signing in, so the user is still a visitor.
        SpecialDetailListActivity detail = open(intent(SpecialDetailListActivity.class, 1, 11));
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_specia_detail_name).equals("Animal Friends"));
        detail.findViewById(R.id.ck_collect_top).performClick();
        assertEquals("请先登录！", text(dialog(), R.id.whether_content_tv));
        dialog().findViewById(R.id.whether_confirm_btn).performClick();
        assertTrue(next() instanceof LoginActivity);
        // Nothing was stored, because the login prompt comes before any request.
        assertTrue(lib().favorites.isEmpty());
    }

    @Test
    public void songPlaysThroughItsListWithHistoryCountsFavouriteShareAndComment() {
        signIn();
        // Opens song 102 as type 0; playback starts by itself once the song loads.
        MusicPlayActivity play = open(intent(MusicPlayActivity.class, 0, 102));
        View v = play.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.tv_music_name).equals("Baa, Baa, Black Sheep"));
        waitFor(() -> ((MediaPlayer) ReflectionHelpers.getField(play, "mediaPlayer")).isPlaying());
        v.findViewById(R.id.rb_play_list).performClick();
        // The play-list dialog shows sequential mode with 4 songs.
        waitFor(() -> text(dialog(), R.id.tv_play_model).equals("顺序播放（4首)"));
        // Row 0 is song 101, which replaces the playing song at once.
        row(dialog().findViewById(R.id.xrv_music), 0).performClick();
        assertEquals("Twinkle, Twinkle, Little Star", text(v, R.id.tv_music_name));
        // 125 simulated seconds at 30 s a song play 101 through 104 and stop on the last one,
        // which shows the last-song toast.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(125));
        waitFor(() -> played(STUDENT).size() == 5 && count(lib().musics, 102, "listenCount") == 1);
        assertEquals("Hickory Dickory Dock", text(v, R.id.tv_music_name));
        // History holds 102 from the start, then 101, 102, 103 and 104 as each plays; sorted, that
        // gives 101, 102, 102, 103, 104, and the wait above also needs song 102's listen counter
        // to read exactly 1.
        assertEquals(Arrays.asList(101L, 102L, 102L, 103L, 104L), played(STUDENT).stream().sorted().collect(Collectors.toList()));
        assertEquals("已经是最后一首了", ShadowToast.getTextOfLatestToast());
        // Single mode repeats the current song: pressing play and advancing 31 s, just over one 30
        // s song, adds a second 104 to history.
        v.findViewById(R.id.rb_play_single).performClick();
        shadowOf(getMainLooper()).idle();
        v.findViewById(R.id.play_music).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor(() -> played(STUDENT).size() == 6);
        assertEquals(2, Collections.frequency(played(STUDENT), 104L));
        v.findViewById(R.id.ck_collect_top).performClick();
        waitFor(() -> text(v, R.id.ck_collect_top).equals("1收藏"));
        // Song favorites carry the type after a bar, as in m104|0.
        assertTrue(favs(STUDENT).containsKey("m104|0"));
        v.findViewById(R.id.btn_share_top).performClick();
        waitFor(() -> count(lib().musics, 104, "shareCount") == 1);
        v.findViewById(R.id.btn_comment_top).performClick();
        View comments = dialog();
        ((EditText) comments.findViewById(R.id.et_input_comment)).setText("Lovely song");
        comments.findViewById(R.id.iv_send_comment).performClick();
        waitFor(() -> text(v, R.id.btn_comment_top).equals("1评论"));
        assertTrue(texts(row(comments.findViewById(R.id.rv_comment), 0)).contains("Lovely song"));
        assertEquals(104, lib().comments.get(0).itemId);
    }

    @Test
    public void videoPlaysWithHistoryFavouriteShareAndComment() {
        signIn();
        VideoPlayActivity play = open(intent(VideoPlayActivity.class, 1, 1201));
        View v = play.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.tv_video_name).equals("The Colour Song"));
        JZVideoPlayer player = v.findViewById(R.id.video_view);
        // The video player is given the video file's URL and is left preparing, so playback is
        // never awaited.
        assertEquals(server().db().url("files/library/video.mp4"), player.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        // Opening the video alone adds 1201 to history.
        waitFor(() -> played(STUDENT).equals(Arrays.asList(1201L)));
        v.findViewById(R.id.ck_collect_top).performClick();
        waitFor(() -> text(v, R.id.ck_collect_top).equals("1收藏"));
        assertTrue(favs(STUDENT).containsKey("v1201"));
        v.findViewById(R.id.btn_share_top).performClick();
        waitFor(() -> text(v, R.id.btn_share_top).equals("1分享"));
        assertEquals(1, count(lib().videos, 1201, "shareCount"));
        v.findViewById(R.id.btn_comment_top).performClick();
        View comments = dialog();
        ((EditText) comments.findViewById(R.id.et_input_comment)).setText("Colours!");
        comments.findViewById(R.id.iv_send_comment).performClick();
        waitFor(() -> text(v, R.id.btn_comment_top).equals("1评论"));
        assertTrue(texts(row(comments.findViewById(R.id.rv_comment), 0)).contains("Colours!"));
        // The look counter appears only after the main looper has advanced 61 simulated seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> count(lib().videos, 1201, "lookCount") == 1);
    }

    @Test
    public void categoryCommentsNewestAndMostLikedPostAndLike() {
        // Seeds an older comment by the teacher on video category 11, already liked once by the
        // teacher; it sits at index 0 of the store's comment list.
        LibraryApi.Comment old = new LibraryApi.Comment();
        old.messageId = 1;
        old.userId = me(TEACHER);
        old.kind = "v";
        old.typeId = 11;
        old.content = "Great cartoons";
        old.thumbs.add(me(TEACHER));
        lib().comments.add(old);
        signIn();
        SpecialDetailListActivity detail = open(intent(SpecialDetailListActivity.class, 1, 11));
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_specia_detail_name).equals("Animal Friends"));
        detail.findViewById(R.id.btn_comment_top).performClick();
        CommentActivity page = next();
        RecyclerView list = page.findViewById(R.id.rv_comment);
        assertTrue(texts(row(list, 0)).contains("Great cartoons"));
        ((EditText) page.findViewById(R.id.et_input_comment)).setText("My kids love it");
        // The new post goes to the end of the store's list, at index 1, but the newest tab shows
        // it first.
        page.findViewById(R.id.iv_send_comment_all).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list, 0)).contains("My kids love it"));
        page.findViewById(R.id.rb_hot_comment).performClick();
        // The most-liked tab puts the seeded comment, with its one like, first, so the new post
        // becomes row 1.
        waitFor(() -> texts(row(list, 0)).contains("Great cartoons"));
        // Tapping like twice toggles it: the count goes from 0 to 1 and back, and the student's id
        // is added to that comment's thumbs and then removed.
        row(list, 1).findViewById(R.id.cb_zan).performClick();
        waitFor(() -> text(row(list, 1), R.id.cb_zan).equals("1"));
        assertTrue(lib().comments.get(1).thumbs.contains(me(STUDENT)));
        row(list, 1).findViewById(R.id.cb_zan).performClick();
        waitFor(() -> text(row(list, 1), R.id.cb_zan).equals("0"));
        assertTrue(lib().comments.get(1).thumbs.isEmpty());
    }

    @Test
    public void searchShowsHistoryCountsAndOpensResults() {
        signIn();
        // Seeds one past search so that the history area shows a single entry.
        lib().searches.put(me(STUDENT), new LinkedList<>(Arrays.asList("star")));
        open(LibraryMainActivity.class).findViewById(R.id.search_edit).performClick();
        SearchActivity search = next();
        ViewGroup history = search.findViewById(R.id.fl_history);
        waitFor(() -> history.getChildCount() == 1);
        // Tapping a history entry fills the search field and counts the matches, 1 for star.
        history.getChildAt(0).performClick();
        assertEquals("star", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        waitFor(() -> text(search.getWindow().getDecorView(), R.id.tv_result_count).equals("1"));
        ((EditText) search.findViewById(R.id.et_search)).setText("zebra");
        waitFor(() -> text(search.getWindow().getDecorView(), R.id.tv_result_count).equals("0"));
        // Submitting a search with no matches shows a toast and starts nothing.
        search.findViewById(R.id.btn_gogogo).performClick();
        assertEquals("暂无数据哦", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        ((EditText) search.findViewById(R.id.et_search)).setText("colour");
        waitFor(() -> text(search.getWindow().getDecorView(), R.id.tv_result_count).equals("2"));
        search.findViewById(R.id.btn_gogogo).performClick();
        SearchResultActivity results = next();
        RecyclerView list = results.findViewById(R.id.serach_result_list);
        assertTrue(texts(row(list, 1)).contains("The Colour Song"));
        row(list, 1).performClick();
        VideoPlayActivity video = next();
        waitFor(() -> text(video.getWindow().getDecorView(), R.id.tv_video_name).equals("The Colour Song"));
        row(list, 0).performClick();
        SpecialDetailListActivity type = next();
        waitFor(() -> text(type.getWindow().getDecorView(), R.id.tv_specia_detail_name).equals("Colours and Shapes"));
        // The colour search goes to the front, ahead of star; the submit of zebra, which had no
        // results, leaves no entry.
        assertEquals(Arrays.asList("colour", "star"), lib().searches.get(me(STUDENT)));
    }

    @Test
    public void collectionListsAndDeletesSongsVideosAndBooks() {
        signIn();
        // Timestamps one millisecond apart set the order of the seeded favorites: m102|0 oldest,
        // then mt2, then v1101.
        long t = System.currentTimeMillis();
        LinkedHashMap<String, Long> f = new LinkedHashMap<>();
        f.put("m102|0", t);
        f.put("mt2", t + 1);
        f.put("v1101", t + 2);
        lib().favorites.put(me(STUDENT), f);
        // The reading store keeps its own favorites, here book 1 for this student.
        server().db().reading.favorites.put(me(STUDENT), new LinkedHashMap<>(Collections.singletonMap(1, t)));
        open(MySpaceActivity.class).findViewById(R.id.my_collect).performClick();
        CollectActivity collect = next();
        RecyclerView books = collect.findViewById(R.id.frame).findViewById(R.id.collect_list);
        assertTrue(texts(row(books, 0)).contains("My Cat"));
        row(books, 0).findViewById(R.id.book_image).performClick();
        Intent book = nextStarted();
        // Tapping the book cover starts the reading book screen with item id 1.
        assertEquals(LevelReadingBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(1, book.getIntExtra("mItemId", 0));
        row(books, 0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> server().db().reading.favorites.get(me(STUDENT)).isEmpty());

        collect.findViewById(R.id.rb_collect_music).performClick();
        View music = fragment(collect, MusicFragment.class).getView();
        RecyclerView songs = music.findViewById(R.id.collect_list);
        waitFor(() -> songs.getAdapter() != null && songs.getAdapter().getItemCount() == 2);
        // The music tab holds both the song and the category; the newer one, mt2, comes first, so
        // the song is row 1.
        assertTrue(texts(row(songs, 0)).contains("Action Songs"));
        runFor(600);
        row(songs, 1).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> !favs(STUDENT).containsKey("m102|0") && songs.getAdapter().getItemCount() == 1);
        // tv_delete clears the whole tab after a confirmation dialog, and the 100 ms run lets that
        // dialog appear before its confirm button is pressed.
        music.findViewById(R.id.tv_delete).performClick();
        runFor(100);
        dialog().findViewById(R.id.whether_confirm_btn).performClick();
        waitFor(() -> !favs(STUDENT).containsKey("mt2") && songs.getAdapter().getItemCount() == 0);

        collect.findViewById(R.id.rb_collect_video).performClick();
        View video = fragment(collect, VideoFragment.class).getView();
        RecyclerView videos = video.findViewById(R.id.collect_list);
        // The video tab holds only v1101, so clearing it leaves the user with no favorites at all.
        assertTrue(texts(row(videos, 0)).contains("Old MacDonald Had a Farm"));
        video.findViewById(R.id.tv_delete).performClick();
        runFor(100);
        dialog().findViewById(R.id.whether_confirm_btn).performClick();
        waitFor(() -> favs(STUDENT).isEmpty());
    }
}
