/*
 * A single Robolectric test shows that the user's own course list holds only the courses granted
 * to that user. It grants course 402 to a new account and opens the course tab. It then follows
 * the more button of the row labelled 报名中 to CourseListMeActivity and checks which course names
 * are listed.
 */
package com.wellenor.modulecourse.coruselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coruselist.me.CourseListMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The screen height is set to 1200dp, so the course list lays out the row that the test looks up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CourseListTest {
    static {
        Host.server();
    }

    @Test
    public void myCoursesListTheCoursesTheUserOwns() throws Exception {
        // Only course 402 is granted, so the list must show its name and not the name of the other
        // course.
        Host.server().grantCourse(Ui.newUser("13900001201", "course1201"), 402);
        Activity main = Ui.signIn("13900001201", "course1201");
        ((ViewGroup) main.findViewById(com.valvofen.Bee.R.id.tab_maintab)).getChildAt(2).performClick();
        main = Host.settle(main);
        // The more button sits inside the row found by its label, so the row is cast to ViewGroup
        // and searched.
        ViewGroup mine = (ViewGroup) Ui.row(main.findViewById(R.id.rcv_course), "报名中");
        mine.findViewById(R.id.btn_mine_more).performClick();
        Activity me = Host.settle(main);
        assertEquals(CourseListMeActivity.class, me.getClass());
        List<String> texts = Host.texts(me);
        assertTrue(texts.toString(), texts.contains("英语启蒙课") && !texts.contains("古诗精讲课"));
    }
}
