/*
 * Pairs the view and presenter of the unfinished downloads screen. The view shows and refreshes
 * the audio list. The presenter toggles single downloads and runs start, pause and clear over all
 * of them, and it needs a context set before use.
 */
package com.wellenor.moduleme.download.unable;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public interface DownloadUnableContract {
    interface View extends BaseView<Presenter> {
        void showAudios(List<AudioModel> list);//载入列表

        void refreshAudios(List<AudioModel> list, int i);//刷新列表
    }

    interface Presenter extends EventListener {
        void setContext(Context context); //设置Contex

        void toggleDownload(AudioModel audio);

        void clearAll();

        void pauseAll();

        void startAll();
    }
}
