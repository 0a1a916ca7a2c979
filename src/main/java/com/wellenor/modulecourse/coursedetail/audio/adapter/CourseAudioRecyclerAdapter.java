/*
 * Binds a list of AudioModel items into item_course_audios rows for a course detail screen. Each
 * row shows a title, a playing bar, a download-state icon and a "more" button that opens an
 * AudioMoreDialog. Playback and download state are read from PlayerFacade, AudioDownloadHelper and
 * AudioDownloadManager at bind time, so a row reflects changes only when it is rebound, for
 * example after notifyDataSetChanged. The dialog's callbacks send the row's audio to the play
 * queue, favorites, the download helper or ShareHelper.
 */
package com.wellenor.modulecourse.coursedetail.audio.adapter;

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

import com.wellenor.base.BaseApplication;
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
import com.wellenor.modulecourse.R;

import java.util.List;

/**
 * 所有课程详情里的音频列表
 */

public class CourseAudioRecyclerAdapter extends BaseRecyclerAdapter<AudioModel> {

    /**
     * Defaults to true and is read only in bindItem; when false the button is set to GONE, so it
     * takes no space and gets no click listener.
     */
    private boolean showMoreButton = true;//是否显示获取更多音频信息布局

    public CourseAudioRecyclerAdapter(Context context, List<AudioModel> arrayList) {
        super(context, arrayList);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_audios, parent, false);
        return new CourseAudioViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position, final AudioModel item) {
        // Holders of any other type are left untouched.
        if (holder instanceof CourseAudioViewHolder) {
            CourseAudioViewHolder audioHolder = (CourseAudioViewHolder) holder;
            // Declared final so the listeners below, created during this bind, capture this row's
            // audio.
            final AudioModel audio = items.get(position);
            // Trial audios (isTryNew == 1) show a fixed trial prompt in the trial colour instead
            // of their own name.
            if (audio.getIsTryNew() == 1) {
                audioHolder.titleView.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.commonTryAudioTitleText));
                audioHolder.titleView.setText("【试听】点击播放");
            } else {
                audioHolder.titleView.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.commonTitleText));
                audioHolder.titleView.setText(audio.getName());
            }
            // The bar is INVISIBLE rather than GONE, so the row keeps the same layout whether or
            // not it is playing.
            if (PlayerFacade.getCurrentAudio() != null && PlayerFacade.getCurrentAudio().getId() == (audio.getId())) {
                audioHolder.playingBar.setVisibility(View.VISIBLE);
            } else {
                audioHolder.playingBar.setVisibility(View.INVISIBLE);
            }
            if (!showMoreButton) {
                audioHolder.moreButton.setVisibility(View.GONE);
            } else {
                audioHolder.moreButton.setVisibility(View.VISIBLE);
                // The listener is set again on every bind, so a recycled holder acts on its
                // current audio and not on the one it showed before.
                audioHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AudioMoreDialog dialog = new AudioMoreDialog(context, audio, new AudioMoreDialog.Callback() {
                            @Override
                            public void onPlayNext() {
                                // The audio is appended to the play queue through PlayerFacade,
                                // and a short toast confirms that it was queued to play next.
                                PlayerFacade.addLast(audio);
                                Toast.makeText(context, "成功加入下一首播放", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCollect() {
                                FavoriteUtils.addFavorite(context, audio);
                            }

                            @Override
                            public void onUncollect() {

                            }

                            @Override
                            public void onDownload() {
                                AudioDownloadHelper.downloadAudio(context, audio);
                            }

                            @Override
                            public void onDownloaded() {
                                // A confirmation dialog guards the action; only onConfirm changes
                                // the download record, posts event 200019 and refreshes the whole
                                // list so the download icon is redrawn.
                                new CommonDialog(context, "提醒", "确定删除当前已下载的音频文件？", "确定", "取消", true,
                                        new CommonDialog.Callback() {
                                            @Override
                                            public void onConfirm(CommonDialog dialog) {
                                                AudioDownloadHelper.saveDownloadRecord(context, audio, 0L, true);
                                                EventSender.postEvent(200019);
                                                notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onCancel(CommonDialog dialog) {

                                            }
                                        }).show();
                            }

                            @Override
                            public void onDelete() {

                            }

                            @Override
                            public void onShare() {
                                // Each share target passes the same audio and content type and
                                // differs only in the platform name; "copy link" instead copies
                                // the first entry of the audio's https URL array.
                                new ShareDialog(context, new ShareDialog.ShareListener() {
                                    @Override
                                    public void onWechatClick() {
                                        ShareHelper.shareAudio(context, audio, Wechat.NAME, ShareContentType.Audio, null);
                                    }

                                    @Override
                                    public void onWechatMomentClick() {
                                        ShareHelper.shareAudio(context, audio, WechatMoments.NAME, ShareContentType.Audio, null);
                                    }

                                    @Override
                                    public void onQqClick() {
                                        ShareHelper.shareAudio(context, audio, QQ.NAME, ShareContentType.Audio, null);
                                    }

                                    @Override
                                    public void onQzoneClick() {
                                        ShareHelper.shareAudio(context, audio, QZone.NAME, ShareContentType.Audio, null);
                                    }

                                    @Override
                                    public void onWeiboClick() {
                                        ShareHelper.shareAudio(context, audio, SinaWeibo.NAME, ShareContentType.Audio, null);
                                    }

                                    @Override
                                    public void onCopyLinkClick() {
                                        ShareHelper.copyToClipboard(context, audio.getUrlsHttps()[0]);
                                    }
                                }).show();
                            }
                        });
                        // Delete is hidden for every row; audios with isRechargeable == 1 also
                        // lose the share and collect entries before the dialog is shown.
                        dialog.setHideDelete(true);
                        if (audio.getIsRechargeable() == 1) {
                            dialog.setHideShare(true);
                            dialog.setHideCollect(true);
                        }
                        dialog.show();
                    }
                });
            }
            // A finished download takes precedence over an active one, and only the single audio
            // that AudioDownloadManager reports as downloading, matched with equals, gets the
            // animation.
            if (AudioDownloadHelper.hasDownloadedAudio(audio.getId())) {
                audioHolder.downloadedIcon.setBackgroundResource(R.drawable.album_audios_downloaded);
                audioHolder.downloadedIcon.setVisibility(View.VISIBLE);
            } else if (AudioDownloadManager.getInstance().getDownloadingAudio() != null
                    && AudioDownloadManager.getInstance().getDownloadingAudio().equals(audio)) {
                audioHolder.downloadedIcon.setVisibility(View.VISIBLE);
                audioHolder.downloadedIcon.setBackgroundResource(R.drawable.downloading_anim);
                // After setBackgroundResource, getBackground returns the drawable built from
                // downloading_anim; the cast holds only while that resource is an animation
                // drawable.
                audioHolder.playingAnimation = (AnimationDrawable) audioHolder.downloadedIcon.getBackground();
                audioHolder.playingAnimation.start();
            } else {
                audioHolder.downloadedIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Caches the row's views, looked up once when the row is inflated; playingAnimation is not
     * looked up but assigned during bind when the downloading animation starts.
     */
    public static class CourseAudioViewHolder extends HeaderViewHolder {
        public View moreButton;

        public ImageView downloadedIcon;

        public TextView titleView;

        public View playingBar;

        public AnimationDrawable playingAnimation;

        public CourseAudioViewHolder(View itemView) {
            super(itemView);

            moreButton = itemView.findViewById(R.id.btn_more);
            titleView = itemView.findViewById(R.id.tv_title);
            playingBar = itemView.findViewById(R.id.view_playingbar);
            downloadedIcon = itemView.findViewById(R.id.img_downloaded);
        }
    }
}
