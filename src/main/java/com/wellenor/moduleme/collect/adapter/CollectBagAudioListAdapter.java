/*
 * Binds the audio rows of a collected bag. Each row shows its title, a playing marker when its id
 * matches the player's current audio, and a downloaded icon. The more button opens an
 * AudioMoreDialog whose callbacks queue the item, collect or uncollect it, share it to a social
 * platform, start a download, or delete the local download. The delete and collect entries are
 * hidden on every row, and items flagged as rechargeable also hide sharing. Uncollecting on
 * success and deleting a download post numeric app events.
 */
package com.wellenor.moduleme.collect.adapter;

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

public class CollectBagAudioListAdapter extends BaseAudioRecyclerAdapter<AudioModel> {

    public CollectBagAudioListAdapter(Context context, List<AudioModel> items) {
        super(context, items);

    }

    @Override
    protected void bindItem(AudioViewHolder holder, int position) {
        // Declared final so the click listener and the dialog callbacks below capture this row's
        // audio.
        final AudioModel audio=items.get(position);
        holder.titleText.setText(audio.getName());

        //播放中的标志
        if(PlayerFacade.getCurrentAudio()!=null&& PlayerFacade.getCurrentAudio().getId()==audio.getId()){
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the item is
            // playing.
            holder.playingBar.setVisibility(View.VISIBLE);
        }else{
            holder.playingBar.setVisibility(View.INVISIBLE);
        }

        holder.moreButton.setVisibility(View.VISIBLE);
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioMoreDialog dialog = new AudioMoreDialog(context, audio, new AudioMoreDialog.Callback() {
                    @Override
                    public void onDelete() {

                    }

                    @Override
                    public void onPlayNext() {
                        // Appends through PlayerFacade.addLast and then shows a confirmation
                        // toast.
                        PlayerFacade.addLast(audio);
                        Toast.makeText(context, "成功加入下一首播放", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCollect() {
                        FavoriteUtils.addFavorite(context, audio);
                    }

                    @Override
                    public void onUncollect() {
                        // Only a successful cancel posts event 200016; a failure does nothing.
                        FavoriteUtils.cancelFavorite(audio.getId(), new FavoriteUtils.FavoriteCallback() {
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
                        ShareDialog shareDialog=new ShareDialog(context, new ShareDialog.ShareListener() {
                            @Override
                            public void onQqClick() {
                                ShareHelper.shareAudio(context,audio, QQ.NAME, ShareContentType.Audio,null);
                            }

                            @Override
                            public void onQzoneClick() {
                                ShareHelper.shareAudio(context,audio, QZone.NAME, ShareContentType.Audio,null);
                            }

                            @Override
                            public void onWeiboClick() {
                                ShareHelper.shareAudio(context,audio, SinaWeibo.NAME, ShareContentType.Audio,null);
                            }

                            @Override
                            public void onWechatClick() {
                                ShareHelper.shareAudio(context,audio, Wechat.NAME, ShareContentType.Audio,null);
                            }

                            @Override
                            public void onWechatMomentClick() {
                                ShareHelper.shareAudio(context,audio, WechatMoments.NAME, ShareContentType.Audio,null);
                            }

                            @Override
                            public void onCopyLinkClick() {
                                // Copies the first entry of the audio's https URL array, so that
                                // array must hold at least one element.
                                ShareHelper.copyToClipboard(context,audio.getUrlsHttps()[0]);
                            }
                        });
                        shareDialog.show();
                    }

                    @Override
                    public void onDownload() {
                        AudioDownloadHelper.downloadAudio(context, audio);
                    }

                    @Override
                    public void onDownloaded() {
                        new CommonDialog(context, "提醒", "确定删除当前已下载的音频文件？", "确定", "取消", true, new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(CommonDialog dialog) {
                                // Saves a download record for this audio with 0L and true, posts
                                // event 200019, then redraws every row so the downloaded icon is
                                // checked again.
                                AudioDownloadHelper.saveDownloadRecord(context, audio, 0L, true);
                                EventSender.postEvent(200019);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel(CommonDialog dialog) {

                            }
                        }).show();
                    }
                });
                // The collect and delete entries are hidden on every row, whatever the audio's
                // state.
                dialog.setHideCollect(true);
                dialog.setHideDelete(true);
                // Items whose getIsRechargeable() equals 1 also lose the share entry; the repeated
                // setHideCollect call has no further effect.
                if(audio.getIsRechargeable()==1){
                    dialog.setHideShare(true);
                    dialog.setHideCollect(true);
                }
                dialog.show();
            }
        });
        // Checked on every bind, so after notifyDataSetChanged the icon matches the current
        // download record.
        if(AudioDownloadHelper.hasDownloadedAudio(audio.getId())){
            holder.downloadedIcon.setVisibility(View.VISIBLE);
        }else{
            holder.downloadedIcon.setVisibility(View.INVISIBLE);
        }
    }
}
