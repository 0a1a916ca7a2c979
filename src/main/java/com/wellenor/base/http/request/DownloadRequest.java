package com.wellenor.base.http.request;

import com.wellenor.base.http.HttpManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * A GET of a url as given (images, files). execute/enqueue hand the bytes to a callback;
 * downloadTo writes them to a file.
 */
public class DownloadRequest extends HttpRequest<DownloadRequest> {

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest download() {
        return build();
    }

    /**
     * Writes the body to file on the calling thread, with (bytes so far, total or -1) after each
     * chunk; a false from progress stops it with an IOException. No cache, no retry; the tag
     * cancels it.
     */
    public void downloadTo(File file, Progress progress) throws IOException {
        Response response = HttpManager.getInstance().getOkHttpClient().newCall(newRequest()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            long total = response.body().contentLength();
            BufferedSource source = source(response);
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                long done = 0;
                for (long read; (read = source.read(sink.buffer(), 8192)) != -1; ) {
                    sink.emitCompleteSegments();
                    done += read;
                    if (progress != null && !progress.onProgress(done, total)) {
                        throw new IOException("download stopped");
                    }
                }
            } finally {
                sink.close();
            }
        } finally {
            response.close();
        }
    }

    public interface Progress {
        boolean onProgress(long done, long total);
    }
}
