package com.wellenor.modulemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.BaseApplication;
import com.wellenor.functiondatabase.dao.MessageDao;
import com.wellenor.modulemessage.detail.MessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Message tab: tag tabs, a row per message type with its unread count, the detail page. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    static {
        Host.server();
    }

    /** Whether the server has message id marked read for the user (as another device would see it). */
    static boolean readAtServer(int uid, int id) throws Exception {
        JsonObject answer = Ui.post("messagebox_getmessage", "uid=" + uid + "&mid=0").getAsJsonObject("response");
        for (String list : new String[]{"userMessages", "broadcastMessages"}) {
            for (JsonElement e : answer.getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject().get("is_read").getAsInt() == 1;
                }
            }
        }
        throw new AssertionError("no message " + id);
    }

    @Test
    public void messageTabShowsTagsRowsAndTheUnreadBadge() throws Exception {
        // user 22: the broadcasts 欢迎 and 每日晨读 (通知), and 课程提醒 of their own (我的)
        Activity main = Ui.signIn("13800000022", "msg022");
        List<String> texts = Host.texts(main);
        assertTrue(texts.containsAll(java.util.Arrays.asList("全部", "通知", "我的")));
        int row = texts.indexOf("课程提醒");
        assertEquals(java.util.Arrays.asList("课程提醒", "01月04日", "你的优惠券明天到期"), texts.subList(row, row + 3));
        // the two broadcasts stay unread: reading them is not reported to the server
        row = texts.indexOf("每日晨读");
        assertEquals(java.util.Arrays.asList("每日晨读", "01月02日", "今天的晨读已更新", "2"), texts.subList(row, row + 4));
        CommonTabLayout tabs = main.findViewById(com.valvofen.Bee.R.id.tab_maintab);
        assertEquals(View.VISIBLE, tabs.c(4).getVisibility());
    }

    @Test
    public void detailShowsTheMessagesAndMarksThemRead() throws Exception {
        Activity main = Ui.signIn("13800000022", "msg022");
        assertTrue(!readAtServer(22, 21));
        Activity detail = Ui.tapText(main, "你的优惠券明天到期");
        assertEquals(MessageDetailActivity.class, detail.getClass());
        assertTrue(Host.texts(detail).contains("课程提醒"));
        assertTrue(Host.texts(detail).contains("2024-01-04 09:00:00"));
        assertEquals(0, new MessageDao(BaseApplication.AppContext).getUnreadCountByType(1));
        assertEquals(2, new MessageDao(BaseApplication.AppContext).getUnreadCountByType(0));
        assertTrue(readAtServer(22, 21));
    }
}
