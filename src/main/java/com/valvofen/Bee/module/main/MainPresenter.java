package com.valvofen.Bee.module.main;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.functiondatabase.dao.MessageDao;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.valvofen.Bee.App;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    public MainPresenter(MainContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void onInitView() {


    }

    @Override
    public void onLoadState(boolean isLoadError, boolean isClosePage) {

    }

    @Override
    public void onEventComming(EventMessage message) {
        switch (message.getCode()) {
            case 2000:
                // 暂停播放器
                PlayerFacade.pause();
                break;
        }
    }

    @Override
    public void loadCount() {
        new AsyncHelper<Integer>().loadAsync(new AsyncHelper.ValueCallback<Integer>() {
            @Override
            public void accept(Integer data) {
                showCount(data);

            }

            @Override
            public Integer provide() {
                return fetchCount();
            }
        });

    }

    public Integer fetchCount() {
        return new MessageDao(App.AppContext).getUnreadCount();
    }

    public void showCount(Integer count) {
        view.setVipState(count);
    }
}
