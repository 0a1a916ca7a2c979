/*
 * Full-screen image viewer: it reads an image URL and an optional save name from the intent,
 * downloads the bitmap with OkHttpUtils and shows it in a PinchImageView. A tap closes the screen.
 * A long press opens a confirmation dialog; on confirm, the downloaded bitmap is written as a JPEG
 * into the directory stored under the "CK_PATH_PIC" preference, which defaults to the external
 * storage root. The bitmap field is the only state shared between the download callback and the
 * save handler, and it stays null until the download succeeds, so saving before that only shows a
 * failure toast. Write errors are reported as a "save_pic_exception" event. Whether the save works
 * or fails, a toast is shown and the file is passed to MediaScanner on the UI thread.
 */
package com.valvofen.Bee.module.anchornew.fansparty;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.velnelor.commonutils.FileNameUtils;
import com.velnelor.fengbeeview.PinchImageView;
import com.velnelor.okhttputils.OkHttpUtils;
import com.velnelor.okhttputils.callback.BitmapCallback;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.prefs.PrefsManager;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.utils.MediaScanner;
import com.valvofen.Bee.utils.StatsReporter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 查看大图页
 */
public class PinchImageViewActivity extends BaseActivity {

    private PinchImageView pinchImageView;
    /**
     * Set only by a successful download; the save handler treats null as not ready.
     */
    private Bitmap bitmap;
    private String imageUrl;
    /**
     * Base name of the saved image without extension; ".jpg" is appended when saving.
     */
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getIntent().getStringExtra("url");
        fileName = getIntent().getStringExtra("filename");//保存的时候的文件名
        // Without a provided name, a generated one is used, so a save always has a file name.
        if (fileName == null) {
            fileName = FileNameUtils.createFileName();
        }
        pinchImageView = (PinchImageView) findViewById(R.id.img_pinch_imageview);
        if (imageUrl == null) {
            finish();
        }
        //okhttp访问图片
        OkHttpUtils.get(imageUrl).build().execute(new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bm, Call call, Response response) {
                bitmap = bm;
                // Keeping the bitmap in the field lets the later long-press save write exactly
                // what is displayed.
                pinchImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the bitmap stays null, so a later save attempt reports failure.
                super.onError(call, response, e);
            }
        });
        //退出页面
        pinchImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //长按保存图片
        pinchImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new ConfirmDialog(PinchImageViewActivity.this, "提醒", "将壁纸保存到相册？", "确定", "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        // The directory is read from preferences at save time, so a changed
                        // setting applies to the next save.
                        File dir = new File((String) PrefsManager.getInstance().get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
                        if (!dir.exists()) {
                            // mkdir creates only the last path level, not missing parent
                            // directories.
                            dir.mkdir();
                        }
                        // The file is created inside dir, so the stored directory may or may not
                        // end with a separator. For example, "/sdcard/Pics" plus "a" gives
                        // "/sdcard/Pics/a.jpg".
                        final File deskFile = new File(dir, fileName + ".jpg");
                        // 图片尚未加载完成时无法保存
                        if (bitmap == null) {
                            Toast.makeText(PinchImageViewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String message = "";
                        try {
                            // The inner try/finally closes the stream even when compress or flush
                            // throws; the outer catches then turn that into the failure message.
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(deskFile));
                            try {
                                // Quality 100 is the highest JPEG quality setting.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                bos.flush();
                            } finally {
                                bos.close();
                            }
                            message = "图片成功保存到" + (String) PrefsManager.getInstance().get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()) + fileName + ".jpg";
                        } catch (FileNotFoundException e) {
                            // Both exception branches log the same event name with the exception
                            // text and set the same failure message.
                            StatsReporter.getInstance().onEvent("save_pic_exception", e.toString());
                            message = "保存失败";
                            e.printStackTrace();
                        } catch (IOException e) {
                            StatsReporter.getInstance().onEvent("save_pic_exception", e.toString());
                            message = "保存失败";
                            e.printStackTrace();
                        } finally {
                            // The finally block runs on success and failure alike, so a toast and
                            // a media scan follow every attempt that gets past the null check; the
                            // message is copied into a final local because the Runnable must
                            // capture it.
                            final String toastMessage = message;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PinchImageViewActivity.this, toastMessage, Toast.LENGTH_SHORT).show();
                                    new MediaScanner(App.AppContext, deskFile);
                                }
                            });
                        }

                    }

                    @Override
                    public void onCancel(ConfirmDialog dialog) {

                    }
                }).show();

                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pinchimageview;
    }
}
