/*
 * Lets a web page upload one picture: a TakePicDialog offers two sources, the chosen photo is
 * turned into a Bitmap through photoPicker, shrunk, written as a JPEG, posted to
 * BarApi.uploadSubmitPic, and the returned URLs are handed to the view as JSON through
 * setImageToJs. init must run before attachContext, because it creates photoPicker and the
 * fileName that is reused for the upload file. The constructor stores the context used for the
 * progress dialog and toasts. The progress dialog stays up from the start of compressAndUpload
 * until the request ends or writing the file fails.
 */
package com.wellenor.moduleother.web.normal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.widget.Toast;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.BarApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.ui.dialog.TakePicDialog;
import com.wellenor.base.utils.CropErrorHandler;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.bean.ForumPicUploadBean;
import com.wellenor.basemodels.response.ForumUploadPicResponse;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * PicUploadPresenter
 * <p>
 * web调上传图片组件
 * </p>
 */
public class PicUploadPresenter extends BasePresenter<NormalWebContract.NormalWebView> implements NormalWebContract.NormalWebPresenter{

    //web加载的URL
    private String  url;
    /**
     * Created in init with the DCIM folder under external storage and fileName; attachContext
     * calls into it, so it stays null until init has run.
     */
    private com.anlia.photofactory.a.a_2              photoPicker;
    /**
     * Set in init from the current time in milliseconds plus .jpg, so each init call gives a new
     * name; compressAndUpload writes its output under this same name.
     */
    private String  fileName;
    /**
     * Captured at construction and used only for the progress dialog and toasts in
     * compressAndUpload, separate from the contexts passed to init and attachContext.
     */
    private Context context;

    public PicUploadPresenter(NormalWebContract.NormalWebView view, Intent intent, Context context) {
        super(view, intent);
        url = intent.getStringExtra("url");
        this.context = context;
    }

    @Override
    public void onInitView() {
        // The url came from the launching Intent's "url" extra, which getStringExtra returns as
        // null when the extra is absent.
        view.setUrl(url);
    }

    @Override
    public void onLoadState(boolean refresh, boolean loadMore) {

    }

    @Override
    public void init(Activity activity, Context context) {
        fileName = Calendar.getInstance().getTimeInMillis() + ".jpg";
        photoPicker = new com.anlia.photofactory.a.a_2(context, Environment.getExternalStorageDirectory() + "/DCIM", fileName); //传入图片保存的目录和图片名称
    }

    @Override
    public void onEventComming(EventMessage iEvent) {

    }

    @Override
    public void attachContext(Context context) {
        // Both branches register a callback on photoPicker, and only the overload that receives
        // the photo object leads to compressAndUpload.
        new TakePicDialog(context, "选择上传图片的方式", new TakePicDialog.TakePicListener() {
            @Override
            public void onTakePhoto() {
                photoPicker.a()//调用拍照
                        .b()
                        .a(new com.anlia.photofactory.a.a_2.a_3() {
                            @Override
                            public void a() {

                            }

                            @Override
                            public void a(com.anlia.photofactory.c.a_2 photo) {
                                // photo.a is called with 1080 and 1080, any error message from
                                // that chain goes to CropErrorHandler.showCropError, and the
                                // Bitmap returned by the final a() is passed straight to
                                // compressAndUpload.
                                Bitmap bitmap = photo.a(1080, 1080).a(new com.anlia.photofactory.c.a_2.a_3() {//设置输出图片宽高限定
                                    @Override
                                    public void a(String errorMsg, Exception exception) {
                                        CropErrorHandler.showCropError(errorMsg);
                                    }
                                }).a();
                                compressAndUpload(bitmap);
                            }

                            @Override
                            public void a(String errorMsg) {//拍照失败，获取失败原因
                                CropErrorHandler.showCropError(errorMsg);
                            }
                        });
            }

            @Override
            public void onPickFromAlbum() {
                photoPicker
                        .b()//从相册选择图片
                        .a(new com.anlia.photofactory.a.a_2.a_3() {
                            @Override
                            public void a() {

                            }

                            @Override
                            public void a(com.anlia.photofactory.c.a_2 photo) {//选择图片完成，返回选择的图片
                                Bitmap bitmap = photo.a(1080, 1080).a(new com.anlia.photofactory.c.a_2.a_3() {//设置输出图片宽高限定
                                    @Override
                                    public void a(String errorMsg, Exception exception) {
                                        CropErrorHandler.showCropError(errorMsg);
                                    }
                                }).a();
                                // Same handling as the camera branch: the resulting Bitmap goes to
                                // compressAndUpload.
                                compressAndUpload(bitmap);
                            }

                            @Override
                            public void a(String errorMsg) {

                            }
                        });
            }
        }).show();

    }


