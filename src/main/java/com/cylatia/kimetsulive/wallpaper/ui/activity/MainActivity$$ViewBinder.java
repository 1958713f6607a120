/*
 * Connects MainActivity's view fields and its one click handler to views looked up through a
 * butterknife Finder, and returns an Unbinder that undoes the connection. bind resolves the pager
 * and title views by id into the target's fields, then attaches a debounced listener on btn_fb
 * that calls community(). InnerUnbinder holds the target and that button view, so unbind can null
 * the fields and detach the listener; unbinding twice throws.
 */
package com.cylatia.kimetsulive.wallpaper.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cylatia.kimetsulive.wallpaper.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target,
      final Object source) {
    MainActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error message.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_fb, "method 'community'");
    unbinder.btnFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.community();
      }
    });
    return unbinder;
  }

  public MainActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(final T target) {
    return new InnerUnbinder<>(target);
  }

  public static class InnerUnbinder<T extends MainActivity> implements Unbinder{
    private T target;

    public View btnFbView;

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

    public void unbind(final T target) {
      target.viewPager=null;
      target.tvTitle=null;
      btnFbView.setOnClickListener(null);
    }
  }
}
