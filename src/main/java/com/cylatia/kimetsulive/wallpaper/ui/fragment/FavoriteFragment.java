/*
 * Shows the user's favourite photos as a three-column grid and keeps it current. onCreateView
 * binds the views, subscribes this fragment to FavoriteChangeObservable and fills the grid. Each
 * notification from that observable calls refreshViews again, which reloads the list from DBHelper
 * and swaps in a new adapter. onDestroyView removes the subscription. Tapping a photo opens
 * LivePhotoViewActivity with the photo under the extra key "extra_photo".
 */
package com.cylatia.kimetsulive.wallpaper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.db.DBHelper;
import com.cylatia.kimetsulive.wallpaper.model.Photo;
import com.cylatia.kimetsulive.wallpaper.observables.FavoriteChangeObservable;
import com.cylatia.kimetsulive.wallpaper.ui.activity.LivePhotoViewActivity;
import com.cylatia.kimetsulive.wallpaper.ui.adapter.PhotoAdapter;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class FavoriteFragment extends BaseFragment implements Observer {
  private final String TAG = this.getClass().getSimpleName();

  public static FavoriteFragment newInstance() {
    return new FavoriteFragment();
  }

  @BindView(R.id.lv_photos)
  public RecyclerView lvPhotos;
  @BindView(R.id.tv_no_favorite)
  public TextView tvFavorite;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_favorite, container, false);
    // Binding must come before lvPhotos and tvFavorite are used below, because both fields are
    // null until then.
    ButterKnife.bind(this, view);
    FavoriteChangeObservable.getInstance().addObserver(this);
    GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
    lvPhotos.setLayoutManager(mLayoutManager);
    refreshViews();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    FavoriteChangeObservable.getInstance().deleteObserver(this);
  }

  public void refreshViews() {
    ArrayList<Photo> photos = DBHelper.getInstance().getFavouriteList();
    LogDebug.d(TAG, "photos_size: " + photos.size());
    // With no favourites, the placeholder text is shown and the grid is emptied.
    if (photos.size() == 0) {
      tvFavorite.setVisibility(View.VISIBLE);
      lvPhotos.setAdapter(null);
    } else {
      tvFavorite.setVisibility(View.GONE);
      // A fresh adapter is built on each refresh instead of updating the old one, so the grid
      // always matches the full list just read.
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
  }

  @Override
  public void update(Observable observable, Object o) {
    refreshViews();
  }
}
