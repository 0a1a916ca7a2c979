/*
 * Robolectric tests that drive the store's coupon, purchases, VIP, goods, order, address-picker
 * and payment screens against a host started once for the whole class. Each test signs in or opens
 * a screen through Ui, JumpHelper or the page bridge. After every action that starts a screen or
 * posts work it calls Host.settle and treats the returned Activity as the screen now in front.
 * Most checks read the URL last loaded into the store's WebView, the visible texts, toasts, or the
 * order status the server reports through Ui.post. The private helpers find that WebView, call its
 * "phoneListener" bridge by reflection, decode the pay QR image with ZXing, and walk dialog view
 * trees for number wheels and labelled texts.
 */
package com.wellenor.modulestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valvofen.Bee.Ui;
import com.valvofen.Bee.start.Host;
import com.wellenor.base.AppConfig;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.functionpay.h5pay.H5PayActivity;
import com.wellenor.functionpay.rawpay.SandboxConfig;
import com.wellenor.functionpay.rawpay.codepay.CodePayActivity;
import com.wellenor.modulecourse.coursedetail.CourseDetailActivity;
import com.wellenor.modulestore.coupon.CouponActivity;
import com.wellenor.modulestore.mebuy.MeBuyActivity;
import com.wellenor.modulestore.store.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    static {
        // A static initializer, so this runs once when the class is loaded, before the first test
        // and not again between tests.
        Host.server();
    }

    @Test
    public void couponsPurchasesAndVipPageFromTheMeTab() throws Exception {
        Activity main = Ui.signIn("13800000005", "shop555");
        Activity coupons = Ui.tap(main, com.wellenor.moduleme.R.id.btn_coupon);
        assertEquals(CouponActivity.class, coupons.getClass());
        List<String> texts = Host.texts(coupons);
        // Every listed text must appear somewhere on the coupon screen, in any order; the next
        // line keeps the expired coupon out of that same list.
        assertTrue(texts.containsAll(Arrays.asList("优惠券", "成语故事立减8元", "限成语故事", "8", "有效期至：2100年7月1日")));
        assertFalse(texts.contains("过期券"));
        Activity goods = Ui.tapText(coupons, "成语故事立减8元");
        assertEquals(StoreActivity.class, goods.getClass());
        // The URL doubles as the failure message, so a wrong page shows what was actually loaded;
        // gid=5103 is the goods the coupon is tied to.
        assertTrue(url(goods), url(goods).startsWith(ModuleRegistry.webUrl + "store_goodsdetail.html?gid=5103"));

        // nothing was ever paid: no purchases, and the empty page leads to the store
        Activity bought = Ui.tap(main, com.wellenor.moduleme.R.id.btn_buy);
        assertEquals(MeBuyActivity.class, bought.getClass());
        assertTrue(Host.texts(bought).contains("还没有已购内容，去小卖部看看"));
        Activity store = Ui.tapText(bought, "还没有已购内容，去小卖部看看");
        assertTrue(url(store), url(store).startsWith(StoreApi.index));

        // a stale local VIP flag is replaced by the server's answer once the VIP page closes
        AppConfig.getInstance().putValue("CK_IS_VIP", 1);
        Activity vip = Ui.tap(main, com.wellenor.moduleme.R.id.img_vip);
        assertTrue(url(vip), url(vip).startsWith(ModuleRegistry.apiUrl + "vip/"));
        Ui.tap(vip, com.wellenor.base.R.id.btn_toolbar_back);
        assertTrue(vip.isFinishing());
        // The read defaults to 1, so getting 0 proves a 0 was written on close rather than the key
        // just being absent.
        assertEquals(0, AppConfig.getInstance().getValue("CK_IS_VIP", 1));
    }

    @Test
    public void couponsStopLoadingWhenTheServerRefusesASignedOutUser() throws Exception {
        Host.player();
        // No account is signed in here, and the assertion below requires this action code to open
        // CouponActivity.
        JumpHelper.dispatchAction(RuntimeEnvironment.getApplication(), 35, "");
        Activity coupons = Host.settle(null);
        assertEquals(CouponActivity.class, coupons.getClass());
        assertEquals("请先登录", Ui.toast());
        // The loading view must be hidden after the refusal, or the screen would keep spinning
        // after the toast.
        assertEquals(View.GONE, coupons.findViewById(com.wellenor.base.R.id.view_loading).getVisibility());
    }

    @Test
    public void purchasedGoodsListTheOwnedCourseWhichOpens() throws Exception {
        Activity main = Ui.signIn("13800000032", "buy032");
        Activity bought = Ui.tap(main, com.wellenor.moduleme.R.id.btn_buy);
        assertEquals(MeBuyActivity.class, bought.getClass());
        assertFalse(Host.texts(bought).contains("还没有已购内容，去小卖部看看"));
        Activity course = Ui.tapText(bought, "古诗精讲课");
        assertEquals(CourseDetailActivity.class, course.getClass());
    }

    @Test
    public void pageCreatesAndCancelsAnOrderAndPicksAnAddress() throws Exception {
        Activity main = Ui.signIn("13800000005", "shop555");
        // Opens the same goods, 5103, that the coupon led to in the first test, which is why the
        // URL check below expects gid=5103.
        JumpHelper.dispatchActionWithParams(main, 5, 5103, "", 0, 0);
        Activity goods = Host.settle(main);
        assertEquals(StoreActivity.class, goods.getClass());
        assertTrue(Host.texts(goods).contains("小卖部"));
        assertTrue(url(goods), url(goods).startsWith(ModuleRegistry.webUrl + "store_goodsdetail.html?gid=5103"));
        // an https page's plain-http scripts stay out; its http pictures still show
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web(goods).getSettings().getMixedContentMode());
        // a link to another site opens in the browser, not in the store
        assertTrue(shadowOf(web(goods)).getWebViewClient().shouldOverrideUrlLoading(web(goods), "https://news.example/bar_link.html"));
        // The outside link must leave as an Activity start whose data is exactly that URL, so the
        // store WebView does not load it.
        assertEquals("https://news.example/bar_link.html", shadowOf(goods).getNextStartedActivity().getDataString());

        // One JSON string argument, so js looks for a bridge method named createOrder that takes
        // one parameter.
        js(goods, "createOrder", "{\"num_iid\":\"5103\",\"amount\":\"1\"}");
        Activity order = Host.settle(goods);
        assertTrue(url(order), url(order).matches(StoreApi.orderDetail + "\\d+"));
        // The order id is whatever follows the order-detail prefix, for example orderDetail + "42"
        // gives "42"; the matches check above guarantees it is all digits.
        String id = url(order).substring(StoreApi.orderDetail.length());

        js(order, "cancelOrder", "{\"order_id\":\"" + id + "\"}");
        Host.settle(order);
        // Cancelling waits for the confirm button of the common dialog; the callback URL below
        // only appears after that tap.
        Ui.tapInDialog(order, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        assertEquals("javascript:window._runCallBack('cancelOrder','success','123')", url(order));
        // The server is asked directly: this cancelled order reports status 2, while the
        // uncancelled orders in the pay tests below still report 0.
        assertEquals(2, Ui.post("store_checkorder", "order_id=" + id + "&user_id=5").getAsJsonObject("response").get("status").getAsInt());

        // goods that do not exist make no order
        js(order, "createOrder", "{\"num_iid\":\"9999\"}");
        Host.settle(order);
        assertEquals("商品不存在", Ui.toast());
        assertTrue(url(order), url(order).startsWith("javascript:window._runCallBack('createOrder','fail'"));

        // the address picker: province, then city, then the first district
        js(order, "selectArea");
        Host.settle(order);
        // The picker is the newest dialog, so its decor view holds every wheel it shows.
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new java.util.ArrayList<>();
        // Wheels come back in depth-first tree order, so index 0 and 1 are the first two wheels
        // met in the layout.
        collect(picker, wheels);
        next(wheels.get(0));
        next(wheels.get(1));
        // The OK button is found by the platform's own "ok" label, not by an id.
        dialogText(picker, order.getString(android.R.string.ok)).performClick();
        Host.settle(order);
        assertEquals("javascript:window._setArea('广东省','深圳市','福田区')", url(order));
    }

    @Test
    public void codePayShowsTheOrdersQrCodesAndKeepsItUnpaid() throws Exception {
        Activity main = Ui.signIn("13800000005", "shop555");
        // The pay codes checked below point at sandbox endpoints, so the test stops early if the
        // sandbox is off.
        assertTrue(SandboxConfig.sandboxEnabled);
        Activity order = orderPage(main, 2);
        String id = url(order).substring(StoreApi.orderDetail.length());

        js(order, "payOrder", "{\"order_id\":\"" + id + "\",\"cost\":\"59.80\"}");
        Host.settle(order);
        Activity code = Ui.tapInDialog(order, com.wellenor.base.R.id.btn_dialog_codepay, 0);
        assertEquals(CodePayActivity.class, code.getClass());
        assertTrue(Host.texts(code).containsAll(Arrays.asList("家长代付", "59.80", "打开微信“扫一扫”扫描下图")));
        // The decoded text of the on-screen code must be the sandbox WeChat QR URL carrying this
        // order's id.
        assertEquals(ModuleRegistry.apiUrl + "sandbox/wxpay/qr?order_id=" + id, qr(code));

        // Switching to Alipay must redraw the code, checked by decoding it again below.
        Ui.tap(code, com.wellenor.functionpay.R.id.btn_alipay);
        assertTrue(Host.texts(code).contains("打开支付宝“扫一扫”扫描下图"));
        assertEquals(ModuleRegistry.apiUrl + "sandbox/alipay/qr?order_id=" + id, qr(code));

        Ui.tap(code, com.wellenor.functionpay.R.id.btn_payfinish);
        assertEquals("订单未支付完成，请稍后再试~", Ui.toast());
        // The back key goes straight to onKeyDown; the unfinished-payment dialog appears only
        // after Host.settle runs the pending work.
        code.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.settle(code);
        assertTrue(dialogText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付未完成，确认返回？").isShown());
        Ui.tapInDialog(code, com.wellenor.base.R.id.tv_dialog_common_confirm, 0);
        assertTrue(code.isFinishing());
    }

    @Test
    public void webPayOpensThePayPageAndComesBackToThePayResult() throws Exception {
        Activity main = Ui.signIn("13800000005", "shop555");
        Activity order = orderPage(main, 1);
        String id = url(order).substring(StoreApi.orderDetail.length());

        // with web pay switched on by the config, WeChat opens the pay page of the order
        AppConfig.getInstance().putValue("CK_IS_OPEN_H5PAY", true);
        // This request carries "type":"1", the Alipay one below carries none, and only this one's
        // result URL ends in ?type=1.
        js(order, "payOrder", "{\"order_id\":\"" + id + "\",\"cost\":\"29.90\",\"type\":\"1\"}");
        Host.settle(order);
        Activity h5 = Ui.tapInDialog(order, com.wellenor.base.R.id.btn_dialog_wepay, 0);
        assertEquals(H5PayActivity.class, h5.getClass());
        assertEquals(ModuleRegistry.apiUrl + "sandbox/h5pay_WxPay_JSAPI?order_id=" + id, shadowOf(page(h5)).getLastLoadedUrl());
        // going back returns to the store, which opens its pay-result page; the order stays unpaid
        Activity result = Ui.back(h5, order);
        assertEquals(StoreActivity.class, result.getClass());
        assertEquals(StoreApi.paySuccess + "?type=1", url(result));
        // Coming back from the pay page does not pay: the server still reports status 0 for the
        // order.
        assertEquals(0, Ui.post("store_checkorder", "order_id=" + id + "&user_id=5").getAsJsonObject("response").get("status").getAsInt());

        // Alipay's pay page hands over to the Alipay app, which is not installed: back to the pay result too
        js(order, "payOrder", "{\"order_id\":\"" + id + "\",\"cost\":\"29.90\"}");
        Host.settle(order);
        h5 = Ui.tapInDialog(order, com.wellenor.base.R.id.btn_dialog_alipay, 0);
        WebView page = page(h5);
        assertEquals(ModuleRegistry.apiUrl + "sandbox/h5pay_AliPay_WAP?order_id=" + id, shadowOf(page).getLastLoadedUrl());
        // With activity checking on, Robolectric throws when no installed activity handles the
        // intent, as on a phone without the Alipay app.
        shadowOf(h5.getApplication()).checkActivities(true);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "alipays://platformapi/startapp?order_id=" + id);
        // Checking is turned off again at once so later starts in this test are not refused.
        shadowOf(h5.getApplication()).checkActivities(false);
        result = Host.settle(h5);
        assertEquals("未安装支付应用", Ui.toast());
        assertTrue(h5.isFinishing());
        assertEquals(StoreApi.paySuccess, url(result));
        // Web pay is switched back off before the zero-cost order, so that case runs with it off.
        AppConfig.getInstance().putValue("CK_IS_OPEN_H5PAY", false);

        // an order of no cost is bought straight away, which the server refuses
        js(order, "payOrder", "{\"order_id\":\"" + id + "\",\"cost\":\"0\"}");
        Host.settle(order);
        assertEquals("支付不可用", Ui.toast());
        assertEquals(0, Ui.post("store_checkorder", "order_id=" + id + "&user_id=5").getAsJsonObject("response").get("status").getAsInt());
    }

    /**
     * Opens goods 5103, asks for an order of the given amount and returns the order-detail screen
     * that the store loads next.
     */
    private static Activity orderPage(Activity main, int amount) throws Exception {
        JumpHelper.dispatchActionWithParams(main, 5, 5103, "", 0, 0);
        Activity goods = Host.settle(main);
        js(goods, "createOrder", "{\"num_iid\":\"5103\",\"amount\":\"" + amount + "\"}");
        return Host.settle(goods);
    }

    private static WebView page(Activity h5) {
        // The pay page's WebView is taken as the first child of the activity's content view.
        return (WebView) ((ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static WebView web(Activity activity) {
        // The store's WebView sits as the first child inside the x5webview_store container, not as
        // that view itself.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.x5webview_store)).getChildAt(0);
    }

    private static String url(Activity activity) {
        // Only the URL of the last load counts, so after a javascript: callback this returns that
        // callback string, not the page.
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    /** Calls the page's bridge method as the page's script would. */
    private static void js(Activity activity, String name, Object... args) throws Exception {
        // The bridge is the object the store registered under "phoneListener", the name the page
        // scripts call.
        Object bridge = shadowOf(web(activity)).getJavascriptInterface("phoneListener");
        for (Method m : bridge.getClass().getMethods()) {
            // Matching uses the name and argument count only, so among same-named methods of equal
            // arity the first one getMethods lists is called.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        // Reaching here fails the test, so a renamed bridge method shows up as a missing method,
        // not as a silent no-op.
        throw new AssertionError("no bridge method " + name);
    }

    /** What a phone's camera reads from the code on the screen. */
    private static String qr(Activity code) throws Exception {
        // Expects the pay-code ImageView to hold a BitmapDrawable; another drawable type ends in a
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(com.wellenor.functionpay.R.id.img_paycode)).getDrawable()).getBitmap();
        // One ARGB int per pixel, row after row, which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // the code is read as the clean image it is; the camera-style search misses some finder patterns
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static void collect(View view, List<NumberPicker> out) {
        // Depth-first and in child order, so the list order follows the layout's tree order.
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Turns a wheel on by one row, as a person's swipe does. */
    private static void next(NumberPicker wheel) {
        // setValueInternal is used with true so the wheel's value-change listener fires as after a
        // swipe; the public setValue does not notify it.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class, wheel.getValue() + 1),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    private static View dialogText(View view, String text) {
        // contentEquals compares characters, so styled text matches plain text with the same
        // letters.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dialogText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // No matching TextView anywhere below this view; callers then fail on the null.
        return null;
    }
}
