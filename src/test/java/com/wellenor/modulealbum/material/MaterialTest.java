/*
 * Robolectric tests of a material's detail page, opened through JumpHelper and located by settling
 * the host activity. Two tests run on free material 301 and share the download helper. That helper
 * taps a file row, picks internal storage and polls until the row offers to open the file. One
 * test then opens the file in a PDF-handling activity, and the other deletes the file from the
 * batch-delete screen. The last test uses priced material 302 to check the buy bar and the buy
 * dialog. It then feeds JSON responses straight into the page fragment to check the sale countdown
 * and the paid layout.
 */
package com.wellenor.modulealbum.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.AppConfig;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.view.VelnelorChronometer;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.MaterialDetailResponse;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.Screens;
import com.wellenor.modulealbum.material.batchdelete.MaterialDetailBatchDeleteActivity;
import com.wellenor.modulealbum.material.detail.NewMaterialDetailActivity;
import com.wellenor.modulealbum.material.detail.NewMaterialDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** A material's page: intro and files, downloading and opening a file, deleting downloads, buying. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MaterialTest {
    static {
        // The static block starts the server once, when the class loads, before any test opens a
        // page.
        Host.server();
    }

    /**
     * Both tests of material 301 and the test of material 302 go through this method, and it fails
     * at once if the jump did not land on NewMaterialDetailActivity.
     */
    private static Activity open(Activity main, int materialId) throws Exception {
        JumpHelper.openMaterialDetail(main, materialId);
        Activity detail = Host.settle(main);
        assertEquals(NewMaterialDetailActivity.class, detail.getClass());
        return detail;
    }

    /**
     * The file rows of the detail page live in lv_listview, and both download and the tests read
     * row texts from here.
     */
    private static ViewGroup files(Activity detail) {
        return detail.findViewById(R.id.lv_listview);
    }

    /** Taps the free material's file, chooses the phone's storage and waits for the file. */
    private static File download(Activity detail) throws Exception {
        // Settling after the row tap lets the storage-choice dialog appear before Screens.dialog()
        // looks it up.
        Screens.row(files(detail), "练习一").performClick();
        Host.settle(detail);
        Screens.dialog().findViewById(R.id.layInternalStorage).performClick();
        // The target path is the directory stored under CK_PATH_MEBUY_NOW_DOWNLOAD joined with
        // material_3011, with an empty string as the default if the key is unset.
        File file = new File((String) AppConfig.getInstance().getValue("CK_PATH_MEBUY_NOW_DOWNLOAD", ""), "material_3011");
        // The loop polls at most 40 times with a 200 ms sleep each, about 8 s in total, and
        // settles the activity on each pass so posted UI updates run. It stops once the list shows
        // the open label, and on a timeout it still returns the file, leaving the callers'
        // assertions to decide.
        for (int i = 0; i < 40 && !Screens.texts(files(detail)).contains("点我打开"); i++) {
            Thread.sleep(200);
            Host.settle(detail);
        }
        return file;
    }

    @Test
    public void freeFileDownloadsAndOpensInAReader() throws Exception {
        Screens.freshDownloads();
        Activity detail = open(Ui.signIn("13800000001", "123456"), 301);
        List<String> shown = Screens.texts(detail.getWindow().getDecorView());
        // Passing the whole text list as the message shows what was on screen if any of the three
        // texts is missing.
        assertTrue(shown.toString(), shown.contains("古诗练习册") && shown.contains("练习一") && shown.contains("点击下载"));
        // The intro container holds its WebView as child 0, and the shadow records the last
        // loadDataWithBaseURL call so its HTML can be checked.
        WebView intro = (WebView) ((ViewGroup) detail.findViewById(R.id.webview_intro)).getChildAt(0);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("可下载的练习"));

        File file = download(detail);
        assertTrue(Screens.texts(files(detail)).contains("点我打开"));
        assertTrue(file.length() > 0);

        // a PDF reader on the phone
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        // Registering this component with a filter for ACTION_VIEW, the default category and
        // application/pdf gives the second tap on the downloaded row an activity that can open it.
        ComponentName reader = new ComponentName("org.reader", "org.reader.View");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(reader);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(reader, pdf);
        Screens.row(files(detail), "练习一").performClick();
        // The app starts a chooser, and the real view intent sits inside its EXTRA_INTENT extra.
        // That inner intent must name the registered reader and point at the material_3011 file.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(reader, view.getComponent());
        assertTrue(view.getData().getPath().endsWith("material_3011"));
    }

    @Test
    public void batchDeleteRemovesTheDownloadedFile() throws Exception {
        Screens.freshDownloads();
        Activity detail = open(Ui.signIn("13800000001", "123456"), 301);
        File file = download(detail);
        assertTrue(file.exists());

        // Batch delete works only on a file that is already downloaded, which is why download runs
        // first and the new screen must list the same row.
        detail.findViewById(R.id.btn_batchdelete).performClick();
        Activity batch = Host.settle(detail);
        assertEquals(MaterialDetailBatchDeleteActivity.class, batch.getClass());
        assertTrue(Screens.texts(batch.findViewById(R.id.lv_batch_listview)).contains("练习一"));
        // The toolbar button is tapped before the delete button, and the delete then asks for
        // confirmation in a common dialog.
        Ui.tap(batch, R.id.tv_toolbar_btn);
        Ui.tap(batch, R.id.btn_batch_delete);
        Screens.dialog().findViewById(R.id.tv_dialog_common_confirm).performClick();
        Host.settle(batch);
        // After confirmation the file is gone from disk and the batch screen is finishing.
        assertFalse(file.exists());
        assertTrue(batch.isFinishing());
    }

    @Test
    public void pricedMaterialStaysLockedAndOffersTheBuy() throws Exception {
        // This test signs in with a different account, and material 302 shows the bottom buy bar
        // with its price.
        Activity detail = open(Ui.signIn("13800000002", "abcdef"), 302);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_bottomBuyBar).getVisibility());
        assertEquals("9.90", Screens.texts(detail.findViewById(R.id.tv_price)).get(0));

        // Tapping a file of the unbought material opens a dialog, and its buy-now button starts an
        // activity whose url extra begins with StoreApi.orderDetail.
        Screens.row(files(detail), "单词卡一").performClick();
        Host.settle(detail);
        Screens.dialog().findViewById(R.id.btn_dialog_buy_buynow).performClick();
        Activity store = Host.settle(detail);
        assertTrue(store.getIntent().getStringExtra("url").startsWith(StoreApi.orderDetail));

        // A sale that has ended, then the reload when the next one starts: its countdown shows.
        NewMaterialDetailFragment page = (NewMaterialDetailFragment) ((NewMaterialDetailActivity) detail).getSupportFragmentManager().findFragmentById(R.id.view_content);
        // The sale fields are in seconds, so the current time is divided by 1000. The sale string
        // is a JSON prefix left open after dis_now_time, and each call below appends its begin and
        // end times and then closes the object.
        long now = System.currentTimeMillis() / 1000;
        String sale = "{\"response\":{\"material\":{\"id\":302,\"name\":\"英语单词卡\",\"is_paid\":0,\"is_discount\":1,\"dis_price\":\"5.00\","
                + "\"num_iid\":5302,\"price\":\"9.90\",\"intro\":\"单词卡片\",\"dis_now_time\":" + now + ",";
        // This sale ran from 7200 s ago to 3600 s ago, so it has ended and the countdown is
        // hidden.
        page.showMaterialDetail(JsonUtils.fromJsonBean(sale + "\"dis_begin_time\":" + (now - 7200) + ",\"dis_end_time\":" + (now - 3600) + "},\"detaillist\":[]}}", MaterialDetailResponse.class));
        assertEquals(View.GONE, detail.findViewById(R.id.chronometer_timer).getVisibility());
        // This sale began 60 s ago and ends 864000 s from now, which is ten days, so both the
        // countdown and the discount time become visible.
        page.showMaterialDetail(JsonUtils.fromJsonBean(sale + "\"dis_begin_time\":" + (now - 60) + ",\"dis_end_time\":" + (now + 864000) + "},\"detaillist\":[]}}", MaterialDetailResponse.class));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.chronometer_timer).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_discountTime).getVisibility());

        // Paid for, the page that was locked shows its title and host button again.
        assertEquals(View.GONE, detail.findViewById(R.id.view_title).getVisibility());
        // The view_title row is hidden on the locked page. A response with is_paid 1 and no
        // discount fields brings back the title and the host jump button.
        page.showMaterialDetail(JsonUtils.fromJsonBean("{\"response\":{\"material\":{\"id\":302,\"name\":\"英语单词卡\",\"is_paid\":1,"
                        + "\"num_iid\":5302,\"price\":\"9.90\",\"intro\":\"单词卡片\"},\"detaillist\":[]}}", MaterialDetailResponse.class));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_title).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_hostjumpbtn).getVisibility());
        ((VelnelorChronometer) detail.findViewById(R.id.chronometer_timer)).stop(); // as the page's destroy does
    }
}
