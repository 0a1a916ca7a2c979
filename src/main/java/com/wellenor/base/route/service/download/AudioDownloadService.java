/*
 * Routed provider contract for asking whether an audio item is downloaded and for getting the
 * local file path of an audio model.
 */
package com.wellenor.base.route.service.download;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.wellenor.basemodels.model.AudioModel;

/**
 * 下载服务
 */
public interface AudioDownloadService extends IProvider {
    boolean isAudioDownloaded(int audioID);

    String getAudioPath(AudioModel audioModel);
}
