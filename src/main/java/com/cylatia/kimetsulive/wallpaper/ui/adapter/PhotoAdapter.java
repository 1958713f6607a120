/*
 * Shows photos as RecyclerView rows of thumbnails, each with a duration label, and reports taps to
 * a caller-supplied Listener. onCreateViewHolder inflates item_photo and binds its views with
 * butterknife. onBindViewHolder passes the position to ViewHolder.bind, which reads that Photo
 * from mImages to set the duration, a click listener and a Glide thumbnail load.
 */
package com.cylatia.kimetsulive.wallpaper.ui.adapter;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.model.Photo;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();

    private ArrayList<Photo>    mImages;
    /**
     * May be null, in which case taps are ignored.
     */
    private Listener            mListener;

    public PhotoAdapter(ArrayList<Photo> images, Listener listener) {
        mImages   = images;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    public interface Listener {
        void OnItemClick(Photo photo);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image) public ImageView imageView;
        @BindView(R.id.tv_duration) public TextView tvDuration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            LogDebug.d(TAG, "photo: "+mImages.get(position).getThumbnail());
            tvDuration.setText(mImages.get(position).getDuration());
            // The listener captures the position given at bind time and looks up the Photo only
            // when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.OnItemClick(mImages.get(position));
                }
            });
            // Shows the placeholder until the thumbnail loads, crops it to fill the view, and lets
            // Glide decide what to keep in its disk cache based on the source.
            RequestOptions options =
                    new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // Loads through itemView's context with a cross-fade; into() also cancels any earlier
            // load on this recycled ImageView.
            Glide.with(itemView.getContext())
                    .load(mImages.get(position).getThumbnail())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(imageView);
        }

    }
}
