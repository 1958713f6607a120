/*
 * Shows a list of promoted apps in a RecyclerView, each row with a title, icon, main image and an
 * install button that opens the app's store page. onCreateViewHolder inflates item_moreapp and
 * binds its views with butterknife. onBindViewHolder passes the item at that position to
 * ViewHolder.bind, which fills the views and sets the click listener.
 */
package com.cylatia.kimetsulive.wallpaper.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.config.moreapp.AppNativeAds;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();

    private ArrayList<AppNativeAds> mAppNativeAds = new ArrayList<>();
    private Context mContext;

    /**
     * The list is kept by reference, so later changes to it appear only after the adapter is
     * notified.
     */
    public MoreAppAdapter(Context context, ArrayList<AppNativeAds> items) {
        mContext = context;
        mAppNativeAds = items;
    }

    @Override
    public int getItemCount() {
        return mAppNativeAds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mAppNativeAds.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_moreapp, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)          public TextView         tvTitle;
        @BindView(R.id.img_icon)          public ImageView        imgIcon;
        @BindView(R.id.img_main)          public ImageView        imgMain;
        @BindView(R.id.btn_install)       public MaterialCardView btnInstall;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(AppNativeAds item) {
            tvTitle.setText(item.getTitle());

            // Glide loads both images asynchronously, and into() replaces any earlier request on
            // the same recycled view.
            Glide.with(mContext)
                    .load(item.getIconUrl())
                    .into(imgIcon);

            Glide.with(mContext)
                    .load(item.getMainImageUrl())
                    .into(imgMain);

            LogDebug.i(TAG, "rating: "+item.getStars());

            // A new listener is set on each bind so a click uses the item now shown in this
            // recycled row.
            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=" + item.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // Opens the store in a new separate task each time, and it is not kept in
                    // history once left.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        mContext.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + item.getPackageName())));
                    }
                }
            });

        }
    }
}
