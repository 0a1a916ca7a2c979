/*
 * Lets the forum screen shoot or pick a photo, shrink and recompress it, upload it, and give the
 * result to the view as JSON. showPickDialog starts either route through photoHelper, and each
 * success callback hands the photo to uploadPicture. uploadPicture gets a bitmap and records
 * whether it is portrait. It then scales the bitmap down until it fits, writes a JPEG under DCIM
 * using fileName, and posts that file. The server reply becomes a one-element JSON list passed to
 * view.showUploadResult. onInitView must run before showPickDialog, because photoHelper and
 * fileName are only set there.
 */
package com.wellenor.moduleanchor.forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.anlia.photofactory.a.a_2;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.BarApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.ui.dialog.TakePicDialog;
import com.wellenor.base.utils.CropErrorHandler;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.basemodels.bean.ForumPicUploadBean;
import com.wellenor.basemodels.response.ForumUploadPicResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ForumPresenter extends BasePresenter<ForumContract.View> implements ForumContract.Presenter {

    private a_2 photoHelper;
    /**
     * Held for building dialogs and toasts; ForumActivity passes itself.
     */
    private Context context;
    /**
     * The current time in milliseconds followed by .jpg, fixed once in onInitView, so every upload
     * from this presenter writes to the same file name.
     */
    private String fileName;

    public ForumPresenter(Context context, ForumContract.View view, Intent intent) {
        super(view, intent);
        // The Intent reaches the view before context is assigned, so handleIntent must not depend
        // on this presenter's context.
        view.handleIntent(intent);
        this.context = context;
    }

    @Override
    public void onInitView() {
        fileName =  Calendar.getInstance().getTimeInMillis() + ".jpg";
        // The same DCIM directory and fileName are used again in uploadPicture for the compressed
        // file.
        photoHelper = new a_2(context, Environment.getExternalStorageDirectory() + "/DCIM", fileName);
    }

    @Override public void onLoadState(boolean showLoading, boolean isRefresh) {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void showPickDialog(Context context) {
        // Both choices end in uploadPicture when a photo comes back, and in CropErrorHandler when
        // only a message comes back.
        TakePicDialog dialog = new TakePicDialog(context, "选择上传图片的方式", new TakePicDialog.TakePicListener() {
            @Override
            public void onTakePhoto() {
                photoHelper.a()
                        .b()
                        .a(new a_2.a_3() {
                            @Override
                            public void a(com.anlia.photofactory.c.a_2 photo) {
                                uploadPicture(photo);
                            }

                            @Override
                            public void a(String msg) {
                                CropErrorHandler.showCropError(msg);
                            }

                            // The no-argument callback is left empty, so nothing is shown and no
                            // upload starts on that path.
                            @Override
                            public void a() {

                            }
                        });
            }

            @Override
            public void onPickFromAlbum() {
                // Unlike onTakePhoto, this chain starts at b() without the leading a() call.
                photoHelper.b()
                        .a(new a_2.a_3() {
                            @Override
                            public void a(com.anlia.photofactory.c.a_2 photo) {
                                uploadPicture(photo);
                            }

                            @Override
                            public void a(String msg) {
                                CropErrorHandler.showCropError(msg);
                            }

                            @Override
                            public void a() {

                            }
                        });
            }
        });
        dialog.show();
    }

    private void uploadPicture(com.anlia.photofactory.c.a_2 photo) {
        // The progress dialog is dismissed on every exit: each HTTP callback, the null-bitmap
        // branch and the IOException handler.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("正在上传图片...");
        dialog.show();
        try {
            // Errors reported to this listener are shown through CropErrorHandler; if the chain
            // yields null, the else branch below reports a generic upload error.
            Bitmap bitmap = photo.a(1024, 1024)
                    .a(new com.anlia.photofactory.c.a_2.a_3() {
                        @Override
                        public void a(String msg, Exception e) {
                            CropErrorHandler.showCropError(msg);
                        }
                    })
                    .a();
            if (bitmap != null) {
                float bitmapWidth = bitmap.getWidth(), bitmapHeight = bitmap.getHeight();
                final int mode;
                //横向为0,纵向为1
                int maxSize = 1920, maxWidth = 1000;

                // A square image is not taller than it is wide, so it gets mode 0.
                if (bitmapHeight > bitmapWidth) mode = 1;
                else mode = 0;

                // The loop runs until width is at most 1000 and height at most 1920; for example
                // 1200x1800 is portrait (mode 1) and one pass turns it into 800x1200.
                while (bitmapWidth > maxWidth || bitmapHeight > maxSize) {
                    // Each factor works out to 1/1.5, about 0.667, so every pass shrinks both
                    // sides by the same ratio and keeps the aspect; 3000x2000 goes to 2000x1333,
                    // then 1333x889, and stops at 889x593.
                    float scaleX = bitmapWidth / (float) (1.5) / bitmapWidth, scaleY = bitmapHeight / (float) (1.5) / bitmapHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleX, scaleY);
                    // createBitmap with filtering replaces the bitmap each pass, and the new size
                    // is read back for the next loop test.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, true);
                    bitmapWidth = bitmap.getWidth();
                    bitmapHeight = bitmap.getHeight();
                }

                final File file = new File(Environment.getExternalStorageDirectory() + "/DCIM", fileName);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // The finally block closes the stream even if compress or flush throws; that
                // IOException then reaches the outer catch.
                try {
                    // Quality 60 keeps the JPEG smaller than the decoded bitmap.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }

                // The file is sent under the parameter name myFileName; mode is final so that the
                // callbacks below can read it.
                HttpManager.newBaseUrlRequest(BarApi.uploadSubmitPic)
                        .addParam("myFileName", file)
                        .execute(new JsonCallback() {
                            @Override
                            protected void onSuccess(String s, Call call, Response response) {
                                dialog.dismiss();
                                // If parsing yields null, the dialog is already dismissed, but no
                                // result reaches the view and the file is kept.
                                ForumUploadPicResponse forumPicUploadResponse = JsonUtils.fromJsonBean(s, ForumUploadPicResponse.class);
                                if (forumPicUploadResponse != null) {
                                    ForumPicUploadBean forumPicUploadBean = new ForumPicUploadBean();
                                    // The first two returned URLs are joined with '#', so urls
                                    // ["u0","u1"] give "u0#u1"; the reply must hold at least two
                                    // URLs.
                                    forumPicUploadBean.setUrl(forumPicUploadResponse.getResponse().getUrls().get(0) + "#" + forumPicUploadResponse.getResponse().getUrls().get(1));
                                    forumPicUploadBean.setMode(mode);
                                    List<ForumPicUploadBean> list = new ArrayList<>();
                                    list.add(forumPicUploadBean);
                                    // The view receives a JSON array with one object that holds
                                    // url and mode.
                                    String jsonString =  JsonUtils.toJson(list);

                                    view.showUploadResult(jsonString);
                                    // The local JPEG is removed only after the view has the
                                    // result.
                                    file.delete();
                                }
                            }

                            @Override
                            protected void onResultError(String s, Call call, Response response, String msg) {
                                dialog.dismiss();
                                // This path shows the server-supplied msg, while the parse and
                                // request error paths below show fixed server-error and
                                // network-error messages.
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                Log.d("上传图片", "失败");
                                file.delete();
                            }

                            @Override
                            protected void onParseError(String s, Call call, Response response, Exception e) {
                                dialog.dismiss();
                                Toast.makeText(context, "服务器错误，请稍后再试...", Toast.LENGTH_SHORT).show();
                                Log.d("上传图片", "失败");
                                file.delete();
                            }

                            @Override
                            protected void onRequestError(Call call, Response response, Exception e) {
                                dialog.dismiss();
                                Toast.makeText(context, "网络错误，请稍后再试...", Toast.LENGTH_SHORT).show();
                                Log.d("上传图片", "失败");
                                file.delete();
                            }
                        });
            } else {
                dialog.dismiss();
                Toast.makeText(context, "上传图片出错", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // An IOException from creating, writing or closing the file ends here, before any
            // request is sent, so no toast is shown.
            dialog.dismiss();
            e.printStackTrace();
        }
    }
}
