// Stand-in for the PRDownloader library (no registry serves it): downloads a URL into a folder on a background
// thread with OkHttp and reports start, progress, completion, errors and cancellation on the main thread.
package com.downloader;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PRDownloader {
    static final Set<DownloadRequest> RUNNING = ConcurrentHashMap.newKeySet();

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancelAll() {
        for (DownloadRequest request : RUNNING) {
            request.cancel();
        }
    }
}
