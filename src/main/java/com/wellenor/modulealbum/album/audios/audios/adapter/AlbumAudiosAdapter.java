/*
 * Renders an album's track list in a RecyclerView, one row per AudioModel, with a title, a playing
 * marker, a download state icon and an optional more button. Each bind reads the two adapter
 * flags, the player's current audio and the download helper and manager, so a row reflects that
 * shared state only when it is rebound. The more button opens a dialog whose callbacks pass the
 * row's audio to favorites, the player queue, the share dialog or the download helper. Confirming
 * removal of a downloaded file calls notifyDataSetChanged so every row redraws its icon.
 */
package com.wellenor.modulealbum.album.audios.audios.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.wellenor.base.event.EventSender;
import com.wellenor.base.route.service.share.ShareContentType;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.dialog.AudioMoreDialog;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.utils.FavoriteUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.functiondownload.core.cache.AudioDownloadManager;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.functionshare.share.ShareHelper;
import com.wellenor.functionshare.ui.dialog.ShareDialog;
import com.wellenor.modulealbum.R;

import java.util.List;

public class AlbumAudiosAdapter extends BaseRecyclerAdapter<AudioModel> {

    /**
     * Read in bindItem; the setter does not refresh rows already on screen, so callers must notify
     * the adapter after changing it.
     */
    private boolean showMoreButton = false;
    /**
     * When true, trial tracks are drawn like normal tracks, without the trial color and title
     * prefix.
     */
    private boolean purchased = false;

    public AlbumAudiosAdapter(Context context, List<AudioModel> items) {
        super(context, items);
    }

    public void setShowMoreButton(boolean showMoreButton) {
        this.showMoreButton = showMoreButton;
    }

