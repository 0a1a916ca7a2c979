/*
 * Shows an album's header and audio list and turns taps into playback, purchase or subscription.
 * The presenter drives it: initViews builds the list header and calls init and refresh, onResume
 * refreshes again, showAudios installs a new adapter and showAlbum fills the header and writes
 * into that adapter, so showAudios must run before showAlbum. Playback goes through PlayerManager,
 * buying through LinkRouter or PurchaseDialog, and subscribing through the presenter; some app
 * events redraw the list.
 */
package com.valvofen.Bee.module.album.album.audios;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.AudioModel;
import com.velnelor.models.response.AlbumAudiosResponse;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarWithTwoIconBtnFragment;
import com.valvofen.Bee.customview.dialog.PurchaseDialog;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.module.album.adapter.AudioListAdapter;
import com.valvofen.Bee.module.anchor.AnchorActivity;
import com.valvofen.Bee.player.PlayerManager;
import com.valvofen.Bee.util.LinkRouter;

import java.util.ArrayList;
import java.util.List;

public class FreeAlbumFragment extends BaseToolbarWithTwoIconBtnFragment implements AlbumContract.AlbumView {

    private ListView audioListView;

    private VelnelorImageView albumAvatar;
    private VelnelorImageView hostAvatar;

    private TextView discText;
    private TextView hostName;

    private View hostJumpButton;
    private View unableLayout;
    private View playAllButton;

    private RelativeLayout ableLayout;
    private TextView priceText;
    private ImageView buyButton;

    private AudioListAdapter adapter;

    /**
     * Mirrors the subscription icon: set from subscribeStatus in showAlbum and flipped on each tap
     * right after the presenter call.
     */
    private boolean subscribed = false;

    private AlbumContract.Presenter presenter;

    public static FreeAlbumFragment newInstance() {
        return new FreeAlbumFragment();
    }

    @Override
    public void setPresenter(AlbumContract.Presenter presenterg) {
        presenter = presenterg;
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the presenter's refresh each time the fragment resumes, on top of the refresh at
        // the end of initViews.
        presenter.refresh();
    }

    @Override
    protected void initViews(View view) {
        audioListView = (ListView) view.findViewById(R.id.lv_album_free_audios_listview);
        // Inflated against the list so its layout params fit but not attached; addHeaderView below
        // makes it list position 0, which is why item clicks subtract one.
        View headerView = LayoutInflater.from(App.AppContext).inflate(R.layout.album_audios_header, audioListView,
                false);
        albumAvatar = (VelnelorImageView) headerView.findViewById(R.id.img_album_audio_header_albumavatar);
        hostAvatar = (VelnelorImageView) headerView.findViewById(R.id.img_album_audio_header_hostavatar);
        hostName = (TextView) headerView.findViewById(R.id.tv_album_audio_header_hostname);
        hostJumpButton = headerView.findViewById(R.id.btn_album_audio_header_hostjumpbtn);
        discText = (TextView) headerView.findViewById(R.id.tv_album_audios_header_disc);
        ableLayout = (RelativeLayout) headerView.findViewById(R.id.view_album_audio_header_able);
        unableLayout = (RelativeLayout) headerView.findViewById(R.id.view_album_audio_header_unable);
        priceText = (TextView) headerView.findViewById(R.id.tv_album_audios_header_price);
        buyButton = (ImageView) headerView.findViewById(R.id.btn_album_audio_header_buy);
        playAllButton = (LinearLayout) headerView.findViewById(R.id.btn_album_audios_playall);
        audioListView.addHeaderView(headerView);
        // Presenter calls come after every header view is found, because showAlbum writes into
        // these fields.
        presenter.init();
        presenter.refresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.album_free_audios_fragment;
    }

