/*
 * Downloads the config JSON once on a background thread and stores parts of it through
 * ConfigManager, returning nothing to the UI thread. doInBackground calls the no-argument
 * fetchConfig, which gets the object from the URL and then passes fanpage_config to fetchFanpage
 * and moreapp_config to fetchMoreApp. Failures are logged or printed and leave the stored values
 * unchanged.
 */
package com.cylatia.kimetsulive.wallpaper.config;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cylatia.kimetsulive.wallpaper.util.CountryCodeUtil;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchPreConfig extends AsyncTask<Void, Void, Void> {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private String mConfigURL;

    public FetchPreConfig(Context context, String link) {
        mContext = context;
        mConfigURL = link;

    }

    private void fetchConfig() {
        JSONObject data = fetchConfig(mConfigURL);
        try {
            // Both sub-objects are read before either is saved, so if either key is missing,
            // neither part is stored.
            if (data!=null) {
                JSONObject fbData = data.getJSONObject("fanpage_config");
                JSONObject moreAppData = data.getJSONObject("moreapp_config");
                fetchFanpage(fbData);
                fetchMoreApp(moreAppData);
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * An item whose target equals the user's country, ignoring case, is saved and ends the scan. A
     * def item is saved, but the scan goes on, so a later country match overwrites it. With
     * country us, both [def, us] and [us, def] store us, while with fr the def item is stored. If
     * nothing matches, the old value stays.
     */
    public void fetchFanpage(JSONObject dataObj) {
        try {
            if (dataObj!=null) {
                LogDebug.i(TAG, "fb_json: " + dataObj.toString());
                JSONArray jFbArray = dataObj.getJSONArray("fanpage");
                for (int i = 0; i < jFbArray.length(); i++) {
                    JSONObject jItem = jFbArray.getJSONObject(i);
                    String target = jItem.getString("target");
                    if ( target != null) {
                        if (target.equalsIgnoreCase(CountryCodeUtil.getUserCountry(mContext))) {
                            ConfigManager.getInstance().saveFanpage(jItem.toString());
                            break;
                        } else if ("def".equals(target)) {
                            ConfigManager.getInstance().saveFanpage(jItem.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * The whole more-app object is stored as it is, and ConfigManager.getMoreApp parses it later.
     */
    public void fetchMoreApp(JSONObject dataObj) {
        try {
            if (dataObj!=null) {
                ConfigManager.getInstance().saveMoreApp(dataObj.toString());
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public Void doInBackground(Void... voids) {
        fetchConfig();
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * Returns the body parsed as a JSON object, or null when the request fails or the body is not
     * a JSON object.
     */
    public JSONObject fetchConfig(String configURL) {
        LogDebug.d(TAG, "url: " + configURL);
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(configURL)
                    .build();
            Response response = client.newCall(request).execute();
            String result = response.body().string();
            LogDebug.d(TAG, "result_: " + result);
            return new JSONObject(result);
        } catch (IOException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        } catch (JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
        }
        return null;
    }

}
