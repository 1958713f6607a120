// Stand-in for the PRDownloader library's download error (no registry serves the library).
package com.downloader;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }
}
