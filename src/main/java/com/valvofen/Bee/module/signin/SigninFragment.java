/*
 * Shows the daily sign card and shares it as an image. initView finds the views, sizes the card
 * from the stored screen size, and asks the presenter to load. The presenter later calls
 * showSlogan, which fills the card and only then wires the share buttons. A share fills a separate
 * share card with a QR code and countdown text, then downloads the background bitmap. Once the
 * bitmap arrives, the card view goes to ShareHelper for the chosen platform.
 */
package com.valvofen.Bee.module.signin;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.DownloadRequest;
import com.wellenor.base.http.callback.BitmapCallback;
import com.wellenor.base.route.service.share.ShareContentType;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.response.NowGetSignSloganResponse;
import com.wellenor.functionpay.utils.QrCodeUtils;
import com.wellenor.functionshare.share.ShareHelper;
import com.wellenor.functionshare.ui.dialog.ShareDialog;
import com.google.zxing.WriterException;
import com.valvofen.Bee.R;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 每日一签
 */
public class SigninFragment extends BaseContentFragment implements SigninContract.SigninView {

    /**
     * Card size in pixels, set by adjustLayoutSizes and reused by showSlogan to resize the
     * background image. It stays 0 until sizing runs.
     */
    private int contentHeight = 0;
    private int contentWidth = 0;
    /**
     * The share card whose rendered view is handed to ShareHelper. It is separate from the
     * on-screen inner card.
     */
    View shareView;
    VelnelorImageView shareBgImage;
    VelnelorImageView shareCodeImage;
    TextView shareText;
    ImageView closeButton;
    View innerView;
    VelnelorImageView innerBgImage;
    TextView innerDateText;
    TextView innerCountdownText;
    TextView innerWeekText;
    View shareButtonsView;
    ImageView shareQzoneButton;
    ImageView shareWechatMomentsButton;
    ImageView shareWeiboButton;
    ImageView shareMoreButton;

    private SigninContract.SigninPresenter presenter;

    /**
     * Receives the presenter through the BaseView contract.
     */
    @Override
    public void setPresenter(SigninContract.SigninPresenter presenter) {
        bindPresenter(presenter);
    }

    public static SigninFragment newInstance() {
        return new SigninFragment();
    }

    public void bindPresenter(SigninContract.SigninPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        // Guards against the fragment having no activity attached, for example after detachment.
        if (null != activityContext) {
            activityContext.finish();
        }
    }

    @Override
    protected void initView(View v) {
        // Order matters: the views must be found before adjustLayoutSizes sets their layout
        // params, and loading starts last, so the response lands on sized views.
        toolbar.setVisibility(View.GONE);
        shareView = v.findViewById(R.id.view_signin_share);
        shareBgImage = v.findViewById(R.id.img_signin_sharebg);
        shareCodeImage = v.findViewById(R.id.img_signin_sharecode);
        shareText = v.findViewById(R.id.tv_signin_sharetext);
        closeButton = v.findViewById(R.id.btn_signin_close);
        innerView = v.findViewById(R.id.view_signin_inner);
        innerBgImage = v.findViewById(R.id.img_signin_innerbg);
        innerDateText = v.findViewById(R.id.tv_signin_innerdatetext);
        innerCountdownText = v.findViewById(R.id.tv_signin_innercounttimetext);
        innerWeekText = v.findViewById(R.id.tv_signin_innerweektext);
        shareButtonsView = v.findViewById(R.id.view_signin_sharebtn);
        shareQzoneButton = v.findViewById(R.id.btn_signin_shareqzone);
        shareWechatMomentsButton = v.findViewById(R.id.btn_signin_sharewechatmonent);
        shareWeiboButton = v.findViewById(R.id.btn_signin_shareweibo);
        shareMoreButton = v.findViewById(R.id.btn_signin_sharemore);

        AsyncHelper.setOnDebouncedClick(closeButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        adjustLayoutSizes();
        onLoadState(false,false);
    }

    @Override
    protected void onLoadState(boolean refresh, boolean needShowProgress) {
        // Forwards the flags positionally, so refresh arrives as the presenter's first parameter
        // and needShowProgress as its second.
        presenter.onLoadState(refresh, needShowProgress);
    }

    private void adjustLayoutSizes() {
        // Both values default to 0 when the screen size was never stored, which gives a 0-by-0
        // card.
        int screenWidth = (int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", 0);
        int screenHeight = (int) AppConfig.getInstance().getValue("CK_SCREEN_HEIGHT", 0);

        // The card is 0.7265625 of the screen height, with width 0.6451612903225806 of that
        // height. For a 1920 px tall screen: 1920 × 0.7265625 = 1395 high, and 1395 ×
        // 0.6451612903225806 = 900 wide.
        contentHeight = (int) (screenHeight * 0.7265625);
        contentWidth = (int) (contentHeight * 0.6451612903225806);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(contentWidth, contentHeight);
        layoutParams.gravity = Gravity.CENTER;
        innerView.setLayoutParams(layoutParams);

        // Crops the background from its top centre, so the top of the picture stays visible when
        // the aspect differs.
        innerBgImage.getHierarchy().setActualImageFocusPoint(new PointF(0.5F, 0.0F));

        // The share button row matches the card width and is 24 dp high, 32 dp below the card.
        layoutParams = new LinearLayout.LayoutParams(contentWidth, ImageLoader.dpToPx(24.0F));
        layoutParams.topMargin = ImageLoader.dpToPx(32.0F);
        layoutParams.gravity = Gravity.CENTER;
        shareButtonsView.setLayoutParams(layoutParams);

        // Fit the share card into a 7:12 width-to-height ratio
        int shareWidth, shareHeight;
        // Screen height over width, compared with 12/7. For 1080 × 1920 the ratio is 1.78 > 1.71,
        // so the width limits the card: 1080 wide and (int)(1080 × 12/7) = 1851 high. For 1080 ×
        // 1800 (ratio 1.67) the height limits it: 1800 high and 1050 wide. A stored width of 0
        // makes the ratio infinite and takes the first branch with 0 sizes.
        double shareSide = 1.0 * screenHeight / screenWidth;

        if (shareSide > 12.0 / 7.0) {
            shareHeight = (int) (screenWidth * (12.0 / 7.0));
            shareWidth = screenWidth;
        } else {
            shareHeight = screenHeight;
            shareWidth = (int) (screenHeight * (7.0 / 12.0));
        }

        FrameLayout.LayoutParams shareViewLayoutParams = new FrameLayout.LayoutParams(shareWidth, shareHeight);
        shareViewLayoutParams.gravity = Gravity.CENTER;

        RelativeLayout.LayoutParams shareBgLayoutParams = new RelativeLayout.LayoutParams(shareWidth, shareHeight);
        // The background keeps the full card size, with a 2 dp margin on every side inside its
        // parent.
        shareBgLayoutParams.setMargins(ImageLoader.dpToPx(2.0F), ImageLoader.dpToPx(2.0F), ImageLoader.dpToPx(2.0F), ImageLoader.dpToPx(2.0F));
        shareBgImage.setLayoutParams(shareBgLayoutParams);
        shareView.setLayoutParams(shareViewLayoutParams);
    }

    @Override
    public void refreshFinish(boolean needShowProgress) {

    }

    @Override
    public void loadMoreFinish(boolean hasMoreData, boolean needShowProgress) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signin;
    }

    @Override
    public void showSlogan(final NowGetSignSloganResponse response) {
        // Assumes getResponse() is non-null; the presenter checks only the outer object.
        ImageLoader.loadResized(Uri.parse(response.getResponse().getImgurl()),
                innerBgImage,
                contentWidth,
                contentHeight);

        innerWeekText.setText("-" + response.getResponse().getWeekday() + "-");
        innerCountdownText.setText("离高考还有" + response.getResponse().getCountdownday() + "天");
        innerDateText.setText("-" + response.getResponse().getNowdate() + "-");

        // Share listeners are attached only once a slogan exists, so taps before loading finishes
        // have no slogan to share. Each listener captures this response.
        AsyncHelper.setOnDebouncedClick(shareWechatMomentsButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                shareSign(response, WechatMoments.NAME);
            }
        });

