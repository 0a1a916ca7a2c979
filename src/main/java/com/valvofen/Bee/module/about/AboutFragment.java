/*
 * Draws the about screen: a toolbar title, a version label built from two configuration values,
 * and a row that opens a share dialog. initUI does all the wiring. The presenter arrives through
 * setPresenter and is only stored, while finishActivity closes the host activity. The refresh,
 * loading and message callbacks required by the view contract and the base fragment have empty
 * bodies, so this screen shows no loading or error states.
 */
package com.valvofen.Bee.module.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.dialog.ShareDialog2;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.utils.MiscHelper;
import com.valvofen.Bee.utils.ShareHelper;
import com.valvofen.Bee.constants.ShareConstants;

public class AboutFragment extends BaseToolbarFragment implements AboutContract.AboutView {

    @BindView(R.id.txtMeAboutVersion)
    TextView tvVersion;
    @BindView(R.id.layMeAboutFriend)
    View layShare;
    @BindView(R.id.imgMeAboutLogo)
    ImageView imgLogo;

    private AboutContract.AboutPresenter presenter;

    public AboutFragment() {
    }

    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();

        return fragment;
    }

    @Override
    public void setPresenter(AboutContract.AboutPresenter presenter) {
        // A null presenter is rejected with a NullPointerException instead of being stored.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("关于蜂背");
        // 版本号
        String appVersion = ConfigManager.getInstance().get("appver", "") + "_" + ConfigManager.getInstance().get("appid", "");
        tvVersion.setText("版本号 " + appVersion);
        // Only these two exact combined strings get the extra suffix; any other version keeps the
        // plain text set just above.
        if (appVersion.equals("5.99.99_fengbei1") || appVersion.equals("0.4.12_fengbei1")) {
            tvVersion.setText("版本号 " + appVersion + " 测试版");
        }
        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from this handler is printed and swallowed, so tapping the version
                // label cannot crash the screen.
                try {
                    MiscHelper.process("123");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // share
        layShare = view.findViewById(R.id.layMeAboutFriend);
        layShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享给朋友
                new ShareDialog2(activityContext, new ShareDialog2.ShareDialogListener() {
                    @Override
                    public void onQq() {
                        ShareHelper.share(activityContext, QQ.NAME, ShareHelper.ShareType.About, null, null, null, null, null);
                    }

                    @Override
                    public void onQzone() {
                        ShareHelper.share(activityContext, QZone.NAME, ShareHelper.ShareType.About, null, null, null, null, null);
                    }

                    @Override
                    public void onWeibo() {
                        ShareHelper.share(activityContext, SinaWeibo.NAME, ShareHelper.ShareType.About, null, null, null, null, null);
                    }

                    @Override
                    public void onWechat() {
                        ShareHelper.share(activityContext, Wechat.NAME, ShareHelper.ShareType.About, null, null, null, null, null);
                    }

                    @Override
                    public void onMoments() {
                        ShareHelper.share(activityContext, WechatMoments.NAME, ShareHelper.ShareType.About, null, null, null, null, null);
                    }

                    @Override
                    public void onCopyLink() {
                        ShareHelper.copyLink(activityContext, ShareConstants.APP_LINK);
                    }
                }).show();
            }
        });
    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean needShowLoading) {

    }

    @Override
    protected void onFBEventComming(FbEvent event) {
    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean isEnd) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showToastMsg(String msg) {

    }
}
