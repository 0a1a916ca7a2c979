/*
 * Exposes native features to JavaScript running in a web view: toasts, a loading dialog, sharing,
 * request signing, image saving, navigation and a voice-record workflow. The web view calls the
 * @JavascriptInterface methods on its own background thread, so any UI work is posted to the main
 * looper. Results reach the page by loading a "javascript:name('json')" URL, where the callback
 * name comes from the JSON config the page passed in. Recordings are identified by a record id,
 * and each of playVoice, deleteRecord, uploadRecord and deleteLastRecord turns an id into the path
 * CK_PATH_RECORD + id + ".amr". State shared across calls lives in the fields mediaPlayer,
 * loadingDialog, savingImage and recordFileName.
 */
package com.wellenor.base.jsbridge;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.callback.BitmapCallback;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.route.RouteHelper;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.ui.dialog.RecordDialog;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.ui.view.X5WebView;
import com.wellenor.base.utils.AudioDurationUtils;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.MediaScanner;
import com.wellenor.base.utils.SignUtils;
import com.wellenor.base.utils.TypeRecordUtils;
import com.wellenor.basemodels.model.JsRecordConfigModel;
import com.wellenor.basemodels.model.JsShareConfigModel;
import com.wellenor.basemodels.model.JsTipsConfigModel;
import com.wellenor.basemodels.model.PostActionModel;
import com.wellenor.basemodels.response.RecordDataResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Subclasses must implement sendShareResult, which shareOut uses to report each share outcome back
 * to the page.
 */
public abstract class JsBridge {
    /**
     * Created lazily by the first playVoice call, then reused and reset before each playback;
     * stopVoice stops it.
     */
    protected MediaPlayer mediaPlayer;
    /**
     * Target of every loadUrl callback in the record, play, stop and upload methods.
     */
    protected X5WebView webView;
    protected int status = 0;
    protected Context context;

    /**
     * Leaves webView null, so the record, play, stop and upload callbacks have no page to load
     * into.
     */
    public JsBridge(Context context) {
        this.context = context;
    }

