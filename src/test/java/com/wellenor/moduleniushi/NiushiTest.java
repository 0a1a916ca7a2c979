/*
 * Checks the course screens. It covers the sections of the main screen's third tab, and the
 * ARouter path to the course screen, whose more button leads to upcoming courses. It also checks
 * teacher pages opened through JumpHelper for a known and an unknown id.
 */
package com.wellenor.moduleniushi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.modulecourse.coruselist.comming.CourseListCommingActivity;
import com.wellenor.moduleniushi.niushiperson.NiushiPersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NiushiTest {
    static {
        Host.server();
    }

    @Test
    public void courseTabShowsTheUnitsOfTheCourses() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        ((ViewGroup) main.findViewById(com.valvofen.Bee.R.id.tab_maintab)).getChildAt(2).performClick();
        // The activity Host.settle returns replaces main, and the list is looked up on that
        // activity.
        main = Host.settle(main);
        ViewGroup list = main.findViewById(R.id.rcv_course);
        // No assertion follows: each Ui.row call is itself the check that a row with that text is
        // in the list.
        Ui.row(list, "即将开始的课程");
        Ui.row(list, "十讲带你读古诗");
        Ui.row(list, "儿歌学英语");
        Ui.row(list, "商品推荐");
        Ui.row(list, "每周两讲");
    }

    @Test
    public void niushiRouteLeadsToTheUpcomingCourses() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        ARouter.getInstance().build("/module_niushi/main").navigation(main);
        Activity niushi = Host.settle(main);
        assertEquals(NiushiActivity.class, niushi.getClass());
        // Presses the more button inside the 即将开始的课程 section row.
        Ui.row(niushi.findViewById(R.id.rcv_course), "即将开始的课程").findViewById(R.id.btn_group_parent_more).performClick();
        Activity upcoming = Host.settle(niushi);
        assertEquals(CourseListCommingActivity.class, upcoming.getClass());
        List<String> texts = Host.texts(upcoming);
        assertTrue(texts.toString(), texts.contains("古诗精讲课") && texts.contains("英语启蒙课"));
    }

    @Test
    public void teacherPageShowsTheTeacher() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        // Only the id differs from the unknown-teacher test; 801 leads to a filled teacher page.
        JumpHelper.dispatchActionWithParams(main, 40, 801, null, 0, 0);
        Activity person = Host.settle(main);
        assertEquals(NiushiPersonActivity.class, person.getClass());
        List<String> texts = Host.texts(person);
        assertTrue(texts.toString(), texts.contains("Teacher Zhao") && texts.contains("作文名师") && texts.contains("199元"));
    }

    @Test
    public void teacherPageOfAnUnknownTeacherSaysSo() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        JumpHelper.dispatchActionWithParams(main, 40, 899, null, 0, 0);
        Activity person = Host.settle(main);
        // Id 899 instead shows the 老师不存在 toast.
        assertEquals("老师不存在", Ui.toast());
        // The page must not show the known teacher's name.
        assertTrue(Host.texts(person).toString(), !Host.texts(person).contains("Teacher Zhao"));
    }
}
