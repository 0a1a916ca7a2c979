/*
 * Shows the audios of one collected album in a list and turns list taps into playback. The
 * presenter drives it: initViews starts the presenter and asks it to load. The presenter then
 * calls showAudios once to create the adapter and bindAudios to fill it and wire the click
 * handlers. App events go to the presenter first and then can refresh the list. The right toolbar
 * button opens a batch screen for the same album.
 */
package com.valvofen.Bee.module.collect.audios;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelor.models.model.AlbumAudiosModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarWithTwoIconBtnFragment;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.module.collect.adapter.CollectAudiosAdapter;
import com.valvofen.Bee.module.collect.audiobatch.CollectAudioBatchActivity;
import com.valvofen.Bee.player.PlayerManager;

public class CollectAudiosFragment extends BaseToolbarWithTwoIconBtnFragment  implements  BatchContract.View{
    private ListView audiosListView;
    private CollectAudiosAdapter audiosAdapter;
    /**
     * Set through attachPresenter and used from initViews on, so it must be attached before the
     * views are built.
     */
    private BatchContract.Presenter presenter;

    public static CollectAudiosFragment newInstance() {
        return new CollectAudiosFragment();
    }

    @Override
    public void attachPresenter(BatchContract.Presenter presenter) {
        // Null is rejected here with an exception, rather than failing later inside initViews.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();

    }

    @Override
    protected void initViews(View view) {
        audiosListView = (ListView)view.findViewById(R.id.lv_collect_audios_listview);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.collect_album_delete);
        // start runs before loadAudios, so the presenter is set up before any data is requested.
        presenter.start();
        presenter.loadAudios();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collectaudios_fragment;
    }

    @Override
    protected void onEventComming(AppEvent event) {
        // The presenter sees every event, including the types handled below.
        presenter.onEventComming(event);
        switch (event.getType()) {
            case 103:
                String data = event.getData();
                // The payload is read as comma-separated integers, for example "12,3" gives
                // audioId 12 and status 3, which refreshes the list. Text that is not numeric
                // throws NumberFormatException.
                String[] dataArray = data.split(",");
                int audioId = Integer.parseInt(dataArray[0]);
                int status = Integer.parseInt(dataArray[1]);
                if(status == 3){
                    // The adapter exists only after showAudios, so events that arrive earlier are
                    // ignored.
                    if(audiosAdapter!=null){
                        audiosAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case 900005:
                if(audiosAdapter!=null){
                    audiosAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void showAudios(final AlbumAudiosModel model) {
        // A new adapter is built over the model's audio list each time this runs; bindAudios
        // depends on it existing.
        audiosAdapter = new CollectAudiosAdapter(getActivity(),model.getAudios());
        audiosListView.setAdapter(audiosAdapter);
    }

    @Override
    public void bindAudios(final AlbumAudiosModel model) {
        // An album with a null or empty audio list closes the screen.
        if(model.getAudios() == null || model.getAudios().size() == 0){
            finishActivity();
        }
        audiosAdapter.setData(model.getAudios());
        audiosAdapter.notifyDataSetChanged();
        audiosListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole album becomes the play list, so the tapped position indexes straight
                // into it.
                PlayerManager.getInstance(App.AppContext).setPlayList(model.getAudios());
                PlayerManager.getInstance(App.AppContext).play(position);
                EventPoster.post(900000);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),CollectAudioBatchActivity.class);
                // The full album model travels to the batch screen under the "albumAudiosModel"
                // key.
                intent.putExtra("albumAudiosModel",model);
                getActivity().startActivity(intent);
            }
        });

    }
}
