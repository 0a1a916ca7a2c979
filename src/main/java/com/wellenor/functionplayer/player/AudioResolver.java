/*
 * Maps an Audio through the player library's transformer hook. An audio that the download service
 * has a local path for is replaced by a copy pointing at that file; any other audio triggers a
 * play-count request to the server. The full model is recovered from the Audio's id through
 * AudioConverter and AudioInfoCache.
 */
package com.wellenor.functionplayer.player;

import cn.velnelor.lib_musicplayer.bean.Audio;
import cn.velnelor.lib_musicplayer.transform.AudioTransformer;

import com.wellenor.base.AppConfig;
import com.wellenor.base.api.AudioApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.basemodels.model.AudioModel;
import com.google.common.base.Strings;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class AudioResolver implements AudioTransformer {
    @Override
    public Audio transform(Audio audio) {
        AudioModel audioModel = new AudioConverter().toModel(audio);
        // With no cached model, the Audio is returned unchanged and no count is reported.
        if (audioModel == null)
            return audio;
        String localPath = DatabaseService.getDownloadService().getAudioPath(audioModel);
        if (!Strings.isNullOrEmpty(localPath)) { // (1)直接播放 -> 播放本地文件
            audioModel.setUrl(new File(localPath).getAbsolutePath());
            // toAudio also saves the model again, so from now on the cache holds the local file
            // path as this audio's url.
            audio = new AudioConverter().toAudio(audioModel);
        } else {
            reportPlayCount(audio.getId());
        }
        return audio;
    }

    private void reportPlayCount(int audioId) {
        if (audioId == 0)
            return;
        // An id of 0 is skipped above. The cache key joins the API URL and the id, as in "<url>
        // 42", so each audio is cached separately, and uid becomes "0" when no clientid is stored.
        String apiUrl = AudioApi.get;
        (HttpManager.newBaseUrlRequest(apiUrl).cacheKey(apiUrl + " " + audioId)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheMaxAge(10 * 60 * 1000) // 缓存10分钟
                .params("audio_id", audioId).params("uid", AppConfig.getInstance().getValue("clientid", 0) + ""))
                .execute(new JsonCallback() {

                    @Override
                    protected void onResultError(String s, Call call, Response response, String msg) {

                    }

                    @Override
                    protected void onSuccess(String s, Call call, Response response) {

                    }

                    @Override
                    protected void onParseError(String s, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }

                });
    }
}