    public void setPurchased(boolean isPurchased){
        this.purchased = isPurchased;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album_audios, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, final AudioModel model) {
        // Holders of any other type are left untouched.
        if (holder instanceof AudioViewHolder) {
            final AudioViewHolder audioHolder = (AudioViewHolder) holder;
            final AudioModel audio = items.get(position);

            // A track is shown as a trial only when its flag equals 1 and the album is not
            // purchased; for example, flag 1 with purchased true falls through to the plain title.
            if(audio.getIsTryNew()==1 && !purchased){
                audioHolder.titleView.setTextColor(ResUtils.getColor(context, R.color.commonTryAudioTitleText));
                audioHolder.titleView.setText("【试听】"+audio.getName());
            }else{
                audioHolder.titleView.setTextColor(ResUtils.getColor(context, R.color.commonTitleText));
                audioHolder.titleView.setText(audio.getName());
            }

            // The marker compares ids with the player's current audio; INVISIBLE rather than GONE
            // keeps the row layout the same whether or not the track is playing.
            if (PlayerFacade.getCurrentAudio() != null
                    && PlayerFacade.getCurrentAudio().getId() == audio.getId()) {
                audioHolder.playingBar.setVisibility(View.VISIBLE);
            } else {
                audioHolder.playingBar.setVisibility(View.INVISIBLE);
            }

            if (!showMoreButton) {
                audioHolder.moreButton.setVisibility(View.GONE);
            } else {
                audioHolder.moreButton.setVisibility(View.VISIBLE);
                // A new listener is set on each bind so a recycled holder acts on the audio of its
                // new position.
                audioHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AudioMoreDialog moreDialog = new AudioMoreDialog
                                (context, audio, new AudioMoreDialog.Callback() {

                            @Override
                            public void onCollect() {
                                FavoriteUtils.addFavorite(context, audio);
                            }

                            @Override
                            public void onUncollect() {

                            }

                            @Override
                            public void onPlayNext() {
                                PlayerFacade.addLast(audio);
                                Toast.makeText(context, "成功加入下一首播放", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onShare() {
                                new ShareDialog(context, new ShareDialog.ShareListener() {
                                    @Override
                                    public void onWechatClick() {
                                        ShareHelper.shareAudio(context,
                                                audio, Wechat.NAME, ShareContentType.Audio,null);
                                    }

                                    @Override
                                    public void onWechatMomentClick() {
                                        ShareHelper.shareAudio(context,
                                                audio, WechatMoments.NAME, ShareContentType.Audio,null);
                                    }

                                    @Override
                                    public void onWeiboClick() {
                                        ShareHelper.shareAudio(context,
                                                audio, SinaWeibo.NAME, ShareContentType.Audio,null);
                                    }

                                    @Override
                                    public void onQzoneClick() {
                                        ShareHelper.shareAudio(context,
                                                audio, QZone.NAME, ShareContentType.Audio,null);
                                    }

                                    @Override
                                    public void onQqClick() {
                                        ShareHelper.shareAudio(context,
                                                audio, QQ.NAME, ShareContentType.Audio,null);
                                    }

                                    @Override
                                    public void onCopyLinkClick() {
                                        // Copies only the first HTTPS URL of the audio.
                                        ShareHelper.copyToClipboard(context,
                                                audio.getUrlsHttps()[0]);
                                    }
                                }).show();
                            }

                            @Override
                            public void onDelete() {

                            }

                            @Override
                            public void onDownload() {
                                AudioDownloadHelper.downloadAudio(context, audio);
                            }

                            @Override
                            public void onDownloaded() {
                                // Asks for confirmation before changing anything about the
                                // downloaded file.
                                new CommonDialog(context, "提醒", "确定删除当前已下载的音频文件？", "确定", "取消", true, new CommonDialog.Callback() {
                                    @Override
                                    public void onCancel(CommonDialog dialog) {

                                    }

                                    @Override
                                    public void onConfirm(CommonDialog dialog) {
                                        // Saves the download record change, posts event 200019 for
                                        // other listeners, then rebinds every row so the download
                                        // icons update.
                                        AudioDownloadHelper.saveDownloadRecord(context, audio, 0, true);
                                        EventSender.postEvent(200019);
                                        notifyDataSetChanged();
                                    }
                                }).show();
                            }
                        });

                        // Delete is always hidden in this list; share and collect are also hidden
                        // when the rechargeable flag equals 1.
                        moreDialog.setHideDelete(true);

                        if(audio.getIsRechargeable() == 1){
                            moreDialog.setHideShare(true);
                            moreDialog.setHideCollect(true);
                        }

                        moreDialog.show();
                    }
                });
            }


            // The downloaded state takes precedence; only a track not yet downloaded is compared
            // by equals with the manager's current download.
            if (AudioDownloadHelper.hasDownloadedAudio(audio.getId())) {
                audioHolder.downloadIcon.setBackgroundResource(R.drawable.album_audios_downloaded);
                audioHolder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                if (AudioDownloadManager.getInstance().getDownloadingAudio() != null
                        && AudioDownloadManager.getInstance().getDownloadingAudio().equals(audio)) {
                    audioHolder.downloadIcon.setVisibility(View.VISIBLE);
                    audioHolder.downloadIcon.setBackgroundResource(R.drawable.downloading_anim);
                    // The animation is the background that was just set, so it must be read after
                    // setBackgroundResource.
                    audioHolder.downloadAnim = (AnimationDrawable) audioHolder.downloadIcon.getBackground();
                    audioHolder.downloadAnim.start();
                } else {
                    audioHolder.downloadIcon.setVisibility(View.INVISIBLE);
                }
            }


        }
    }

    /**
     * Holds the row views, looked up once per inflated layout; downloadAnim is filled only when a
     * bind shows a download in progress.
     */
    public static class AudioViewHolder extends HeaderViewHolder {
        public View playingBar;
        public ImageView downloadIcon;
        public TextView titleView;
        public View moreButton;
        public AnimationDrawable downloadAnim;

        public AudioViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            moreButton = itemView.findViewById(R.id.btn_more);
            playingBar = itemView.findViewById(R.id.view_playingbar);
            downloadIcon = itemView.findViewById(R.id.img_downloaded);
        }
    }
}