    @Override
    protected void onEventComming(AppEvent event) {
        // The presenter sees every event first; the fragment then redraws the list only for two
        // codes and only once an adapter exists.
        presenter.onEventComming(event);
        switch (event.getCode()) {
            case 103:
                // Data for code 103 is comma-separated and the second field is the status; only
                // status 3 redraws. For "12,3" strs is ["12","3"] and the list refreshes; a
                // non-numeric field throws NumberFormatException.
                String[] strs = event.getData().split(",");
                Integer.parseInt(strs[0]);
                int status = Integer.parseInt(strs[1]);
                if (status == 3 && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 900005:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showAudios(List<AudioModel> audiosModelList) {
        // Builds a new adapter on every call; showAlbum later changes whichever adapter this
        // created.
        adapter = new AudioListAdapter(getActivity(), audiosModelList);
        audioListView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void setTitle(String titleName) {
        titleText.setText(titleName);
    }

    @Override
    public void showAlbum(final AlbumAudiosResponse response) {
        // Every click listener below captures this response, so taps act on the data from the
        // latest showAlbum call.
        final AlbumModel album = response.getData().getAlbum();
        discText.setText(album.getDescription());
        albumAvatar.setImageURI(album.getCover());

        // Without an anchor only the jump button is hidden; the host name and avatar keep what
        // they showed before.
        if (response.getData().getAlbum().getAnchor() != null) {
            hostJumpButton.setVisibility(View.VISIBLE);
            hostJumpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AnchorActivity.class);
                    intent.putExtra("anchorid", response.getData().getAlbum().getAnchor().getId());
                    getActivity().startActivity(intent);
                }
            });
            hostName.setText(response.getData().getAlbum().getAnchor().getName());
            hostAvatar.setImageURI(response.getData().getAlbum().getAnchor().getAvatar());
        } else {
            hostJumpButton.setVisibility(View.GONE);

        }

        // payType 1 with buyStatus 1 shows ableLayout with a playable list and play-all; payType 1
        // otherwise shows the price and buy link with an unplayable list; any other payType hides
        // both layouts and shows the subscription icon.
        if (album.getPayType() == 1) {
            if (album.getBuyStatus() == 1) {
                ableLayout.setVisibility(View.VISIBLE);
                unableLayout.setVisibility(View.GONE);
                adapter.setAudios(response.getData().getAudios());
                adapter.setPlayable(true);
                playAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Play-all replaces the player's playlist with the whole album and starts
                        // from the first audio.
                        PlayerManager.getInstance(App.AppContext).setPlaylist(response.getData().getAudios());
                        PlayerManager.getInstance(App.AppContext).playAt(0);
                        EventPoster.post(900000);
                    }
                });
            } else {
                priceText.setText(album.getPriceInfo().getPrice());
                buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkRouter.open(getActivity(), response.getData().getAlbum().getPriceInfo().getBuyLink());
                    }
                });
                ableLayout.setVisibility(View.GONE);
                unableLayout.setVisibility(View.VISIBLE);
                // The trial audio is prepended in place to the response's own list, so the item
                // click handler indexes see it too; trial T with audios [A, B] becomes [T, A, B],
                // with T marked canPlay 1. Without a trial the list is left unchanged.
                List<AudioModel> audios = new ArrayList<>();
                // 试听音频放在列表最前面
                if (response.getData().getTrialAudio() != null) {
                    AudioModel testAudio = response.getData().getTrialAudio();
                    testAudio.setCanPlay(1);
                    audios.add(testAudio);
                    audios.addAll(response.getData().getAudios());
                    response.getData().getAudios().clear();
                    response.getData().getAudios().addAll(audios);
                }
                adapter.setAudios(response.getData().getAudios());
                adapter.setPlayable(false);
            }
        } else {
            ableLayout.setVisibility(View.GONE);
            unableLayout.setVisibility(View.GONE);
            adapter.setAudios(response.getData().getAudios());
            adapter.setPlayable(true);
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(R.drawable.icon_subscription_unable);
            if (album.getSubscribeStatus() == 1) {
                subscribed = true;
                rightIcon.setImageResource(R.drawable.icon_subscription_able);
            } else {
                subscribed = false;
                rightIcon.setImageResource(R.drawable.icon_subscription_unable);
            }

            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subscribed) {//取消订阅
                        presenter.unsubscribe(album.getId());
                        rightIcon.setImageResource(R.drawable.icon_subscription_unable);
                        subscribed = false;
                    } else {//订阅
                        presenter.subscribe(album.getId());
                        rightIcon.setImageResource(R.drawable.icon_subscription_able);
                        subscribed = true;
                    }
                }
            });
        }

        // Redraws after setAudios and setPlayable changed the adapter's data.
        adapter.notifyDataSetChanged();
        audioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so audio i sits at position i + 1; tapping the first
                // audio gives position 1 and index 0.
                if (position - 1 < 0)
                    return;
                // Tapping the audio the player already has as current does nothing.
                if (PlayerManager.getInstance(App.AppContext).getCurrentAudio() == null ||
                        !PlayerManager.getInstance(App.AppContext).getCurrentAudio().equals(response.getData().getAudios().get(position - 1))) {
                    // For an unbought payType 1 album only canPlay 1 items play, found by their
                    // index in the player's existing playlist instead of replacing it; any other
                    // item opens the purchase dialog.
                    if (album.getPayType() == 1
                            && album.getBuyStatus() != 1) {
                        if (response.getData().getAudios().get(position - 1).getCanPlay() == 1) {
                            int currentAudioId = PlayerManager.getInstance(App.AppContext).indexOfAudio(response.getData().getAudios().get(position - 1));
                            PlayerManager.getInstance(App.AppContext).playAt(currentAudioId);
                            EventPoster.post(900000);
                        } else {
                            new PurchaseDialog(getActivity(), response.getData().getAlbum()).showDialog();
                        }
                    } else {
                        // Otherwise the whole list becomes the playlist, so index position - 1 is
                        // the tapped audio.
                        PlayerManager.getInstance(App.AppContext).setPlaylist(response.getData().getAudios());
                        PlayerManager.getInstance(App.AppContext).playAt(position - 1);
                        EventPoster.post(900000);
                    }
                }
            }
        });
    }


}
