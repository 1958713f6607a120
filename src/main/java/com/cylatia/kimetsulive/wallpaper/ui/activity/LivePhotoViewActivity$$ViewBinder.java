/*
 * Wires an activity's layout views into its fields and click handlers, and later undoes that
 * wiring. bind looks up each required view in the source and casts it into the matching field of
 * the target. For the five clickable views it attaches a debounced listener that calls the
 * target's handler method, and records each of those views on the InnerUnbinder it returns.
 * Calling unbind on that object nulls the target's view fields and removes the recorded listeners,
 * and it may be called only once per binding.
 */
package com.cylatia.kimetsulive.wallpaper.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cylatia.kimetsulive.wallpaper.R;

public class LivePhotoViewActivity$$ViewBinder<T extends LivePhotoViewActivity> implements ViewBinder<T> {

  public LivePhotoViewActivity$$ViewBinder() {
  }

  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here rather
   * than leaving a null field. The unbinder is created first so each clickable view can be
   * recorded on it as it is found.
   */
  public Unbinder bind(Finder finder, T target, Object source) {
    LivePhotoViewActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    target.btnLike = finder.castView(finder.findRequiredView(source, R.id.btn_like, "field 'btnLike'"), R.id.btn_like, "field 'btnLike'");
    target.imgLike = finder.castView(finder.findRequiredView(source, R.id.img_like, "field 'imgLike'"), R.id.img_like, "field 'imgLike'");
    // A single lookup of this id serves both the btnAudio field and the audio click handler.
    View view = finder.findRequiredView(source, R.id.img_audio, "field 'btnAudio' and method 'onBtnAudioClick'");
    target.btnAudio = finder.castView(view, R.id.img_audio, "field 'btnAudio'");
    // Keeping the view here lets unbind detach its listener even after the target's field has been
    // nulled.
    unbinder.audioView = view;
    // Taps in quick succession are collapsed by the debouncing listener before they reach the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onBtnAudioClick();
      }
    });
    target.videoView = finder.castView(finder.findRequiredView(source, R.id.video_view, "field 'videoView'"), R.id.video_view, "field 'videoView'");
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    target.prgBar = finder.castView(finder.findRequiredView(source, R.id.prgBar, "field 'prgBar'"), R.id.prgBar, "field 'prgBar'");
    // This view is bound only for its click handler, and the activity has no field for it.
    view = finder.findRequiredView(source, R.id.btn_tool_back, "method 'onBtnBackClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onBtnSaveClick'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onBtnSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "method 'onBtnShareClick'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onBtnShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_set_wallpaper, "method 'onBtnSetWallpaperClick'");
    unbinder.setWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onBtnSetWallpaperClick();
      }
    });
    return unbinder;
  }

  public LivePhotoViewActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new LivePhotoViewActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target and the clickable views so that the bindings can be cleared later.
   */
  public static class InnerUnbinder<T extends LivePhotoViewActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as cleared.
     */
    private T target;

    /**
     * The five view fields are filled by bind and read by unbind to detach the click listeners.
     */
    public View audioView;

    public View backView;

    public View saveView;

    public View shareView;

    public View setWallpaperView;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target null and throws IllegalStateException instead of clearing twice.
     */
    public final void unbind() {

      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Relies on bind having filled all five view fields. It drops the activity's view references
     * and detaches listeners, but leaves the views themselves alone.
     */
    public void unbind(T target) {

      target.btnLike = null;
      target.imgLike = null;
      audioView.setOnClickListener(null);
      target.btnAudio = null;
      target.videoView = null;
      target.imageView = null;
      target.prgBar = null;
      backView.setOnClickListener(null);
      saveView.setOnClickListener(null);
      shareView.setOnClickListener(null);
      setWallpaperView.setOnClickListener(null);
    }
  }
}
