/*
 * Turns numeric jump actions, taken from server models or from callers, into screen navigation,
 * browser launches, toasts or dialogs. Every dispatch entry point funnels into dispatchActionFull.
 * That method adds theme and product-id parameters to the URL once, then switches on the action
 * code. Most cases build a RouteHelper postcard for a module path and navigate at once. Some cases
 * first make a network request through HttpManager and navigate only in its success callback, so
 * those screens open later or not at all. Shared inputs are the "clientid" and
 * "gDownloadWifiLimit" values in AppConfig, the current activity tracked by BaseApplication, and
 * the message, player and IM services behind DatabaseService.
 */
package com.wellenor.base.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.R;
import com.wellenor.base.api.AudioApi;
import com.wellenor.base.api.CourseApi;
import com.wellenor.base.api.DiscoverApi;
import com.wellenor.base.api.MessageBoxApi;
import com.wellenor.base.api.NowApi;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.api.YouzanApi;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.RouteHelper;
import com.wellenor.base.route.RouteCallbacks.RouteCallback;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.route.service.im.LoginCallback;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.dialog.LoadingDialog;
import com.wellenor.base.ui.dialog.SignDialog;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.base.utils.UrlParamUtils;
import com.wellenor.basemodels.bean.MessageQueueBean;
import com.wellenor.basemodels.model.MessageModel;
import com.wellenor.basemodels.model.PostActionModel;
import com.wellenor.basemodels.response.AudioGetResponse;
import com.wellenor.basemodels.response.CourseHasBuyResponse;
import com.wellenor.basemodels.response.CourseIMIntoResponse;
import com.wellenor.basemodels.response.MessageBoxGetResponse;
import com.wellenor.basemodels.response.MyAssessResponse;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds only static helpers and no state of its own. Loading dialogs and in-flight requests are
 * owned by the callbacks each method creates.
 */
public class JumpHelper {

    /**
     * Shorthand for URL-only actions. browser is 0, so action 2 opens the in-app web page; intArg
     * is 0 and stringArg is null.
     */
    public static void dispatchAction(Context context, int action, String jumpUrl) {
        dispatchActionWithParams(context, action, 0, jumpUrl, 0, 0);
    }

    /**
     * intArg is 0 and stringArg is null, so action 39 gets a null title here.
     */
    public static void dispatchActionWithParams(Context context, int action, int jumpId, String jumpUrl, int browser, int argType) {
        dispatchActionFull(context, action, jumpId, jumpUrl, browser, argType, 0, null);
    }

    /**
     * Passes the model's fields straight through: paramtype becomes argType, param1 becomes intArg
     * and param2 becomes stringArg, so a post model can carry the album id for action 4 or the
     * title for action 39.
     */
    public static void dispatchPostAction(Context context, PostActionModel model) {
        dispatchActionFull(context, model.getAction(), model.getJumpId(), model.getJumpUrl(), model.getBrowser(), model.getParamtype(), model.getParam1(), model.getParam2());
    }

