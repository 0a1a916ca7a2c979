/*
 * Validates and uploads feedback. submitFeedback rejects empty content or contact with a toast.
 * Otherwise uploadFeedback posts uid, content, contact and device model, plus a PNG copy of the
 * picked image written to a fixed file under external storage. imageUri is the shared state:
 * pickImage sets it, removeImage clears it and uploadFeedback reads it. photoPicker exists only
 * after onInitView, and each response callback deletes the temporary file.
 */
package com.wellenor.moduleother.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.anlia.photofactory.a.a_2;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.FeedbackApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.utils.CropErrorHandler;
import com.google.common.base.Strings;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter {

    /**
     * Null means no image is attached; it is set from the chained calls in pickImage.
     */
    private Uri imageUri;

    /**
     * The activity passed in by FeedbackActivity; it is used only to construct photoPicker.
     */
    private Context context;

    private a_2 photoPicker;


    public FeedbackPresenter(Context context,FeedbackContract.View view, Intent intent) {
        super(view, intent);
        this.context=context;
    }

    @Override
    public void onInitView() {
        photoPicker = new a_2(context);
    }

    @Override
    public void onLoadState(boolean isLoading, boolean isFirst) {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {
    }

    @Override
    public void submitFeedback(String content, String contact) {
        // isNullOrEmpty treats null and empty alike, and the fragment has already trimmed the
        // input, so blank text is caught here too.
        if (Strings.isNullOrEmpty(content)) {
            view.showToastMsg("反馈内容不能为空");
        } else if(Strings.isNullOrEmpty(contact)){
            view.showToastMsg("联系方式不能为空");
        } else {
            uploadFeedback(content,contact);
        }
    }

    @Override
    public void pickImage() {
        // Of the three callback overloads only the one taking a com.anlia.photofactory.c.a_2 does
        // anything; the other two are empty.
        photoPicker.b().a(new a_2.a_3 () {
            @Override
            public void a() {

            }

            @Override
            public void a(com.anlia.photofactory.c.a_2 cropBuilder) {
                // The result of the chained calls, with arguments 1080 and 1080 and an error
                // callback that passes the file name to CropErrorHandler, becomes imageUri and is
                // displayed at once.
                imageUri = cropBuilder.a(1080, 1080).a(new com.anlia.photofactory.c.a_2.a_3() {
                    @Override
                    public void a(String fileName, Exception e) {
                        CropErrorHandler.showCropError(fileName);
                    }
                })
                        .b();
                view.showPicture(imageUri.toString());
            }

            @Override
            public void a(String message) {

            }
        });
    }

    @Override
    public void removeImage() {
        imageUri=null;
    }

    private void uploadFeedback(String content,String contact) {

        view.showLoading("");

        // The same path is used for every upload, so each upload overwrites the previous copy.
        final String fileName = Environment.getExternalStorageDirectory() + "/DCIM/fbfeedback.png";
        final File tmpFbFeedbackFile = new File(fileName);

        try {

            PostRequest postRequest = HttpManager.newBaseUrlRequest(FeedbackApi.put);
            if(imageUri!=null) {

                // the picked image is written to a temporary PNG and attached to the request
                Bitmap imagebm = Bitmap.createBitmap(MediaStore.Images.Media.getBitmap(BaseApplication.AppContext.getContentResolver(), imageUri));
                // PNG is lossless, so the quality argument of 100 does not change the output.
                FileOutputStream out = new FileOutputStream(tmpFbFeedbackFile);
                imagebm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

                // The file is added as the "feedback" part only when an image exists; otherwise
                // the request carries just the form fields.
                postRequest = postRequest.params("feedback", tmpFbFeedbackFile);
            }

            // Any exception while reading the bitmap, writing the file or building this request,
            // including a failed cast of an AppConfig value, lands in the catch below.
            postRequest.params("uid", (int) AppConfig.getInstance().getValue("clientid", 0), new boolean[0])
                    .params("content", content, new boolean[0])
                    .params("contact", contact, new boolean[0])
                    .params("model", (String) AppConfig.getInstance().getValue("devicesmodel", ""), new boolean[0])
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String s, Call call, Response response) {
                            view.showToastMsg("");
                            // Each of the four callbacks deletes the file, so the copy does not
                            // remain once the request reports a result.
                            tmpFbFeedbackFile.delete();
                            view.finishActivity();
                        }

                        @Override
                        protected void onResultError(String s, Call call, Response response, String msg) {
                            view.showToastMsg(msg);
                            tmpFbFeedbackFile.delete();
                            view.showNormal();
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            view.showToastMsg("");
                            tmpFbFeedbackFile.delete();
                            view.showNormal();
                        }

                        @Override
                        protected void onParseError(String cacheData, Call call, Response response, Exception e) {
                            view.showToastMsg("");
                            tmpFbFeedbackFile.delete();
                            view.showNormal();
                        }

                    });

        } catch (Exception e) {
            // Only loading is dismissed here; no toast is shown and the screen stays open for
            // another attempt.
            e.printStackTrace();
            view.showNormal();
        }
    }
}