    public JsBridge(Context context, X5WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * 提示消息
     */
    @JavascriptInterface
    public void showFloatMessage(final String message, String level) {
        // Posted to the main looper because the toast must be shown on the UI thread; level is
        // ignored and the duration is fixed at 2000 ms.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.make(BaseApplication.AppContext, message, 2000L).show();
            }
        });
    }

    /**
     * 提示消息（json配置）
     *
     * @param message JsTipsConfigModel的json
     */
    @JavascriptInterface
    public void showFloatMessage(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The duration field is a string of milliseconds and falls back to 2000 when
                // empty, so "3500" shows the toast for 3500 ms; a non-numeric value makes
                // Long.parseLong throw inside the posted runnable.
                JsTipsConfigModel tipsConfigModel = JsonUtils.fromJsonModel(message,JsTipsConfigModel.class);
                long duration = 2000;
                if (!TextUtils.isEmpty(tipsConfigModel.getDuration())) {
                    duration = Long.parseLong(tipsConfigModel.getDuration());
                }

                ToastUtils.make(BaseApplication.AppContext, tipsConfigModel.getMessage(), duration).show();
            }
        });
    }

    /**
     * 提示消息
     *
     * @param length  消息显示时长（毫秒）
     */
    @JavascriptInterface
    public void showFloatMessage(final String message, String level, final int length) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Here the page supplies the duration in milliseconds as an int; level is again
                // unused.
                ToastUtils.make(BaseApplication.AppContext, message, length).show();
            }
        });
    }


    /**
     * 大图模式
     *
     * @param imgUrl
     * @param name   文件名，为空时取图片地址中的文件名
     */
    @JavascriptInterface
    public void showBigImg(String imgUrl, String name) {
        // A null or empty name takes the last path segment up to its first dot, so
        // ".../photo.v2.jpg" gives "photo".
        String fileName = null;
        if (name == null || name.equals("")) {
            String[] temp = imgUrl.split("/");
            fileName = temp[temp.length - 1].split("\\.")[0];
        } else {
            fileName = name;
        }
        // Opens the pinch-zoom image route with the URL and the derived file name as extras.
        RouteHelper.buildPostcard(context, "/module_anchor/pinchImageView").withString("url", imgUrl)
                .withString("filename", fileName).navigation(context);
    }

    /**
     * Holds at most one dialog, because showLoading dismisses the previous one before creating the
     * next and hideLoading dismisses it.
     */
    private ProgressDialog loadingDialog;

    /**
     * loading消息
     */
    @JavascriptInterface
    public void showLoading(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Failures are swallowed, for example when the context's window can no longer host
                // a dialog.
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = new ProgressDialog(context);
                    loadingDialog.setMessage(message);
                    loadingDialog.show();
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * 隐藏loading
     */
    @JavascriptInterface
    public void hideLoading() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Its three callbacks map to the page's complete, success and fail callback names in shareOut.
     */
    public interface ShareListener {
        void onShareFirst(JsShareConfigModel shareConfigModel);

        void onShareSecond(JsShareConfigModel shareConfigModel);

        void onShareThird(JsShareConfigModel shareConfigModel);
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void shareOut(String jsonObject) {
        DatabaseService.getShareService().shareWithListener(context, jsonObject, new ShareListener() {
            @Override
            public void onShareFirst(JsShareConfigModel shareConfigModel) {
                // The first callback reports the config's complete function name to the subclass.
                sendShareResult(shareConfigModel.getComplete(), shareConfigModel);
            }

            @Override
            public void onShareSecond(JsShareConfigModel shareConfigModel) {
                // A successful share also records the share channel through TypeRecordUtils.
                sendShareResult(shareConfigModel.getSuccess(), shareConfigModel);
                TypeRecordUtils.postType(shareConfigModel.getChannel());
            }

            @Override
            public void onShareThird(JsShareConfigModel shareConfigModel) {
                sendShareResult(shareConfigModel.getFail(), shareConfigModel);
            }
        });
    }

    @JavascriptInterface
    public void shareToOthers(String target, String title, String desc, String link) {
        // Shares a plain link directly, with no callback back to the page.
        DatabaseService.getShareService().shareLink(context, target, title, desc, link);
    }

    /**
     * 获取app系统信息
     *
     * @return
     */
    @JavascriptInterface
    public String getSystemInfo() {
        // Returns a JSON object with the string keys system, version, product_id and theme, where
        // theme defaults to "day" when unset.
        Map<String, String> map = new HashMap<>();
        map.put("system", (String) AppConfig.getInstance().getValue("osver", ""));
        map.put("version", (String) AppConfig.getInstance().getValue("appver", ""));
        map.put("product_id", AppConfig.productId);
        map.put("theme", (String) AppConfig.getInstance().getValue("theme", "day"));
        return new Gson().toJson(map);
    }

    //JS请求签名
    @JavascriptInterface
    public String getSign_v2(String json) {
        // An empty or null argument starts from an empty map. Gson itself returns null for input
        // such as the literal null, and the method then returns null to the page.
        Map<String, String> newmap = null;
        if (json == null || json.equals("")) {
            newmap = new HashMap<>();
        } else {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            newmap = new Gson().fromJson(json, type);
        }

        if (newmap == null) {
            return null;
        }
        // Common client parameters are added last, so they overwrite any keys of the same name
        // sent by the page; clientid is stored as an int and turned into a string.
        newmap.put("clientid", (int) AppConfig.getInstance().getValue("clientid", 0) + "");
        newmap.put("osver", (String) AppConfig.getInstance().getValue("osver", ""));
        newmap.put("network_type", (String) AppConfig.getInstance().getValue("network_type", ""));
        newmap.put("appid", (String) AppConfig.getInstance().getValue("appid", ""));
        newmap.put("appver", (String) AppConfig.getInstance().getValue("appver", ""));
        // A fresh UUID on every call makes each signed result differ even for identical input.
        newmap.put("uuid", UUID.randomUUID().toString());//生成UUID
        // The entries are sorted by key so the signed string has a fixed order. For example, the
        // page keys b=2 and a=1 yield "a=1&appid=…&appver=…&b=2&clientid=…", with a trailing "&".
        List<Map.Entry<String, String>> list = new ArrayList<>(newmap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry>() {
            @Override
            public int compare(Map.Entry o1, Map.Entry o2) {
                return ((Map.Entry<String, String>) o1).getKey().compareTo(((Map.Entry<String, String>) o2).getKey());
            }
        });
        // The map is refilled with the same entries, and the signature string is built in sorted
        // key order.
        newmap.clear();
        String signStr = "";
        for (Map.Entry<String, String> entry : list) {
            newmap.put(entry.getKey(), entry.getValue());
            signStr += entry.getKey() + "=" + entry.getValue() + "&";
        }

        String sign = "";
        // The signed string is the sorted query with a constant appended. The resulting sign is
        // added to the returned JSON but is not part of the signed text.
        sign = SignUtils.sign(signStr + "YOUR_SIGN_SECRET");
        newmap.put("sign", sign);
        return new Gson().toJson(newmap);
    }

    /**
     * 是否正在保存图片
     */
    private boolean savingImage = false;

    /**
     * 保存图片到本地
     *
     * @param imgurl
     */
    @JavascriptInterface
    public void saveImg(String imgurl) {
        // A save already in progress makes further calls return at once; the flag is cleared in
        // both onSuccess and onError.
        if (savingImage) return;
        savingImage = true;
        HttpManager.newRequest(imgurl).build().enqueue(new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, Call call, Response response) {

                savingImage = false;
                // The directory comes from CK_PATH_PIC and defaults to the external storage root;
                // mkdir creates only the last path level.
                File picDir = new File((String) AppConfig.getInstance()
                        .getValue("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath()));
                if (!picDir.exists()) {
                    picDir.mkdir();
                }
                // The timestamp is appended straight to the configured path with no separator, so
                // the file lands inside the directory only when that path ends with one.
                final File f = new File((String) AppConfig.getInstance()
                        .getValue("CK_PATH_PIC", Environment.getExternalStorageDirectory().getAbsolutePath())
                        + DateUtils.getTimestamp() + ".jpg");

                String msg = "";
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(f));
                    try {
                        // Quality 100 is the maximum for JPEG; the stream is flushed before the
                        // inner finally closes it.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    msg = "图片成功保存到" + f.getPath();
                } catch (FileNotFoundException e) {
                    msg = "保存失败";
                    e.printStackTrace();
                } catch (IOException e) {
                    msg = "保存失败";
                    e.printStackTrace();
                } finally {
                    // Runs whether or not the write succeeded: it shows the success or failure
                    // message and asks MediaScanner to index the file.
                    final String message = msg;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT)
                                    .show();
                            new MediaScanner(BaseApplication.AppContext, f);
                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Clearing the flag lets the page retry after a failed download.
                super.onError(call, response, e);
                savingImage = false;
            }
        });

    }

    /**
     * 根据json执行跳转
     */
    @JavascriptInterface
    public void linkActionJson(String json) {
        // An empty string is ignored; otherwise the parsed action goes to JumpHelper.
        if (TextUtils.isEmpty(json)) return;
        PostActionModel actionModel = JsonUtils.fromJsonModel(json,PostActionModel.class);
        JumpHelper.dispatchPostAction(context, actionModel);
    }

    /**
     * 系统跳转
     *
     * @param method  方法名
     * @param url     链接地址
     */
    @JavascriptInterface
    public void linkAction(String method, int type, int offset, String url, int width, int height) {
        // method is unused. Type 25 additionally posts record type 18 after dispatching.
        JumpHelper.dispatchActionWithParams(context, type, offset, url, width, height);
        if (type == 25) {
            TypeRecordUtils.postType(18);
        }
    }

    /**
     * save last record id
     */
    private String recordFileName = null;

    /**
     * 开始录音
     *
     * @param json
     */
    @JavascriptInterface
    public void startRecord(final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null model shows no dialog and sends no callback; maxDu must be an integer
                // string, or parseInt throws.
                JsRecordConfigModel model=JsonUtils.fromJsonModel(json,JsRecordConfigModel.class);
                if(model!=null) {
                    int duration=Integer.parseInt(model.getMaxDu());
                    RecordDialog recordDialog = new RecordDialog(context, duration);
                    recordDialog.setCallback(new RecordDialog.RecordCallback() {
                        @Override
                        public void onSuccess(String fileName, long playtime) {
                            JsRecordConfigModel modelsuc=new JsRecordConfigModel();
                            modelsuc.setRecordID(fileName);
                            modelsuc.setDuration(""+playtime);

                            // The success callback receives the record id and play time as a JSON
                            // string in single quotes, e.g.
                            // success('{"recordID":"x","duration":"12"}').
                            String result="javascript:"+model.getSuccess()+"('"+new Gson().toJson(modelsuc)+"')";
                            webView.loadUrl(result);
                            // Remembered after the callback, so deleteLastRecord can remove this
                            // file.
                            recordFileName=fileName;
                        }

                        @Override
                        public void onError(String err) {
                            JsRecordConfigModel modelerr=new JsRecordConfigModel();
                            modelerr.setErrCode(err);
                            webView.loadUrl("javascript:"+model.getFail()+"('"+new Gson().toJson(modelerr)+"')");
                        }

                        @Override
                        public void onDismiss() {
                            // complete is called with no arguments when the dialog closes.
                            webView.loadUrl("javascript:"+model.getComplete()+"()");
                        }
                    });
                    recordDialog.show();
                }

            }
        });

    }

    /**
     * 播放录音文件
     */
    @JavascriptInterface
    public void playVoice(String json) {
        // A model that does not parse returns without any callback to the page.
        JsRecordConfigModel model=JsonUtils.fromJsonModel(json,JsRecordConfigModel.class);
        if(model==null) {
            return;
        }
        if(model!=null&&mediaPlayer==null) {
            mediaPlayer = new MediaPlayer();
        }

        // Stops the app's player service before requesting transient focus on the music stream.
        DatabaseService.getPlayerService().stop();
        final AudioManager audioManager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {

            }

        };
        // Request audio focus for playback
        int result = audioManager.requestAudioFocus(afChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // If focus is denied, nothing is played and neither success nor fail is called.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Resetting returns a reused player to its idle state, which setDataSource requires.
            mediaPlayer.reset();
            // With CK_PATH_RECORD "rec/" and record id "abc", the path is "rec/abc.amr".
            String path=AppConfig.getInstance().getValue("CK_PATH_RECORD","")
                    +model.getRecordID()+".amr";
            try {
                // Focus is given back when playback completes, and in the catch below if preparing
                // fails.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        audioManager.abandonAudioFocus(afChangeListener);
                    }
                });
                mediaPlayer.setDataSource(path);
                // prepare is synchronous and runs on the bridge thread, not the UI thread.
                mediaPlayer.prepare();
                mediaPlayer.start();

                JsRecordConfigModel modelsuc=new JsRecordConfigModel();
                modelsuc.setRecordID(model.getRecordID());
                loadJsOnMain("javascript:"+model.getSuccess()+"('"+new Gson().toJson(modelsuc)+"')");
            } catch (IOException e) {
                audioManager.abandonAudioFocus(afChangeListener);
                JsRecordConfigModel modelerr=new JsRecordConfigModel();
                modelerr.setErrCode(e.toString());
                loadJsOnMain("javascript:"+model.getFail()+"('"+new Gson().toJson(modelerr)+"')");
                e.printStackTrace();
            }


        }
    }

    /**
     * Posts loadUrl to the main looper for callers that run on the bridge thread.
     */
    private void loadJsOnMain(final String js) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }

    /**
     * 停止录音文件播放
     */
    @JavascriptInterface
    public void stopVoice(String json) {
        JsRecordConfigModel model=JsonUtils.fromJsonModel(json,JsRecordConfigModel.class);
        if(model==null) {
            return;
        }
        // The page's callback runs whether stop succeeds or throws, for example when the player is
        // in a state that does not allow stop.
        try {
            if(mediaPlayer!=null) {
                mediaPlayer.stop();
            }
            loadJsOnMain("javascript:"+model.getCallback()+"()");
        }catch (Exception e) {
            loadJsOnMain("javascript:"+model.getCallback()+"()");
        }
    }

    /**
     * 删除录音文件
     */
    @JavascriptInterface
    public void deleteRecord(String json) {
        // Deletes the file silently and sends no callback to the page.
        JsRecordConfigModel model=JsonUtils.fromJsonModel(json,JsRecordConfigModel.class);
        if(model!=null) {
            String path=AppConfig.getInstance().getValue("CK_PATH_RECORD","")
                    +model.getRecordID()+".amr";
            File f=new File(path);
            if(f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * 上传录音文件
     */
    @JavascriptInterface
    public void uploadRecord(String json) {
        final JsRecordConfigModel modelRecord=JsonUtils.fromJsonModel(json,JsRecordConfigModel.class);
        if(modelRecord!=null) {
            String path=AppConfig.getInstance().getValue("CK_PATH_RECORD","")
                    +modelRecord.getRecordID()+".amr";
            // The duration stays 0 if reading the file fails.
            long duration=0;
            try{
                duration=AudioDurationUtils.getAudioDuration(path);
            }catch (IOException e) {
                e.printStackTrace();
            }
            final long playtime=duration;
            final File file=new File(path);
            if(file!=null) {
                // Sends the file as the multipart parameter "file" to the API base URL plus
                // audio_uploadamr.
                HttpManager.newBaseUrlRequest(ModuleRegistry.apiUrl + "audio_uploadamr")
                        .params("file", file)
                        .enqueue(new JsonCallback() {
                            @Override
                            protected void onSuccess(String body, Call call, Response response) {
                                RecordDataResponse recordstate=JsonUtils.fromJsonBean(body,
                                        RecordDataResponse.class);
                                // Only the first returned URL is used; a missing list goes to the
                                // fail callback with an error message.
                                if(recordstate!=null&&recordstate.getResponse().getData().getUrls()!=null) {
                                    String recordUrl=recordstate.getResponse().getData().getUrls().get(0);
                                    try {
                                        URL url=new URL(recordUrl);
                                        String recordHash=recordUrl.split(url.getAuthority()+"/@")[1];
                                        JsRecordConfigModel modelsuc=new JsRecordConfigModel();
                                        modelsuc.setAudioSrc(recordHash);
                                        modelsuc.setDuration(""+playtime);
                                        // The local recording is deleted only after the hash has
                                        // been extracted.
                                        if(file.exists()) {
                                            file.delete();
                                        }
                                        webView.loadUrl("javascript:"+modelRecord.getSuccess()+"('"+new Gson().toJson(modelsuc)+"')");
                                    } catch (MalformedURLException e) {
                                        JsRecordConfigModel modelerr=new JsRecordConfigModel();
                                        modelerr.setErrCode(e.toString());
                                        webView.loadUrl("javascript:"+modelRecord.getFail()+"('"+new Gson().toJson(modelerr)+"')");
                                        e.printStackTrace();
                                    }

                                } else {
                                    JsRecordConfigModel modelerr=new JsRecordConfigModel();
                                    modelerr.setErrCode("返回结果为空");
                                    webView.loadUrl("javascript:"+modelRecord.getFail()+"('"+new Gson().toJson(modelerr)+"')");
                                }

                            }

                            @Override
                            protected void onResultError(String body, Call call, Response response, String errMsg) {
                                // A server-reported error passes its message through to the page.
                                JsRecordConfigModel modelerr=new JsRecordConfigModel();
                                modelerr.setErrCode(errMsg);
                                webView.loadUrl("javascript:"+modelRecord.getFail()+"('"+new Gson().toJson(modelerr)+"')");
                            }

                            @Override
                            protected void onParseError(String body, Call call, Response response, Exception e) {
                                JsRecordConfigModel modelerr=new JsRecordConfigModel();
                                // Unparseable bodies and network failures each map to a fixed
                                // message.
                                modelerr.setErrCode("服务器错误");
                                webView.loadUrl("javascript:"+modelRecord.getFail()+"('"+new Gson().toJson(modelerr)+"')");
                            }

                            @Override
                            protected void onRequestError(Call call, Response response, Exception e) {
                                JsRecordConfigModel modelerr=new JsRecordConfigModel();
                                modelerr.setErrCode("网络错误");
                                webView.loadUrl("javascript:"+modelRecord.getFail()+"('"+new Gson().toJson(modelerr)+"')");
                            }
                        });
            }
        }

    }

    /**
     * 删除最后一次录音的文件
     */
    public void deleteLastRecord() {
        // Not exposed to JavaScript; recordFileName is left set after the file is deleted.
        if(recordFileName!=null) {
            String path=AppConfig.getInstance().getValue("CK_PATH_RECORD","")
                    +recordFileName+".amr";
            File f=new File(path);
            if(f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * funcName is the page callback chosen for the outcome (complete, success or fail), passed
     * along with the full share config.
     */
    public abstract void sendShareResult(String funcName, JsShareConfigModel config);

}
