/*
 * Answers download queries for other modules through the router path. Both queries pass straight
 * to AudioDownloadHelper's static methods, and init does nothing, so the service holds no state
 * and needs no setup call before use.
 */
package com.wellenor.functiondownload.routeservice;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellenor.base.route.service.download.AudioDownloadService;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;

/**
 * @desc 下载服务
 */
@Route(path = "/function_download/service")
public class AudioDownloadServiceImpl implements AudioDownloadService {
    @Override
    public boolean isAudioDownloaded(int audioID) {
        return AudioDownloadHelper.hasDownloadedAudio(audioID);
    }

    @Override
    public String getAudioPath(AudioModel audioModel) {
        return AudioDownloadHelper.getLocalFilePath(audioModel);
    }

    @Override
    public void init(Context context) {

    }
}
