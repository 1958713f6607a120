/*
 * Settings screen that shows two boolean preferences, "mute" and "theme_dark", on switches and
 * offers rate, share and privacy actions through MenuUtil. The preference store is the single
 * source of truth. Switch toggles and the audio and theme buttons only write preferences.
 * onSharedPreferenceChanged, registered in onCreateView and removed in onDestroyView, then moves
 * the switches to match. A theme change also notifies ThemeChangeObservable and recreates the host
 * activity.
 */
package com.cylatia.kimetsulive.wallpaper.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.observables.ThemeChangeObservable;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;
import com.cylatia.kimetsulive.wallpaper.util.MenuUtil;
import com.cylatia.kimetsulive.wallpaper.util.SharedPreferenceUtil;

public class SettingsFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener, CompoundButton.OnCheckedChangeListener {
  private final String TAG = this.getClass().getSimpleName();

  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  //bind
  @BindView(R.id.swt_audio)
  public Switch swtAudio;
  @BindView(R.id.swt_theme)
  public Switch swtTheme;
  @BindView(R.id.tv_version)
  public TextView tvVersion;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settings, container, false);
    ButterKnife.bind(this, view);
    SharedPreferenceUtil.getInstance().registerOnSharedPreferenceChangeListener(this);
    tvVersion.setText(MenuUtil.getInstance(getContext()).getVersionName());
    // The audio switch shows sound on, the inverse of the stored flag: mute true leaves it
    // unchecked. Detaching the listener around setChecked stops this first sync from writing the
    // preference back.
    if (SharedPreferenceUtil.getInstance().getBoolean("mute")) {
      LogDebug.i(TAG, "setting_mute_off");
      swtAudio.setOnCheckedChangeListener(null);
      swtAudio.setChecked(false);
      swtAudio.setOnCheckedChangeListener(this);
    } else {
      LogDebug.i(TAG, "setting_mute_on");
      swtAudio.setOnCheckedChangeListener(null);
      swtAudio.setChecked(true);
      swtAudio.setOnCheckedChangeListener(this);
    }
    // The theme switch maps directly: theme_dark true means checked.
    if (SharedPreferenceUtil.getInstance().getBoolean("theme_dark")) {
      LogDebug.i(TAG, "dark mode");
      swtTheme.setOnCheckedChangeListener(null);
      swtTheme.setChecked(true);
      swtTheme.setOnCheckedChangeListener(this);
    } else {
      LogDebug.i(TAG, "light mode");
      swtTheme.setOnCheckedChangeListener(null);
      swtTheme.setChecked(false);
      swtTheme.setOnCheckedChangeListener(this);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    SharedPreferenceUtil.getInstance().unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only the two keys this screen shows are handled; other keys are ignored. The same detach,
    // set and reattach pattern keeps each update from re-entering onCheckedChanged.
    if ("mute".equals(key)) {
      if (SharedPreferenceUtil.getInstance().getBoolean("mute")) {
        LogDebug.i(TAG, "setting_mute_off");
        swtAudio.setOnCheckedChangeListener(null);
        swtAudio.setChecked(false);
        swtAudio.setOnCheckedChangeListener(this);
      } else {
        LogDebug.i(TAG, "setting_mute_on");
        swtAudio.setOnCheckedChangeListener(null);
        swtAudio.setChecked(true);
        swtAudio.setOnCheckedChangeListener(this);
      }
    }else if ("theme_dark".equals(key)) {
      if (SharedPreferenceUtil.getInstance().getBoolean("theme_dark")) {
        LogDebug.i(TAG, "setting_mute_off");
        swtTheme.setOnCheckedChangeListener(null);
        swtTheme.setChecked(true);
        swtTheme.setOnCheckedChangeListener(this);
      } else {
        LogDebug.i(TAG, "setting_mute_on");
        swtTheme.setOnCheckedChangeListener(null);
        swtTheme.setChecked(false);
        swtTheme.setOnCheckedChangeListener(this);
      }
      ThemeChangeObservable.getInstance().notifyChanged();
      // Recreating the activity applies the new theme. getActivity is used directly here, so this
      // path needs the fragment to be attached.
      getActivity().recreate();
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
    switch (compoundButton.getId()) {
      case R.id.swt_audio:
        SharedPreferenceUtil.getInstance().putBoolean("mute", !isOn);
        break;
      case R.id.swt_theme:
        SharedPreferenceUtil.getInstance().putBoolean("theme_dark", isOn);
        break;
      default:
        break;
    }

  }


  @OnClick(R.id.btn_audio)
  public void audioSetting() {
    boolean isMute = SharedPreferenceUtil.getInstance().getBoolean("mute");
    SharedPreferenceUtil.getInstance().putBoolean("mute", !isMute);
  }

  @OnClick(R.id.btn_theme)
  public void darkMode() {
    boolean isDark = SharedPreferenceUtil.getInstance().getBoolean("theme_dark");
    // The preference callback notifies observers and recreates the activity.
    SharedPreferenceUtil.getInstance().putBoolean("theme_dark", !isDark);
  }

  @OnClick(R.id.btn_rate)
  public void rate() {
    MenuUtil.getInstance(getContext()).rate();
  }

  @OnClick(R.id.btn_policy)
  public void privacyPolicy() {
    MenuUtil.getInstance(getContext()).privacyPolicy();
  }

  @OnClick(R.id.btn_share)
  public void share() {
    MenuUtil.getInstance(getContext()).share();
  }
}
