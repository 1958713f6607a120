/*
 * Connects a HomeFragment to its inflated layout. bind finds the view with id lv_photos through
 * the Finder, casts it into the fragment's lvPhotos field, and returns an InnerUnbinder holding
 * the fragment. unbind clears that field and forgets the fragment; after the first call the stored
 * target is null, so a second call throws IllegalStateException.
 */
package com.cylatia.kimetsulive.wallpaper.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cylatia.kimetsulive.wallpaper.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.lvPhotos = finder.castView(finder.findRequiredView(source, R.id.lv_photos, "field 'lvPhotos'"), R.id.lv_photos, "field 'lvPhotos'");
    return unbinder;
  }

  public static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    public void unbind(T target) {
      target.lvPhotos = null;
    }
  }
}
