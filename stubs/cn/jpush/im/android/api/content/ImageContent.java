// Stand-in for JMessage ImageContent: the picture is kept as a file in the app's cache folder.
package cn.jpush.im.android.api.content;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

public class ImageContent extends MessageContent {
    private final File file;

    private ImageContent(File file) {
        this.file = file;
    }

    /**
     * Calls back before returning, with the PNG already written.
     */
    public static void createImageContentAsync(Bitmap bitmap, CreateImageContentCallback callback) {
        try {
            // The app's cache folder once init has run, else the system's temporary folder
            File file = File.createTempFile("image", ".png", JMessageClient.getContext() == null ? null : JMessageClient.getContext().getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            callback.gotResult(0, "Success", new ImageContent(file));
        } catch (IOException e) {
            callback.gotResult(-1, e.getMessage(), null);
        }
    }

    /**
     * Hands back the stored file at once with status 0; JMessage downloads the original image from
     * its server.
     */
    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        callback.onComplete(0, "Success", file);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }

    public static abstract class CreateImageContentCallback {
        public abstract void gotResult(int status, String desc, ImageContent content);
    }
}