        AsyncHelper.setOnDebouncedClick(shareWeiboButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                shareSign(response, SinaWeibo.NAME);
            }
        });
        AsyncHelper.setOnDebouncedClick(shareQzoneButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                shareSign(response, QZone.NAME);
            }
        });

        AsyncHelper.setOnDebouncedClick(shareMoreButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                // Every dialog option maps to one platform name, and all of them reuse shareSign.
                ShareDialog dialog = new ShareDialog(activityContext, new ShareDialog.ShareListener() {
                    @Override
                    public void onWechatClick() {
                        shareSign(response, Wechat.NAME);
                    }

                    @Override
                    public void onWeiboClick() {
                        shareSign(response, SinaWeibo.NAME);

                    }

                    @Override
                    public void onWechatMomentClick() {
                        shareSign(response, WechatMoments.NAME);

                    }

                    @Override
                    public void onQzoneClick() {
                        shareSign(response, QZone.NAME);
                    }

                    @Override
                    public void onQqClick() {
                        shareSign(response, QQ.NAME);
                    }

                    @Override
                    public void onCopyLinkClick() {

                    }
                });
                dialog.show();
                // Called after show(); the copy-link entry is hidden, which matches its empty
                // handler.
                dialog.setCopyLinkVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the share card, then shares it only after the background bitmap has downloaded, so the
     * captured view includes the picture.
     */
    private void shareSign(final NowGetSignSloganResponse response, final String sharePlatformName) {
        try {
            // Encodes the response's code URL as a 260 × 260 QR bitmap. If encoding fails, the
            // stack trace is printed and the card keeps whatever QR image it had before.
            Bitmap bitmap = QrCodeUtils.createBitmap(response.getResponse().getCodeurl(), 260, 260);
            shareCodeImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        shareText.setText("离高考还有" + response.getResponse().getCountdownday() + "天\n高考蜂背");

        // Repeated taps cancel the previous download with this tag, so only the latest platform
        // choice goes on to share.
        HttpManager.getInstance().cancelByTag("shareSign");
        (HttpManager.newRequest(response.getResponse().getImgurl()).build()
                .tag("shareSign"))
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap data, Call call, Response response1) {
                        shareBgImage.setImageBitmap(data);
                        try {
                            ShareHelper.shareView(activityContext,
                                    response.getResponse().getTitle(),
                                    sharePlatformName,
                                    ShareContentType.Signin,
                                    shareView,
                                    response.getResponse().getSlogan(),
                                    null);
                        } catch (Exception ex) {
                            // Any failure while building or sending the share shows a toast
                            // telling the user to reopen the page and retry.
                            ToastUtils.make(BaseApplication.AppContext, "网络异常，请重新打开页面后重试").show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response1, Exception e) {
                        // Download errors fall back to the base callback, and no share is
                        // attempted.
                        super.onError(call, response1, e);
                    }
                });
    }

    @Override
    public void showLoading(String tipsMessage) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    protected void onFBEventComming(EventMessage mEventComming) {

    }
}
