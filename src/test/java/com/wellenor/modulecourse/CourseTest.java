/*
 * Robolectric tests of opening a course. courseTab signs in and clicks child 2 of the main tab
 * bar, then a course row is clicked and the test settles to the next screen. An unbought course
 * leads to StoreActivity with its goods URL, and a course granted on the server leads to
 * CourseDetailActivity. A dispatch for an unknown course id only shows a toast.
 */
package com.wellenor.modulecourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.modulecourse.coursedetail.CourseDetailActivity;
import com.wellenor.modulestore.store.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Opening a course from the course tab: its detail when bought, else its goods page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CourseTest {
    static {
        // The server starts when the class loads, and the second test then uses it through
        // Host.server() to grant a course.
        Host.server();
    }

    /**
     * Child 2 of tab_maintab is the course tab, and after the settle the returned activity is the
     * one whose course list is read.
     */
    static Activity courseTab(String phone, String password) throws Exception {
        Activity main = Ui.signIn(phone, password);
        ((ViewGroup) main.findViewById(com.valvofen.Bee.R.id.tab_maintab)).getChildAt(2).performClick();
        return Host.settle(main);
    }

    @Test
    public void unboughtCourseOpensItsGoodsPage() throws Exception {
        Activity main = courseTab("13800000001", "123456");
        // The click goes to the row's view_type_group_course view instead of the row itself.
        Ui.row(main.findViewById(R.id.rcv_course), "十讲带你读古诗").findViewById(R.id.view_type_group_course).performClick();
        Activity goods = Host.settle(main);
        assertEquals(StoreActivity.class, goods.getClass());
        // The url extra is also the failure message, so a wrong goods id shows up in the report.
        assertTrue(goods.getIntent().getStringExtra("url"), goods.getIntent().getStringExtra("url").contains("store_goodsdetail.html?gid=5401"));
    }

    @Test
    public void boughtCourseOpensItsDetail() throws Exception {
        // The stand-in sells nothing; the test grants the course as a purchase elsewhere would.
        Host.server().grantCourse(Ui.newUser("13900001202", "course1202"), 402);
        // The new account already owns course 402 when it signs in, so the course tab lists it as
        // bought.
        Activity main = courseTab("13900001202", "course1202");
        Ui.row(main.findViewById(R.id.rcv_course), "儿歌学英语").findViewById(R.id.view_type_group_course).performClick();
        Activity detail = Host.settle(main);
        assertEquals(CourseDetailActivity.class, detail.getClass());
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.contains("英语启蒙课") && texts.contains("班主任：Teacher Wang")
                && texts.contains("Twinkle Star") && texts.contains("Sing along") && texts.contains("群聊"));
    }

    @Test
    public void unknownCourseSaysSo() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        // Action 30 with the unknown id 499 and a null string parameter opens nothing. Only the
        // toast appears, and the top activity stays the main one.
        JumpHelper.dispatchActionWithParams(main, 30, 499, null, 0, 0);
        Activity top = Host.settle(main);
        assertEquals("课程不存在", Ui.toast());
        assertEquals(main, top);
    }
}
