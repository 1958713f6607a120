/*
 * Holds one wallpaper item's fields, five strings and the int vip, and lets it travel between
 * Android components as a Parcelable. Setters return this so calls can be chained. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.cylatia.kimetsulive.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {
    private String created;
    private String duration;
    private String path;
    private String tags;
    private String thumbnail;
    private int vip;

    public Photo() {
    }

    public String getCreated() {
        return this.created;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getPath() {
        return this.path;
    }

    public String getTags() {
        return this.tags;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public int getVip() {
        return this.vip;
    }

    public Photo setCreated(String created) {
        this.created = created;
        return this;
    }

    public Photo setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public Photo setPath(String path) {
        this.path = path;
        return this;
    }

    public Photo setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public Photo setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public Photo setVip(int vip) {
        this.vip = vip;
        return this;
    }

    @Override
    public int describeContents() {
        // Zero because the object carries no file descriptors.
        return 0;
    }

    /**
     * The write order is tags, path, thumbnail, created, vip, duration. Changing it here without
     * the same change in the Parcel constructor would put values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tags);
        dest.writeString(this.path);
        dest.writeString(this.thumbnail);
        dest.writeString(this.created);
        dest.writeInt(this.vip);
        dest.writeString(this.duration);
    }

    /**
     * Parameters follow the parcel order, not the field declaration order, so positional callers
     * must pass tags first and duration last.
     */
    public Photo(String tags, String path, String thumbnail, String created, int vip, String duration) {
        this.tags = tags;
        this.path = path;
        this.thumbnail = thumbnail;
        this.created = created;
        this.vip = vip;
        this.duration = duration;
    }

    /**
     * Reads back in the same order writeToParcel used; an int read out of place would shift every
     * later string.
     */
    public Photo(Parcel in) {
        this.tags = in.readString();
        this.path = in.readString();
        this.thumbnail = in.readString();
        this.created = in.readString();
        this.vip = in.readInt();
        this.duration = in.readString();
    }

    /**
     * The Parcelable framework looks up this static CREATOR to rebuild instances and typed arrays
     * when unparcelling.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
