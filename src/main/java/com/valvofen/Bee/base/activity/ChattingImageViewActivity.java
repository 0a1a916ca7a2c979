/*
 * Full-screen viewer for an image message in a JMessage group conversation. onCreate reads
 * messageId and groupId from the intent and fetches the message. loadImage then downloads the
 * original image behind a progress dialog. On success it shows the image and keeps the file in
 * pictureFile; on failure it shows a text that retries when tapped. A tap on the image closes the
 * activity, and a long press offers to copy the downloaded file into the CK_PATH_PIC folder and
 * hand it to MediaScanHelper.
 */
package com.valvofen.Bee.base.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.velnelor.commonutils.ToastUtils;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.util.MediaScanHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class ChattingImageViewActivity extends BaseActivity {

    private int messageId;
    private long groupId;
    private ProgressDialog progressDialog;
    private Message message;
    private File pictureFile;

    @BindView(R.id.photoview_chatphoto)
    PhotoDraweeView photoDraweeView;

    @BindView(R.id.tv_loadfail)
    TextView tvLoadFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, because setContentView runs there. The @BindView
        // fields stay null before this line.
        ButterKnife.bind(this);
        //获取参数
        messageId = getIntent().getIntExtra("messageId", 0);
        // Both ids fall back to 0 when the intent extra is missing.
        groupId = getIntent().getLongExtra("groupId", 0);
        message = JMessageClient.getGroupConversation(groupId).getMessage(messageId);
        // The dialog is created before loadImage because loadImage shows it immediately.
        progressDialog = new ProgressDialog(this);
        //加载图片
        loadImage();
        //图片监听
        photoDraweeView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                ChattingImageViewActivity.this.finish();
            }
        });

        photoDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new ConfirmDialog(ChattingImageViewActivity.this, "提醒", "将图片保存到相册？", "确定",
                        "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog confirmDialog) {
                        // pictureFile stays null until a download succeeds, so a long press before
                        // that, or after a failure, saves nothing.
                        if (pictureFile == null) {
                            return;
                        }
                        // The target folder comes from ConfigManager, with the external storage
                        // root as the default.
                        File file = new File(
                                (String) ConfigManager.getInstance()
                                        .get("CK_PATH_PIC",
                                                Environment.getExternalStorageDirectory()
                                                        .getAbsolutePath()));
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        // The picture is created inside the folder, whether or not CK_PATH_PIC
                        // ends with a separator.
                        File pic = new File(file, pictureFile.getName() + ".jpg");
                        String result = "图片成功保存到" + pic.getPath();
                        try {
                            // The toast and the media scan run only when the copy finishes without
                            // an IOException. A failed copy only prints the stack trace.
                            copyFileUsingStream(pictureFile, pic);
                            MediaScanHelper mediaScanHelper = new MediaScanHelper(App.AppContext, pic);
                            ToastUtils.makeToast(App.AppContext, result).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCancelClick(ConfirmDialog confirmDialog) {

                    }
                }).show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        tvLoadFail.setOnClickListener(new View.OnClickListener()

                                      {
                                          @Override
                                          public void onClick(View v) {
                                              loadImage();
                                          }
                                      }

        );
    }

    private void loadImage() {
        progressDialog.setMessage("图片加载中...");
        progressDialog.show();
        ImageContent imageContent = (ImageContent) message.getContent();
        // Every call, including each retry from tvLoadFail, shows the dialog and starts a new
        // download. The callback code 0 is treated as success and any other code as failure.
        imageContent.downloadOriginImage(message, new DownloadCompletionCallback() {
            @Override
            public void onComplete(int i, String s, File file) {
                if (i == 0) {
                    pictureFile = file;
                    photoDraweeView.setPhotoUri(Uri.fromFile(file));
                    tvLoadFail.setVisibility(View.GONE);
                    photoDraweeView.setVisibility(View.VISIBLE);
                } else {
                    tvLoadFail.setVisibility(View.VISIBLE);
                    photoDraweeView.setVisibility(View.GONE);
                }
                // The dialog is dismissed on both outcomes. The isShowing check avoids dismissing
                // a dialog that is already closed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


            }
        });
    }

    /**
     * Copies in 1024-byte chunks until read returns a non-positive count. FileOutputStream
     * overwrites any existing dest. Both streams are closed in finally, even when reading or
     * writing throws.
     */
    public static void copyFileUsingStream(File source, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            if (is != null) is.close();
            if (os != null) os.close();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chatimageview;
    }

    @Override
    protected void onEventInBaseActivity(AppEvent event) {

    }


}
