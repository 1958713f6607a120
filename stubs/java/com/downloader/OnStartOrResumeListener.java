// Stand-in for the PRDownloader library's listener of the same name (no registry serves the library).
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
