/*
 * A full-screen viewer for an image message in a group conversation, found by the message and
 * group ids in the intent. It downloads the original image behind a progress dialog, then shows
 * it, or a retry label if the download fails. A single tap closes the screen. A long press offers
 * to copy the downloaded file into a configured picture folder and pass it to the media scanner.
 * The imageFile field links the download callback to the save action.
 */
package com.wellenor.modulecourse.coursedetail.chatroom.chattingImage;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.activity.BaseActivity;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.MediaScanner;
import com.wellenor.modulecourse.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 聊天图片查看界面
 */
public class ChattingImageViewActivity extends BaseActivity {

    // view
    PhotoDraweeView photoView;
    TextView loadFailView;
    // data
    private Message message;
    private int messageId;
    private long groupId;
    private ProgressDialog progressDialog;
    private File imageFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoView = findViewById(R.id.photoview_chatphoto);
        loadFailView = findViewById(R.id.tv_loadfail);
        // Both ids default to 0 when their extras are missing.
        messageId = getIntent().getIntExtra("messageId", 0);  //获取消息的Id
        groupId = getIntent().getLongExtra("groupId", 0);
        //根据消息Id来获得当前的消息实体
        message = JMessageClient.getGroupConversation(groupId).getMessage(messageId);

        // Created once and reused by every loadImage call, including retries from the failure
        // label.
        progressDialog = new ProgressDialog(this);
        loadImage();

        //单击图片关闭界面
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

        //长按弹出保存
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                CommonDialog dialog = new CommonDialog(ChattingImageViewActivity.this, "提醒", "将图片保存到相册？"
                        , "确定", "取消",
                        true,
                        new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(CommonDialog dialog) {
                                // The folder comes from the "CK_PATH_PIC" setting and falls back
                                // to the external storage root; mkdir creates only the last
                                // folder, not any missing parents.
                                File bak = new File((String) AppConfig.getInstance().getValue("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
                                if(!bak.exists()){
                                    bak.mkdir();
                                }

                                // The file is created inside the folder, so the configured path
                                // may end with a separator or not. For example, "/sdcard/pics"
                                // and "abc" give "/sdcard/pics/abc.jpg".
                                // imageFile is only set by a successful download.
                                File destFile = new File(bak, imageFile.getName() + ".jpg");
                                String toastText = "图片成功保存到"+destFile.getAbsolutePath();
                                try {
                                    copyFileUsingStream(imageFile,destFile);
                                    // The scanner and the success toast run only after the copy
                                    // completes; an IOException skips both and shows the failure
                                    // toast instead.
                                    MediaScanner scanner = new MediaScanner(BaseApplication.AppContext,destFile);
                                    ToastUtils.make(BaseApplication.AppContext,toastText).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtils.make(BaseApplication.AppContext,"图片保存失败").show();
                                }
                            }

                            @Override
                            public void onCancel(CommonDialog dialog) {

                            }
                        });
                dialog.show();

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        //加载失败对应的点击事件
        loadFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the same download, which shows the progress dialog again.
                loadImage();
            }
        });
    }


    /**
     * 下载原图并显示
     */
    private void loadImage() {
        progressDialog.setMessage("图片加载中...");
        progressDialog.show();

        ((ImageContent) message.getContent()).downloadOriginImage(message, new DownloadCompletionCallback() {
            @Override
            public void onComplete(int status, String desc, File file) {
                // Only status 0 sets imageFile and shows the photo; any other status hides the
                // photo and shows the retry label.
                if (status == 0){
                    imageFile = file;
                    photoView.setPhotoUri(Uri.fromFile(file));
                    loadFailView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                } else {
                    loadFailView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                }
                // The dialog is dismissed after either outcome.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of file; for example, a 2500-byte
     * file is written as 1024, 1024 and 452 bytes.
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
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chatimageview;
    }

    @Override
    protected void onEventInBaseActivity(EventMessage event) {

    }

}
