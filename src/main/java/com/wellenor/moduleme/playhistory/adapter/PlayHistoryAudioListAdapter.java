/*
 * Binds play-history audio rows and drives the per-row "more" menu. Each bind checks
 * PlayerFacade's current audio to decide whether the playing bar shows, and asks
 * AudioDownloadHelper whether the downloaded icon shows. The "more" button opens an
 * AudioMoreDialog whose callbacks fan out to download, delete-download confirmation, favorite,
 * share and play-next actions. Some of these callbacks post app events or call
 * notifyDataSetChanged, so the rows are bound again and pick up the new player and download state.
 */
package com.wellenor.moduleme.playhistory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.wellenor.base.event.EventSender;
import com.wellenor.base.route.service.share.ShareContentType;
import com.wellenor.base.ui.dialog.AudioMoreDialog;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.utils.FavoriteUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.functionshare.share.ShareHelper;
import com.wellenor.functionshare.ui.dialog.ShareDialog;
import com.wellenor.moduleme.adapter.BaseAudioRecyclerAdapter;

import java.util.List;

public class PlayHistoryAudioListAdapter extends BaseAudioRecyclerAdapter<AudioModel> {

    public PlayHistoryAudioListAdapter(Context context, List<AudioModel> items) {
        super(context, items);
    }

    @Override
    protected void bindItem(AudioViewHolder viewHolder, int position) {
        // The model is captured as final so the click listener and nested dialog callbacks act on
        // this row's audio even after the holder is reused.
        final AudioModel audioModel = items.get(position);

        viewHolder.titleText.setText(audioModel.getName());

        // The bar is shown only when a current audio exists and its id equals this row's id.
        // INVISIBLE keeps its layout space so row text does not shift between playing and idle
        // rows.
        if (PlayerFacade.getCurrentAudio() != null
                && PlayerFacade.getCurrentAudio().getId() == audioModel.getId()) {
            viewHolder.playingBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playingBar.setVisibility(View.INVISIBLE);
        }

        // The button is reset to VISIBLE before the check because holders are recycled. Without
        // the reset, a row that follows one with getIsTryNew() == 1 would keep the hidden button.
        viewHolder.moreButton.setVisibility(View.VISIBLE);
        if (audioModel.getIsTryNew() == 1) {
            viewHolder.moreButton.setVisibility(View.GONE);
        }

        viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog and its callbacks are created on each click, not at bind time, so
                // they always refer to the row that was tapped.
                AudioMoreDialog dialog = new AudioMoreDialog(context, audioModel, new AudioMoreDialog.Callback() {
                    @Override
                    public void onDownload() {
                        AudioDownloadHelper.downloadAudio(context, audioModel);
                    }

                    @Override
                    public void onDownloaded() {
                        // The prompt asks the user to confirm deleting the downloaded audio file.
                        // Cancel does nothing.
                        new CommonDialog(context, "提醒", "确定删除当前已下载的音频文件？", "确定", "取消"
                                , true, new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(CommonDialog dialog) {
                                // After the confirmed call to saveDownloadRecord with 0L and true,
                                // event 200019 is posted. All rows are then redrawn, so bindItem
                                // asks hasDownloadedAudio again and updates the downloaded icon.
                                AudioDownloadHelper.saveDownloadRecord(context, audioModel, 0L, true);
                                EventSender.postEvent(200019);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel(CommonDialog dialog) {
                            }
                        }).show();
                    }

                    @Override
                    public void onCollect() {
                        FavoriteUtils.addFavorite(context, audioModel);
                    }

                    @Override
                    public void onUncollect() {
                        // Favorites are cancelled by audio id alone. Only a successful cancel
                        // posts event 200016, and a failure produces no event or message.
                        FavoriteUtils.cancelFavorite(audioModel.getId(), new FavoriteUtils.FavoriteCallback() {
                            @Override
                            public void onSuccess() {
                                EventSender.postEvent(200016);
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }

                    @Override
                    public void onShare() {
                        // Each share target calls shareAudio with the same model and content type
                        // and differs only in the platform name passed in.
                        ShareDialog dialog = new ShareDialog(context, new ShareDialog.ShareListener() {
                            @Override
                            public void onQqClick() {
                                ShareHelper.shareAudio(context, audioModel, QQ.NAME, ShareContentType.Audio, null);
                            }

                            @Override
                            public void onQzoneClick() {
                                ShareHelper.shareAudio(context, audioModel, QZone.NAME, ShareContentType.Audio, null);
                            }

                            @Override
                            public void onWeiboClick() {
                                ShareHelper.shareAudio(context, audioModel, SinaWeibo.NAME, ShareContentType.Audio, null);
                            }

                            @Override
                            public void onWechatClick() {
                                ShareHelper.shareAudio(context, audioModel, Wechat.NAME, ShareContentType.Audio, null);
                            }

                            @Override
                            public void onWechatMomentClick() {
                                ShareHelper.shareAudio(context, audioModel, WechatMoments.NAME, ShareContentType.Audio, null);
                            }

                            @Override
                            public void onCopyLinkClick() {
                                // Copy-link puts the first entry of getUrlsHttps() on the
                                // clipboard, not the other entries.
                                ShareHelper.copyToClipboard(context, audioModel.getUrlsHttps()[0]);
                            }
                        });
                        dialog.show();
                    }

                    // Play-next calls addLast on the player with this audio and then shows a short
                    // confirmation toast.
                    @Override
                    public void onPlayNext() {
                        // 单条操作，添加到下一首播放
                        PlayerFacade.addLast(audioModel);
                        Toast.makeText(context, "成功加入下一首播放", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDelete() {

                    }
                });

                // The collect and delete entries are hidden for every history row. When
                // getIsRechargeable() is 1, the share entry is hidden as well.
                dialog.setHideCollect(true);
                dialog.setHideDelete(true);
                if (audioModel.getIsRechargeable() == 1) {
                    dialog.setHideShare(true);
                    dialog.setHideCollect(true);
                }

                dialog.show();
            }
        });

        // Download state is looked up by audio id on every bind, so a redraw after a download or
        // deletion shows or hides the icon.
        if (AudioDownloadHelper.hasDownloadedAudio(audioModel.getId())) {
            viewHolder.downloadedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.downloadedIcon.setVisibility(View.INVISIBLE);
        }
    }
}
