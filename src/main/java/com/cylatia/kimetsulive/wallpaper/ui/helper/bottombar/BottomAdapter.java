/*
 * Binds each BottomItem to a row that shows an icon and a divider. Which row looks selected
 * depends only on mSelected, which setSelected changes. A tap does not change the selection
 * itself; it only hands the item's id to the listener.
 */
package com.cylatia.kimetsulive.wallpaper.ui.helper.bottombar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatia.kimetsulive.wallpaper.R;

import java.util.ArrayList;

/**
 * The bottom bar's items. The selected item shows its selected icon at full opacity, the others
 * their icon dimmed; a tap reports the item's id.
 */
public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.ViewHolder> {
    private final ArrayList<BottomItem> mItems;
    private final BottomItemClickInterface mListener;
    /**
     * This starts at 0, so the first item looks selected until setSelected is called.
     */
    private int mSelected;

    public BottomAdapter(ArrayList<BottomItem> items, BottomItemClickInterface listener) {
        mItems = items;
        mListener = listener;
    }

    public void setSelected(int position) {
        mSelected = position;
        // Every row is rebound so that the previously selected icon goes back to its dimmed look.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BottomItem item = mItems.get(position);
        boolean selected = position == mSelected;
        // Example: with mSelected 1, row 1 shows its selected icon at alpha 1, and rows 0 and 2
        // show their normal icon at alpha 0.35.
        holder.icon.setImageResource(selected ? item.getSelectedIcon() : item.getIcon());
        holder.icon.setAlpha(selected ? 1f : 0.35f);
        // Only the item marked as last hides its divider.
        holder.divider.setVisibility(item.isLastItem() ? View.GONE : View.VISIBLE);
        // The item's id is passed, not the row index. The highlight moves only if the listener or
        // another caller then calls setSelected.
        holder.itemView.setOnClickListener(v -> mListener.itemSelect(item.getId()));
    }

    public interface BottomItemClickInterface {
        void itemSelect(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final View divider;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
