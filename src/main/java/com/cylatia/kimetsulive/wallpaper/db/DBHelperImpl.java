/*
 * Ships a prebuilt SQLite database as an app asset, copies it into the app's database directory on
 * first use, then reads and writes photo and favourite rows in it. createdatabase must run before
 * the query methods, since onCreate builds no tables and the schema comes only from the copied
 * file. Thumbnail and path go through Protector encrypt when stored and decrypt when read;
 * created, tags, vip and duration are stored as given. Lookups by thumbnail encrypt the argument
 * and compare it with the stored column. Adding or removing a favourite notifies
 * FavoriteChangeObservable.
 */
package com.cylatia.kimetsulive.wallpaper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.cylatia.kimetsulive.wallpaper.model.Photo;
import com.cylatia.kimetsulive.wallpaper.observables.FavoriteChangeObservable;
import com.cylatia.kimetsulive.wallpaper.protect.Protector;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBHelperImpl extends SQLiteOpenHelper {
    /**
     * The same name is used for the bundled asset and for the file written on the device.
     */
    public static final String DB_NAME = "demon.db";
    /**
     * Static and reset by every constructor call to the directory the Context reports, so the
     * value written here applies only until then.
     */
    private static String DB_PATH = "/data/data/com.cylatia.kimetsulive.wallpaper/databases/";
    /**
     * These column names are used for both tables, so both must hold the same six columns.
     */
    private final String KEY_CREATED = "created";
    private final String KEY_THUMBNAIL = "thumb";
    private final String KEY_PATH = "opath";
    private final String KEY_TAGS = "tags";
    private final String KEY_VIP = "vip";
    private final String KEY_DURATION = "duration";
    private final String TAG = getClass().getName();
    public static final String TABLE_FAVOURITE = "tb_favourite";
    public static final String TABLE_PHOTO = "tb_photos";
    private Context mContext;

    public DBHelperImpl(Context context) {
        // Schema version 1 with the default cursor factory.
        super(context, DB_NAME, null, 1);
        this.mContext = context;
        // Keeps a trailing slash because DB_NAME is appended straight onto this path.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * Tests only that the file exists, so a file that is present but empty or partly copied still
     * counts as present.
     */
    private boolean checkdatabase() {
        try {
            String myPath = DB_PATH + DB_NAME;
            File dbFile = new File(myPath);
            return dbFile.exists();
        } catch (SQLiteException e) {
            LogDebug.e(TAG, "Database doesn't exist");
            return false;
        }
    }

    /**
     * Copies the asset over the database file in 1024-byte chunks; read returns -1 at end of
     * stream, which ends the loop.
     */
    private void copydatabase() throws IOException {
        InputStream myInput = this.mContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        while (true) {
            int length = myInput.read(buffer);
            if (length <= 0) {
                break;
            }
            myOutput.write(buffer, 0, length);
        }
        // Flushes before closing so the last chunk is on disk before the database is opened.
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public long countPhotos() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            // Loads every row just to count them through the cursor.
            c = db.query(TABLE_PHOTO, null, null, null, null, null, null, null);
            if (c != null) {
                return c.getCount();
            }
        } catch (Exception ex) {
            LogDebug.e(TAG, "countPhotosInAlbum " + ex.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Reached when the cursor is null or the query threw, so a failure shows up as a count of
        // 0.
        return 0;
    }

    public void createdatabase() {
        LogDebug.d(TAG, "createdatabase");
        // On first run, opening and closing the database creates the directory and an empty file,
        // and the asset copy then overwrites that file.
        if (!checkdatabase()) {
            getReadableDatabase();
            close();
            try {
                copydatabase();
            } catch (IOException e) {
                // A failed copy is turned into an Error, so the app stops rather than running
                // without tables.
                throw new Error("Error copying database");
            }
        }
    }

    public ArrayList<Photo> getFavouriteList() {
        ArrayList<Photo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Rows come back by created, highest first.
            cursor = db.query(TABLE_FAVOURITE, null, null, null, null, null, this.KEY_CREATED + " DESC");
            if (db.isOpen()) {
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            // An exception part way through the loop is logged, and the rows read
                            // before it stay in the returned list.
                            String created = cursor.getString(cursor.getColumnIndex(this.KEY_CREATED));
                            String thumbnail = cursor.getString(cursor.getColumnIndex(this.KEY_THUMBNAIL));
                            String path = cursor.getString(cursor.getColumnIndex(this.KEY_PATH));
                            String tags = cursor.getString(cursor.getColumnIndex(this.KEY_TAGS));
                            int vip = cursor.getInt(cursor.getColumnIndex(this.KEY_VIP));
                            String duration = cursor.getString(cursor.getColumnIndex(this.KEY_DURATION));
                            LogDebug.d(this.TAG, "getPhotoList: " + thumbnail);
                            // Only thumbnail and path are decrypted; the other columns go into
                            // Photo exactly as stored.
                            list.add(new Photo().setCreated(created).setThumbnail(Protector.getInstance().decrypt(thumbnail)).setPath(Protector.getInstance().decrypt(path)).setTags(tags).setVip(vip).setDuration(duration));
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception ex) {
            LogDebug.e(TAG, "getFavouriteList" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public Photo getPhotoByThumb(String thumb) {
        Photo photo = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Stored thumbnails are encrypted, so the argument is encrypted the same way before
            // the comparison.
            Cursor cursor = db.query(TABLE_PHOTO, null, this.KEY_THUMBNAIL + "=?", new String[]{Protector.getInstance().encrypt(thumb)}, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first matching row is used, even when several match.
                if (cursor.moveToFirst()) {
                    String created = cursor.getString(cursor.getColumnIndex(this.KEY_CREATED));
                    String thumbnail = cursor.getString(cursor.getColumnIndex(this.KEY_THUMBNAIL));
                    String path = cursor.getString(cursor.getColumnIndex(this.KEY_PATH));
                    String tags = cursor.getString(cursor.getColumnIndex(this.KEY_TAGS));
                    int vip = cursor.getInt(cursor.getColumnIndex(this.KEY_VIP));
                    String duration = cursor.getString(cursor.getColumnIndex(this.KEY_DURATION));
                    LogDebug.d(this.TAG, "getPhotoByThumb: " + thumbnail);
                    photo = new Photo().setCreated(created).setThumbnail(Protector.getInstance().decrypt(thumbnail)).setPath(Protector.getInstance().decrypt(path)).setTags(tags).setVip(vip).setDuration(duration);
                }
                cursor.close();
            }
            cursor.close();
        } catch (Exception ex) {
            LogDebug.e(TAG, "getPhotoByThumb " + ex.getMessage());
        }
        // Null when nothing matched or when any step threw.
        return photo;
    }

    /**
     * Synchronized, so two callers cannot run this method on the same helper at once.
     * getReadableDatabase sits outside the try, so a failure to open the database reaches the
     * caller instead of producing an empty list.
     */
    public synchronized ArrayList<Photo> getPhotoList() {
        ArrayList<Photo> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_PHOTO, null, null, null, null, null, this.KEY_CREATED + " DESC", null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String created = cursor.getString(cursor.getColumnIndex(this.KEY_CREATED));
                        String thumbnail = cursor.getString(cursor.getColumnIndex(this.KEY_THUMBNAIL));
                        String path = cursor.getString(cursor.getColumnIndex(this.KEY_PATH));
                        String tags = cursor.getString(cursor.getColumnIndex(this.KEY_TAGS));
                        int vip = cursor.getInt(cursor.getColumnIndex(this.KEY_VIP));
                        String duration = cursor.getString(cursor.getColumnIndex(this.KEY_DURATION));
                        LogDebug.d(this.TAG, "getPhotoList: " + thumbnail);
                        list.add(new Photo().setCreated(created).setThumbnail(Protector.getInstance().decrypt(thumbnail)).setPath(Protector.getInstance().decrypt(path)).setTags(tags).setVip(vip).setDuration(duration));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            LogDebug.e(this.TAG, "getPhotoList " + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public long insertFavourite(Photo photo) {
        // Builds the favourite row from the Photo, encrypting thumbnail and path in the same way
        // as insertPhoto.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(this.KEY_CREATED, photo.getCreated());
        values.put(this.KEY_THUMBNAIL, Protector.getInstance().encrypt(photo.getThumbnail()));
        values.put(this.KEY_PATH, Protector.getInstance().encrypt(photo.getPath()));
        values.put(this.KEY_TAGS, photo.getTags());
        values.put(this.KEY_VIP, photo.getVip());
        values.put(this.KEY_DURATION, photo.getDuration());
        // A favourite that clashes on a unique column replaces the old row.
        long inserted = db.insertWithOnConflict(TABLE_FAVOURITE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Observers are notified whatever the insert returned, even -1.
        FavoriteChangeObservable.getInstance().notifyChanged();
        return inserted;
    }

    /**
     * Stores the same six columns as insertFavourite but sends no change notification.
     */
    public long insertPhoto(Photo photo) {
        ContentValues values = new ContentValues();
        values.put(this.KEY_CREATED, photo.getCreated());
        values.put(this.KEY_THUMBNAIL, Protector.getInstance().encrypt(photo.getThumbnail()));
        values.put(this.KEY_PATH, Protector.getInstance().encrypt(photo.getPath()));
        values.put(this.KEY_TAGS, photo.getTags());
        values.put(this.KEY_VIP, photo.getVip());
        values.put(this.KEY_DURATION, photo.getDuration());
        LogDebug.i(this.TAG, "insertPhoto " + photo.getThumbnail());
        // A clashing photo keeps its existing row and the call returns -1.
        return getWritableDatabase().insertWithOnConflict(TABLE_PHOTO, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * True only when at least one favourite row's stored thumbnail equals the encrypted argument;
     * any exception gives false.
     */
    public synchronized boolean isFavourite(String thumb) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(TABLE_FAVOURITE, null, this.KEY_THUMBNAIL + "=?", new String[]{Protector.getInstance().encrypt(thumb)}, null, null, null, null);
            if (!db.isOpen() || cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
                cursor.close();
                return false;
            }
            cursor.close();
            return true;
        } catch (Exception ex) {
            LogDebug.e(this.TAG, "isFavourite: " + ex.getMessage());
            return false;
        }

    }

    /**
     * Left empty because the tables come from the copied asset, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Delegates to onCreate, which does nothing, so a version change alters no tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Returns the number of rows deleted, 0 when no favourite had this photo's encrypted
     * thumbnail, and notifies observers either way.
     */
    public long removeFavourite(Photo photo) {
        SQLiteDatabase db = getWritableDatabase();
        long deleted = db.delete(TABLE_FAVOURITE, this.KEY_THUMBNAIL + " = ?", new String[]{Protector.getInstance().encrypt(photo.getThumbnail())});
        FavoriteChangeObservable.getInstance().notifyChanged();
        return deleted;
    }
}
