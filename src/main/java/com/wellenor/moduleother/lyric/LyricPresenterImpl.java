/*
 * Feeds the lyric view from the player's current audio. loadAudio reads that audio from
 * PlayerFacade, sets the control and download states and fills missing album fields from the local
 * download record. It then fetches the audio's details over HTTP and draws the lyric through
 * updateLyric. currentAudio is the shared state: loadAudio assigns it, the HTTP callback fills it,
 * and share and getAudio read it, so they see null until loadAudio has run. loadAd fetches an ad
 * on its own, and onEventComming refreshes the download badge.
 */
package com.wellenor.moduleother.lyric;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.AudioApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.response.AudioAdResponse;
import com.wellenor.basemodels.response.AudioGetResponse;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.functionshare.share.ShareHelper;
import com.wellenor.functionshare.ui.dialog.ShareDialog;
import com.wellenor.base.route.service.share.ShareContentType;
import com.google.common.base.Strings;

import okhttp3.Call;
import okhttp3.Response;

public class LyricPresenterImpl extends BasePresenter<LyricContract.LyricView>
        implements LyricContract.LyricPresenter {
    /**
     * Taken from the current audio's anchor id; -1 means none and leaves anchor_id out of the
     * request.
     */
    private int anchorId = -1;
    private AudioModel currentAudio;

    public LyricPresenterImpl(LyricContract.LyricView view, Intent intent) {
        super(view, intent);

    }

    @Override
    public void loadAd() {
        PostRequest request = HttpManager.newBaseUrlRequest(AudioApi.ad);
        // 60*60*24*1000 = 86,400,000, a day if counted in milliseconds. Only a parsed body reaches
        // the view; the error callbacks are empty, so a failed ad load shows nothing.
        request.cacheMaxAge(60 * 60 * 24 * 1000)
                .url((AudioApi.ad))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String body, Call call, Response response) {
                        AudioAdResponse audioAdResponse = JsonUtils.fromJsonBean(body, AudioAdResponse.class);
                        if (audioAdResponse != null) {
                            view.showAd(audioAdResponse.getResponse());
                        }
                    }

                    @Override
                    protected void onParseError(String body, Call call, Response response, Exception exception) {
                    }

                    @Override
                    protected void onResultError(String body, Call call, Response response, String cacheKey) {
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception exception) {
                    }
                });
    }

    //获取音频详细内容
    @Override
    public void loadAudio() {
        // With nothing playing there is no audio to show, so the screen is closed.
        if (PlayerFacade.getCurrentAudio() == null) {
            view.finishActivity();
            return;
        }
        currentAudio = PlayerFacade.getCurrentAudio();
        if (currentAudio == null) return;
        boolean enablePrev = true;
        boolean enableNext = true;
        // When getIsRechargeable() is 1, both previous and next are turned off; any other value
        // leaves them on.
        if (currentAudio.getIsRechargeable() == 1) {
            enablePrev = false;
            enableNext = false;
        }
        boolean enableMode = true;
        if (currentAudio.getIsTryNew() == 1) { //如果是试听，则不能切换播放模式
            enableMode = false;
        }
        view.setPlayModes(enablePrev, enableNext, enableMode);

        // Read once and captured as final, so the callbacks below act on the state at request time
        // even if a download finishes meanwhile.
        final boolean downloaded = AudioDownloadHelper.hasDownloadedAudio(currentAudio.getId());
        view.showAudioDownloaded(currentAudio, downloaded);
        view.showAudio(currentAudio);
        //获取audio信息
        final PostRequest request = HttpManager.newBaseUrlRequest(AudioApi.get);
        if (currentAudio != null) {
            anchorId = currentAudio.getAnchorId();
        } else {
            anchorId = -1;
        }
        if (anchorId != -1) {
            request.params("anchor_id", anchorId);
        }
        // A downloaded audio is shown at once from local data. Only album fields that are still 0
        // or empty are taken from the stored record, and the lyric is drawn before any network
        // reply.
        if (downloaded) {
            view.showNormal();
            DownloadDao downloadDao = new DownloadDao(BaseApplication.AppContext);
            AudioModel offLineModel = downloadDao.getAudioByTid(currentAudio.getId());
            if (offLineModel != null) {
                if (currentAudio.getAlbumId() == 0)
                    currentAudio.setAlbumId(offLineModel.getAlbumId());
                if (Strings.isNullOrEmpty(currentAudio.getAlbumName()))
                    currentAudio.setAlbumName(offLineModel.getAlbumName());
                if (Strings.isNullOrEmpty(currentAudio.getAlbumAvatar()))
                    currentAudio.setAlbumAvatar(offLineModel.getAlbumAvatar());
                if (Strings.isNullOrEmpty(currentAudio.getContent()))
                    currentAudio.setContent(offLineModel.getContent());
            }
            updateLyric();
        }
        // Captured so the callback can tell whether the player has moved to another audio by the
        // time the reply arrives.
        final int audioId = currentAudio.getId();
        // Earlier requests tagged audioContent are cancelled first. The cache key holds the audio
        // id, e.g. AudioApi.get + " 42", so each audio has its own entry; 60*60*3*1000 =
        // 10,800,000.
        HttpManager.getInstance().cancelByTag("audioContent");
        request.cacheKey(AudioApi.get + " " + audioId)
                .tag("audioContent")
                .cacheMaxAge(60 * 60 * 3 * 1000)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .params("audio_id", audioId)
                .params("uid",String.valueOf(AppConfig.getInstance().getValue("clientid", 0)))
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String body, Call call, Response response) {
                        AudioGetResponse audioGetResponse = JsonUtils.fromJsonBean(body, AudioGetResponse.class);
                        if (audioGetResponse != null) {
                            if (currentAudio == null || audioId != currentAudio.getId()) return; //不是当前任务
                            // Content from the server always replaces the local content, while
                            // album fields are filled only where still missing, as in the offline
                            // branch.
                            currentAudio.setContent(audioGetResponse.getResponse().getContent());
                            if (currentAudio.getAlbumId() == 0)
                                currentAudio.setAlbumId(audioGetResponse.getResponse().getAlbumId());
                            if (Strings.isNullOrEmpty(currentAudio.getAlbumName()))
                                currentAudio.setAlbumName(audioGetResponse.getResponse().getAlbumName());
                            if (Strings.isNullOrEmpty(currentAudio.getAlbumAvatar()))
                                currentAudio.setAlbumAvatar(audioGetResponse.getResponse().getAlbumAvatar());

                            if (!downloaded) { //如果当前的audio没有下载,则需要更新content
                                DownloadDao downloadDao = new DownloadDao(BaseApplication.AppContext);
                                // Only here is the fetched content written through DownloadDao and
                                // the lyric redrawn; for a downloaded audio the fetched content
                                // stays on currentAudio in memory.
                                downloadDao.updateAudioContent(currentAudio);
                                updateLyric();
                            }
                        }
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception exception) {
                        // A downloaded audio already shows local content, so the no-network state
                        // appears only when nothing local exists; the two error callbacks below
                        // keep the same rule.
                        if (!downloaded) {
                            view.showNoNetWork();
                        }
                    }

                    @Override
                    protected void onResultError(String body, Call call, Response response, String cacheKey) {
                        if (!downloaded) {
                            view.showNoNetWork();
                        }
                    }


                    @Override
                    protected void onParseError(String body, Call call, Response response, Exception exception) {
                        if (!downloaded) {
                            view.showNoNetWork();
                        }
                    }
                });
    }

    @Override
    public void share(final Context context) {
        // Each button passes currentAudio and one platform name to ShareHelper.shareAudio, and
        // copy link puts the first getUrlsHttps() entry on the clipboard. currentAudio is read at
        // tap time, so the taps use the audio loaded most recently.
        ShareDialog shareDialog=new ShareDialog(context, new ShareDialog.ShareListener() {
            @Override
            public void onQqClick() {
                ShareHelper.shareAudio(context,currentAudio, QQ.NAME, ShareContentType.Audio,null);
            }

            @Override
            public void onQzoneClick() {
                ShareHelper.shareAudio(context,currentAudio, QZone.NAME, ShareContentType.Audio,null);
            }

            @Override
            public void onWeiboClick() {
                ShareHelper.shareAudio(context,currentAudio, SinaWeibo.NAME, ShareContentType.Audio,null);
            }

            @Override
            public void onWechatClick() {
                ShareHelper.shareAudio(context,currentAudio, Wechat.NAME, ShareContentType.Audio,null);
            }

            @Override
            public void onWechatMomentClick() {
                ShareHelper.shareAudio(context,currentAudio, WechatMoments.NAME, ShareContentType.Audio,null);
            }

            @Override
            public void onCopyLinkClick() {
                ShareHelper.copyToClipboard(context, currentAudio.getUrlsHttps()[0]);
            }
        });
        shareDialog.show();
    }

    @Override
    public AudioModel getAudio() {
        // Null until loadAudio has found a current audio.
        return currentAudio;
    }

    @Override
    public void onEventComming(EventMessage event) {
        String[] text;
        switch (event.getCode()) {
            case 103:
                // The text is "audioId,state"; e.g. "42,3" gives audioId 42 and state 3. Only
                // state 3 refreshes the badge, and the badge is computed for the player's current
                // audio, not for audioId.
                text = event.getText().split(",");
                int audioId = Integer.parseInt(text[0]);
                int state = Integer.parseInt(text[1]);
                if (state == 3) {
                    if (PlayerFacade.getCurrentAudio() == null) return;
                    view.showAudioDownloaded(PlayerFacade.getCurrentAudio(), AudioDownloadHelper.hasDownloadedAudio(PlayerFacade.getCurrentAudio().getId()));
                }
                break;
        }
    }

    @Override
    public void onInitView() {

    }


    @Override
    public void onLoadState(boolean isLoading, boolean refresh) {

    }

    /**
     * Null content becomes "", which matches no marker and so is shown without highlight.
     */
    private void updateLyric() {
        String content = "";
        if (currentAudio != null && currentAudio.getContent() != null) {
            content = currentAudio.getContent();
        }

        int indexFirs = content.indexOf("##");
        int indexLast = content.indexOf("#%%");

        int indexFirsOld = content.indexOf("#FFE500");
        int indexLastOld = content.indexOf("background:yellow");

        // True when "##" is followed later by "#%%", or when either older marker appears anywhere.
        // For "a##b#%%c", indexFirs is 1 and indexLast is 4, so true; for "#%%a##", indexLast 0
        // comes before indexFirs 3, so false.
        boolean isHighLight = (indexFirs >= 0 && indexLast > indexFirs)
                || indexFirsOld >= 0 || indexLastOld >= 0;

        view.showLyric(content, isHighLight);
    }
}
