/*
 * Uploads a picture picked from a fullscreen web page. The URL comes from the intent's "url" extra
 * and goes to the view on init. The user picks camera or album in a dialog, and the chosen bitmap
 * is shrunk, saved as JPEG and posted to the server. The returned URLs are sent back to the view
 * as JSON. initPhotoFactory must run before showPicChooser, because it assigns both the photo
 * factory and the file name that the upload step reuses.
 */
package com.wellenor.moduleother.web.fullscreen;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FullscreenPresenter extends BasePresenter<FullscreenContract.FullscreenView> implements FullscreenContract.FullscreenActions {

    /**
     * Context from the constructor, used for the progress dialog and toasts; the context arguments
     * of the interface methods are separate.
     */
    private Context context;
    /**
     * Timestamp-based JPEG name set by initPhotoFactory; the same name goes to the photo factory
     * and is used again to write the compressed upload file in DCIM.
     */
    private String imageFileName;
    private com.anlia.photofactory.a.a_2 photoFactory;
    private String url;

    public FullscreenPresenter(FullscreenContract.FullscreenView view, Intent intent, Context context) {
        super(view, intent);
        // Read once here and passed unchanged to the view in onInitView.
        this.url = intent.getStringExtra("url");
        this.context = context;
    }

    @Override
    public void onInitView() {
        view.setUrl(url);
    }

    @Override
    public void onLoadState(boolean isNeedReload, boolean isHasNet) {

    }

    @Override
    public void onEventComming(EventMessage message) {

    }

    @Override
    public void initPhotoFactory(Activity activity,Context context) {
        // Millisecond time gives each call a new name of the form <millis>.jpg; two calls in the
        // same millisecond would share a name.
        Calendar cal = Calendar.getInstance();
        long timeInMillis = cal.getTimeInMillis();
        //文件名称
        imageFileName = timeInMillis + ".jpg";
        photoFactory = new com.anlia.photofactory.a.a_2(context, Environment.getExternalStorageDirectory() + "/DCIM", imageFileName);
    }

    @Override
    public void showPicChooser(Context context) {
        TakePicDialog takePicDialog = new TakePicDialog(context, "选择上传图片的方式", new TakePicDialog.TakePicListener() {
            @Override
            public void onTakePhoto() {
                // Camera branch: the callback's processor method passes 1080, 1080 and an error
                // handler to the processor and forwards the bitmap it returns to
                // compressAndUpload. The one-string a(...) shows the error, and the no-argument
                // a() does nothing.
                photoFactory.a().b().a(new com.anlia.photofactory.a.a_2.a_3() {
                    @Override
                    public void a(com.anlia.photofactory.c.a_2 photoProcessor) {
                        Bitmap result = photoProcessor.a(1080, 1080).a(new com.anlia.photofactory.c.a_2.a_3() {
                            @Override
                            public void a(String errorMessage, Exception e) {
                                CropErrorHandler.showCropError(errorMessage);
                            }
                        }).a();

                        compressAndUpload(result);

                    }

                    @Override
                    public void a(String errorMessage) {
                        CropErrorHandler.showCropError(errorMessage);
                    }

                    @Override
                    public void a() {
                    }
                });


            }

            @Override
            public void onPickFromAlbum() {
                // Album branch handles its callbacks exactly as the camera branch does; only the
                // call chain that starts it differs.
                photoFactory.b().a(new com.anlia.photofactory.a.a_2.a_3() {
                    @Override
                    public void a(com.anlia.photofactory.c.a_2 photoProcessor) {

                        Bitmap result = photoProcessor.a(1080, 1080).a(new com.anlia.photofactory.c.a_2.a_3() {
                            @Override
                            public void a(String errorMessage, Exception e) {
                                CropErrorHandler.showCropError(errorMessage);
                            }
                        }).a();
                        compressAndUpload(result);
                    }

                    @Override
                    public void a(String errorMessage) {
                        CropErrorHandler.showCropError(errorMessage);
                    }

                    @Override
                    public void a() {
                    }
                });
            }
        });
        takePicDialog.show();
    }


    /**
     * 压缩图像并上传
     *
     * @param bitmap 需要上传的图片
     */
    private void compressAndUpload(Bitmap bitmap) {
        // Shown before any work and dismissed in every upload callback and in the IOException
        // handler, so each path closes it.
        final ProgressDialog pd = new ProgressDialog(this.context);
        pd.setMessage("正在上传图片...");
        pd.show();
        try {
            // Each pass scales both sides by 1 / 1.5, because nowWidth / zoom / nowWidth reduces
            // to 1 / zoom.
            float zoom = 1.5f;

            Bitmap result = bitmap;
            int nowHeight = result.getHeight();
            int nowWidth = result.getWidth();

            // mode is taken from the bitmap before any scaling: 1 when it is taller than wide,
            // otherwise 0 (a square gives 0). It is uploaded together with the URL.
            int mode = 0;
            if (nowHeight > nowWidth) {
                mode = 1;
            }

            // Keeps shrinking until the width is at most 1000, the height at most 1920 and the
            // whole-MiB count at most 2. Example at 4 bytes per pixel: 1080x1080 is 4,665,600
            // bytes (4 MiB) and wider than 1000. One pass gives 720x720 at 2,073,600 bytes (1
            // MiB), so the loop stops.
            while (nowWidth > 1000f || nowHeight > 1920f || result.getByteCount() / 1024 / 1024 > 2) {

                float x_zoom = nowWidth / zoom / nowWidth;
                float y_zoom = nowHeight / zoom / nowHeight;


                Matrix matrix = new Matrix();
                matrix.postScale(x_zoom, y_zoom);
                // Applies the matrix to the whole current bitmap; the smaller copy replaces
                // result, and the new size feeds the next loop check.
                result = Bitmap.createBitmap(result, 0, 0, nowWidth, nowHeight, matrix, true);

                nowWidth = result.getWidth();
                nowHeight = result.getHeight();
            }

            // Written to the same DCIM path and name that were given to the photo factory, at JPEG
            // quality 60.
            File f = new File(Environment.getExternalStorageDirectory() + "/DCIM", imageFileName);
            FileOutputStream out = new FileOutputStream(f);
            result.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();

            // Copied into a final local so the anonymous callback can read it.
            final int finalMode = mode;
            (HttpManager.newBaseUrlRequest(BarApi.uploadSubmitPic)
                    .params("myFileName", f))
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String responseStr, Call call, Response response) {
                            pd.dismiss();
                            ForumUploadPicResponse uploadResponse = JsonUtils.fromJsonBean(responseStr, ForumUploadPicResponse.class);
                            if (uploadResponse != null) {
                                ForumPicUploadBean forumPicUploadBean = new ForumPicUploadBean();
                                // The reply must hold at least two URLs; the first two are joined
                                // with '#' into one string.
                                String newlUrl = uploadResponse.getResponse().getUrls().get(0) + "#" + uploadResponse.getResponse().getUrls().get(1);
                                forumPicUploadBean.setUrl(newlUrl);
                                forumPicUploadBean.setMode(finalMode);

                                // Wrapped in a one-item list so the view receives a JSON array.
                                List<ForumPicUploadBean> chooseList = new ArrayList<>();
                                chooseList.add(forumPicUploadBean);

                                String picsJson = JsonUtils.toJson(chooseList);
                                view.setImageToJs(picsJson);

                                // The local file is deleted after a successful upload and in each
                                // error callback.
                                f.delete();
                            }
                        }

                        @Override
                        protected void onResultError(String responseStr, Call call, Response response, String message) {
                            pd.dismiss();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            com.orhanobut.logger.Logger.d("上传图片失败");
                            f.delete();
                        }

                        @Override
                        protected void onParseError(String responseStr, Call call, Response response, Exception exception) {
                            pd.dismiss();
                            Toast.makeText(context, "服务器错误，请稍后再试...", Toast.LENGTH_SHORT).show();
                            com.orhanobut.logger.Logger.d("上传图片失败");
                            f.delete();
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception exception) {
                            pd.dismiss();
                            Toast.makeText(context, "网络错误，请稍后再试...", Toast.LENGTH_SHORT).show();
                            com.orhanobut.logger.Logger.d("上传图片失败");
                            f.delete();
                        }
                    });
        } catch (IOException e) {
            // Reached when opening, writing or closing the file fails; no request is sent in that
            // case.
            e.printStackTrace();
            pd.dismiss();
            Toast.makeText(context, "图片保存失败，请稍后再试...", Toast.LENGTH_SHORT).show();
        }
    }
}
