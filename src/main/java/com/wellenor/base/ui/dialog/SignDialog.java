/*
 * Performs a sign-in request and then shows a centered sign-in sharing dialog, keeping at most one
 * live instance in a static field. show() replaces any existing instance and calls requestSign().
 * requestSign() builds the dialog, wires the views and shows a progress dialog. It then chains the
 * sign-in request and, on its success, a slogan request. Only when the slogan arrives and this
 * object is still the current instance are the texts filled and the dialog shown, while each
 * failure path hides the progress dialog, drops the static reference and shows a toast.
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.R;
import com.wellenor.base.api.NowApi;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.route.service.share.ShareContentType;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.response.NowGetSignSloganInnerResponse;
import com.wellenor.basemodels.response.NowGetSignSloganResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分享签到的对话框
 */
public class SignDialog {

    private Dialog dialog;
    private Context context;
    private View dialogView;
    /**
     * Static holder for the current dialog. dismiss(), the dialog's own dismiss and cancel
     * listeners, and failed requests all clear it, so callbacks compare against it to tell whether
     * they are stale.
     */
    private static SignDialog instance;
    private ImageView qqButton;
    private ImageView qzoneButton;
    private ImageView wechatButton;
    private ImageView wechatMomentsButton;
    private ImageView weiboButton;
    private TextView titleText;
    private TextView pyText;
    private TextView sloganText;
    /**
     * Filled only by the slogan request's success path, just before the dialog is shown. The share
     * click handlers read it, and they can only be tapped once the dialog is visible, so it is set
     * by then.
     */
    private NowGetSignSloganInnerResponse signInfo;
    /**
     * Created in requestSign() before any request is sent, so dismiss() can hide it even while a
     * request is still pending.
     */
    private ProgressDialog progressDialog;

    /**
     * Both branches end in a fresh instance whose requestSign() starts the network chain, so the
     * dialog appears later, once the responses arrive, not when this returns.
     */
    public static void show(Context context) {
        if (instance == null)
        {
            instance = new SignDialog(context);//引用既然为空，那就直接new个新的
            instance.requestSign();
        }
        else{
            //如果对象存在，先dismiss，然后重新new，然后显示
            SignDialog.dismiss();
            instance = new SignDialog(context);
            instance.requestSign();
        }
    }

    //销毁
    public static void dismiss() {
        // Does nothing when no instance is live, so repeated calls are harmless.
        if(instance != null){
            instance.progressDialog.dismiss();
            instance.dialog.dismiss();
            instance = null;
        }
    }

    /**
     * Clears the static reference only if it still points at this object, so a late callback from
     * a replaced instance cannot wipe out the newer one.
     */
    private void releaseInstance() {
        if (instance == this) {
            instance = null;
        }
    }

    private SignDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the window first but only shows it from the slogan success callback; until then the
     * user sees just the progress dialog.
     */
    public void requestSign() {
        dialog = new Dialog(context, R.style.DialogStyle);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);
        dialog.setContentView(dialogView);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        // initViews() looks up views in dialogView, so it must follow the inflate above.
        initViews();

