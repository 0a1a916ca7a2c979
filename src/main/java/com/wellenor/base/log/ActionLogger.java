/*
 * Records analytics events as string lists, groups them into batches kept on disk, and uploads
 * each batch as encrypted JSON to the analytics log endpoint. logEvent applies config filters and
 * builds an entry from the code, the network type, the epoch seconds and the arguments. enqueue
 * holds entries in memory until initSink creates a FileLogSink, then passes them to it in order.
 * The sink appends each entry to the current batch and rewrites that batch's file. flushPending
 * runs on each write and every minute: it moves a full batch to the pending list and uploads the
 * oldest pending batch when the device is online.
 */
package com.wellenor.base.log;

import android.os.Handler;
import android.util.Log;

import com.wellenor.base.AppConfig;
import com.wellenor.base.api.AnalyticsApi;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.utils.AesCrypto;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.basemodels.model.ActionLogListModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionLogger {
    /**
     * The shared instance, created on the first call to getInstance.
     */
    static ActionLogger instance;

    private ActionLogger() {
    }

    public static ActionLogger getInstance() {
        if (instance == null) {
            instance = new ActionLogger();
        }
        return instance;
    }

    /**
     * Stays null until initSink runs; while it is null, enqueue collects entries in pending
     * instead.
     */
    LogSink sink;

    public void log(String actionCode, Object... args) {
        logEvent(actionCode, args);
    }

    public interface LogSink {
        void write(ArrayList<String> log);
    }

    class FileLogSink implements LogSink {
        /**
         * Created in the constructor, so it posts to the looper of the thread that builds the
         * sink; timer flushes therefore run on that thread, not on the timer thread.
         */
        private Handler handler = new Handler();

        File dir;
        LogBatch currentBatch;
        /**
         * Batches ready to upload, oldest first; this list also serves as the lock for every
         * change made to it.
         */
        ArrayList<LogBatch> pendingBatches = new ArrayList<>();
        Timer timer = new Timer(true);

        public FileLogSink() {
            // Every 60 seconds, starting one minute after construction, a flush is posted to the
            // handler, and this is how idle batches get queued.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            flushPending();
                        }
                    });
                }
            }, 60 * 1000, 60 * 1000);

            // The directory comes from the CK_PATH_LOG config value and is set before the first
            // timer run, which is a minute away.
            dir = new File("" + AppConfig.getInstance().getValue("CK_PATH_LOG", ""));
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            // Restore batches left on disk; empty or unreadable ones are removed.
            for (File f : files) {
                // Each file comes back as a pending batch whatever its size, including the batch
                // that was still current when the last session ended.
                LogBatch logBatch = new LogBatch();
                logBatch.load(dir, f.getName());
                if (logBatch.size() == 0) {
                    logBatch.delete(dir);
                } else {
                    pendingBatches.add(logBatch);
                }
            }
        }


        /**
         * Turns a batch into a JSON array, encrypts it, removes the batch from disk and from
         * pendingBatches, then posts it. If building the JSON throws, the method returns early and
         * the batch stays pending.
         */
        void upload(LogBatch pendingBatch) {
            String batchString = "";
            try {
                JSONArray batch = new JSONArray();

                // Each element is an entry laid out as logEvent builds it. For example, ["play",
                // "wifi", "123", "id", "42", "src"] yields action_code play, network_type wifi,
                // log_time 123 and log_content {"id":"42"}, and "src" is dropped.
                for (Object o : pendingBatch) {
                    ArrayList<String> entry = (ArrayList<String>) o;

                    JSONObject json = new JSONObject();
                    json.put("action_code", entry.get(0));
                    json.put("network_type", entry.get(1));
                    json.put("log_time", entry.get(2));
                    // Remaining values are key/value pairs.
                    if (entry.size() > 3) {
                        JSONObject content = new JSONObject();
                        // With an odd number of extra values, the last one has no pair and is
                        // skipped.
                        for (int bi = 3; bi + 1 < entry.size(); bi += 2) {
                            content.put(entry.get(bi), entry.get(bi + 1));
                        }
                        json.put("log_content", content);
                    }

                    batch.put(json);
                }

                batchString = batch.toString();
            } catch (Exception e) {
                return;
            }

            try {
                final String encryptedString = AesCrypto.encrypt(batchString);

                Log.d("AnalyticsUtil", "logId " + pendingBatch.logId);
                // The batch is removed before the request goes out, so the next flush moves on to
                // the following batch instead of sending this one again.
                pendingBatch.delete(dir);
                synchronized (pendingBatches) {
                    pendingBatches.remove(pendingBatch);
                }

                // request_time is in epoch seconds, and log_id is the UUID given at batch creation
                // or the one restored from disk.
                PostRequest postRequest = HttpManager.newBaseUrlRequest(AnalyticsApi.analyticsLog)
                        .params("request_time", String.valueOf(System.currentTimeMillis() / 1000))
                        .params("log_id", pendingBatch.logId)
                        .params("log_data", encryptedString);
                postRequest.execute(new JsonCallback() {
                    @Override
                    protected void onSuccess(String title, Call call, Response response) {
                    }
                    @Override
                    protected void onResultError(String title, Call call, Response response, String result) {
                        Log.d("AnalyticsUtil", result);
                    }

                    @Override
                    protected void onParseError(String title, Call call, Response response, Exception error) {
                        Log.d("AnalyticsUtil", "错误");
                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception error) {
                        Log.d("AnalyticsUtil", "网络错误");
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }



        @Override
        synchronized public void write(ArrayList<String> log) {
            if (currentBatch == null) {
                currentBatch = new LogBatch();
                currentBatch.logId = UuidGenerator.newUuid();
            }
            currentBatch.addEntry(log);
            // The whole batch is rewritten after every entry, so entries survive a restart even
            // before the batch is queued.
            currentBatch.save(dir);

            // Right after addEntry the idle time is zero, so from here a batch moves on only once
            // it holds more than ten entries.
            flushPending();
        }

        /**
         * Queues the current batch when shouldFlush allows it, then uploads at most one pending
         * batch, the oldest, when the network is connected.
         */
        synchronized void flushPending() {
            if (currentBatch != null && currentBatch.shouldFlush()) {
                synchronized (pendingBatches) {
                    // When 200 batches are already pending, the current batch is not queued; it is
                    // still cleared below, and its file stays on disk until the next restart
                    // restores it.
                    if (pendingBatches.size() < 200) {
                        pendingBatches.add(currentBatch);
                    }
                }

                // Cleared in either case, so the next write starts a fresh batch with a new file
                // name and a new logId.
                currentBatch = null;
            }

            synchronized (pendingBatches) {
                if (pendingBatches.size() == 0) {
                    return;
                }

                if (!NetworkUtils.isConnected()) {
                    return;
                }

                upload(pendingBatches.get(0));
            }
        }
    }

    /**
     * Creates the sink only once. Entries buffered before this call are written on the next
     * enqueue, not here.
     */
    public void initSink() {
        if (sink == null) {
            sink = new FileLogSink();
        }
    }

    // Entries logged before the sink exists.
    ArrayList<ArrayList<String>> pending;

    /**
     * Synchronized on the logger. Any exception thrown while the entry is built and enqueued
     * inside the try block is swallowed.
     */
    synchronized void logEvent(String details, Object... args) {


        // The ane config value, which defaults to true, turns all logging on or off.
        boolean enabled = (boolean) AppConfig.getInstance().getValue("ane",true);
        if (!enabled) {
            return;
        }

        // A non-empty CK_ACTIONLOGLIST is parsed as a list, and a code is logged only when
        // getCountByName returns nonzero for it; an empty value lets every code through.
        String list = "" + AppConfig.getInstance().getValue("CK_ACTIONLOGLIST", "");
        if (!list.equals("")) {
            Gson gson = new Gson();
            ActionLogListModel actionLogList = gson.fromJson(list, ActionLogListModel.class);
            if (actionLogList.getCountByName(details) == 0) {
                return;
            }
        }
        String joinedArgs = "";
        try {
            for (int i = 0; i < args.length; i++) {
                joinedArgs += args[i];
            }
            ArrayList<String> log = new ArrayList<>();
            // The positions are fixed: 0 holds the code, 1 the network type and 2 the epoch
            // seconds; upload reads these positions and pairs the values after them.
            log.add(details);
            log.add("" + AppConfig.getInstance().getValue("network_type", ""));
            log.add(String.valueOf(System.currentTimeMillis() / 1000));
            for (int i = 0; i < args.length; i++) {
                // String concatenation turns each argument into text, so a null argument becomes
                // "null".
                log.add("" + args[i]);
            }
            enqueue(log);

        } catch (Exception e) {

        }
    }

    /**
     * Before initSink, entries collect in pending. The first call after the sink exists writes the
     * buffered entries in their original order, then this entry.
     */
    public void enqueue(ArrayList<String> log) {
        if (sink == null) {
            if (pending == null) {
                pending = new ArrayList<>();
            }
            pending.add(log);
            return;
        }

        if (pending != null) {
            for (ArrayList<String> p : pending) {
                sink.write(p);
            }
            pending = null;
        }

        sink.write(log);
    }
}
