/*
 * Tests the Discover tab on a tall 360 by 1400 dp screen, so more list rows exist as views for the
 * Screens text helpers, which only search visible views. After sign-in, Screens.tab opens the tab
 * titled 听学. A column's more button and a header tile both open WareListActivity with that
 * column's albums, and a column the server does not have still opens the list and shows the
 * server's toast. The last test builds a DiscoverHeader by hand and checks how setList sets the
 * pager's page count and the page dots.
 */
package com.wellenor.modulealbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.basemodels.response.DiscoverWareInnerResponse;
import com.wellenor.modulealbum.album.audios.AlbumActivity;
import com.wellenor.modulealbum.view.DiscoverHeader;
import com.wellenor.modulealbum.warelist.WareListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** The Discover tab: its columns, its header tiles and the ware list a column opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DiscoverTest {
    static {
        Host.server();
    }

    @Test
    public void columnMoreOpensTheWareListAndAnAlbum() throws Exception {
        Activity main = Ui.signIn("13800000001", "123456");
        DiscoverFragment discover = Screens.tab(main, "听学", DiscoverFragment.class);
        List<String> shown = Screens.texts(discover.getView());
        assertTrue(shown.toString(), shown.contains("精选专辑") && shown.contains("唐诗朗读") && shown.contains("成语故事"));

        // the column's own title, not the header tile of the same name
        View title = Screens.view(discover.getView().findViewById(R.id.lv_discovery), "唐诗朗读");
        ((View) title.getParent().getParent().getParent()).findViewById(R.id.btn_discover_ware_more).performClick();
        Activity wares = Host.settle(main);
        assertEquals(WareListActivity.class, wares.getClass());
        List<String> list = Screens.texts(wares.findViewById(R.id.lv_albumlist));
        assertTrue(list.toString(), list.contains("唐诗朗读") && list.contains("每日晨读"));

        // tapRow adds the first visible position to the row's child index, so the item click
        // reaches the list's listener with the right position, as a real tap would.
        Screens.tapRow(wares.findViewById(R.id.lv_albumlist), "每日晨读");
        Activity album = Host.settle(wares);
        assertEquals(AlbumActivity.class, album.getClass());
        assertTrue(Screens.texts(album.getWindow().getDecorView()).contains("晚安故事"));
    }

    @Test
    public void headerTileOpensItsColumn() throws Exception {
        Activity main = Ui.signIn("13800000002", "abcdef");
        DiscoverFragment discover = Screens.tab(main, "听学", DiscoverFragment.class);
        View pager = discover.getView().findViewById(R.id.subviewpage_discover_page);
        // the first of four tiles across: the column ranked first
        Screens.view(pager, "好课推荐");
        long now = SystemClock.uptimeMillis();
        float x = 1;
        // x=1 lies at the pager's left edge; a down and an up at the same point 50 ms apart make a
        // tap, not a swipe.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
        Activity wares = Host.settle(main);
        assertEquals(WareListActivity.class, wares.getClass());
        List<String> list = Screens.texts(wares.getWindow().getDecorView());
        assertTrue(list.toString(), list.contains("好课推荐") && list.contains("古诗精讲课") && list.contains("英语启蒙课"));
    }

    @Test
    public void unknownColumnShowsTheServersAnswer() throws Exception {
        Activity main = Ui.signIn("13800000002", "abcdef");
        // Jumps straight to the column list with a column the server does not have; the list still
        // opens and the server's message arrives as a toast.
        JumpHelper.dispatchActionFull(main, 39, 99, null, 0, 0, 0, "专栏");
        Activity wares = Host.settle(main);
        assertEquals(WareListActivity.class, wares.getClass());
        assertEquals("栏目不存在", Screens.toast());
    }

    @Test
    public void headerMadeInCodeTakesItsList() throws Exception {
        // A bare Activity with none of the app's screens around it, so the header is tested on its
        // own.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverHeader header = new DiscoverHeader(activity);
        header.setList(Collections.singletonList(new Gson().fromJson("{\"id\":1,\"title\":\"好课推荐\"}", DiscoverWareInnerResponse.class)));
        android.support.v4.view.ViewPager pager = header.findViewById(R.id.subviewpage_discover_page);
        // One tile fills one page.
        assertEquals(1, pager.getAdapter().getCount());

        // A refresh with five tiles has two pages, and the second page lights the second dot.
        DiscoverWareInnerResponse tile = new Gson().fromJson("{\"id\":1,\"title\":\"好课推荐\"}", DiscoverWareInnerResponse.class);
        header.setList(Collections.nCopies(5, tile));
        // Turning to page 1 is what moves the focus, so the dot backgrounds are read after it.
        pager.setCurrentItem(1);
        // getCreatedFromResId tells which drawable resource a background came from, which is how
        // the focused and normal dots are told apart.
        assertEquals(R.drawable.discover_dot_focused, shadowOf(header.findViewById(R.id.view_discover_dot1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.discover_dot_normal, shadowOf(header.findViewById(R.id.view_discover_dot0).getBackground()).getCreatedFromResId());
    }
}
