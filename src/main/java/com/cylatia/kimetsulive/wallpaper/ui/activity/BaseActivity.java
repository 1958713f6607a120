package com.cylatia.kimetsulive.wallpaper.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.util.SharedPreferenceUtil;

/**
 * Applies the light or dark theme from the pref "theme_dark" before the content is set, and shows
 * a plain progress dialog on request.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(SharedPreferenceUtil.getInstance().getBoolean("theme_dark") ? R.style.AppTheme_Dark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.please_wait));
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
