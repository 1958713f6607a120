/*
 * Connects a SettingsFragment to its layout and its five buttons. bind fills the two switches and
 * the version text. For each button it finds the view, stores it in the matching InnerUnbinder
 * field, and installs a DebouncingOnClickListener that passes the click to the fragment method
 * named in the lookup message. The returned InnerUnbinder undoes this: it clears the three view
 * fields on the fragment, removes the click listeners from the stored buttons and releases the
 * fragment.
 */
package com.cylatia.kimetsulive.wallpaper.ui.fragment;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cylatia.kimetsulive.wallpaper.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ViewBinder<T> {
  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each button lookup in turn; the InnerUnbinder fields keep the separate buttons
    // for unbind.
    View view;
    target.swtAudio = finder.castView(finder.findRequiredView(source, R.id.swt_audio, "field 'swtAudio'"), R.id.swt_audio, "field 'swtAudio'");
    target.swtTheme = finder.castView(finder.findRequiredView(source, R.id.swt_theme, "field 'swtTheme'"), R.id.swt_theme, "field 'swtTheme'");
    target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.btn_share, "method 'share'");
    unbinder.view2131296377 = view;
    // ButterKnife's DebouncingOnClickListener suppresses a second click that arrives in quick
    // succession, so a double tap calls share only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_rate, "method 'rate'");
    unbinder.view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.rate();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_audio, "method 'audioSetting'");
    unbinder.view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.audioSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_theme, "method 'darkMode'");
    unbinder.view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.darkMode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_policy, "method 'privacyPolicy'");
    unbinder.view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.privacyPolicy();
      }
    });
    return unbinder;
  }

  /**
   * Holds the fragment and every button that received a listener so that unbind can detach them;
   * only bind sets the button fields.
   */
  public static class InnerUnbinder<T extends SettingsFragment> implements Unbinder {
    private T target;

    public View view2131296377;
    public View view2131296374;
    public View view2131296366;
    public View view2131296378;
    public View view2131296373;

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
      target.swtAudio = null;
      target.swtTheme = null;
      target.tvVersion = null;

      // Removing the listeners drops the anonymous classes that capture target, so the buttons no
      // longer reach the fragment.
      view2131296377.setOnClickListener(null);
      view2131296374.setOnClickListener(null);
      view2131296366.setOnClickListener(null);
      view2131296378.setOnClickListener(null);
      view2131296373.setOnClickListener(null);
    }
  }
}
