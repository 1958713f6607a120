/*
 * Fills a MoreAppAdapter.ViewHolder's four view fields from the views found under its source
 * through a butterknife Finder, and returns an Unbinder that clears them. bind looks up the title,
 * icon, main image and install card by id and fails if any is missing. InnerUnbinder keeps the
 * holder so that a single unbind can null those same four fields.
 */
package com.cylatia.kimetsulive.wallpaper.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.card.MaterialCardView;
import com.cylatia.kimetsulive.wallpaper.R;

public class MoreAppAdapter$ViewHolder$$ViewBinder<T extends MoreAppAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target,
      final Object source) {
    MoreAppAdapter$ViewHolder$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.img_main, "field 'imgMain'");
    target.imgMain = finder.castView(view, R.id.img_main, "field 'imgMain'");
    view = finder.findRequiredView(source, R.id.btn_install, "field 'btnInstall'");
    // btnInstall is cast to the holder's declared card type; its click listener is set later in
    // ViewHolder.bind, so nothing here needs detaching.
    target.btnInstall = finder.castView(view, R.id.btn_install, "field 'btnInstall'");
    return unbinder;
  }

  public MoreAppAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(final T target) {
    return new InnerUnbinder<>(target);
  }

  public static class InnerUnbinder<T extends MoreAppAdapter.ViewHolder> implements Unbinder{
    private T target;

    public InnerUnbinder(final T target) {
      this.target=target;
    }

    @Override
    public final void unbind() {
      // A null target marks an earlier unbind, so a second call throws instead of touching the
      // holder again.
      if (target==null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target=null;
    }

    public void unbind(final T target) {
      target.tvTitle=null;
      target.imgIcon=null;
      target.imgMain=null;
      target.btnInstall=null;
    }
  }
}
