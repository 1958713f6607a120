/*
 * Lists other apps in a vertical RecyclerView. onCreateView inflates and binds the layout, then
 * gives the entries from ConfigManager.getMoreApp to a MoreAppAdapter built with the fragment's
 * context. The list is read once each time the view is created and is not refreshed afterwards.
 */
package com.cylatia.kimetsulive.wallpaper.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.config.ConfigManager;
import com.cylatia.kimetsulive.wallpaper.config.moreapp.AppNativeAds;
import com.cylatia.kimetsulive.wallpaper.ui.adapter.MoreAppAdapter;

import java.util.ArrayList;

public class MoreAppFragment extends BaseFragment {
  private final String TAG = this.getClass().getSimpleName();

  public static MoreAppFragment newInstance() {
    return new MoreAppFragment();
  }

  @BindView(R.id.lv_more_app)
  public RecyclerView lvMoreApp;
  /**
   * Set only in onCreateView, so each new view gets a new adapter.
   */
  private MoreAppAdapter mMoreAppAdapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_more, container, false);
    // Must run before lvMoreApp is used on the next lines.
    ButterKnife.bind(this, view);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    lvMoreApp.setLayoutManager(mLayoutManager);
    ArrayList<AppNativeAds> appNativeAds = ConfigManager.getInstance().getMoreApp();
    mMoreAppAdapter = new MoreAppAdapter(getContext(), appNativeAds);
    lvMoreApp.setAdapter(mMoreAppAdapter);
    return view;
  }
}
