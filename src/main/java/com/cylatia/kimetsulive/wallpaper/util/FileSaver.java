/*
 * Copies one file byte by byte on a background thread and reports the absolute path of the new
 * copy, or the IOException, on the main thread. doInBackground records any failure in mError, and
 * onPostExecute chooses which listener method to call from that field. Each task object can be
 * executed only once, as AsyncTask requires.
 */
package com.cylatia.kimetsulive.wallpaper.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file into the public Pictures folder, under folder/, as name plus the source's
 * extension, off the main thread; the listener hears the result on the main thread.
 */
public class FileSaver extends AsyncTask<Void, Void, String> {
    private final String TAG = getClass().getSimpleName();
    private File mSource;
    private String mFolder;
    private String mName;
    private GifSaverListener mListener;
    private IOException mError;

    public FileSaver(Context context, File source, String folder, String name, GifSaverListener listener) {
        mSource = source;
        mFolder = folder;
        mName = name;
        mListener = listener;
    }

    @Override
    public String doInBackground(Void... voids) {
        String path = mSource.getName();
        // The extension is taken from the last dot and includes it: "clip.gif" gives ".gif",
        // "a.b.mp4" gives ".mp4", and a name with no dot gives "".
        String ext = path.contains(".") ? path.substring(path.lastIndexOf(".")) : "";
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mFolder);
        // An existing file with the same name is overwritten by the FileOutputStream below.
        File dst = new File(folder, mName + ext);
        // The result of mkdirs is not checked. If the folder cannot be created, opening the output
        // stream throws, and that is reported as a failure.
        folder.mkdirs();
        try (InputStream is = new FileInputStream(mSource); OutputStream os = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, which ends the loop. try-with-resources closes
            // both streams even when a copy fails.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            return dst.getAbsolutePath();
        } catch (IOException e) {
            LogDebug.e(TAG, "save failed: " + e.getMessage());
            // The exception is kept so onPostExecute can report its message and text to the
            // listener.
            mError = e;
            return null;
        }
    }

    @Override
    public void onPostExecute(String path) {
        // Success is decided by whether an error was recorded, not by the path.
        if (mError == null) {
            mListener.onSaveSuccess(path);
        } else {
            mListener.onSaveFail(mError.getMessage(), mError.toString());
        }
    }

    public interface GifSaverListener {
        void onSaveSuccess(String filePath);

        void onSaveFail(String errorMsg, String error);
    }
}
