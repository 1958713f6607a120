/*
 * Copies a given file in the background to live.mp4 in app-private storage, then tells the
 * listener on the main thread once the copy has succeeded. mCopied is set only after the copy
 * returns without an exception, and onPostExecute reads it to decide whether to call back.
 */
package com.cylatia.kimetsulive.wallpaper.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LiveCopyToCacheTask extends AsyncTask<File, Void, Void> {
    private Context mContext;
    private CopyToCacheListener mListener;
    private boolean mCopied;

    public LiveCopyToCacheTask(Context context, CopyToCacheListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Reads 1024-byte chunks until the end of the stream and closes the output before the input.
     * Any IOException is passed on to the caller.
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
        // The destination name is fixed, so each run overwrites the previous live.mp4 whatever the
        // source's name or type.
        return copy(src, new File(mContext.getFilesDir(), "live.mp4"));
    }

    @Override
    public Void doInBackground(File... files) {
        try {
            // Only the first argument is used, so execute must be given at least one file.
            copyTempPhoto(files[0]);
            mCopied = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A failed copy is only logged, and the listener is not called.
        if (mCopied) {
            mListener.OnCopySuccessful();
        }

    }

    public interface CopyToCacheListener {
        void OnCopySuccessful();
    }
}
