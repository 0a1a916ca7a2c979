/*
 * Covers the Me tab's collection feature under Robolectric: collecting audios from the lyric
 * screen, browsing bags and albums, creating and renaming bags, and batch edits that add, delete
 * and reorder. Each test creates its own user, and some seed data through Ui.post calls to the
 * collection endpoints before signing in. The tests act on the screens, then check the server's
 * state through bagList, names and audioIds. bagsTab finds the bags page among nested fragments,
 * and editBag fills in and confirms the most recent bag dialog.
 */
package com.wellenor.moduleme.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.collect.addpage.AddPageActivity;
import com.wellenor.moduleme.collect.audios.CollectBagAudiosActivity;
import com.wellenor.moduleme.collect.bag.CollectBagFragment;
import com.wellenor.moduleme.collect.batch.batchbag.CollectBatchBagActivity;
import com.wellenor.moduleme.collect.batch.batchaudios.CollectBatchAudiosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp") // a tall phone: the lists' rows all show
public class CollectTest {
    static {
        // Runs in the class initializer, so the server exists before any test creates a user.
        Host.server();
    }

    @Test
    public void collectFromThePlayerThenCancelInBatch() throws Exception {
        int uid = Ui.newUser("13900000911", "pw0911");
        Activity main = Ui.signIn("13900000911", "pw0911");
        // the Now tab's first audio changes with the date; the test follows the one it shows
        String title = ((TextView) main.findViewById(com.wellenor.modulenow.R.id.tv_title0)).getText().toString();
        // Collecting this audio gives the success toast straight after the tap, with no page to
        // choose, unlike the audio of several albums below.
        Activity lyric = Ui.tap(main, com.wellenor.modulenow.R.id.btn_nowaudio0);
        Ui.tap(lyric, com.wellenor.moduleother.R.id.btn_collect);
        assertEquals("收藏成功", Ui.toast());
        Activity collect = Ui.tap(main, R.id.btn_collect);
        // The collection screen lists the audio's album with a count of one.
        assertTrue(Host.texts(collect).containsAll(Arrays.asList("每日晨读", "音频：1")));
        Activity audios = Ui.tapRow(collect, "每日晨读");
        assertEquals(CollectBagAudiosActivity.class, audios.getClass());
        assertTrue(Host.texts(audios).contains(title));
        // cancel: batch edit, select all, delete
        Activity batch = Ui.tap(audios, R.id.btn_batch);
        Ui.tap(batch, R.id.btn_selectall);
        Ui.tap(batch, R.id.btn_delete);
        Ui.tapInDialog(batch, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        // Deleting every selected entry finishes the batch screen, and the server's albumList is
        // then empty.
        assertTrue(batch.isFinishing());
        assertEquals(0, bagList(uid).getAsJsonArray("albumList").size());
    }

    @Test
    public void collectAnAudioOfSeveralAlbumsOnTheChosenPage() throws Exception {
        int uid = Ui.newUser("13900000912", "pw0912");
        Activity main = Ui.signIn("13900000912", "pw0912");
        // Opens the lyric screen for audio 2103. Because it belongs to more than one album,
        // collecting it opens AddPageActivity to choose one.
        JumpHelper.openAudioLyric(main, 2103, 102, 0);
        Activity lyric = Host.settle(main);
        Activity add = Ui.tap(lyric, com.wellenor.moduleother.R.id.btn_collect);
        assertEquals(AddPageActivity.class, add.getClass());
        assertTrue(Host.texts(add).containsAll(Arrays.asList("英语儿歌", "唐诗朗读")));
        // Choosing a row collects into that album only, as the single albumList entry below
        // confirms.
        Ui.tapRow(add, "唐诗朗读");
        assertEquals("收藏成功", Ui.toast());
        assertTrue(add.isFinishing());
        JsonArray albums = bagList(uid).getAsJsonArray("albumList");
        assertEquals(1, albums.size());
        assertEquals("唐诗朗读", albums.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void createAFolderAndRenameIt() throws Exception {
        int uid = Ui.newUser("13900000913", "pw0913");
        Activity main = Ui.signIn("13900000913", "pw0913");
        Activity collect = Ui.tap(main, R.id.btn_collect);
        // The new-folder button lives in the bags page fragment, so it is clicked through bagsTab,
        // and settling opens the name dialog.
        bagsTab(collect).findViewById(R.id.btn_newfolder).performClick();
        Host.settle(collect);
        editBag(collect, "晨读夹");
        assertTrue(Host.texts(collect).contains("晨读夹"));
        Activity bag = Ui.tapRow(collect, "晨读夹");
        Ui.tap(bag, R.id.btn_rename);
        editBag(bag, "睡前夹");
        assertTrue(Host.texts(bag).contains("睡前夹"));
        // The default bag stays first and the renamed bag replaces the old name, so renaming
        // changed the bag rather than adding one.
        assertEquals(Arrays.asList("默认收藏夹", "睡前夹"), names(bagList(uid).getAsJsonArray("bagList")));
    }

    @Test
    public void batchEditABagsAudiosAddToAnotherBagAndDelete() throws Exception {
        int uid = Ui.newUser("13900000914", "pw0914");
        // Collects audios 2001 and 2002 and creates bag A directly on the server. %23 is the
        // URL-encoded '#' of the colour, and the returned id is the bag checked later.
        Ui.post("collection_plustoalbum", "uid=" + uid + "&audio_id=2001");
        Ui.post("collection_plustoalbum", "uid=" + uid + "&audio_id=2002");
        int bid = Ui.post("collection_createbag", "uid=" + uid + "&name=A&color=%23ff0000").getAsJsonObject("response").get("id").getAsInt();
        Activity main = Ui.signIn("13900000914", "pw0914");
        Activity audios = Ui.tapRow(Ui.tap(main, R.id.btn_collect), "唐诗朗读");
        Activity batch = Ui.tap(audios, R.id.btn_batch);
        assertEquals(CollectBatchAudiosActivity.class, batch.getClass());
        View first = Ui.row(batch, "春晓");
        // In batch mode, clicking a row selects it, and the selection is still in place for the
        // delete below.
        first.performClick();
        Activity toBag = Ui.tap(batch, R.id.btn_addtobag);
        Ui.tapRow(toBag, "A");
        assertEquals("添加成功", Ui.toast());
        // Only the selected 2001 was added to bag A.
        assertEquals(Arrays.asList(2001), audioIds(Ui.post("collection_showaudiolist", "uid=" + uid + "&bid=" + bid)));
        // delete the selected 春晓 from the album's collection
        Ui.tap(batch, R.id.btn_delete);
        Ui.tapInDialog(batch, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        // The delete still acts on 春晓, removing 2001 from album 101's collection and leaving 2002.
        assertEquals(Arrays.asList(2002), audioIds(Ui.post("collection_showalbumaudios", "uid=" + uid + "&album_id=101")));
    }

    @Test
    public void batchEditBagsDeleteAndSort() throws Exception {
        int uid = Ui.newUser("13900000915", "pw0915");
        // Creates three bags, in order, after the default one.
        for (String name : new String[]{"A", "B", "C"}) {
            Ui.post("collection_createbag", "uid=" + uid + "&name=" + name + "&color=%23ff0000");
        }
        Activity main = Ui.signIn("13900000915", "pw0915");
        Activity collect = Ui.tap(main, R.id.btn_collect);
        bagsTab(collect).findViewById(R.id.btn_batch).performClick();
        Activity batch = Host.settle(collect);
        assertEquals(CollectBatchBagActivity.class, batch.getClass());
        // Deleting B leaves A and C at positions 0 and 1 of the batch list, so the move below
        // yields C then A.
        Ui.row(batch, "B").performClick();
        Ui.tap(batch, R.id.btn_delete);
        Ui.tapInDialog(batch, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        // a drag of the handle moves C above A (the touch helper's move)
        RecyclerView list = batch.findViewById(R.id.rv_batch);
        ((com.wellenor.moduleme.adapter.BaseBatchBagRecyclerAdapter<?>) list.getAdapter()).onItemMove(0, 1);
        // The back key leaves the batch screen. Once it has settled and is finishing, the server
        // holds the new order with the default bag still first.
        batch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.settle(batch);
        assertTrue(batch.isFinishing());
        assertEquals(Arrays.asList("默认收藏夹", "C", "A"), names(bagList(uid).getAsJsonArray("bagList")));
    }

    private static com.google.gson.JsonObject bagList(int uid) throws Exception {
        // Returns the response object, from which callers take albumList or bagList.
        return Ui.post("collection_showbaglist", "uid=" + uid).getAsJsonObject("response");
    }

    /**
     * Keeps the server's order, so comparing lists checks order as well as names.
     */
    private static List<String> names(JsonArray items) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : items) {
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /**
     * Reads the ids of response.audioList, in server order, from any collection answer that
     * carries one.
     */
    private static List<Integer> audioIds(com.google.gson.JsonObject answer) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonObject("response").getAsJsonArray("audioList")) {
            ids.add(e.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    /** The "my bags" page of the collection screen, a page inside the screen's fragment. */
    private static View bagsTab(Activity collect) {
        // Searches the child fragments of each top-level fragment, because the bags page is
        // nested. isAdded skips an instance that is not attached, and the test fails when no page
        // is found.
        for (Fragment screen : ((AppCompatActivity) collect).getSupportFragmentManager().getFragments()) {
            for (Fragment f : screen.getChildFragmentManager().getFragments()) {
                if (f instanceof CollectBagFragment && f.isAdded()) {
                    return f.getView();
                }
            }
        }
        throw new AssertionError("no bags page");
    }

    /** Types a bag name into the bag dialog and confirms it. */
    private static void editBag(Activity activity, String name) throws Exception {
        // Takes the latest dialog Robolectric has seen, so this must run straight after the action
        // that opens the dialog.
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(com.wellenor.base.R.id.et_dialog_editbag_content)).setText(name);
        Ui.tapInDialog(activity, com.wellenor.base.R.id.tv_bag_edittext_confirm, 0);
    }
}
