/*
 * Holds the details shown for one promoted app: a title and text, an icon and a main image URL, a
 * package name, a star rating and a user count. Values come in either through the full constructor
 * or through setters that return the same instance. The class only stores and returns these fields
 * and checks none of them.
 */
package com.cylatia.kimetsulive.wallpaper.config.moreapp;

public class AppNativeAds {
    private String title, text;
    private String iconUrl, mainImageUrl;
    private String packageName;
    private double stars;
    private long numberOfUser;

    /**
     * Strings start as null, stars at 0.0 and numberOfUser at 0 until a setter or the other
     * constructor assigns them.
     */
    public AppNativeAds() {
    }

    /**
     * Arguments are taken in a fixed order, title, text, iconUrl, mainImageUrl, packageName,
     * stars, numberOfUser, and each is stored as given.
     */
    public AppNativeAds(String title, String text, String iconUrl, String mainImageUrl, String packageName, double stars, long numberOfUser) {
        this.title = title;
        this.text = text;
        this.iconUrl = iconUrl;
        this.mainImageUrl = mainImageUrl;
        this.packageName = packageName;
        this.stars = stars;
        this.numberOfUser = numberOfUser;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public long getNumberOfUser() {
        return numberOfUser;
    }

    public String getPackageName() {
        return packageName;
    }

    public double getStars() {
        return stars;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters return this, so new AppNativeAds().setTitle(t).setStars(4.5) builds and fills one
     * object in a single expression.
     */
    public AppNativeAds setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public AppNativeAds setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
        return this;
    }

    public AppNativeAds setNumberOfUser(long numberOfUser) {
        this.numberOfUser = numberOfUser;
        return this;
    }

    public AppNativeAds setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AppNativeAds setStars(double stars) {
        this.stars = stars;
        return this;
    }

    public AppNativeAds setText(String text) {
        this.text = text;
        return this;
    }

    public AppNativeAds setTitle(String title) {
        this.title = title;
        return this;
    }
}
