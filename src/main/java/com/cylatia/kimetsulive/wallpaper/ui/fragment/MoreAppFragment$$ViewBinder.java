/*
 * Connects a MoreAppFragment to its inflated layout. bind finds the list with id lv_more_app
 * through the Finder, casts it into lvMoreApp and returns an InnerUnbinder holding the fragment.
 * unbind nulls lvMoreApp and then the held reference, so later calls throw IllegalStateException.
 */
package com.cylatia.kimetsulive.wallpaper.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cylatia.kimetsulive.wallpaper.R;

public class MoreAppFragment$$ViewBinder<T extends MoreAppFragment> implements ViewBinder<T> {
  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.lvMoreApp = finder.castView(finder.findRequiredView(source, R.id.lv_more_app, "field 'lvMoreApp'"), R.id.lv_more_app, "field 'lvMoreApp'");
    return unbinder;
  }

  public static class InnerUnbinder<T extends MoreAppFragment> implements Unbinder {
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

    /**
     * This method only clears fields; the final unbind above does the guard and releases the
     * target.
     */
    public void unbind(T target) {
      target.lvMoreApp = null;
    }
  }
}
