/*
 * Shows the user's invite code and lets them share an invite or unlock an album. When the UI is
 * set up, it posts the stored client id to the invite-config endpoint and keeps the parsed config
 * in a field. The share button, album confirm dialog and unlock button all read that field when
 * clicked. Every share target receives the same payload: the cached user's nickname joined to the
 * config title, plus the config's content, image and URL. Choosing an album reloads the config,
 * and a config whose album unlock state is 1 switches the unlock button on.
 */
package com.valvofen.Bee.module.campaign.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velnelor.commonutils.JsonUtils;
import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.InviteConfigModel;
import com.velnelor.models.model.UserModel;
import com.velnelor.models.response.InviteConfigResponse;
import com.velnelor.okhttputils.HttpUtils;
import com.velnelor.okhttputils.callback.ResponseCallback;
import com.velnelor.okhttputils.request.PostRequest;
import com.google.gson.Gson;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.api.ApiConstants;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.AlbumDialog;
import com.valvofen.Bee.customview.dialog.ShareDialog;
import com.valvofen.Bee.data.PrefsManager;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.util.ShareHelper;

import okhttp3.Call;
import okhttp3.Response;

public class InviteFragment extends BaseToolbarFragment implements InviteContract.View {
    private InviteContract.Presenter presenter;
    private ImageView btnShareInviteCode;
    private ImageView imgInviteConfirm;
    private ImageView imgAvatar;
    private ImageView btnHasAlbumUnlock;
    private TextView txtInviteCode;
    /**
     * This is null until a config request returns data, and click handlers return early while it
     * is null. Each successful reply replaces it, even with null, but failures leave it untouched.
     */
    private InviteConfigModel inviteConfig;

    public static InviteFragment newInstance() {
        return new InviteFragment();
    }

    @Override
    public void setPresenter(InviteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        // The fragment may not be attached to an activity, so in that case the call does nothing.
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void onEventComming(BusEvent event) {

    }

    @Override
    protected void initUI(View rootView) {
        tvTitle.setText("学 习 助 手");
        btnShareInviteCode = (ImageView) rootView.findViewById(R.id.inviteShareBtn);
        txtInviteCode = (TextView) rootView.findViewById(R.id.txtInviteCode);
        imgAvatar = (ImageView) rootView.findViewById(R.id.imgAvatar);
        imgInviteConfirm = (ImageView) rootView.findViewById(R.id.invite_show_dialog);
        btnHasAlbumUnlock = (ImageView) rootView.findViewById(R.id.btnHasAlbumUnlock);

        btnShareInviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded config, so a tap before the first request returns does
                // nothing.
                if (inviteConfig == null) {
                    return;
                }

                Gson gson = new Gson();
                // The cached user is stored as JSON under "gUser", and the empty-string prefix
                // turns whatever get returns into a String. If no user can be parsed, the null
                // check below ends the click.
                String tempStringValue = "" + PrefsManager.getInstance().get("gUser", "");
                final UserModel userModel = gson.fromJson(tempStringValue, UserModel.class);
                if (userModel == null) {
                    return;
                }
                // The five platform callbacks differ only in the platform name. The title is the
                // nickname followed by the config title, so nickname "Ann" and title " invites
                // you" give "Ann invites you".
                ShareDialog shareDialog = new ShareDialog(activityContext, new ShareDialog.Listener() {
                    @Override
                    public void onQqClick() {
                        ShareHelper.share(activityContext, QQ.NAME, ShareHelper.ShareType.Invite
                                , userModel.getNickname() + inviteConfig.getShareTitle(), inviteConfig.getShareContent(), inviteConfig.getShareImage(), inviteConfig.getShareUrl(), null);
                    }

                    @Override
                    public void onQzoneClick() {
                        ShareHelper.share(activityContext, QZone.NAME, ShareHelper.ShareType.Invite
                                , userModel.getNickname() + inviteConfig.getShareTitle(), inviteConfig.getShareContent(), inviteConfig.getShareImage(), inviteConfig.getShareUrl(), null);
                    }

                    @Override
                    public void onWeiboClick() {
                        ShareHelper.share(activityContext, SinaWeibo.NAME, ShareHelper.ShareType.Invite
                                , userModel.getNickname() + inviteConfig.getShareTitle(), inviteConfig.getShareContent(), inviteConfig.getShareImage(), inviteConfig.getShareUrl(), null);
                    }

                    @Override
                    public void onWechatClick() {
                        ShareHelper.share(activityContext, Wechat.NAME, ShareHelper.ShareType.Invite
                                , userModel.getNickname() + inviteConfig.getShareTitle(), inviteConfig.getShareContent(), inviteConfig.getShareImage(), inviteConfig.getShareUrl(), null);
                    }

                    @Override
                    public void onMomentsClick() {
                        ShareHelper.share(activityContext, WechatMoments.NAME, ShareHelper.ShareType.Invite
                                , userModel.getNickname() + inviteConfig.getShareTitle(), inviteConfig.getShareContent(), inviteConfig.getShareImage(), inviteConfig.getShareUrl(), null);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                shareDialog.show();
                shareDialog.setMenuVisibility(View.GONE);
            }
        });

        imgInviteConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog gets null as its second argument. Selecting an album refetches the
                // config so that the code and unlock state on screen follow the change.
                AlbumDialog dialog = new AlbumDialog(activityContext, null, new AlbumDialog.Listener() {
                    @Override
                    public void onAlbumSelected(AlbumModel album) {
                        // 刷新数据
                        loadData();
                    }
                });
                dialog.show();
            }
        });

        // The first load runs only after every view field is bound, because the response callback
        // writes into txtInviteCode and btnHasAlbumUnlock.
        loadData();

    }

    /**
     * Posts the stored client id as "uid", using 0 when none is stored, and updates the code text
     * and unlock button from the reply. The three error callbacks only show a toast through the
     * application context, so the previous config and views stay as they were.
     */
    private void loadData() {
        PostRequest request = HttpUtils.post(ApiConstants.INVITE_CONFIG_URL)
                .params("uid", "" + PrefsManager.getInstance().get("clientid", 0));

        request.execute(new ResponseCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                InviteConfigResponse inviteConfigResponse = JsonUtils.parse(s, InviteConfigResponse.class);
                // A reply without data clears the field, which makes the share and unlock clicks
                // return early again.
                inviteConfig = inviteConfigResponse.getData();

                if (inviteConfig != null) {
                    txtInviteCode.setText(inviteConfig.getInviteCode());

                    // Only state 1 changes the UI. Any other value leaves the button as it is, and
                    // nothing here reverts an unlock applied by an earlier load.
                    int isContinue = inviteConfig.getAlbum().getUnlockState();
                    if (isContinue == 1) {
                        setUnlock();
                    }
                }
            }

            @Override
            protected void onFailure(String s, Call call, Response response, String errMsg) {
                Toast.makeText(App.AppContext, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onServerError(String s, Call call, Response response, Exception e) {
                Toast.makeText(App.AppContext, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onNetworkError(Call call, Response response, Exception e) {
                Toast.makeText(App.AppContext, "网络错误，请检查", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Switches the button to its enabled image and makes it open the config's album. The listener
     * reads the field at click time, so after a reload it opens the album from the latest config.
     */
    private void setUnlock() {
        btnHasAlbumUnlock.setImageResource(R.drawable.invite_campaign_able);
        btnHasAlbumUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inviteConfig == null) {
                    return;
                }
                Navigator.openAlbum(activityContext, inviteConfig.getAlbum().getId());
            }
        });
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_invite;
    }
}
