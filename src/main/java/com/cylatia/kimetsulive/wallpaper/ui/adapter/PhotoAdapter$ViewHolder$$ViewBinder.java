/*
 * Binds a PhotoAdapter.ViewHolder's image and duration views from its source through a butterknife
 * Finder and returns an Unbinder. bind fails on a missing id, and InnerUnbinder nulls both fields
 * once, throwing if called again after the target is cleared.
 */
package com.cylatia.kimetsulive.wallpaper.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cylatia.kimetsulive.wallpaper.R;

public class PhotoAdapter$ViewHolder$$ViewBinder<T extends PhotoAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target,
      final Object source) {
    PhotoAdapter$ViewHolder$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The quoted field names appear only in the error thrown when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    return unbinder;
  }

  public PhotoAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(final T target) {
    return new InnerUnbinder<>(target);
  }

  public static class InnerUnbinder<T extends PhotoAdapter.ViewHolder> implements Unbinder{
    private T target;

    public InnerUnbinder(final T target) {
      this.target=target;
    }

    @Override
    public final void unbind() {
      if (target==null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target=null;
    }

    /**
     * Only the two fields are cleared; the item click listener set in ViewHolder.bind stays on
     * itemView.
     */
    public void unbind(final T target) {
      target.imageView=null;
      target.tvDuration=null;
    }
  }
}
