/*
 * Keeps the app's remote configuration in shared preferences. fetch starts a background
 * FetchPreConfig against the URL from getLink, and that task writes the fanpage and more-app JSON
 * through the save methods. The getters parse the stored JSON again on every call, so until a
 * fetch has saved something, getFanpage returns null and getMoreApp returns an empty list. A
 * launch counter is kept in the same preferences, and a single lazily created instance is shared
 * through getInstance.
 */
package com.cylatia.kimetsulive.wallpaper.config;

import android.content.Context;
import android.os.AsyncTask;

import com.cylatia.kimetsulive.wallpaper.config.fanpage.Fanpage;
import com.cylatia.kimetsulive.wallpaper.config.moreapp.AppNativeAds;
import com.cylatia.kimetsulive.wallpaper.protect.Protector;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;
import com.cylatia.kimetsulive.wallpaper.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private final String TAG = getClass().getSimpleName();
    private static ConfigManager instance;

    private ConfigManager() {

    }

    public static ConfigManager getInstance() {
        if (instance==null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Returns at once. The link is chosen now on the calling thread, while the download and saving
     * run on the AsyncTask thread pool, so reads made right after this still see the old values.
     */
    public void fetch(Context context) {
        new FetchPreConfig(context, getLink()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The stored object must hold link, target and enable. When nothing is saved yet or a field is
     * missing, the JSONException is printed and null is returned, so callers must check for null.
     */
    public Fanpage getFanpage() {
        String fb = SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_CONFIG_FANPAGE, "");

        try {
            JSONObject jsonObject = new JSONObject(fb);
            String link = jsonObject.getString("link");
            String target = jsonObject.getString("target");
            boolean enable = jsonObject.getBoolean("enable");

            return new Fanpage(link, target, enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Picks one of three encrypted endpoints at random on each call, unless the server setting
     * points at another server.
     */
    public String getLink() {
        // A non-empty stored server value S becomes S + "/config", and no encrypted entry is used.
        String server = SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_SERVER_URL, "");
        if (!server.isEmpty()) {
            return server + "/config";
        }

        String[] links = new String[]{"lwU8ERnB5RBXlw0y40wsJ4IeBWRfw9XTVNDNFACyF022j27bbmi1IClzYcFyW6PdXbcmE4JTyEOXGvTho7hnDQ==",
                "tqn1Fi0mu2lTijfRSCQJ+/l+JDr6PZ/G/hE0q7xTEquKMP+PsXPixGIzy/FoPkBuQaPMPrYw6NDDBox25AxFNY5DXnBM859R49sUFWIrEYZnlDqSl+XfKJZiVdCsolXP",
                "L/oknbg6I6awIdv4ldi6vglDCXuSq+0hkp7mzwluy+a62wRGimhEYlR3vpazaiSMpJdbWYfTFA5e4JMdDtPwlg=="};

        // nextInt(3) yields 0, 1 or 2, so each call may pick a different entry; the chosen one is
        // decrypted and logged.
        Random rand = new Random();

        String url = Protector.getInstance().decrypt(links[rand.nextInt(links.length)]);
        LogDebug.d(TAG, "config_url: " + url);
        return url;
    }

    /**
     * The stored object must hold a moreapp array whose items carry all seven fields. Items are
     * added as they parse, so if item 2 of 4 lacks a field, items 0 and 1 are returned and the
     * rest are dropped.
     */
    public ArrayList<AppNativeAds> getMoreApp() {
        ArrayList<AppNativeAds> list = new ArrayList<>();
        String data = SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_CONFIG_MORE_APP, "");
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("moreapp");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String title = item.getString("title");
                String text = item.getString("text");
                String iconUrl = item.getString("iconUrl");
                String mainImageUrl = item.getString("mainImageUrl");
                String actionUrl = item.getString("actionUrl");
                double stars = item.getDouble("stars");
                long numberOfUser = item.getLong("numberOfUser");
                // actionUrl is stored through setPackageName.
                list.add(new AppNativeAds()
                        .setTitle(title)
                        .setText(text)
                        .setIconUrl(iconUrl)
                        .setMainImageUrl(mainImageUrl)
                        .setPackageName(actionUrl)
                        .setStars(stars)
                        .setNumberOfUser(numberOfUser));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int getOpenCount() {
        return SharedPreferenceUtil.getInstance().getInt(ConfigConstants.PREF_OPEN_COUNT, 0);
    }

    /**
     * Reads, adds one and writes back: a stored 4 becomes 5, and with nothing saved the default 0
     * becomes 1.
     */
    public void increaseOpenCount() {
        int total = getOpenCount()+1;
        SharedPreferenceUtil.getInstance().putInt(ConfigConstants.PREF_OPEN_COUNT, total);
    }

    public void saveAlbums(String value) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_SAVE_ALBUMS, value);
    }

    public void saveFanpage(String value) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_FANPAGE, value);
    }

    public void saveMoreApp(String value) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_MORE_APP, value);
    }

    public void saveUpdate(String value) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_UPDATE_APP, value);
    }

    public void saveYoutube(String value) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_YOUTUBE, value);
    }

}
