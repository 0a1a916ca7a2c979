/*
 * Drives the main "now" screen. Each load method sends one HTTP request through HttpManager with a
 * JsonCallback, parses the JSON body with JsonUtils and passes the result to the view. On failure
 * it falls back to a no-network state, a stored sign count, a log entry, or nothing. The unit list
 * from onLoadState is kept in unitResponse; loadPlayerState later rewrites it in place and
 * loadSignStatus re-enriches it, and both expect onLoadState to have succeeded first.
 * fillDownloadBags attaches locally downloaded bags from the database to the download unit, off
 * the main thread, before the view is refreshed.
 */
package com.wellenor.modulenow.main;

import android.content.Intent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.NowApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.basemodels.model.NowAudioModel;
import com.wellenor.basemodels.model.NowShotcutModel;
import com.wellenor.basemodels.model.NowUnitModel;
import com.wellenor.basemodels.model.NowWeekAudiosModel;
import com.wellenor.basemodels.model.PeriodsModel;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.response.NowBannerResponse;
import com.wellenor.basemodels.response.NowGetSignSumResponseGK;
import com.wellenor.basemodels.response.NowShotcutResponse;
import com.wellenor.basemodels.response.NowUnitResponse;
import com.wellenor.basemodels.response.NowWeekAudiosResponse;
import com.wellenor.functiondatabase.dao.AudioBagDao;
import com.wellenor.functiondatabase.dao.DownloadBagDao;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.google.common.base.Strings;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NowMainPresenter extends BasePresenter<NowContract.View> implements NowContract.Presenter {

    /**
     * The last unit response parsed by onLoadState, shared by onLoadState, loadPlayerState,
     * loadSignStatus and fillDownloadBags. The list handed to showUnits and refreshUnits is this
     * same list object, and fillDownloadBags edits its units directly.
     */
    private NowUnitResponse unitResponse;
    /**
     * Shortcuts from the latest parsed loadUnits response. The list is replaced wholesale each
     * time and starts empty after onInitView.
     */
    private List<NowShotcutModel> shortcutModels;

    /* 上次刷新单元的时间 */
    private long lastRefreshTime = 0;

    NowMainPresenter(NowContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {
        // Created here rather than at the field declaration, so it is empty only once the view has
        // been initialised.
        shortcutModels = new ArrayList<>();
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {
    }

    @Override
    public void onLoadState(boolean showDialog, boolean isPullUp) {
        if (showDialog) {
            view.showLoading(null);
        }
        // Fetches the unit list for the stored clientid, which defaults to 0 and is sent as a
        // string. The optional loading dialog is closed in onComplete, and every outcome except a
        // null parse ends in refreshFinish.
        HttpManager.<NowUnitResponse>newBaseUrlRequest(NowApi.unitListV7)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        final NowUnitResponse units = JsonUtils.fromJsonBean(s, NowUnitResponse.class);
                        // fillDownloadBags reads three DAOs, so the work runs on the io scheduler
                        // and the result is delivered on the main thread for the view calls.
                        Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                                // A null parse emits nothing and only onComplete runs. In that
                                // case neither showUnits nor refreshFinish is called, and
                                // unitResponse keeps its earlier value.
                                if (null != units) {
                                    // Assigned before fillDownloadBags runs, because
                                    // fillDownloadBags reads this field and not the local units.
                                    unitResponse = units;
                                    fillDownloadBags();
                                    e.onNext(0);
                                    e.onComplete();
                                } else {
                                    e.onComplete();
                                }
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Integer>() {
                                    // Any exception thrown inside subscribe, such as a database
                                    // failure in fillDownloadBags, arrives here and is shown as
                                    // the no-network state.
                                    @Override
                                    public void onError(Throwable e) {
                                        view.showNoNetWork();
                                        view.refreshFinish(false);
                                    }

                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Integer integer) {
                                        // Reached only with a parsed response, so units is
                                        // non-null here.
                                        if (integer == 0) {
                                            // The timestamp is taken on the main thread just
                                            // before the view receives the units; getCurrentTime
                                            // reports it.
                                            lastRefreshTime = System.currentTimeMillis();
                                            view.showUnits(units.getResponse().getUnitList());
                                            view.refreshFinish(true);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Hides the loading view only when one was shown. This
                                        // runs after onNext on success and also on the null-parse
                                        // path.
                                        if (showDialog) {
                                            view.showNormal();
                                        }
                                    }
                                });
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String respTime) {
                        // All three failure callbacks behave the same way: they show the
                        // no-network state and end the refresh unsuccessfully.
                        view.showNoNetWork();
                        view.refreshFinish(false);
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        view.showNoNetWork();
                        view.refreshFinish(false);
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        view.showNoNetWork();
                        view.refreshFinish(false);
                    }
                });
    }

    /* 为下载单元(type == -1)填入最多三个非空的下载包，不足三个时用空包补齐 */
    private void fillDownloadBags() {
        // Only units with type -1 are changed; every other unit keeps its downloaded value.
        // Requires unitResponse to be non-null, which each caller arranges before calling.
        for (NowUnitModel unit : unitResponse.getResponse().getUnitList()) {
            if (unit.getType() == -1) {
                List<DownloadBagModel> downloadBagModels = new ArrayList<>();
                // With no downloaded audio at all, the unit gets null. Otherwise it gets a list,
                // which stays empty when listAllBags returns null or no bag contains audios.
                if (new DownloadDao(BaseApplication.AppContext).getAudioCount() > 0) {
                    List<DownloadBagModel> bags = new DownloadBagDao(BaseApplication.AppContext).listAllBags();
                    if (null != bags) {
                        int keptCount = 0;
                        for (int index = 0; index < bags.size(); index++) {
                            DownloadBagModel bag = bags.get(index);
                            // Bags are kept in listAllBags order. A bag is skipped if AudioBagDao
                            // counts zero audios for its id, and the scan stops once three bags
                            // are kept.
                            if (new AudioBagDao(BaseApplication.AppContext).countAudiosInBag(bag.getId()) > 0) {
                                downloadBagModels.add(bags.get(index));
                                keptCount++;
                                if (keptCount >= 3) {
                                    break;
                                }
                            }
                        }
                        // Padding starts at index size-1 and stops before 2. One kept bag gets two
                        // extra bags (j = 0, 1) and two kept bags get one (j = 1), so the list
                        // ends at three entries either way; with zero kept bags it stays empty.
                        if (keptCount > 0 && keptCount < 3) {
                            for (int j = downloadBagModels.size() - 1; j < 2; j++) {
                                // Extra entries are fresh models with id 0, which marks them apart
                                // from the real bags.
                                DownloadBagModel defaultBag = new DownloadBagModel();
                                defaultBag.setId(0);
                                downloadBagModels.add(defaultBag);
                            }
                        }
                    }
                    unit.setDownloaded(downloadBagModels);
                } else {
                    unit.setDownloaded(null);
                }
            }
        }
    }

    @Override
    public void loadBanners() {
        // Banners are cached for 24 hours (24*60*60*1000 = 86,400,000 ms). The cache key is the
        // endpoint constant alone, and the request sends no parameters.
        HttpManager.<NowBannerResponse>newBaseUrlRequest(NowApi.indexBanner)
                .cacheTime(24 * 60 * 60 * 1000L)
                .cacheKey(NowApi.indexBanner)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        NowBannerResponse banners = JsonUtils.fromJsonBean(s, NowBannerResponse.class);
                        if (banners != null) {
                            view.showBanner(banners);
                        }
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String respTime) {
                        // Failures are not shown to the user. They are logged as now_loading type
                        // 2, and only when the device reports no network; otherwise they are
                        // ignored.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ActionLogger.getInstance().log("now_loading", "type", 2);
                        }
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ActionLogger.getInstance().log("now_loading", "type", 2);
                        }
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ActionLogger.getInstance().log("now_loading", "type", 2);
                        }
                    }
                });
    }

    @Override
    public void loadUserInfo() {
        HttpManager.<NowGetSignSumResponseGK>newBaseUrlRequest(NowApi.getSignSum)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        // On a parsed response, ccount is stored under gsignsum so that later
                        // failed requests can still show a count.
                        NowGetSignSumResponseGK signSumResponse = JsonUtils.fromJsonBean(s, NowGetSignSumResponseGK.class);
                        if (signSumResponse != null) {
                            int signSum = signSumResponse.getResponse().getCcount();
                            AppConfig.getInstance().putValue("gsignsum", signSum);
                            view.showSign(signSumResponse.getResponse());
                        }
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String respTime) {
                        // Any failure shows the last stored count, or 0 if none was ever stored.
                        // The cast expects getValue to return the Integer that putValue stored.
                        int signSum = (int) AppConfig.getInstance().getValue("gsignsum", 0);
                        view.showSignDays(signSum);
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        int signSum = (int) AppConfig.getInstance().getValue("gsignsum", 0);
                        view.showSignDays(signSum);
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        int signSum = (int) AppConfig.getInstance().getValue("gsignsum", 0);
                        view.showSignDays(signSum);
                    }
                });
    }

    /**
     * Fetches the shortcut list for the stored clientid. On a parsed response it replaces
     * shortcutModels, shows them and then calls loadUserInfo, so the sign count is requested only
     * after the shortcuts arrive. All failures are ignored.
     */
    @Override
    public void loadUnits() {
        HttpManager.<NowShotcutResponse>newBaseUrlRequest(NowApi.shortcutV7)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        NowShotcutResponse shortcuts = JsonUtils.fromJsonBean(s, NowShotcutResponse.class);
                        if (shortcuts != null) {
                            shortcutModels = shortcuts.getResponse();
                            view.showShortcuts(shortcutModels);
                            loadUserInfo();
                        }
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String respTime) {

                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }
                });
    }

    @Override
    public void loadAudios() {
        // The stored user is a JSON string. Without it nothing is requested and the view is not
        // updated.
        String userInfo = (String) AppConfig.getInstance().getValue("gUser", "");
        if (Strings.isNullOrEmpty(userInfo)) {
            return;
        }
        UserModel userModel = JsonUtils.fromJsonModel(userInfo, UserModel.class);
        int mappedGrade = userModel.getGrade2();
        // Grade 1009 is requested as 1005; every other grade is sent unchanged.
        if (mappedGrade == 1009) {
            mappedGrade = 1005;
        }
        int requestGrade = mappedGrade;
        // The cache key joins the endpoint, the grade and DateUtils.getDateString(). Cached week
        // audios are therefore kept per grade and per date string, each for at most 24 hours.
        HttpManager.<NowWeekAudiosResponse>newBaseUrlRequest(NowApi.weekAudios)
                .cacheTime(24 * 60 * 60 * 1000L)
                .cacheKey(NowApi.weekAudios + requestGrade + DateUtils.getDateString())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("grade2", requestGrade)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        NowWeekAudiosResponse weekAudios = JsonUtils.fromJsonBean(s, NowWeekAudiosResponse.class);
                        if (weekAudios != null) {
                            // The whole week goes to the view first. Only the first entry with
                            // istoday == 1 is then expanded into a playable list.
                            view.showWeekList(weekAudios);
                            List<NowAudioModel> audios = new ArrayList<>();
                            for (int i = 0; i < weekAudios.getResponse().getNowaudios().size(); i++) {
                                if (weekAudios.getResponse().getNowaudios().get(i).getIstoday() != 1) {
                                    continue;
                                }
                                // Audios and periods are paired by index, and the size of the
                                // periods list sets the count. For example, 3 periods yield 3
                                // NowAudioModel items built from audios 0 to 2, so a today entry
                                // needs at least as many audios as periods.
                                for (int j = 0; j < weekAudios.getResponse().getNowaudios().get(i).getPeriods().size(); j++) {
                                    NowAudioModel audio = new NowAudioModel();
                                    audio.setAudio(weekAudios.getResponse().getNowaudios().get(i).getAudios().get(j));
                                    audio.setPeriods(weekAudios.getResponse().getNowaudios().get(i).getPeriods().get(j));
                                    audios.add(audio);
                                }
                                // If no entry is marked as today, showAudios is never called. The
                                // type 1 log below is still written in that case.
                                view.showAudios(audios);
                                break;
                            }

                            // Type 1 marks a parsed week response, in contrast to the type 2
                            // no-network log written on failure.
                            ActionLogger.getInstance().log("now_loading", "type", 1);
                        }
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String respTime) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ActionLogger.getInstance().log("now_loading", "type", 2);
                        }
                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ActionLogger.getInstance().log("now_loading", "type", 2);
                        }
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ActionLogger.getInstance().log("now_loading", "type", 2);
                        }
                    }
                });
    }

    /**
     * Requests the same unit list as onLoadState, but shows no loading state and ignores failures.
     * The fresh units are copied into the existing unitResponse list, so the list object already
     * given to the view is reused.
     */
    @Override
    public void loadPlayerState() {
        HttpManager.<NowUnitResponse>newBaseUrlRequest(NowApi.unitListV7)
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String s, Call call, Response response) {
                        NowUnitResponse units = JsonUtils.fromJsonBean(s, NowUnitResponse.class);
                        if (units != null) {

                            // Dereferences unitResponse without a check, so this expects a
                            // successful onLoadState to have run first. The list is cleared and
                            // refilled, not replaced.
                            unitResponse.getResponse().getUnitList().clear();
                            unitResponse.getResponse().getUnitList().addAll(units.getResponse().getUnitList());

                            // fillDownloadBags runs in provide and the view refresh runs in
                            // accept. The returned 0 carries no data.
                            new AsyncHelper<Integer>().loadAsync(new AsyncHelper.ValueCallback<Integer>() {
                                @Override
                                public Integer provide() {
                                    fillDownloadBags();
                                    return 0;
                                }

                                @Override
                                public void accept(Integer integer) {
                                    // Updates the refresh time only here and in onLoadState;
                                    // loadSignStatus leaves it unchanged.
                                    lastRefreshTime = System.currentTimeMillis();
                                    view.refreshUnits(unitResponse.getResponse().getUnitList());
                                }
                            });
                        }
                    }

                    @Override
                    protected void onResultError(String s, Call call, Response response, String respTime) {

                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }
                });
    }

    @Override
    public void loadSignStatus() {
        // Makes no request. It recomputes the download bags on the units already held and
        // refreshes the view, and it does nothing before the first units arrive.
        if (unitResponse != null) {
            new AsyncHelper<Integer>().loadAsync(new AsyncHelper.ValueCallback<Integer>() {
                @Override
                public Integer provide() {
                    fillDownloadBags();
                    return 0;
                }

                @Override
                public void accept(Integer integer) {
                    view.refreshUnits(unitResponse.getResponse().getUnitList());
                }
            });
        }
    }

    @Override
    public long getCurrentTime() {
        // Before any units have been shown, this returns the current clock. Afterwards it returns
        // the time of the last onLoadState or loadPlayerState refresh, even if later refreshes
        // failed.
        if (lastRefreshTime == 0) {
            return System.currentTimeMillis();
        } else {
            return lastRefreshTime;
        }
    }
}
