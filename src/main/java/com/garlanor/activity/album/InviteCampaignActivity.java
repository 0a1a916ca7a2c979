/*
 * Shows an invite campaign screen: on creation it builds its layout inside the inherited body
 * container, then requests the invite configuration from the server and fills in the invite code
 * and a preview image of the campaign material. The fetched configuration is kept in one field
 * that both the share button and the unlock button read. Sharing opens a platform panel whose
 * callbacks each load the stored user's id and the configuration into the share helper, share to
 * one platform, then report the share to the server. When the configuration's material is marked
 * paid, the unlock button switches image and opens the material detail screen for that material.
 */
package com.garlanor.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garlanor.dialog.SharePanel;
import com.garlanor.activity.PlateActivity;
import com.garlanor.net.Callbacks;
import com.garlanor.util.ErrorReporter;
import com.garlanor.util.ImageOptions;
import com.garlanor.util.PrefsStore;
import com.garlanor.util.ShareHelper;
import com.garlanor.model.InviteConfig;
import com.garlanor.model.User;
import com.garlanor.task.InviteTaskApi;
import com.garlanor.task.resp.InviteConfigResponse;
import com.garlanor.view.MessageToast;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvofen.Bee.R;

public class InviteCampaignActivity extends PlateActivity{
    private ImageView inviteShareButton;
    private ImageView albumUnlockButton;
    private TextView inviteCodeText;
    private ImageView avatarImage;

    /**
     * Set only by a fetch in onRetry whose result code is 0000, and null until then, so clicks on
     * the share button do nothing before that fetch completes.
     */
    private InviteConfig inviteConfig;

    private void adjustHeaderHeight(){


    }

    /**
     * Relies on the parent onCreate having set up titleText and bodyBox; it hides the player, sets
     * mainPackage and inflates this screen's body into the shared container before looking up its
     * views.
     */
    private void initViews(){
        hidePlayer();
        titleText.setText("高 考 蜂 背");
        mainPackage = "com.garlanor.invitecampaign";
        View.inflate(this, R.layout.body_invite_campaign, bodyBox);
        inviteShareButton = (ImageView)findViewById(R.id.inviteShareBtn);
        inviteCodeText = (TextView)findViewById(R.id.txtInviteCode);
        avatarImage = (ImageView) findViewById(R.id.imgAvatar);

        // 专辑解锁按钮
        albumUnlockButton = (ImageView) findViewById(R.id.btnHasAlbumUnlock);

        inviteShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(inviteConfig != null){
                    // The user is decoded from the JSON string stored under gUser at click time,
                    // and that one object is captured by every share callback below for its user
                    // id.
                    final User user = new Gson().fromJson(PrefsStore.getInstance().getString("gUser"), User.class);

                    // Every platform callback keeps the same order: load the invite content into
                    // the helper, share to that platform, then report the share.
                    SharePanel panel = new SharePanel(InviteCampaignActivity.this, new SharePanel.ShareListener() {
                        @Override
                        public void onShareQQ() {
                            //qq
                            ShareHelper.getInstance(InviteCampaignActivity.this).setInviteContent(user.getUserId(), inviteConfig);
                            // share sends whatever content was last set on the same helper
                            // instance, so the setInviteContent call just above must stay first.
                            ShareHelper.getInstance(InviteCampaignActivity.this).share(QQ.NAME);
                            reportInvite();
                        }

                        @Override
                        public void onShareQZone() {
                            //qzone
                            ShareHelper.getInstance(InviteCampaignActivity.this).setInviteContent(user.getUserId(), inviteConfig);
                            ShareHelper.getInstance(InviteCampaignActivity.this).share(QZone.NAME);
                            reportInvite();
                        }

                        @Override
                        public void onShareWeibo() {
                            //weibo
                            ShareHelper.getInstance(InviteCampaignActivity.this).setInviteContent(user.getUserId(), inviteConfig);
                            ShareHelper.getInstance(InviteCampaignActivity.this).share(SinaWeibo.NAME);
                            reportInvite();
                        }

                        @Override
                        public void onShareWechat() {
                            //wechat
                            ShareHelper.getInstance(InviteCampaignActivity.this).setInviteContent(user.getUserId(), inviteConfig);
                            ShareHelper.getInstance(InviteCampaignActivity.this).share(Wechat.NAME);
                            reportInvite();
                        }

                        @Override
                        public void onShareMoments() {
                            //timeline
                            ShareHelper.getInstance(InviteCampaignActivity.this).setInviteContent(user.getUserId(), inviteConfig);
                            ShareHelper.getInstance(InviteCampaignActivity.this).share(WechatMoments.NAME);
                            reportInvite();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // The panel is shown before its extra area's visibility is changed.
                    panel.show();
                    panel.setExtraVisibility(8);
                }
            }
        });
    }

    /**
     * Notifies the server that an invite was shared; the callback returns false and never reads
     * the response body.
     */
    private void reportInvite(){
        InviteTaskApi.reportInviteShare(new Callbacks.ResponseCallback() {
            @Override
            public boolean onResponse(String str) {
                return false;
            }
        });
    }

    /**
     * Called only from a successful fetch, so inviteConfig is already set when this click handler
     * later reads its material.
     */
    private void showUnlockButton(){
        albumUnlockButton.setImageDrawable(getResources().getDrawable(R.drawable.invite_campaign_able));
        // 专辑解锁
        albumUnlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InviteCampaignActivity.this,MaterialDetailActivity.class);
                // The material goes into the extra named material, which the detail screen reads
                // back as its Materials object.
                intent.putExtra("material",inviteConfig.getMaterial());
                startActivity(intent);
            }
        });

    }

    /**
     * Returns true only when the result code is 0000; a null response or parse result shows the
     * no-network toast, any other code shows the server's message, and an exception is reported
     * and returns false.
     */
    @Override
    protected void onRetry() {
        InviteTaskApi.fetchInviteConfig(new Callbacks.ResponseCallback() {
            @Override
            public boolean onResponse(String str) {
                try {
                    if (str != null) {
                        InviteConfigResponse resp = InviteTaskApi.parseInviteConfig(str);
                        if (resp != null) {
                            if (resp.getResultCode().equals("0000")) {
                                inviteConfig = resp.getResponse();
                                if(inviteConfig != null){
                                    // 邀请码
                                    inviteCodeText.setText(inviteConfig.getInviteCode());
                                    // 专辑预览
                                    ImageLoader.getInstance().displayImage(inviteConfig.getMaterial().getAvatar(), avatarImage, ImageOptions.withPlaceholder(R.drawable.bg_gray));
                                    // 专辑解锁按钮
                                    if(inviteConfig.getMaterial().getIsPaid() == 1){
                                        // Only a paid flag of exactly 1 enables unlocking;
                                        // otherwise the button keeps its layout image and gets no
                                        // click listener.
                                        showUnlockButton();
                                    }
                                    return true;
                                }
                                // A 0000 result with a null body still returns true, showing
                                // nothing and no error toast.
                                return true;
                            } else {
                                new MessageToast(resp.getMsg(), Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
                    }
                    // Reached when the response string or its parsed result is null.
                    new MessageToast(getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    return false;

                } catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                    return false;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the parent sets up the shared views, initViews finds this screen's views,
        // and only then can onRetry fill them.
        super.onCreate(savedInstanceState);
        adjustHeaderHeight();
        initViews();
        onRetry();
    }
}
