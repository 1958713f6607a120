/*
 * Gives the rest of the app one shared entry point to the photo database, and forwards each call
 * to a DBHelperImpl built from a Context. initDatabase must run first: it creates the helper and
 * makes sure the database file is in place.
 */
package com.cylatia.kimetsulive.wallpaper.db;

import android.content.Context;

import com.cylatia.kimetsulive.wallpaper.model.Photo;

import java.util.ArrayList;

public class DBHelper {
    private final String TAG = "DBHelper";
    /**
     * One shared instance, created lazily by getInstance.
     */
    private static DBHelper instance;
    private DBHelperImpl dbHelper;

    private DBHelper() {
    }

    /**
     * Synchronized, so two threads calling at once still share a single instance.
     */
    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    public long countPhotos() {
        return dbHelper.countPhotos();
    }

    public ArrayList<Photo> getFavouriteList() {
        return dbHelper.getFavouriteList();
    }

    public Photo getPhotoByThumb(String thumb) {
        return this.dbHelper.getPhotoByThumb(thumb);
    }

    public ArrayList<Photo> getPhotoList() {
        return dbHelper.getPhotoList();
    }

    /**
     * Must be called before any other method here; until then dbHelper is null and each forwarding
     * call throws NullPointerException. Calling it again replaces the helper.
     */
    public void initDatabase(Context context) {
        dbHelper = new DBHelperImpl(context);
        dbHelper.createdatabase();
    }

    public long insertFavourite(Photo photo) {
        return dbHelper.insertFavourite(photo);
    }

    public long insertPhoto(Photo photo) {
        return dbHelper.insertPhoto(photo);
    }

    public boolean isFavourite(String thumb) {
        return dbHelper.isFavourite(thumb);
    }

    public long removeFavourite(Photo photo) {
        return dbHelper.removeFavourite(photo);
    }
}
