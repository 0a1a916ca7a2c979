/*
 * Shows one remote image full screen and lets the user save it as a JPEG. onCreate reads the image
 * address and file name from the intent, downloads the bitmap into a field, closes the screen on
 * tap and offers a save dialog on long press. Saving depends on that download: until it succeeds
 * the bitmap field is null, and a save reports failure.
 */
package com.valvofen.Bee.module.anchor.fansparty;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.velnelor.commonutils.FileNameUtils;
import com.velnelor.fengbeeview.PinchImageView;
import com.velnelor.okhttputils.HttpUtils;
import com.velnelor.okhttputils.callback.BitmapCallback;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.config.ConfigStore;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.util.EventLogger;
import com.valvofen.Bee.util.MediaScanner;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class PinchImageViewActivity extends BaseActivity {

    private PinchImageView imageView;
    private String imageUrl;
    private String fileName;
    /**
     * Set only by a successful download; it stays null after an error, and the save path checks
     * for that.
     */
    private Bitmap bitmap;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getIntent().getStringExtra("url");
        fileName = getIntent().getStringExtra("filename");
        // Callers that pass no name get a generated one, so the saved file still gets a base name.
        if( fileName == null ){
            fileName = FileNameUtils.createFileName();
        }
        imageView  = (PinchImageView) findViewById(R.id.img_pinch_imageview);

        // With no image address there is nothing to show, so the activity finishes; the return
        // skips the download and listener setup.
        if( imageUrl == null ){
            finish();
            return;
        }

        HttpUtils.request(imageUrl).build().execute(new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap b, Call call, Response response) {
                bitmap = b;
                imageView.setImageBitmap(b);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only the base error handling runs, so the image stays empty and bitmap stays
                // null.
                super.onError(call, response, e);

            }
        });


        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                new ConfirmDialog(
                        PinchImageViewActivity.this,
                        "提醒",
                        "将壁纸保存到相册？",
                        "确定",
                        "取消",
                        true,
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm(ConfirmDialog confirmDialog) {
                                // The target folder comes from the CK_PATH_PIC config value, or
                                // the external storage root when it is unset.
                                File fileDir = new File(( String) ConfigStore.getInstance().get("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
                                if( !fileDir.exists() ){
                                    // mkdir creates only the last folder in the path, so the
                                    // parent must already exist. If it fails, the FileOutputStream
                                    // below throws FileNotFoundException and the failure message
                                    // is shown.
                                    fileDir.mkdir();
                                }

                                // The file is created inside the directory, whether or not the
                                // CK_PATH_PIC value ends with a separator.
                                final File file = new File(fileDir, fileName + ".jpg");

                                String tip = "";
                                try {
                                    // the image may not have finished loading
                                    if( bitmap == null ){
                                        tip = "保存失败";
                                        return;
                                    }
                                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                                    // Quality 100 is the highest JPEG quality setting.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                    bos.flush();
                                    bos.close();
                                    // On success the toast shows the full path, e.g. folder
                                    // /sdcard/Pictures and name X壁纸 give /sdcard/Pictures/X壁纸.jpg.
                                    tip = "图片成功保存到"+ file.getAbsolutePath();
                                } catch (final FileNotFoundException e) {
                                    EventLogger.getInstance().log("save_pic_exception" , e.toString());
                                        tip = "保存失败";
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    EventLogger.getInstance().log("save_pic_exception" , e.toString());
                                        tip = "保存失败";
                                    e.printStackTrace();
                                } finally {
                                    // The finally block also runs after the early return for a
                                    // missing bitmap, so that case still shows the failure toast.
                                    // tip is copied to a final local because it is reassigned and
                                    // the Runnable cannot capture it directly.
                                    final String finalTip = tip;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(PinchImageViewActivity.this, finalTip, Toast.LENGTH_SHORT).show();
                                            new MediaScanner(App.AppContext, file);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancel(ConfirmDialog confirmDialog) {

                            }
                        }
                ).show();

                return false;
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pinchimageview;
    }
}