        // When the user dismisses or cancels the dialog, the static slot is released so the next
        // show() starts clean.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                releaseInstance();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                releaseInstance();
            }
        });

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在签到，请稍后...");
        progressDialog.show();

        // Sends the stored client id as "uid", turned into a string by appending an empty string;
        // with no stored id the default 0 is sent as "0".
        HttpManager.newBaseUrlRequest(NowApi.signIn)
                .params("uid", AppConfig.getInstance().
                        getValue("clientid", 0) + "")
                .execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String body, Call call, Response response) {
                        // Runs only after sign-in succeeded. The slogan is cached under its
                        // endpoint key and, per the cache mode, the cached copy is read if the
                        // request fails.
                        HttpManager.newBaseUrlRequest(NowApi.getSignSlogan)
                                .cacheKey(NowApi.getSignSlogan)
                                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                                .execute(new JsonCallback() {
                                    @Override
                                    protected void onSuccess(String body, Call call, Response response) {
                                        progressDialog.dismiss();
                                        NowGetSignSloganResponse signResponse = JsonUtils.fromJsonBean(body, NowGetSignSloganResponse.class);
                                        // The identity check skips the UI update when this dialog
                                        // was dismissed or replaced while the requests ran. A body
                                        // that does not parse into a response also lands in the
                                        // else branch.
                                        if (signResponse != null && instance == SignDialog.this) {
                                            signInfo = signResponse.getResponse();
                                            pyText.setText(signInfo.getPinyin());
                                            titleText.setText(signInfo.getTitle());
                                            sloganText.setText(signInfo.getSlogan());
                                            dialog.show();
                                            // Event 901 is posted only after the dialog is on
                                            // screen.
                                            EventSender.postEvent(901);
                                        } else {
                                            // The dialog was never shown here, so releasing the
                                            // slot is the only cleanup left; the progress dialog
                                            // was already hidden above.
                                            releaseInstance();
                                        }
                                    }

                                    @Override
                                    protected void onResultError(String body, Call call, Response response, String msg) {
                                        // Each error callback hides the progress dialog, releases
                                        // the slot and shows a toast; this one shows the server's
                                        // own message.
                                        progressDialog.dismiss();
                                        releaseInstance();
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    protected void onParseError(String body, Call call, Response response, Exception ex) {
                                        progressDialog.dismiss();
                                        releaseInstance();
                                        Toast.makeText(context, "服务器出错，请稍后再试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    protected void onRequestError(Call call, Response response, Exception ex) {
                                        progressDialog.dismiss();
                                        releaseInstance();
                                        Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }

                    // The sign-in request's error callbacks mirror the slogan ones, so a failed
                    // sign-in never issues the slogan request.
                    @Override
                    protected void onResultError(String body, Call call, Response response, String msg) {
                        progressDialog.dismiss();
                        releaseInstance();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onParseError(String body, Call call, Response response, Exception ex) {
                        progressDialog.dismiss();
                        releaseInstance();
                        Toast.makeText(context, "服务器出错，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception ex) {
                        progressDialog.dismiss();
                        releaseInstance();
                        Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The five share buttons differ only in the platform name string passed to the share service.
     * Each one shares the slogan text, image link and image URL from signInfo.
     */
    public void initViews() {
        qqButton = dialogView.findViewById(R.id.btn_sign_qq);
        qzoneButton = dialogView.findViewById(R.id.btn_sign_qzone);
        wechatButton = dialogView.findViewById(R.id.btn_sign_wechat);
        weiboButton = dialogView.findViewById(R.id.btn_sign_weibo);
        wechatMomentsButton = dialogView.findViewById(R.id.btn_sign_wechatmoment);

        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseService.getShareService().share(context, signInfo.getSlogan(), "QQ_NAME", ShareContentType.Signin, signInfo.getImglink(), signInfo.getImgurl(), null);
            }
        });

        qzoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseService.getShareService().share(context, signInfo.getSlogan(), "QZONE_NAME", ShareContentType.Signin, signInfo.getImglink(), signInfo.getImgurl(), null);
            }
        });

        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseService.getShareService().share(context, signInfo.getSlogan(), "WECHAT_NAME", ShareContentType.Signin, signInfo.getImglink(), signInfo.getImgurl(), null);
            }
        });

        weiboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseService.getShareService().share(context, signInfo.getSlogan(), "SINAWEIBO_NAME", ShareContentType.Signin, signInfo.getImglink(), signInfo.getImgurl(), null);
            }
        });

        wechatMomentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseService.getShareService().share(context, signInfo.getSlogan(), "WECHATMOMENTS_NAME", ShareContentType.Signin, signInfo.getImglink(), signInfo.getImgurl(), null);
            }
        });

        // These text views are looked up here and filled later by the slogan success callback.
        pyText = dialogView.findViewById(R.id.tv_dialog_sign_py);
        titleText = dialogView.findViewById(R.id.tv_dialog_sign_title);
        sloganText = dialogView.findViewById(R.id.tv_dialog_sign_slogan);

    }
}
