/*
 * Robolectric tests of a bought course's detail page. Each test gets its own new user from detail,
 * which grants the course on the server, signs in and dispatches action 30 to reach
 * CourseDetailActivity. The tab helper clicks a header child: 0 opens check-in, 1 opens audios and
 * 2 opens papers. The score page is opened with its own button, and one test drives the refresh
 * layout with raw touch events and then checks the loading view.
 */
package com.wellenor.modulecourse.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.modulealbum.Screens;
import com.wellenor.modulealbum.album.batchdownload.BatchDownloadActivity;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coursedetail.audio.CourseDetailAudiosActivity;
import com.wellenor.modulecourse.coursedetail.checkin.CourseDetailCheckinActivity;
import com.wellenor.modulecourse.coursedetail.paper.CourseDetailPapersActivity;
import com.wellenor.modulecourse.coursedetail.score.CourseDetailScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

import cn.velnelor.lib_musicplayer.MusicPlayer;
import cn.velnelor.lib_musicplayer.bean.PlayerInfo;

import static org.robolectric.Shadows.shadowOf;

/** The blocks of a bought course's detail: audios, papers, check-in, score. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CourseDetailTest {
    static {
        // The server starts when the class loads, before detail grants any course.
        Host.server();
    }

    /** A user of the test's own who owns the course, on the course's detail (action 30). */
    static Activity detail(String phone, int courseId) throws Exception {
        // The password is "pw" plus the phone number from index 7, so 13900001216 gets pw1216.
        // Sign-in below rebuilds the same value, and each test passes its own phone number.
        Host.server().grantCourse(Ui.newUser(phone, "pw" + phone.substring(7)), courseId);
        Activity main = Ui.signIn(phone, "pw" + phone.substring(7));
        JumpHelper.dispatchActionWithParams(main, 30, courseId, null, 0, 0);
        Activity detail = Host.settle(main);
        assertEquals(CourseDetailActivity.class, detail.getClass());
        return detail;
    }

    static Activity tab(Activity detail, int position) throws Exception {
        ((ViewGroup) detail.findViewById(R.id.tab_header)).getChildAt(position).performClick();
        return Host.settle(detail);
    }

    @Test
    public void aPullLetGoBeforeItsReleasePointLeavesTheNextLoadItsLoadingView() throws Exception {
        Activity detail = detail("13900001216", 402);
        CourseDetailFragment page = Screens.fragment(detail, CourseDetailFragment.class);
        View refresh = page.getView().findViewById(com.wellenor.base.R.id.view_refreshlayout);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=10 and moves to y=640 in sixteen 40 px steps. It then goes
        // back to y=10 before lifting, so the pull ends short of its release point.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 640; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // back to where the finger started, then let go: no refresh
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 680, MotionEvent.ACTION_MOVE, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 10, 0));
        Host.settle(detail);

        // Even after the aborted pull, showLoading("") must make the progress frame visible again.
        page.showLoading("");
        assertEquals(View.VISIBLE, page.getView().findViewById(com.wellenor.base.R.id.base_contentFrameProgress).getVisibility());
    }

    @Test
    public void audiosPlayDownloadAndBatchDownload() throws Exception {
        Activity audios = tab(detail("13900001211", 402), 1);
        assertEquals(CourseDetailAudiosActivity.class, audios.getClass());
        ViewGroup list = audios.findViewById(R.id.lv_audiolist);
        // Clicking the row plays the audio, and the list header then names it as the last audio
        // played.
        Ui.row(list, "ABC Song").performClick();
        Host.settle(audios);
        PlayerInfo info = MusicPlayer.getPlayerInfo();
        assertEquals("ABC Song", info.getNowPlayingAudio().getName());
        assertTrue(Host.texts(audios).contains("上次播放到 【ABC Song】"));

        Ui.row(list, "Twinkle Star").findViewById(R.id.btn_more).performClick();
        // The download action in the more dialog stores audio 2101, the id that the helper reports
        // as downloaded.
        Ui.tapInDialog(audios, R.id.btn_dialog_more_download, 0);
        assertTrue(AudioDownloadHelper.hasDownloadedAudio(2101));

        // The batch list offers only what is not downloaded yet.
        Activity batch = Ui.tap(audios, R.id.btn_batchdownload);
        assertEquals(BatchDownloadActivity.class, batch.getClass());
        List<String> texts = Host.texts(batch);
        assertTrue(texts.toString(), texts.contains("ABC Song") && !texts.contains("Twinkle Star"));
    }

    @Test
    public void papersShowTheCoursePosts() throws Exception {
        // The papers block lists the course's posts by title and text.
        Activity papers = tab(detail("13900001212", 402), 2);
        assertEquals(CourseDetailPapersActivity.class, papers.getClass());
        List<String> texts = Host.texts(papers);
        assertTrue(texts.toString(), texts.contains("Sing along") && texts.contains("一起唱儿歌"));
    }

    @Test
    public void checkinCountsTheDay() throws Exception {
        Activity checkin = tab(detail("13900001213", 402), 0);
        assertEquals(CourseDetailCheckinActivity.class, checkin.getClass());
        List<String> texts = Host.texts(checkin);
        // On the new user's first visit to check-in, the day count shown is 1.
        assertTrue(texts.toString(), texts.contains("已在英语启蒙课训练了") && texts.contains("1"));
    }

    @Test
    public void lateCheckinAsksForAShareWhichIsNotThere() throws Exception {
        // Course 401 is past its check-in hours all day: a make-up needs a share first.
        Activity checkin = tab(detail("13900001214", 401), 0);
        assertTrue(Host.texts(checkin).contains("已超过打卡时间，分享可以补打卡噢！"));
        // Without a completed share, the share button only shows the toast that asks for one.
        Ui.tap(checkin, R.id.btn_sharewechatmonent);
        assertEquals("你需要完成分享才能补打卡噢！", Ui.toast());
    }

    @Test
    public void scorePageShowsTheScoreAndItsPageCanClose() throws Exception {
        Activity detail = detail("13900001215", 402);
        // Ui.tap returns the activity that the score button opened.
        Activity score = Ui.tap(detail, R.id.btn_score);
        assertEquals(CourseDetailScoreActivity.class, score.getClass());
        assertTrue(Host.texts(score).contains("总成绩"));
        // The page's script calls phoneListener.goBackToPrePage() (ScoreJsBridge).
        Object bridge = shadowOf((WebView) score.findViewById(R.id.webview_coursedetail_web)).getJavascriptInterface("phoneListener");
        Method back = bridge.getClass().getMethod("goBackToPrePage");
        back.setAccessible(true);
        // Calling the bridge method directly, as the page's script does, must make the score
        // activity finish.
        back.invoke(bridge);
        assertTrue(score.isFinishing());
    }
}
