/*
 * Builds a bottom bar from items added one by one, then shows them in the given RecyclerView
 * through a BottomAdapter that shares the same item list. All items must be added before the first
 * apply, because that call fixes the grid's column count. apply both highlights an item and calls
 * the listener, just as a tap on it would.
 */
package com.cylatia.kimetsulive.wallpaper.ui.helper.bottombar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A bottom bar of equal-width items inside the given RecyclerView. apply marks an item selected
 * and reports it, as a tap does.
 */
public class InstagramBottomBar {
    private final RecyclerView mRecyclerView;
    private final Context mContext;
    /**
     * Shared with mAdapter, so items added here are the rows the adapter shows.
     */
    private final ArrayList<BottomItem> mItems = new ArrayList<>();
    private final BottomAdapter mAdapter;
    private final BottomAdapter.BottomItemClickInterface mListener;

    public InstagramBottomBar(View view, Context context, BottomAdapter.BottomItemClickInterface listener) {
        mRecyclerView = (RecyclerView) view;
        mContext = context;
        mListener = listener;
        mAdapter = new BottomAdapter(mItems, listener);
    }

    public void addBottomItem(BottomItem item) {
        mItems.add(item);
    }

    /**
     * Only the first call sets up the view: one grid column per item gives all items equal width.
     * Items added later keep the old column count.
     */
    public void apply(int position) {
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mItems.size()));
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.setSelected(position);
        // A position outside the list throws IndexOutOfBoundsException here, after mSelected has
        // already been set.
        mListener.itemSelect(mItems.get(position).getId());
    }
}
