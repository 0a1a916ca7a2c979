/*
 * Turns the serialized response that the launching intent carries under the key "weeklist" into
 * view calls. When the view is set up, it copies the now-audio list into a fresh list and shows
 * it, then shows the week banners from the same response.
 */
package com.wellenor.modulenow.weeklist;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.basemodels.model.NowWeekAudiosModel;
import com.wellenor.basemodels.response.NowWeekAudiosResponse;

import java.util.ArrayList;
import java.util.List;

public class WeekListPresenter extends BasePresenter<WeekListContract.WeekListView> implements WeekListContract.Presenter {


    private List<NowWeekAudiosModel> weekAudios;

    private NowWeekAudiosResponse response;

    public WeekListPresenter(WeekListContract.WeekListView view, Intent intent) {
        super(view, intent);
        // Read once here; getSerializableExtra returns null when the intent has no such extra.
        response = (NowWeekAudiosResponse) intent.getSerializableExtra("weeklist");
    }




    @Override
    public void onInitView() {
        loadAudios();
        view.showBanners(response.getResponse().getWeekbanners());
    }

    @Override
    public void onLoadState(boolean isNetWorkAv, boolean isHasData) {
    }

    @Override
    public void onEventComming(EventMessage msg) {

    }



    private void loadAudios() {
        // A new list on each call, filled element by element from the response.
        weekAudios = new ArrayList<>();
        // Without a response no audios are shown and the view is left unchanged.
        if (response != null){
            for (int i = 0 ; i < response.getResponse().getNowaudios().size() ; i++) {
                weekAudios.add(response.getResponse().getNowaudios().get(i));
            }
            view.showAudios(weekAudios);
        }
    }
}
