/*
 * Binds the rows of a download bag's audio list. Each row shows the title, a playing bar when it
 * is the current audio, and a downloaded icon. Its more button opens a dialog to collect, share,
 * play next or delete. Deleting saves a download record for the bag held in bagModel. It then
 * removes the row from items, refreshes the list and posts two events.
 */
package com.wellenor.moduleme.download.adapter;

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
import com.wellenor.base.ui.dialog.AudioDeleteDialog;
import com.wellenor.base.ui.dialog.AudioMoreDialog;
import com.wellenor.base.utils.FavoriteUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.functionshare.share.ShareHelper;
import com.wellenor.functionshare.ui.dialog.ShareDialog;
import com.wellenor.moduleme.adapter.BaseAudioRecyclerAdapter;

import java.util.List;

public class DownloadAudiosListAdapter extends BaseAudioRecyclerAdapter<AudioModel> {
    /**
     * The bag whose audios are listed; its type controls the delete dialog and its id goes into
     * saved download records.
     */
    private DownloadBagModel bagModel;

    public DownloadAudiosListAdapter(Context context, List<AudioModel> items, DownloadBagModel downloadBag) {
        super(context, items);
        this.bagModel = downloadBag;
    }

    @Override
    protected void bindItem(AudioViewHolder holder, int position) {
        final AudioModel audio = items.get(position);
        holder.titleText.setText(audio.getName());
        // Matched by id, so a different AudioModel object for the same audio still shows the bar;
        // INVISIBLE keeps the row's layout space.
        if (PlayerFacade.getCurrentAudio() != null && PlayerFacade.getCurrentAudio().getId() == audio.getId()) {
            holder.playingBar.setVisibility(View.VISIBLE);
        } else {
            holder.playingBar.setVisibility(View.INVISIBLE);
        }
        holder.moreButton.setVisibility(View.VISIBLE);
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and callback are built on every click, capturing this row's audio.
                AudioMoreDialog dialog = new AudioMoreDialog(context, audio, new AudioMoreDialog.Callback() {
                    @Override
                    public void onDownload() {

                    }

                    @Override
                    public void onDownloaded() {

                    }

                    @Override
                    public void onCollect() {
                        FavoriteUtils.addFavorite(context, audio);
                    }

                    @Override
                    public void onUncollect() {
                        // Success and failure are both ignored, so the row does not change after
                        // uncollecting.
                        FavoriteUtils.cancelFavorite(audio.getId(), new FavoriteUtils.FavoriteCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }

                    @Override
                    public void onShare() {
                        new ShareDialog(context, new ShareDialog.ShareListener() {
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
                            public void onWechatClick() {
                                ShareHelper.shareAudio(context, audio, Wechat.NAME, ShareContentType.Audio, null);
                            }

                            @Override
                            public void onWechatMomentClick() {
                                ShareHelper.shareAudio(context, audio, WechatMoments.NAME, ShareContentType.Audio, null);
                            }

                            @Override
                            public void onCopyLinkClick() {
                                // Copies the first entry of the audio's https URL array.
                                ShareHelper.copyToClipboard(context, audio.getUrlsHttps()[0]);
                            }
                        }).show();
                    }

                    @Override
                    public void onDelete() {
                        boolean isDeleteVisible = false;
                        // Only type 0 bags get the file-delete option in the dialog.
                        if (bagModel.getType() == 0) {
                            isDeleteVisible = true;
                        }
                        // Effectively final copy so the anonymous listener can read the flag.
                        boolean finalIsDeleteVisible = isDeleteVisible;
                        AudioDeleteDialog deleteDialog = new AudioDeleteDialog(context, isDeleteVisible, new AudioDeleteDialog.Listener() {
                            @Override
                            public void onConfirm(AudioDeleteDialog sender) {
                                // Type 0 with the box unchecked saves with false; type 0 checked,
                                // or any other bag type, saves with true. Both paths then remove
                                // the row, refresh and post 200015 and 200019.
                                if (finalIsDeleteVisible && !sender.isFileDeleteChecked()) {
                                    AudioDownloadHelper.saveDownloadRecord(context, audio, bagModel.getId(), false);
                                    // Removal is by object, then a full refresh rebinds every row.
                                    items.remove(audio);
                                    notifyDataSetChanged();
                                    EventSender.postEvent(200015);
                                    EventSender.postEvent(200019);
                                } else {
                                    AudioDownloadHelper.saveDownloadRecord(context, audio, bagModel.getId(), true);
                                    items.remove(audio);
                                    notifyDataSetChanged();
                                    EventSender.postEvent(200015);
                                    EventSender.postEvent(200019);
                                }
                            }

                            @Override
                            public void onCancel(AudioDeleteDialog sender) {

                            }
                        });
                        deleteDialog.show();
                    }

                    @Override
                    public void onPlayNext() {
                        PlayerFacade.addLast(audio);
                        Toast.makeText(context, "成功加入下一首播放", Toast.LENGTH_SHORT).show();
                    }
                });
                // Download is always hidden; audios with getIsRechargeable() equal to 1 also hide
                // share and collect.
                dialog.setHideDownload(true);
                if (audio.getIsRechargeable() == 1) {
                    dialog.setHideShare(true);
                    dialog.setHideCollect(true);
                }
                dialog.show();
            }
        });
        // Checked on every bind, so the icon follows the current download state.
        if (AudioDownloadHelper.hasDownloadedAudio(audio.getId())) {
            holder.downloadedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.downloadedIcon.setVisibility(View.INVISIBLE);
        }


    }

}
