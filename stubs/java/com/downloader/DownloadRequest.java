// Stand-in for the PRDownloader library's download request (no registry serves the library). The file is
// written under a temporary name and renamed when complete, so a partial download never stands under fileName.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener startListener;
    private OnCancelListener cancelListener;
    private OnProgressListener progressListener;
    private volatile boolean cancelled;
    private volatile Call call;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        // this stand-in has no pause, so the listener is never called
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        PRDownloader.RUNNING.add(this);
        new Thread(() -> run(listener), "PRDownloader").start();
        return file.getAbsolutePath().hashCode();
    }

    void cancel() {
        cancelled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    private void run(OnDownloadListener listener) {
        File part = new File(file.getPath() + ".temp");
        try {
            post(() -> {
                if (startListener != null) startListener.onStartOrResume();
            });
            file.getParentFile().mkdirs();
            call = CLIENT.newCall(new Request.Builder().url(url).build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                long current = 0;
                // The partial file is always written from its first byte, with no Range request,
                // so a download can never resume; the PRDownloader library can pause a download
                // and later resume it from the bytes already on disk.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while (!cancelled && (length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                        current += length;
                        Progress progress = new Progress(current, total > 0 ? total : current);
                        post(() -> {
                            if (progressListener != null) progressListener.onProgress(progress);
                        });
                    }
                }
            }
            if (cancelled) {
                throw new IOException("Canceled");
            }
            if (!part.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
            post(listener::onDownloadComplete);
        } catch (IOException e) {
            part.delete();
            if (cancelled) {
                post(() -> {
                    if (cancelListener != null) cancelListener.onCancel();
                });
            } else {
                post(() -> listener.onError(new Error(e.getMessage())));
            }
        } finally {
            PRDownloader.RUNNING.remove(this);
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
