/*
 * Asks the system media scanner to index one file. Construction connects, the connected callback
 * scans the file's absolute path, and the completion callback disconnects. Each instance serves
 * exactly one file.
 */
package com.wellenor.base.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

// 功能：扫描本地多媒体文件
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection connection;
    private File file;

    public MediaScanner(Context context, File file) {
        this.file = file;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnecting releases the scanner connection; this instance cannot scan again
        // afterwards.
        connection.disconnect();
    }
}
