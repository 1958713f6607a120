/*
 * Fetches pages of remote pin listings and turns each entry with a readable video into a Photo.
 * After the fetch it stores all of them in the database and signals observers and the listener.
 * loadNewPhotos picks a starting page from the current photo count and walks pages until a page
 * request fails. It calls loadData for each listing and each entry's detail, and reads each
 * video's duration over the network. Results are gathered in memory and inserted only after the
 * walk ends.
 */
package com.cylatia.kimetsulive.wallpaper.task;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.cylatia.kimetsulive.wallpaper.config.ConfigConstants;
import com.cylatia.kimetsulive.wallpaper.db.DBHelper;
import com.cylatia.kimetsulive.wallpaper.model.Photo;
import com.cylatia.kimetsulive.wallpaper.observables.DataFetchObservable;
import com.cylatia.kimetsulive.wallpaper.protect.Protector;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;
import com.cylatia.kimetsulive.wallpaper.util.SharedPreferenceUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhotoTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private Listener mListener;

    public UpdatePhotoTask(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Integer division drops leftover milliseconds and hours wrap at 24. For example, 3,725,000 ms
     * is 3725 s, which gives "01:02:05", while 65,000 ms gives "01:05".
     */
    private String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000);
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / (60 * 60)) % 24;

        String result = "";

        if (hour > 0) {
            result = String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            result = String.format("%02d:%02d", minute, second);
        }

        return result;
    }

    private ArrayList<Photo> loadNewPhotos() {
        ArrayList<Photo> photos = new ArrayList<>();

        try {
            int count = (int) DBHelper.getInstance().countPhotos();
            // Java integer division truncates toward zero. A count of 189 gives 100/50 = 2 and a
            // first page of 3, while counts from 0 to 89 all give 0 and a first page of 1.
            int index = (count - 89) / 50;
            index++;

            JSONObject response;
            // An empty stored server URL selects the decrypted fallback bases for both listing and
            // detail requests. A stored URL instead gets /boards/ or /pins/ appended.
            String server = SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_SERVER_URL, "");

            // The walk stops only when loadData returns null for a listing, meaning the request
            // failed or the body was not JSON.
            do {
                LogDebug.i(TAG, "index " + index);
                String url_string = (!server.isEmpty() ? server + "/boards/" : Protector.getInstance().decrypt("XoqhobUFMkKy6kHIvgEP1FOmojuJ1M3Kex8U2G6cCcN4MvhM0jgLgiitr+mqpYqDZ/RN9S3do0NOe5LKjeyAqOVLD+plUp9/NdGiZw2WBT8=")) + index + "/pins/";
                LogDebug.d(TAG, "url: " + url_string);
                response = loadData(url_string);
                if (response != null) {
                    // A listing without data.pins throws JSONException, which ends the whole walk,
                    // but photos already gathered are still returned.
                    JSONArray pins = response.getJSONObject("data").getJSONArray("pins");
                    LogDebug.i(TAG, "pins size: " + pins.length());
                    for (int i = 0; i < pins.length(); i++) {
                        String pin_id = pins.getJSONObject(i).getString("id");
                        String thumbnail = pins.getJSONObject(i).getJSONObject("images").getJSONObject("564x").getString("url");
                        String tag = pins.getJSONObject(i).getString("description");

                        String pin_url = (!server.isEmpty() ? server + "/pins/" : Protector.getInstance().decrypt("XoqhobUFMkKy6kHIvgEP1FOmojuJ1M3Kex8U2G6cCcPZfFgF5xRTIQGEMYbZND8UYXt2t16QpS6KtSDtB/0XKQ==")) + pin_id;
                        LogDebug.d(TAG, "pin_url: " + pin_url);
                        JSONObject pin_object = loadData(pin_url);
                        LogDebug.i(TAG, "pin_url: " + pin_url);
                        // An entry whose detail cannot be loaded or parsed is skipped.
                        if (pin_object == null) {
                            continue;
                        }
                        // Only the first data entry's V_720P video URL is used. If any key on this
                        // path is missing, the JSONException ends the walk as well.
                        String detail = pin_object.getJSONArray("data").getJSONObject(0).getJSONObject("videos").getJSONObject("video_list").getJSONObject("V_720P").getString("url");

                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                        long millie;
                        try {
                            // Giving setDataSource a URL makes it read the remote file, so each
                            // entry blocks on the network here.
                            metaRetriever.setDataSource(detail, new HashMap<String, String>());
                            millie = Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        } catch (RuntimeException e) {
                            // A video that cannot be read, or that has no duration, is skipped.
                            e.printStackTrace();
                            continue;
                        } finally {
                            // This also runs when the catch block continues, so the retriever is
                            // released for skipped entries too.
                            metaRetriever.release();
                        }
                        String duration = convertMillieToHMmSs(millie);

                        String created = pins.getJSONObject(i).getString("description");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // parse needs only a leading yyyy-MM-dd match, so text that starts
                            // with such a date is kept whole. Otherwise today's date in that
                            // format replaces it.
                            simpleDateFormat.parse(created);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            created = simpleDateFormat.format(new Date());
                        }

                        photos.add(new Photo()
                                .setPath(detail)
                                .setThumbnail(thumbnail)
                                .setCreated(created)
                                .setTags(tag)
                                .setVip(0)
                                .setDuration(duration)
                        );
                        LogDebug.i(TAG, thumbnail);
                    }
                }
                index++;
            } while (response != null);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException is rethrown unchecked, so doInBackground fails instead of returning a
            // partial list.
            throw new RuntimeException(e);
        }

        return photos;
    }

    /**
     * Builds a new OkHttpClient for every call. It returns null when the request fails or the body
     * is not a JSON object, and an error status with a JSON body still returns that object.
     */
    public JSONObject loadData(String url) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            return new JSONObject(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Inserts happen only after every page has been fetched, so a failure during the fetch
        // leaves the database unchanged.
        ArrayList<Photo> photos = loadNewPhotos();
        for (Photo photo : photos) {
            DBHelper.getInstance().insertPhoto(photo);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after every completed fetch, even one that found nothing.
        // Observers are notified first, then the listener.
        DataFetchObservable.getInstance().notifyDatasetChanged();
        mListener.OnFetchDataSuccess();
    }

    public interface Listener {
        void OnFetchDataSuccess();
    }
}
