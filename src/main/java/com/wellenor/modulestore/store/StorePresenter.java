/*
 * Drives the store web page from the native side. It chooses the start URL, sends order create and
 * cancel requests, picks, shrinks and uploads an image, and refreshes the member state when asked.
 * Results go back to the view, mostly through runJSCallback or setImageToJs, and failures also
 * show a toast. onInitView must run first, because it sets fileName and photoHelper, which
 * showImagePicker and uploadPhoto read.
 */
package com.wellenor.modulestore.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.BarApi;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.ui.dialog.TakePicDialog;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.CropErrorHandler;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.bean.ForumPicUploadBean;
import com.wellenor.basemodels.model.UserVipModel;
import com.wellenor.basemodels.response.ForumUploadPicResponse;
import com.wellenor.basemodels.response.StoreOrderResponse;
import com.wellenor.basemodels.response.UserVipResponse;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class StorePresenter extends BasePresenter<StoreContract.View> implements StoreContract.Presenter {
    /**
     * Context supplied by the creator. It is used for the progress dialog, the upload toasts and
     * photoHelper.
     */
    private Context context;

    // 图片路径
    private String fileName;
    /**
     * Built in onInitView with the DCIM directory of external storage and fileName, which is the
     * same path uploadPhoto writes to. It stays null until then.
     */
    private com.anlia.photofactory.a.a_2 photoHelper;

    /**
     * Start page taken from the "url" extra. A null or empty value makes onInitView load
     * StoreApi.index instead.
     */
    private String url = "";
    /**
     * Value of the "finishAction" extra, read only by handleFinishAction. A null value leaves that
     * method with nothing to do.
     */
    private String finishAction;

    /**
     * Both extras are read directly from intent, so a null intent throws NullPointerException
     * here.
     */
    public StorePresenter(Context context, StoreContract.View view, Intent intent) {
        super(view, intent);
        this.context = context;
        url = intent.getStringExtra("url");
        finishAction = intent.getStringExtra("finishAction");
    }

    @Override
    public void onInitView() {
        if (url == null || url.equals("")) {
            view.setUrl(StoreApi.index);
        } else {
            view.setUrl(url);
        }
        // The name is the current time in milliseconds plus .jpg, so a time of 123456 gives
        // 123456.jpg. Later uploads on the same screen reuse this name.
        fileName = Calendar.getInstance().getTimeInMillis() + ".jpg";
        photoHelper = new com.anlia.photofactory.a.a_2(context, Environment.getExternalStorageDirectory() + "/DCIM", fileName);
    }

    @Override
    public void onEventComming(EventMessage message) {
    }

    @Override
    public void onLoadState(boolean isOnLine, boolean isAutoLoad) {

    }

    /**
     * Posts every entry of para as a form parameter to StoreApi.createOrder, and a null para adds
     * none. Whether a "use_callback" key is present decides how a successful order is reported.
     * Each error path writes into para, reports fail with para as JSON and shows a toast.
     */
    @Override
    public void createOrder(Map<String, String> para) {
        PostRequest _postRequest = HttpManager.newBaseUrlRequest(StoreApi.createOrder);
        if (para != null) {
            for (String key : para.keySet()) {
                _postRequest.addParam(key, para.get(key));
            }
        }
        _postRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String resultJson, Call call, Response response) {
                StoreOrderResponse orderResponse = JsonUtils.fromJsonBean(resultJson, StoreOrderResponse.class);
                if (orderResponse != null) {
                    // If the response parses to null or has a null id, the success path ends
                    // silently: neither the detail page nor the JS callback is triggered.
                    if (orderResponse.getResponse().getId() != null) {
                        if (para.get("use_callback") == null) {
                            // The id is appended directly with no separator, so id 42 gives
                            // StoreApi.orderDetail followed by 42.
                            view.openCreateOrderPage(StoreApi.orderDetail + "" + orderResponse.getResponse().getId());
                        } else {
                            para.remove("");
                            para.put("", orderResponse.getResponse().getId());
                            // The page receives its own parameters back as JSON, now including the
                            // new order id, with status success.
                            view.runJSCallback("createOrder", "success", new Gson().toJson(para));
                        }
                    }
                }
            }

            @Override
            protected void onResultError(String resultJson, Call call, Response response, String msg) {
                para.put("", msg);
                view.runJSCallback("createOrder", "fail", new Gson().toJson(para));
                ToastUtils.make(BaseApplication.AppContext, msg, 2000L).show();
            }

            @Override
            protected void onParseError(String resultJson, Call call, Response response, Exception e) {
                para.put("", "");
                view.runJSCallback("createOrder", "fail", new Gson().toJson(para));
                ToastUtils.make(BaseApplication.AppContext, "", 2000L).show();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                para.put("", "");
                view.runJSCallback("createOrder", "fail", new Gson().toJson(para));
                ToastUtils.make(BaseApplication.AppContext, "", 2000L).show();
            }
        });
    }

    /**
     * Sends para as form parameters to StoreApi.cancelOrder. Only a response that parses to a
     * non-null object counts as success: the page gets the success callback first, and then
     * view.cancelOrder runs. Every outcome passes the same fixed data string, so only the status
     * argument differs between results.
     */
    @Override
    public void cancelOrderRequest(Map<String, String> para) {
        PostRequest _postRequest = HttpManager.newBaseUrlRequest(StoreApi.cancelOrder);
        if (para != null) {
            for (String key : para.keySet()) {
                _postRequest.addParam(key, para.get(key));
            }
        }
        _postRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String resultJson, Call call, Response response) {
                StoreOrderResponse orderResponse = JsonUtils.fromJsonBean(resultJson, StoreOrderResponse.class);
                if (orderResponse != null) {
                    view.runJSCallback("cancelOrder", "success", "123");
                    view.cancelOrder();
                }
            }

            @Override
            protected void onResultError(String resultJson, Call call, Response response, String msg) {
                view.runJSCallback("cancelOrder", "fail", "123");
                ToastUtils.make(BaseApplication.AppContext, msg, 2000L).show();
            }

            @Override
            protected void onParseError(String resultJson, Call call, Response response, Exception e) {
                view.runJSCallback("cancelOrder", "fail", "123");
                ToastUtils.make(BaseApplication.AppContext, "", 2000L).show();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                view.runJSCallback("cancelOrder", "fail", "123");
                ToastUtils.make(BaseApplication.AppContext, "", 2000L).show();
            }
        });
    }

    /**
     * Shows a two-choice dialog using the context passed here, not the stored field. Both choices
     * start a chain on photoHelper whose result callback hands the photo to uploadPhoto. Only the
     * take-photo path reports errors through CropErrorHandler; the album path ignores its error
     * and no-argument callbacks.
     */
    @Override
    public void showImagePicker(Context context) {
        new TakePicDialog(context, "选择上传图片的方式", new TakePicDialog.TakePicListener() {
            @Override
            public void onTakePhoto() {
                photoHelper.a().b().a(new com.anlia.photofactory.a.a_2.a_3() {
                    @Override
                    public void a(com.anlia.photofactory.c.a_2 photo) {
                        uploadPhoto(photo);
                    }

                    @Override
                    public void a(String message) {
                        CropErrorHandler.showCropError(message);
                    }

                    @Override
                    public void a() {

                    }
                });
            }

            @Override
            public void onPickFromAlbum() {
                photoHelper.b().a(new com.anlia.photofactory.a.a_2.a_3() {
                    @Override
                    public void a(com.anlia.photofactory.c.a_2 photo) {
                        uploadPhoto(photo);
                    }

                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(String s) {

                    }
                });
            }
        }).show();
    }

    @Override
    public void handleFinishAction() {
        if (finishAction != null) {
            switch (finishAction) {
                case "updateMemberState"://更新用户会员态
                    refreshVipState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs the whole upload with a progress dialog shown from the start. It takes the bitmap from
     * photo, shrinks it, saves it as JPEG, posts it and reports the result. Every network outcome
     * dismisses the dialog.
     */
    private void uploadPhoto(com.anlia.photofactory.c.a_2 photo) {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在上传图片...");
        progressDialog.show();

        try {
            // mode stays 0 for landscape and square images and becomes 1 only when the height
            // exceeds the width. It is copied into the final picMode so the callback can send it.
            int mode = 0;

            // 获取处理后的图片
            Bitmap bitmap = photo.a(1024, 1024).a(new com.anlia.photofactory.c.a_2.a_3() {
                @Override
                public void a(String errorMessage, Exception exception) {
                    CropErrorHandler.showCropError(errorMessage);
                }
            }).a();

            // 不超过图片最大显示大小
            float picWidth = bitmap.getWidth();
            float picHeight = bitmap.getHeight();

            if (picHeight > picWidth) {// 竖图
                mode = 1;
            }

            // Each pass scales both sides by 1/1.5, since picWidth / 1.5 / picWidth is about
            // 0.667. The loop stops once the width is at most 1000 and the height at most 1920.
            // For example, 3000 x 4000 becomes about 2000 x 2667, then 1333 x 1778, then 889 x
            // 1185, where it stops.
            while (true) {
                if (picWidth > 1000.0F || picHeight > 1920.0F) {
                    float scaleWidth = picWidth / 1.5F / picWidth;
                    float scaleHeight = picHeight / 1.5F / picHeight;
                    // 矩阵
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    // The whole current bitmap is redrawn through the matrix, so the result takes
                    // the scaled size, and that size is read back for the next test.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) picWidth, (int) picHeight, matrix, true);
                    picWidth = bitmap.getWidth();
                    picHeight = bitmap.getHeight();
                } else {
                    break;
                }
            }

            final int picMode = mode;

            // This is the same DCIM path and name given to photoHelper. FileOutputStream
            // overwrites any earlier file there.
            File file = new File(Environment.getExternalStorageDirectory() + "/DCIM", fileName);
            FileOutputStream fOut = new FileOutputStream(file);

            // Quality 60 on the 0 to 100 scale of Bitmap.compress.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);

            fOut.flush();
            fOut.close();

            // The saved file is posted under the form field myFileName to BarApi.uploadSubmitPic.
            PostRequest postRequest = HttpManager.newBaseUrlRequest(BarApi.uploadSubmitPic).addFile("myFileName", file);
            postRequest.execute(new JsonCallback() {
                @Override
                protected void onSuccess(String resultJson, Call call, Response response) {
                    progressDialog.dismiss();
                    ForumUploadPicResponse uploadPicResponse = JsonUtils.fromJsonBean(resultJson, ForumUploadPicResponse.class);
                    // If the response parses to null, the dialog still closes, but the file stays
                    // on disk and nothing is sent to the page.
                    if (uploadPicResponse != null) {
                        ForumPicUploadBean forumPicUploadBean = new ForumPicUploadBean();
                        // The first two returned URLs are joined with #, so a and b give a#b. The
                        // result and picMode go to the page as a one-item JSON list.
                        forumPicUploadBean.setUrl(uploadPicResponse.getResponse().getUrls().get(0) + "#" + uploadPicResponse.getResponse().getUrls().get(1));
                        forumPicUploadBean.setMode(picMode);

                        List<ForumPicUploadBean> picLst = new ArrayList<>();
                        picLst.add(forumPicUploadBean);

                        String imgJson = JsonUtils.toJson(picLst);
                        view.setImageToJs(imgJson);
                        file.delete();//删除
                    }
                }

                @Override
                protected void onResultError(String resultJson, Call call, Response response, String msg) {
                    progressDialog.dismiss();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    Log.d("", "");
                    file.delete();//删除
                }

                @Override
                protected void onParseError(String resultJson, Call call, Response response, Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    Log.d("", "");
                    file.delete();//删除
                }

                @Override
                protected void onRequestError(Call call, Response response, Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    Log.d("", "");
                    file.delete();//删除
                }
            });
        } catch (IOException e) {
            // Only an IOException from creating, writing or closing the file lands here. The
            // dialog is closed, and the upload request is never sent.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Posts the stored clientid, defaulting to 0, as user_id to UserApi.vipInfo. On a parsed
     * response it saves getIsVip under CK_IS_VIP in AppConfig before posting event 200032, so the
     * value is stored before the event goes out. Each failure callback only logs.
     */
    private void refreshVipState() {
        PostRequest _postRequest = HttpManager.newBaseUrlRequest(UserApi.vipInfo)
                .addParam("user_id", "" + AppConfig.getInstance().getValue("clientid", 0));
        _postRequest.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String resultJson, Call call, Response response) {
                UserVipResponse vipResponse = JsonUtils.fromJsonBean(resultJson, UserVipResponse.class);
                if (vipResponse != null) {
                    UserVipModel vipInfo = vipResponse.getResponse();
                    AppConfig.getInstance().putValue("CK_IS_VIP", vipInfo.getIsVip());
                    EventSender.postEvent(200032);
                }
            }

            @Override
            protected void onResultError(String resultJson, Call call, Response response, String msg) {
                Logger.d("");
            }

            @Override
            protected void onParseError(String resultJson, Call call, Response response, Exception e) {
                Logger.d("");
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                Logger.d("");
            }
        });
    }
}