    // 上传图片
    private void compressAndUpload(Bitmap bitmap) {
        // Shown before any work, so it covers both the resizing and the network call; each
        // callback below and the IOException handler dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在上传图片...");
        progressDialog.show();

        try {
            // mode is decided from the original size before any scaling: 1 when the picture is
            // taller than wide, 0 otherwise, squares included. For example, 1080x1920 gives 1 and
            // 1920x1080 gives 0. It is later sent to the view with the URL.
            int                  mode       = 0;
            Bitmap compB= null;
            float w= bitmap.getWidth();
            float h= bitmap.getHeight();
            if (h > w) {
                mode = 1;
            }
            // The loop repeats while width exceeds 1000, height exceeds 1920, or the byte count in
            // whole megabytes exceeds 2; the integer division means anything below 3×1024×1024
            // bytes counts as at most 2 and passes.
            compB = bitmap;
            //宽超过1000、高超过1920或大小超过2M时，继续缩小
            while (w > 1000 || h > 1920
                    || (compB.getByteCount()/1024/1024) > 2 ) {
                //计算出压缩比，以及获取压缩后的宽、高
                float coX = w / 1.5f;
                // sX and sY both reduce to 1/1.5, about 0.667, whatever the size, so each pass
                // shrinks both sides by a third and keeps the aspect ratio; e.g. 3000x2000 goes to
                // about 2000x1333, 1333x889 and 889x593, stopping once no limit is exceeded.
                float sX = coX / w;
                float coY = h / 1.5f;
                float sY = coY / h;
                Matrix m = new Matrix();
                m.postScale(sX, sY);
                // Each pass scales the previous result rather than the original, using the current
                // w and h as the source size so the whole bitmap is covered, with filtering on.
                compB = Bitmap.createBitmap(compB, 0, 0, (int) w, (int) h, m, true);
                //再次赋值新的bitmap的宽、高
                w = compB.getWidth();
                h = compB.getHeight();
            }
            // The file goes to the same DCIM directory and fileName given to photoPicker in init,
            // and FileOutputStream replaces any file already at that path.
            final File file = new File(Environment.getExternalStorageDirectory() + "/DCIM", fileName);
            FileOutputStream out = new FileOutputStream(file);
            // The JPEG file, encoded at quality 60 of 100, is what gets uploaded, not the Bitmap.
            compB.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
            // Copied into a final local so the anonymous callback can read it.
            final int muode = mode;

            String url = BarApi.uploadSubmitPic;
            // The file is posted under the form field myFileName, and the callbacks below handle
            // the outcome.
            PostRequest request = HttpManager.newBaseUrlRequest(url).params("myFileName", file);
            request.execute(new JsonCallback() {
                @Override
                protected void onSuccess(String result, Call call, Response response) {
                    progressDialog.dismiss();
                    ForumUploadPicResponse imgStr = JsonUtils.fromJsonBean(
                            result, ForumUploadPicResponse.class);
                    // Only a parsed response leads to the JS call and the file delete; a null
                    // result from fromJsonBean only dismisses the dialog.
                    if (null != imgStr) {
                        ForumPicUploadBean picBean = new ForumPicUploadBean();
                        // The first two entries of the returned URL list are joined with '#', so a
                        // and b give "a#b"; the list needs at least two entries.
                        picBean.setUrl(imgStr.getResponse().getUrls().get(0) + "#"
                                + imgStr.getResponse().getUrls().get(1));
                        picBean.setMode(muode);
                        List<ForumPicUploadBean> list = new ArrayList<>();
                        list.add(picBean);
                        // The view receives a one-element JSON array built from the bean, carrying
                        // the joined url and the mode.
                        String imgJson = JsonUtils.toJson(list);
                        view.setImageToJs(imgJson);
                        //上传完毕，删除本地图片
                        file.delete();
                    }
                }

                @Override
                protected void onResultError(String result, Call call, Response response, String errorMsg) {
                    // Each failure callback closes the dialog, shows a toast and deletes the local
                    // file; this one shows the error text it was given.
                    progressDialog.dismiss();
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    Logger.d("上传图片失败");
                    file.delete();
                }

                @Override
                protected void onParseError(String result, Call call, Response response, Exception e) {
                    // An unparseable reply shows a fixed server-error text rather than the
                    // exception.
                    progressDialog.dismiss();
                    Toast.makeText(context,
                            "服务器错误，请稍后再试...", Toast.LENGTH_SHORT).show();
                    Logger.d("上传图片失败");
                    file.delete();
                }

                @Override
                protected void onRequestError(Call call, Response response, Exception e) {
                    // Request failures show a fixed network-error text.
                    progressDialog.dismiss();
                    Toast.makeText(context, "网络错误，请稍后再试...",
                            Toast.LENGTH_SHORT).show();
                    Logger.d("上传图片失败");
                    file.delete();
                }
            });
        } catch (IOException e) {
            // Reached when creating or writing the local JPEG fails; no request is sent in that
            // case, so only the dialog is closed and a failure toast is shown.
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
        }
    }
}
