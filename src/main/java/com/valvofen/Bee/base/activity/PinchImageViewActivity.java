/*
 * Zoomable viewer for an image at a URL passed in the intent. onCreate reads url and filename,
 * finishes at once when url is missing, and downloads the image as a Bitmap through OkHttpRequest,
 * showing it on success. A tap closes the activity. A long press, once the bitmap has arrived,
 * offers to compress it to JPEG under the CK_PATH_PIC folder. The result goes to a toast, and any
 * failure is also reported to EventTracker.
 */
package com.valvofen.Bee.base.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.velnelor.commonutils.FileNameUtils;
import com.velnelor.commonutils.ToastUtils;
import com.velnelor.fengbeeview.PinchImageView;
import com.velnelor.okhttputils.OkHttpRequest;
import com.velnelor.okhttputils.callback.BitmapCallback;
import com.velnelor.okhttputils.request.RequestBuilder;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.util.EventTracker;
import com.valvofen.Bee.util.MediaScanHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class PinchImageViewActivity extends BaseActivity {

    private PinchImageView imageView;
    private String url;
    /**
     * Base name of the saved file, without extension.
     */
    private String filename;

    /**
     * Filled by the download callback and null until then. The long-press handler checks it before
     * saving.
     */
    private Bitmap bitmap;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pinchimageview;
    }

    @Override
    protected void onEventInBaseActivity(AppEvent event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        filename = getIntent().getStringExtra("filename");
        if(filename==null)
        {
            // Falling back to a generated name means the save path always has a base name.
            filename = FileNameUtils.generateFileName();
        }
        imageView = (PinchImageView) findViewById(R.id.img_pinch_imageview);
        // finish() does not stop onCreate by itself, so the return is what keeps the request from
        // starting with a null url.
        if (url == null) {
            finish();
            return;
        }
        ((RequestBuilder) OkHttpRequest.get(url).build()).execute(new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bmp, Call call, Response response) {
                bitmap= bmp;
                imageView.setImageBitmap(bmp);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure only the base callback runs, so bitmap stays null and the view stays
                // empty.
                super.onError(call, response, e);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Saving is refused with a toast until the download has filled bitmap.
                if(bitmap==null)
                {
                    ToastUtils.makeToast(App.AppContext,"请等待图片加载完成再进行长按保存操作").show();
                }
                else {
                    new ConfirmDialog(PinchImageViewActivity.this, "提醒", "将图片保存到相册？", "确定",
                            "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog confirmDialog) {
                            File file = new File(
                                    (String) ConfigManager.getInstance()
                                            .get("CK_PATH_PIC",
                                                    Environment.getExternalStorageDirectory()
                                                            .getAbsolutePath()));
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            // The save path is the CK_PATH_PIC string with filename and .jpg
                            // appended directly. For example, folder /sdcard/pics/ and filename
                            // abc give /sdcard/pics/abc.jpg.
                            final File myCaptureFile = new File(
                                    (String) ConfigManager.getInstance()
                                            .get("CK_PATH_PIC",
                                                    Environment.getExternalStorageDirectory()
                                                            .getAbsolutePath())
                                            + filename + ".jpg");
                            String str = "";
                            try {
                                BufferedOutputStream bos = new BufferedOutputStream(
                                        new FileOutputStream(myCaptureFile));
                                try {
                                    // 100 is the highest JPEG quality. The inner finally closes
                                    // the stream even if compress or flush throws, and the outer
                                    // catches then report the error.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                    bos.flush();
                                } finally {
                                    bos.close();
                                }
                                str = "图片成功保存到"
                                        + (String) ConfigManager.getInstance()
                                        .get("CK_PATH_PIC",
                                                Environment.getExternalStorageDirectory()
                                                        .getAbsolutePath())
                                        + filename + ".jpg";

                            } catch (FileNotFoundException e) {
                                // Both exception types send the exception text to EventTracker and
                                // switch the toast to the failure message.
                                EventTracker.getInstance().onEvent("save_pic_exception", e.toString());
                                str = "保存失败";
                                e.printStackTrace();

                            } catch (IOException e) {
                                EventTracker.getInstance().onEvent("save_pic_exception", e.toString());
                                str = "保存失败";
                                e.printStackTrace();
                            } finally {
                                // The toast and the media scan are posted in finally, so they run
                                // after success and after failure alike. str is copied into a
                                // final local so the inner class can use it.
                                final String message = str;
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(PinchImageViewActivity.this, message,
                                                Toast.LENGTH_SHORT).show();
                                        MediaScanHelper mediaScanner = new MediaScanHelper(App.AppContext, myCaptureFile);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancelClick(ConfirmDialog confirmDialog) {

                        }
                    }).show();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }
}
