package com.cylatia.kimetsulive.wallpaper.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.ads.AdsManager;
import com.cylatia.kimetsulive.wallpaper.config.ConfigManager;
import com.cylatia.kimetsulive.wallpaper.db.DBHelper;
import com.cylatia.kimetsulive.wallpaper.protect.Protector;
import com.cylatia.kimetsulive.wallpaper.task.UpdatePhotoTask;
import com.cylatia.kimetsulive.wallpaper.util.SharedPreferenceUtil;

/**
 * The launcher: prepares preferences, keys, the database, the remote config and the ads, then
 * updates the photos and opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SharedPreferenceUtil.init(this);
        // The keys must be set before the database or any link is read, since both are encrypted.
        Protector.getInstance().initKeys(this);
        DBHelper.getInstance().initDatabase(this);
        ConfigManager.getInstance().fetch(this);
        AdsManager.getInstance().init(this);

        new UpdatePhotoTask(this, new UpdatePhotoTask.Listener() {
            @Override
            public void OnFetchDataSuccess() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }).execute();
    }
}
