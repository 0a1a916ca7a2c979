/*
 * Defines the presenter and view roles for a bag's audio screen: the presenter renames the bag,
 * and the view shows bag info and audio lists. View is typed by Presenter, so setPresenter
 * receives the presenter type directly.
 */
package com.wellenor.moduleme.collect.audios;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.CollectBagModel;

import java.util.List;

public interface CollectBagAudiosContract {
    interface Presenter extends EventListener {
        /**
         * 重命名收藏专辑
         * @param name 新名称
         */
        void renameBag(String name);
    }

    interface View extends BaseView<Presenter> {
        /**
         * 显示专辑信息
         */
        void showBagInfo(CollectBagModel collectBagModel);

        /**
         * 显示列表音频
         */
        void showAudioList(List<AudioModel> audios);

        /**
         * 显示列表音频(附带专辑实例)
         */
        void showAudioListWithBag(List<AudioModel> audios, CollectBagModel collectBagModel);
    }
}
