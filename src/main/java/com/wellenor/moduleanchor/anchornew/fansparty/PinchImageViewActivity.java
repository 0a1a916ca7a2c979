/*
 * Full-screen viewer that downloads the image named by the "url" extra into a pinch-zoom view.
 * Tapping the image closes the screen, and a long press asks whether to save the image as a JPEG.
 * The downloaded bitmap is kept in a field so the save step can reuse it, and confirming before
 * the download finishes only shows a failure toast. The file name comes from the "filename" extra
 * or a timestamp, and the folder from the CK_PATH_PIC config value, which falls back to the
 * external storage root.
 */
package com.wellenor.moduleanchor.anchornew.fansparty;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.BitmapCallback;
import com.wellenor.base.http.request.DownloadRequest;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.ui.activity.BaseActivity;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.view.PinchImageView;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.MediaScanner;
import com.wellenor.moduleanchor.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 图片双指放大查看
 */

@Route(path = "/module_anchor/pinchImageView")
public class PinchImageViewActivity extends BaseActivity{

    private PinchImageView imageView;
    private String imageUrl;
    /**
     * Stays null until the download succeeds; the save handler checks it before writing.
     */
    private Bitmap bitmap;
    /**
     * Base name without an extension; ".jpg" is added when the file is saved.
     */
    private String fileName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pinchimageview;
    }

    @Override
    protected void onEventInBaseActivity(EventMessage eventMessage) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageUrl = getIntent().getStringExtra("url");
        fileName = getIntent().getStringExtra("filename");
        // When no name is passed, a timestamp from DateUtils is used as the name.
        if (fileName == null)
            fileName = DateUtils.getTimestamp();
        imageView = findViewById(R.id.img_pinch_imageview);
        // Without a URL there is nothing to show, so the screen closes, and the return skips the
        // download and the listener setup.
        if (imageUrl == null) {
            finish();
            return;
        }

        DownloadRequest downloadRequest = HttpManager
                .newRequest(imageUrl)
                .build();
        // On success the bitmap is stored for saving and shown; errors are only passed to the base
        // callback, so the view stays empty.
        downloadRequest.execute(new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap b, Call call, Response response) {
                bitmap = b;
                imageView.setImageBitmap(b);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Confirming writes the file; cancelling does nothing.
                new CommonDialog(PinchImageViewActivity.this, "提醒", "将壁纸保存到相册？", "确定", "取消", true, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        if (bitmap == null) {
                            Toast.makeText(PinchImageViewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The save folder is read from config, with the external storage root as
                        // the default, and is created if it does not exist.
                        final File file = new File((String) AppConfig.getInstance().getValue("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        // For example, filename "abc" becomes abc.jpg inside that folder;
                        // FileOutputStream replaces any file already there.
                        final File pic_file = new File(file, fileName + ".jpg");
                        String info = "";
                        BufferedOutputStream bos = null;
                        try {
                            bos = new BufferedOutputStream(new FileOutputStream(pic_file));
                            // Quality 100 is the highest JPEG quality setting.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            bos.flush();
                            bos.close();
                            info = "图片成功保存到" + pic_file.getAbsolutePath();
                        } catch (FileNotFoundException e) {
                            ActionLogger.getInstance().log("save_pic_exception", e.toString());
                            info = "保存失败";
                            e.printStackTrace();
                        } catch (IOException e) {
                            ActionLogger.getInstance().log("save_pic_exception", e.toString());
                            info = "保存失败";
                            e.printStackTrace();
                        } finally {
                            // Closes the stream again for failure paths that never reached the
                            // close in the try block; errors from this close are ignored.
                            if (bos != null) {
                                try {
                                    bos.close();
                                } catch (IOException ignored) {
                                }
                            }
                            final String finalInfo = info;
                            // The result toast and the media scan of the file are posted to the UI
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PinchImageViewActivity.this, finalInfo, Toast.LENGTH_SHORT).show();
                                    new MediaScanner(BaseApplication.AppContext, pic_file);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {

                    }
                }).show();
                return false;
            }
        });
    }
}
