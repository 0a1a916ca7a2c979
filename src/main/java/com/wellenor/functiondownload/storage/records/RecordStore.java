package com.wellenor.functiondownload.storage.records;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondatabase.dao.DownloadDao;

import java.util.List;

/**
 * 下载记录（tb_download 等表）
 */
public class RecordStore {

    /**
     * Opens the record database at start, so it is created or upgraded (and the upgrade flags are
     * set) before the main screen reads them. Audios left waiting (2) or downloading (6) by the
     * last run are marked paused (5), since nothing downloads until they are started again.
     */
    public static void init() {
        DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
        DownloadDao dao = new DownloadDao(BaseApplication.AppContext);
        List<AudioModel> audios = dao.getUnfinishedAudios();
        if (audios != null) {
            for (AudioModel audio : audios) {
                if (audio.getAndroidDownloadStatus() == 2 || audio.getAndroidDownloadStatus() == 6) {
                    dao.updateDownloadStatus(audio.getId(), 5);
                }
            }
        }
    }
}