    /**
     * argType is accepted but not read here. Actions 4 and 39 are the only ones that use intArg
     * and stringArg.
     */
    public static void dispatchActionFull(Context context, int action, int jumpId, String jumpUrl, int browser, int argType, int intArg, String stringArg) {
        // Runs once for every action before the switch, so the URL-based cases get a URL with
        // theme and product id already added. Actions that never read jumpUrl simply ignore it.
        jumpUrl = UrlParamUtils.appendProductId(UrlParamUtils.appendTheme(jumpUrl));
        // Action codes that have no case here, such as 1, 3 or 37, fall to the default branch and
        // show the upgrade dialog.
        switch (action) {
            // Code -1 is the explicit "do nothing" action. It is not routed to the upgrade dialog.
            case -1:
                // 不跳转
                break;
            case 0:
                openNewAlbum(context, jumpId);
                break;
            case 2:
                // 一般网页
                if (0 == browser) {
                    // 使用软件内部浏览器
                    openNormalWebLogged(context, jumpUrl);
                } else {
                    // 使用外部浏览器
                    openBrowser(context, jumpUrl);
                }
                break;
            // jumpId is the audio id, intArg the album id and browser the display mode. With mode
            // 1 the audio only starts playing and no lyric page opens.
            case 4:
                // 声音详情
                openAudioLyric(context, jumpId, intArg, browser);
                break;
            case 5:
                // 商品详情
                if (jumpId == 0 && TextUtils.isEmpty(jumpUrl)) {
                    jumpUrl = StoreApi.index;
                } else if (jumpId != 0 && TextUtils.isEmpty(jumpUrl)) {
                    jumpUrl = ModuleRegistry.webUrl + "store_goodsdetail.html?gid=" + jumpId;
                }
                openStoreUrl(context, UrlParamUtils.appendTheme(jumpUrl));
                break;
            case 7:
                // 论坛帖子详情
                openForum(context, jumpUrl, null);
                break;
            case 10:
                // 见面会
                openFansParty(context, jumpId);
                break;
            case 11:
                // Actions 11, 15, 20 and 24 all end in the same short "event ended" toast. Action
                // 24 builds it inline, and the others call one of three helpers that show
                // identical text.
                showEventEndedToast(context);
                break;
            case 12:
                // 我要购买
                openStoreMeBuy(context, jumpId);
                break;
            case 13:
                // 主播个人页
                openAnchorHome(context, jumpId);
                break;
            case 14:
                // Action 14 is accepted but does nothing, unlike an unknown code, which would show
                // the upgrade dialog.
                noop(context);
                break;
            case 15:
                showEventOverToast(context);
                break;
            case 16:
                // 资料详情
                openMaterialDetail(context, jumpId);
                break;
            case 17:
                // 一般网页
                openNormalWeb(context, jumpUrl);
                break;
            case 18:
                // 测评
                openAssessFromJump(context, jumpId);
                break;
            case 20:
                showEventClosedToast(context);
                break;
            case 21:
                // 开启签到
                String netType = new NetworkUtils(BaseApplication.AppContext).getNetworkType();
                boolean gDownloadWifiLimit = (boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false);
                if (gDownloadWifiLimit && !netType.equals("WIFI")) {
                    new CommonDialog(context, "提醒", "当前设置了仅wifi联网模式，如需要在2G/3G/4G网络下使用，需更改设置",
                            "马上更改", "取消", true, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            // The flag is cleared before sign-in continues, so later wifi checks
                            // elsewhere in this class pass without the dialog.
                            AppConfig.getInstance().putValue("gDownloadWifiLimit", false);
                            ActionLogger.getInstance().log("sign_click",
                                    "refer",
                                    "now");
                            // The package type picks the sign-in flow: one kind runs the server
                            // sign-in request, the other shows a local dialog. If neither check
                            // matches, only the click is logged.
                            if (ResUtils.isGkPackage(BaseApplication.AppContext)) {
                                checkSignIn(context);
                            } else if (ResUtils.isZkPackage(BaseApplication.AppContext)) {
                                SignDialog.show(context);
                            }
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {
                        }
                    }).show();
                } else {
                    // This branch repeats the confirm path without the dialog, so both paths log
                    // the same "sign_click" entry before the package check.
                    ActionLogger.getInstance().log("sign_click",
                            "refer",
                            "now");
                    if (ResUtils.isGkPackage(BaseApplication.AppContext)) {
                        checkSignIn(context);
                    } else if (ResUtils.isZkPackage(BaseApplication.AppContext)) {
                        SignDialog.show(context);
                    }
                }
                break;
            case 22:
                // 消息盒子页
                loadMessageAndOpen(context, jumpId);
                break;
            case 23:
                // 网页
                openWebUrl(context, jumpUrl);
                break;
            case 24:
                Toast.makeText(BaseApplication.AppContext, "活动已结束", Toast.LENGTH_SHORT).show();
                break;
            case 25:
                // web
                openWebContent(context, jumpUrl);
                break;
            case 26:
                // 专辑详情
                openNewAlbumAndPlay(context, jumpId);
                break;
            case 27:
                // web
                openWebPage(context, jumpUrl);
                break;
            case 28:
                // web
                openWebLink(context, jumpUrl);
                break;
            case 29:
                // 意见反馈
                openFeedback(context);
                break;
            case 30:
                // 课程
                openCourseIfPurchased(context, jumpId);
                break;
            case 31:
                openNiushiMain(context);
                break;
            case 32:
                // 消息通讯
                if (BaseApplication.getCurActivity() != null) {
                    if (!BaseApplication.curActivityIsMain()) {
                        RouteHelper.buildPostcard(context, "/module/main").navigation(context);
                    }
                }
                // Carries jumpId as the event payload. With no current activity, nothing is
                // navigated and only this event goes out.
                EventSender.postEvent(200026, jumpId);
                break;
            case 33:
                // fans group
                openFansGroup(context);
                break;
            case 34:
                // fans circle
                openFansCircle(context);
                break;
            case 35:
                // coupon
                openCoupon(context);
                break;
            case 36:
                // course chat room
                enterCourseChatRoom(context, jumpId);
                break;
            case 38:
                // full screen web
                openFullScreenWeb(context, jumpUrl);
                break;
            // stringArg is the only argument from dispatchActionFull that reaches a page, and only
            // this case uses it.
            case 39:
                // ware list
                openWareList(context, jumpId, stringArg);
                break;
            case 40:
                // niushi person
                openNiushiPerson(context, jumpId);
                break;
            default:
                // Shown for any unhandled action code. The message appends the app name from
                // resources, and both buttons only close the dialog.
                new CommonDialog(context, "提示", "目前版本不支持，请升级最新版本" + ResUtils.getString(BaseApplication.AppContext, R.string.app_name),
                        new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(CommonDialog dialog) {
                            }

                            @Override
                            public void onCancel(CommonDialog dialog) {
                            }
                        }).show();
                break;
        }
    }

    /**
     * stringArg becomes the page title.
     */
    private static void openWareList(Context context, int jumpId, String title) {
        // title may be null here, because the shorter dispatch overloads pass a null stringArg.
        RouteHelper.buildPostcard(context, "/module_album/wareList").withInt("id", jumpId).withString("title", title).navigation(context);
    }

    private static void openNiushiPerson(Context context, int jumpId) {
        RouteHelper.buildPostcard(context, "/module_niushi/person").withInt("niushiID", jumpId).navigation(context);
    }

    private static void openCoupon(Context context) {
        RouteHelper.buildPostcard(context, "/module_store/coupon").navigation(context);
    }

    /**
     * Takes a ready URL, with no theme or product id added here. Callers such as action 5 and the
     * assessment lookup prepare it themselves.
     */
    public static void openStoreUrl(Context context, String url) {
        RouteHelper.buildPostcard(context, "/module_store/home").withString("url", url).navigation(context);
    }

    /**
     * The niushi page is requested first, and then the main screen unless the current activity
     * implements RouteCallback. Event 200031 is posted afterwards in every case.
     */
    public static void openNiushiMain(Context context) {
        RouteHelper.buildPostcard(context, "/module_niushi/main").navigation(context);
        // A null current activity skips the main-screen navigation but still lets the event be
        // sent.
        if (BaseApplication.getCurActivity() != null) {
            if (!(BaseApplication.getCurActivity() instanceof RouteCallback)) {
                RouteHelper.buildPostcard(context, "/module/main").navigation(context);
            }
        }
        EventSender.postEvent(200031);
    }

    private static void openFeedback(Context context) {
        RouteHelper.buildPostcard(context, "/module_other/feedback").navigation(context);
    }

    /**
     * Asks the server whether the user owns the course. An owned course opens its detail page;
     * otherwise the goods page for purchase opens.
     */
    public static void openCourseIfPurchased(final Context context, final int courseId) {
        // All work is posted to the main looper, so the dialog and the request start from the UI
        // thread even if this is called from another thread.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            @Override
            public void run() {
                LoadingDialog loadingDialog = null;
                // A loading dialog is shown only for an Activity context. With an application
                // context, dialog stays null and each callback's null check skips the dismiss.
                if (context instanceof Activity) {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.setMessage("加载中...");
                    loadingDialog.show();
                }
                final LoadingDialog dialog = loadingDialog;
                // user_id is sent as a string built from the stored clientid, and 0 is used when
                // no client id has been saved.
                PostRequest request = HttpManager.newBaseUrlRequest(CourseApi.hasBuyCourse)
                        .params("user_id", "" + AppConfig.getInstance().getValue("clientid", 0))
                        .params("course_id", courseId);

                request.execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String data, Call call, Response response) {
                        CourseHasBuyResponse hasBuyResponse = JsonUtils.fromJsonBean(data, CourseHasBuyResponse.class);
                        // The dialog is closed before the result is checked, so it is gone even
                        // when the body fails to map to CourseHasBuyResponse.
                        if (context instanceof Activity && dialog != null) {
                            dialog.dismiss();
                        }
                        if (hasBuyResponse != null) {
                            // A returned course id of 0 routes through action 5 with the goods id
                            // and a null URL. Goods id 42 becomes store_goodsdetail.html?gid=42,
                            // and goods id 0 becomes the store index.
                            if (hasBuyResponse.getResponse().getCourseId() == 0) {
                                dispatchActionWithParams(context, 5, hasBuyResponse.getResponse().getGoodsId(), null, 0, 0);
                            } else {
                                openCourseDetail(context, hasBuyResponse.getResponse().getCourseId());
                            }
                        }
                    }

                    @Override
                    protected void onParseError(String data, Call call, Response response, Exception e) {
                        if (context instanceof Activity && dialog != null) {
                            dialog.dismiss();
                        }
                        // Request errors and parse errors show the same parse-error string. Only a
                        // result error shows the server's own message.
                        ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.app_parseerror)).show();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        if (context instanceof Activity && dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.app_parseerror)).show();
                    }

                    @Override
                    protected void onResultError(String data, Call call, Response response, String message) {
                        if (context instanceof Activity && dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.make(BaseApplication.AppContext, message).show();
                    }
                });
            }
        };
        handler.post(r);
    }

    public static void openCourseDetail(Context context, int courseId) {
        // The detail page receives the course id as a String extra, for example "15", not as an
        // int.
        RouteHelper.buildPostcard(context, "/module_course/detail").withString("courseId", courseId + "").navigation(context);
    }

    public static void openStoreMeBuy(Context context, int mebuyId) {
        RouteHelper.buildPostcard(context, "/module_store/mebuy").withInt("mebuyId", mebuyId).navigation(context);
    }

    public static void openMaterialDetail(Context context, int materialId) {
        RouteHelper.buildPostcard(context, "/module_album/materialDetail").withInt("materialId", materialId).navigation(context);
    }

    public static void openNewAlbum(Context context, int albumId) {
        // Unlike openNewAlbumAndPlay, this calls ARouter directly with NEW_TASK and CLEAR_TOP. An
        // album page already in the task is brought forward and the activities above it are
        // finished.
        ARouter.getInstance().build("/module_album/newAlbum").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).withInt("albumId", albumId).navigation(context);
    }

    public static void openNewAlbumAndPlay(Context context, int albumId) {
        // Same album route, but with isLoadFinishPlay set to true and without the extra intent
        // flags.
        RouteHelper.buildPostcard(context, "/module_album/newAlbum").withInt("albumId", albumId).withBoolean("isLoadFinishPlay", true).navigation(context);
    }

    /**
     * Fetches one audio item, adds it to the player's playlist and plays it at the index returned
     * by addToPlaylist. Unless mode is 1, it then slides in the lyric page.
     */
    public static void openAudioLyric(final Context context, final int audioId, final int albumId, final int mode) {
        // Cancels any earlier request with the same tag first. When taps come quickly, only the
        // latest audio request can reach onSuccess and start playback.
        HttpManager.getInstance().cancelByTag("toAudio");
        // The cache key contains the audio id, so cached responses for different audios never
        // overlap. The album id and uid are sent as parameters only.
        PostRequest request = (HttpManager.newBaseUrlRequest(AudioApi.get)
                .tag("toAudio")
                .cacheKey(AudioApi.get + " " + audioId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params("audio_id", audioId)
                .params("album_id", albumId))
                .params("uid", String.valueOf(AppConfig.getInstance().getValue("clientid", 0)));
        request.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String data, Call call, Response response) {
                AudioGetResponse audioResponse = JsonUtils.fromJsonBean(data, AudioGetResponse.class);
                if (audioResponse != null) {
                    // The playlist index comes from the add call, so playAt targets the entry just
                    // inserted, wherever the player placed it.
                    int index = DatabaseService.getPlayerService().addToPlaylist(audioResponse.getResponse());
                    DatabaseService.getPlayerService().playAt(index);
                    if (mode != 1) {
                        RouteHelper.buildPostcard(context, "/module_other/lyric").withTransition(R.anim.push_bottom_in, R.anim.push_top_out).navigation(context);
                    }
                }
            }

            // All three failure callbacks are empty: on any error nothing plays and no page or
            // message is shown.
            @Override
            protected void onParseError(String data, Call call, Response response, Exception e) {

            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {

            }

            @Override
            protected void onResultError(String data, Call call, Response response, String message) {

            }
        });
    }

    /**
     * Receives the context for the same signature as its siblings and does nothing with it.
     */
    public static void noop(Context context) {

    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it. Action 2 takes this path whenever
     * browser is non-zero.
     */
    public static void openBrowser(Context context, String uri) {
        Uri parsed = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, parsed);
        context.startActivity(intent);
    }

    /**
     * Opens the forum page. The back-to-index flag is true unless url is the forum index itself,
     * with or without the product id. If the wifi-only setting blocks the current network, the
     * user must first agree to clear it.
     */
    public static void openForum(Context context, String url, String refer) {
        String netType = new NetworkUtils(BaseApplication.AppContext).getNetworkType();
        boolean gDownloadWifiLimit = (boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false);
        // Network type is compared against the literal "WIFI". Any other value, including an
        // unknown one, triggers the dialog while the flag is set.
        if (gDownloadWifiLimit && !netType.equals("WIFI")) {
            new CommonDialog(context, "提醒", "当前设置了仅wifi联网模式，如需要在2G/3G/4G网络下使用，需更改设置",
                    "马上更改", "取消", true, new CommonDialog.Callback() {
                @Override
                public void onConfirm(CommonDialog dialog) {
                    AppConfig.getInstance().putValue("gDownloadWifiLimit", false);
                    String indexUrl = UrlParamUtils.appendProductId(AppConfig.barIndexUrl);
                    String plainIndexUrl = AppConfig.barIndexUrl;
                    // Both forms are compared because callers may pass the index URL with or
                    // without the product id. If barIndexUrl equals url, showBackIndex becomes
                    // false and the forum hides its back-to-index option.
                    boolean showBackIndex = !indexUrl.equals(url) && !plainIndexUrl.equals(url);

                    RouteHelper.buildPostcard(context, "/module_anchor/forum")
                            .withString("url", url)
                            .withString("refer", refer)
                            .withBoolean("hasBackToIndex", showBackIndex)
                            .navigation(context);
                }

                @Override
                public void onCancel(CommonDialog dialog) {
                }
            }).show();
        } else {
            String indexUrl = UrlParamUtils.appendProductId(AppConfig.barIndexUrl);
            String plainIndexUrl = AppConfig.barIndexUrl;
            // Same derivation as the confirm path, done at once because no wifi restriction
            // applies.
            boolean showBackIndex = !indexUrl.equals(url) && !plainIndexUrl.equals(url);

            RouteHelper.buildPostcard(context, "/module_anchor/forum")
                    .withString("url", url)
                    .withString("refer", refer)
                    .withBoolean("hasBackToIndex", showBackIndex)
                    .navigation(context);
        }
    }

    public static void openFansGroup(Context context) {
        RouteHelper.buildPostcard(context, "/module_anchor/group").navigation(context);
    }

    public static void openFansParty(Context context, int aid) {
        RouteHelper.buildPostcard(context, "/module_anchor/fansParty").withInt("aid", aid).navigation(context);
    }

    public static void openAnchorHome(Context context, int anchorid) {
        RouteHelper.buildPostcard(context, "/module_anchor/home").withInt("anchorid", anchorid).navigation(context);
    }

    /**
     * Actions 17, 23, 25, 27 and 28 reach the same normalWeb route with only a url extra, through
     * this method and four others built the same way.
     */
    public static void openNormalWeb(Context context, String url) {
        RouteHelper.buildPostcard(context, "/module_other/normalWeb").withString("url", url).navigation(context);
    }

    /**
     * Same route as openNormalWeb, but the URL is written to the debug log first. Action 2 uses
     * this path for the in-app browser.
     */
    public static void openNormalWebLogged(Context context, String url) {
        Logger.d(url);
        RouteHelper.buildPostcard(context, "/module_other/normalWeb").withString("url", url).navigation(context);
    }

    public static void openWebPage(Context context, String url) {
        RouteHelper.buildPostcard(context, "/module_other/normalWeb").withString("url", url).navigation(context);
    }

    public static void openAssess(Context context, int assessid, String assesstitle, String assessurl) {
        Postcard postcard = RouteHelper.buildPostcard(context, "/module_other/assess")
                .withInt("assess_id", assessid)
                .withString("url", assessurl);
        // The title extra is added only when non-null, so the assessment page sees the key as
        // absent rather than set to null.
        if (assesstitle != null) {
            postcard.withString("title", assesstitle);
        }
        postcard.navigation(context);
    }

    /**
     * Looks up an assessment and opens either its page or a store URL. Any value passed for
     * isEvaluateId, even false, selects the assessment-id lookup, because only the array's length
     * is checked. Action 18 passes none and uses the goods-id lookup.
     */
    public static void openAssessFromJump(Context context, int jumpId, boolean... isEvaluateId) {
        // Cancels an earlier request with the same tag, so only the latest lookup can open a page.
        HttpManager.getInstance().cancelByTag("toAssessFromJump");
        // clientid is read as an Object and cast to int. A uid of 7 with jumpId 3 gives cache key
        // "7" + endpoint + "3", which keeps cache entries apart per user and per id.
        final int uid = (int) AppConfig.getInstance().getValue("clientid", 0);
        PostRequest request;
        // With the flag, jumpId is sent as assess_id to the discover endpoint; otherwise it is
        // sent as num_iid to the goods endpoint. The cache keys also differ by endpoint.
        if (isEvaluateId.length > 0) {
            request = HttpManager.newBaseUrlRequest(DiscoverApi.assess)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheKey(uid + DiscoverApi.assess + jumpId)
                    .params("assess_id", jumpId);
        } else {
            request = HttpManager.newBaseUrlRequest(YouzanApi.myAssess)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheKey(uid + YouzanApi.myAssess + jumpId)
                    .params("num_iid", jumpId);
        }

        (request
                .tag("toAssessFromJump")
                .params("uid", uid))
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String data, Call call, Response response) {
                        MyAssessResponse assessResponse = JsonUtils.fromJsonBean(data, MyAssessResponse.class);
                        if (assessResponse != null) {
                            // An assessment URL takes priority and opens with no title. Only when
                            // it is null does the store URL open, and when both are null nothing
                            // happens.
                            if (assessResponse.getResponse().getAssessUrl() != null) {
                                JumpHelper.openAssess(context, assessResponse.getResponse().getAssessId(), null, assessResponse.getResponse().getAssessUrl());
                            } else if (assessResponse.getResponse().getStoreUrl() != null) {
                                JumpHelper.openStoreUrl(context, assessResponse.getResponse().getStoreUrl());
                            }
                        }
                    }

                    // Failures here are silent and leave the user on the current screen.
                    @Override
                    protected void onParseError(String data, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onResultError(String data, Call call, Response response, String message) {

                    }
                });
    }

    public static void openWebLink(Context context, String url) {
        RouteHelper.buildPostcard(context, "/module_other/normalWeb").withString("url", url).navigation(context);
    }

    public static void openWebUrl(Context context, String url) {
        RouteHelper.buildPostcard(context, "/module_other/normalWeb").withString("url", url).navigation(context);
    }

    private static void openWebContent(Context context, String url) {
        RouteHelper.buildPostcard(context, "/module_other/normalWeb").withString("url", url).navigation(context);
    }

    /**
     * Same url extra as the normal web page, but a separate full-screen route used by action 38.
     */
    public static void openFullScreenWeb(Context context, String url) {
        RouteHelper.buildPostcard(context, "/module_other/fullScreenWeb").withString("url", url).navigation(context);
    }

    private static void openFansCircle(Context context) {
        RouteHelper.buildPostcard(context, "/module_anchor/fansCircle").navigation(context);
    }

    /**
     * Checks the course's group-chat access, then replaces the IM session with one for the current
     * client id before the chat room opens. Without chat info, the user is sent to the goods page
     * instead.
     */
    private static void enterCourseChatRoom(final Context context, final int courseId) {
        // Posted to the main looper for the same reason as openCourseIfPurchased: the loading
        // dialog and the request start on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            @Override
            public void run() {
                LoadingDialog loadingDialog = null;
                if (context instanceof Activity) {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.setMessage("加载中...");
                    loadingDialog.show();
                }
                final LoadingDialog dialog = loadingDialog;
                PostRequest request = HttpManager.newBaseUrlRequest(CourseApi.imIntoGroup)
                        .params("course_id", courseId)
                        .params("user_id", "" + AppConfig.getInstance().getValue("clientid", 0));

                request.execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String data, Call call, Response response) {
                        CourseIMIntoResponse imIntoResponse = JsonUtils.fromJsonBean(data, CourseIMIntoResponse.class);
                        if (imIntoResponse != null) {
                            // Null chat info routes through action 5 with the goods id. The id is
                            // cast to int, so a goods id above Integer.MAX_VALUE would wrap.
                            if (imIntoResponse.getResponse().getCourseImInfo() == null) {
                                if (context instanceof Activity && dialog != null) {
                                    dialog.dismiss();
                                }
                                dispatchActionWithParams(context, 5, (int) imIntoResponse.getResponse().getGoodsId(), null, 0, 0);
                            } else {
                                // Logs out of any existing IM session before logging in with the
                                // current clientid, so the chat room runs under this user. The
                                // loading dialog stays up until the login callback.
                                DatabaseService.getImService().logout();
                                String uid = "" + AppConfig.getInstance().getValue("clientid", 0);
                                DatabaseService.getImService().login(uid, new LoginCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // The dialog is closed only once login succeeds, just
                                        // before the room opens with the course name as title and
                                        // the chat info as a serializable extra.
                                        if (context instanceof Activity && dialog != null) {
                                            dialog.dismiss();
                                        }
                                        RouteHelper.buildPostcard(context, "/module_course/chatRoom")
                                                .withString("roomTitle", imIntoResponse.getResponse().getCourseName())
                                                .withSerializable("courseIMInfo", imIntoResponse.getResponse().getCourseImInfo())
                                                .navigation(context);
                                    }

                                    @Override
                                    public void onFailure(int code, String message) {
                                        if (context instanceof Activity && dialog != null) {
                                            dialog.dismiss();
                                        }
                                        // A login failure ends with a fixed toast. The code and
                                        // message from the IM service are not shown.
                                        ToastUtils.make(BaseApplication.AppContext, "抱歉，您目前无法进入群聊").show();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onParseError(String data, Call call, Response response, Exception e) {
                        if (context instanceof Activity && dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.app_parseerror)).show();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        if (context instanceof Activity && dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.app_parseerror)).show();
                    }

                    @Override
                    protected void onResultError(String data, Call call, Response response, String message) {
                        if (context instanceof Activity && dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.make(BaseApplication.AppContext, message).show();
                    }
                });
            }
        };
        handler.post(r);
    }

    /**
     * Sends the sign-in request for the stored client id. Only a successful response posts event
     * 901 and opens the sign-in page.
     */
    private static void checkSignIn(final Context context) {
        PostRequest request = HttpManager.newBaseUrlRequest(NowApi.signIn)
                .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0));

        request.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String data, Call call, Response response) {
                // Event 901 is posted before navigation, so listeners are notified even while the
                // sign-in page is still opening.
                EventSender.postEvent(901);
                RouteHelper.buildPostcard(context, "/module/signin").navigation(context);
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                // Request errors and parse errors show different fixed texts. Result errors show
                // the server's message as it is.
                Toast.makeText(BaseApplication.AppContext, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onParseError(String data, Call call, Response response, Exception e) {
                Toast.makeText(BaseApplication.AppContext, "服务器出错，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onResultError(String data, Call call, Response response, String message) {
                Toast.makeText(BaseApplication.AppContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Syncs new user and broadcast messages into the local store, then opens a screen. messageId 0
     * opens the main screen's message list; any other value is used as a message type and opens
     * that type's detail page.
     */
    public static void loadMessageAndOpen(final Context context, int messageId) {
        MessageModel lastMessage = DatabaseService.getInstance()
                .getMessageDao(BaseApplication.AppContext)
                .getLatestByMessageType(0);
        // The id of the newest stored type-0 message is sent as mid, and 0 is sent when nothing is
        // stored yet.
        int minId;
        if (lastMessage != null) {
            minId = lastMessage.getId();
        } else {
            minId = 0;
        }

        PostRequest request = HttpManager.newBaseUrlRequest(MessageBoxApi.getMessage)
                .params("uid", "" + AppConfig.getInstance().getValue("clientid", 0))
                .params("mid", minId);
        request.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String data, Call call, Response response) {
                MessageBoxGetResponse messageBoxResponse = JsonUtils.fromJsonBean(data, MessageBoxGetResponse.class);
                if (messageBoxResponse != null) {
                    List<MessageModel> messages = messageBoxResponse.getResponse().getUserMessages();
                    List<MessageModel> notices = messageBoxResponse.getResponse().getBroadcastMessages();
                    if (messages != null && messages.size() > 0) {
                        for (int i = 0; i < messages.size(); i++) {
                            MessageModel model = messages.get(i);
                            model.setMessageType(0);
                            // Upserting means a message the server sends again replaces the stored
                            // copy instead of adding a duplicate row.
                            DatabaseService.getInstance()
                                    .getMessageDao(BaseApplication.AppContext)
                                    .upsertMessage(model);
                        }
                    }
                    if (notices != null && notices.size() > 0) {
                        for (int i = 0; i < notices.size(); i++) {
                            MessageModel model = notices.get(i);
                            model.setMessageType(1);
                            DatabaseService.getInstance()
                                    .getMessageDao(BaseApplication.AppContext)
                                    .upsertMessage(model);
                        }
                    }

                    // Navigation happens only after the sync succeeds and the body parses. On any
                    // failure the three empty callbacks leave the user where they were.
                    if (messageId == 0) {
                        if (BaseApplication.getCurActivity() != null) {
                            if (!BaseApplication.curActivityIsMain()) {
                                RouteHelper.buildPostcard(context, "/module/main").navigation(context);
                            }
                        }
                        EventSender.postEvent(200030);
                    } else {
                        // messageId is used here as a message type. If no stored message has that
                        // type, the bean still opens with only its type set and no avatar or
                        // title.
                        MessageModel message = DatabaseService.getInstance()
                                .getMessageDao(BaseApplication.AppContext)
                                .getLatestByType(messageId);
                        MessageQueueBean bean = new MessageQueueBean();
                        if (message != null) {
                            bean.setAvatar(message.getAvatar());
                            bean.setTitle(message.getTitle());
                        }
                        bean.setMessageType(messageId);
                        RouteHelper.buildPostcard(context, "/module_message/detail").withSerializable("messagequeuebean", bean).navigation(context);
                    }
                }
            }

            @Override
            protected void onParseError(String data, Call call, Response response, Exception e) {

            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {

            }

            @Override
            protected void onResultError(String data, Call call, Response response, String message) {

            }
        });
    }

    /**
     * This method, showEventOverToast and showEventClosedToast all ignore the context and show the
     * same fixed text through the application context.
     */
    public static void showEventEndedToast(Context context) {
        Toast.makeText(BaseApplication.AppContext, "活动已结束", Toast.LENGTH_SHORT).show();
    }

    /**
     * Used by action 15 and shows the same text as showEventEndedToast.
     */
    public static void showEventOverToast(Context context) {
        Toast.makeText(BaseApplication.AppContext, "活动已结束", Toast.LENGTH_SHORT).show();
    }

    /**
     * Used by action 20 and shows the same text as the two helpers above.
     */
    public static void showEventClosedToast(Context context) {
        Toast.makeText(BaseApplication.AppContext, "活动已结束", Toast.LENGTH_SHORT).show();
    }

}
