/*
 * Shows the about page: a title, a company line, a version label that can carry a test marker, a
 * link that opens the privacy policy in a dialog, and a share entry that opens a share dialog. All
 * wiring happens in initView. The presenter is only stored, and the loading, refresh and event
 * callbacks do nothing.
 */
package com.wellenor.moduleother.about;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.ShareApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.route.service.share.ShareContentType;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.functionshare.share.ShareHelper;
import com.wellenor.functionshare.ui.dialog.ShareDialog;
import com.wellenor.moduleother.R;
import com.google.common.base.Preconditions;

public class AboutFragment extends BaseContentFragment implements AboutContract.AboutView {

    TextView versionText;
    TextView companyText;
    ImageView logoImage;
    View friendLayout;

    private AboutContract.AboutPresenter presenter;
    private TextView linkText;
    public static AboutFragment newInstance() {
        AboutFragment login = new AboutFragment();
        return login;
    }

    @Override
    public void setPresenter(AboutContract.AboutPresenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so a bad binding fails
        // here rather than later.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
    // activityContext comes from the base fragment, and finishing it closes the host activity.
    activityContext.   finish();
    }

    @Override
    protected void initView(View view) {
        // titleText comes from the base content fragment, and its text is fixed here rather than
        // supplied by the presenter.
        titleText.setText("关于云帆");

        companyText= view.findViewById(R.id.tv_companyname);
        // The company name comes from the AppConfig key CK_COMPANY_NAME, falls back to the
        // built-in default, and has the fixed suffix appended.
        companyText.setText( AppConfig.getInstance().getValue("CK_COMPANY_NAME", "云帆数码工作室")+  "版权所有");

        versionText = view.findViewById(R.id.txtMeAboutVersion);
        logoImage = view.findViewById(R.id.imgMeAboutLogo);


        // The version label joins the appver and appid config values with an underscore; for
        // example, appver 2.1.0 and appid 7 give 2.1.0_7.
        String  ver= AppConfig.getInstance().getValue("appver", "")+ "_" + AppConfig.getInstance().getValue("appid", "");


        versionText.setText("版本号 " + ver);
        // The test marker is appended only when the joined string exactly matches the
        // app_test_version_string resource or the second hard-coded value; any other version keeps
        // the plain label.
        if (ver.equals(ResUtils.getString(BaseApplication.AppContext, R.string.app_test_version_string))
                ||ver.equals("0.4.12_yunfan1")
                ) {
            versionText.setText("版本号 " + ver + " 测试版");
        }


        linkText = view.findViewById(R.id.linkView);
        // Linkify.ALL turns every pattern Linkify recognises into a link, and a click on the view
        // also opens the privacy dialog bound below.
        linkText.setAutoLinkMask(Linkify.ALL);
        bindPrivacyLink(linkText);


        AsyncHelper.setOnDebouncedClick(versionText, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        friendLayout = view.findViewById(R.id.layMeAboutFriend);
        // Tapping the friend row opens a share dialog. Each platform button shares the About web
        // page through ShareHelper using that platform's name and leaves the remaining arguments
        // null.
        AsyncHelper.setOnDebouncedClick(friendLayout, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog dialog = new ShareDialog(activityContext, new ShareDialog.ShareListener() {
                    @Override
                    public void onQqClick() {
                        ShareHelper.shareWebPage(activityContext, QQ.NAME, ShareContentType.About, null, null, null, null,
                                null);
                    }

                    @Override
                    public void onQzoneClick() {
                        ShareHelper.shareWebPage(activityContext, QZone.NAME, ShareContentType.About, null, null, null, null,
                                null);
                    }

                    @Override
                    public void onWeiboClick() {
                        ShareHelper.shareWebPage(activityContext, SinaWeibo.NAME, ShareContentType.About, null, null, null,
                                null, null);
                    }

                    @Override
                    public void onWechatClick() {
                        ShareHelper.shareWebPage(activityContext, Wechat.NAME, ShareContentType.About, null, null, null, null,
                                null);
                    }

                    @Override
                    public void onWechatMomentClick() {
                        ShareHelper.shareWebPage(activityContext, WechatMoments.NAME, ShareContentType.About, null, null, null,
                                null, null);
                    }

                    @Override
                    public void onCopyLinkClick() {
                        // Copy link puts ShareApi.shareApp on the clipboard instead of sharing to
                        // a platform.
                        ShareHelper.copyToClipboard(activityContext, ShareApi.shareApp);
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * A new dialog is built on every click, so each opening creates a fresh WebView that loads the
     * privacy policy page from the start.
     */
    private void bindPrivacyLink(TextView linkText) {
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext()); //先得到构造器
                builder.setTitle("隐私协议"); //设置标题
                WebView webView=new WebView(v.getContext());
                webView.loadUrl("https://wx.yunfan.example/wiki/privacyPolicy.html");
                // Links clicked inside the policy page load in this same embedded WebView.
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return false;
                    }
                });


                 //设置内容为布局
                builder.setView(
                        webView
                );
                // The single negative button only dismisses the dialog.
                builder.setNegativeButton("已阅", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();  //得到对话框，并且显示出来
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id looked up in initView: the company, version, logo,
        // link and friend views.
        return R.layout.fragment_about;
    }

    @Override
    public void refreshFinish(boolean hasNet) {

    }

    @Override
    public void loadMoreFinish(boolean hasNet, boolean hasEnd) {

    }

    @Override
    public void showLoading(String tip) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showToastMsg(String tip) {

    }

    @Override
    protected void onLoadState(boolean showLoadingLayout, boolean hasNet) {

    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }


}
