/*
 * Copies a chosen file in the background into app-private storage as photo_temp plus the source's
 * extension, then passes the copy's absolute path to the listener on the main thread.
 * doInBackground stores the path in mOutputPath and onPostExecute reads it, so the listener runs
 * only after the copy has finished. savePhotoToExternal is a separate copy that runs on the
 * caller's thread.
 */
package com.cylatia.kimetsulive.wallpaper.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class LiveCopyFileTask extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private OnCopyFileListener mListener;
    private String mOutputPath;
    private File mSource;

    public LiveCopyFileTask(Context context, File source, OnCopyFileListener listener) {
        mContext = context;
        mListener = listener;
        mSource = source;
    }

    /**
     * Streams src into dst in 1024-byte chunks, creating or replacing dst. The nested finally
     * blocks close the output and then the input even when a read or write throws, and that
     * IOException still reaches the caller.
     */
    private String copy(File src, File dst) throws IOException {
        InputStream is = new FileInputStream(src);
        try {
            OutputStream os = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
        return dst.getAbsolutePath();
    }

    public String copyTempPhoto(File src) throws IOException {
        // The extension is cut at the last dot and keeps the dot, so a.b.png gives .png. A path
        // with no dot makes lastIndexOf return -1, and substring then throws.
        String ext = src.getAbsolutePath().substring(src.getAbsolutePath().lastIndexOf("."));
        // The name is fixed apart from the extension, so each copy replaces the previous temp file
        // that has the same extension.
        return copy(src, new File(mContext.getFilesDir(), "photo_temp" + ext));
    }

    public String savePhotoToExternal(File src) throws IOException {
        File root = new File("/sdcard/Pictures/");
        if (!root.exists()) {
            root.mkdirs();
        }
        File folder = new File(root, "Kimetsu-Wallpaper");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        Date now = new Date();
        String ext = src.getAbsolutePath().substring(src.getAbsolutePath().lastIndexOf("."));
        // The name is the current time to the second, so two saves with the same extension within
        // one second write to the same file.
        String filePath = folder.getAbsolutePath() + File.separator + DateFormat.format("yyyy_MM_dd_HH_mm_ss", now) + ext;
        copy(src, new File(filePath));
        return filePath;
    }

    @Override
    public Void doInBackground(Void... avoid) {
        try {
            // An IOException is only logged, so mOutputPath stays null and the listener receives
            // null, which it takes as a failed copy.
            mOutputPath = copyTempPhoto(mSource);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mListener.OnCopyFileSuccess(mOutputPath);
    }

    public interface OnCopyFileListener {
        void OnCopyFileSuccess(String path);
    }
}
