/*
 * Streams a file as an OkHttp request body in fixed-size chunks and turns the running byte count
 * into percentage callbacks. writeTo does the copying and decides when to report. The three post
 * methods each queue one callback onto the main looper through the one shared Handler, so listener
 * code may touch views. Each post method returns early when no listener was given. Because posting
 * only queues the callback, the reported progress trails the bytes actually written.
 */
package com.valvira.tennispalpro.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file body that reports how much of it has been written. Callbacks arrive on the main thread:
 * onProgressUpdate with 0 to 99 while the bytes go out (99 once all are written, while the
 * server still works on them), then onFinish; onError if writing fails.
 */
public class ProgressRequestBody extends RequestBody {

    /**
     * Bytes read and written per loop turn; smaller chunks give finer progress steps at the cost
     * of more writes.
     */
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final File file;
    private final String mimeType;
    private final UploadCallbacks listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, String mimeType, UploadCallbacks listener) {
        this.file = file;
        this.mimeType = mimeType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mimeType);
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long uploaded = 0;
        // Holds the last percentage posted, so a value is sent only when it changes.
        int lastReported = -1;

        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int read;
            // Posted before the first read, so even an empty file reports 0, then 99, then finish.
            postProgress(0);
            lastReported = 0;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // 100 is never reported: the last step is 99, then onFinish.
                int percentage = fileLength > 0 ? (int) Math.min(99, 100 * uploaded / fileLength) : 99;
                // Only changes are posted, which caps the posts near 100. Example: for a
                // 10000-byte file, the first 2048-byte chunk gives 100*2048/10000 = 20, and the
                // second gives 40. The product is computed in long.
                if (percentage != lastReported) {
                    lastReported = percentage;
                    postProgress(percentage);
                }
            }
            // Reached when the loop never ran (an empty file leaves lastReported at 0), so 99
            // still comes before onFinish.
            if (lastReported != 99) {
                postProgress(99);
            }
            postFinish();
        } catch (IOException e) {
            // The listener is told first and the exception is rethrown, so OkHttp still fails the
            // call. Opening the file is inside the try, so a missing file also lands here.
            postError();
            throw e;
        } finally {
            // in stays null when the FileInputStream constructor throws, so there is nothing to
            // close.
            if (in != null) {
                in.close();
            }
        }
    }

    private void postProgress(final int percentage) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(percentage);
            }
        });
    }

    private void postFinish() {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        });
    }

    private void postError() {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError();
            }
        });
    }
}
