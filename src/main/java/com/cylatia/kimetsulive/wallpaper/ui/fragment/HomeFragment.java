/*
 * Shows the full photo list from DBHelper as a three-column grid. onCreateView binds the layout,
 * subscribes to DataFetchObservable and draws the current list. Each notification from that
 * observable re-reads the list and replaces the adapter, and onDestroyView unsubscribes. Selecting
 * a photo starts LivePhotoViewActivity with the photo attached as "extra_photo".
 */
package com.cylatia.kimetsulive.wallpaper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.db.DBHelper;
import com.cylatia.kimetsulive.wallpaper.model.Photo;
import com.cylatia.kimetsulive.wallpaper.observables.DataFetchObservable;
import com.cylatia.kimetsulive.wallpaper.ui.activity.LivePhotoViewActivity;
import com.cylatia.kimetsulive.wallpaper.ui.adapter.PhotoAdapter;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class HomeFragment extends BaseFragment implements Observer {
  private final String TAG = this.getClass().getSimpleName();

  public static HomeFragment newInstance() {
    return new HomeFragment();
  }

  @BindView(R.id.lv_photos)
  public RecyclerView lvPhotos;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    ButterKnife.bind(this, view);
    DataFetchObservable.getInstance().addObserver(this);
    GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
    lvPhotos.setLayoutManager(mLayoutManager);
    refreshViews();
    return view;
  }

  private void refreshViews() {
    // There is no empty-state view here, so an empty list simply gives an empty grid.
    ArrayList<Photo> photos = DBHelper.getInstance().getPhotoList();
    LogDebug.d(TAG, "photos_size: " + photos.size());
    PhotoAdapter mAdapter = new PhotoAdapter(photos, new PhotoAdapter.Listener() {
      @Override
      public void OnItemClick(Photo photo) {
        Intent intent = new Intent(getContext(), LivePhotoViewActivity.class);
        intent.putExtra("extra_photo", photo);
        startActivity(intent);
      }
    });
    lvPhotos.setAdapter(mAdapter);
  }


  @Override
  public void update(Observable observable, Object o) {
    refreshViews();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Undoes the subscription from onCreateView; without it the observable would keep calling this
    // fragment after its view is gone.
    DataFetchObservable.getInstance().deleteObserver(this);
  }
}
