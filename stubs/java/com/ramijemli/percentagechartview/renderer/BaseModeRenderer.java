// Stand-in for the PercentageChartView library's renderer base (no registry serves the library). It holds what
// the chart draws; the static update methods apply one animation frame to it (animation.RendererAnimationListener).
package com.ramijemli.percentagechartview.renderer;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.View;

public abstract class BaseModeRenderer {
    protected final View view;
    protected float progress;
    protected int progressColor;
    protected int backgroundColor;
    protected int textColor;

    protected BaseModeRenderer(View view) {
        this.view = view;
    }

    public abstract void draw(Canvas canvas);

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        view.invalidate();
    }

    public void setColors(int progressColor, int backgroundColor, int textColor) {
        this.progressColor = progressColor;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        view.invalidate();
    }

    /** Progress colour frame. */
    public static void updateProgressColor(BaseModeRenderer renderer, ValueAnimator animation) {
        renderer.progressColor = (int) animation.getAnimatedValue();
        renderer.view.invalidate();
    }

    /** Text colour frame. */
    public static void updateTextColor(BaseModeRenderer renderer, ValueAnimator animation) {
        renderer.textColor = (int) animation.getAnimatedValue();
        renderer.view.invalidate();
    }

    /** Progress frame. */
    public static void updateProgress(BaseModeRenderer renderer, ValueAnimator animation) {
        renderer.progress = (float) animation.getAnimatedValue();
        renderer.view.invalidate();
    }

    /** Background colour frame. */
    public static void updateBackgroundColor(BaseModeRenderer renderer, ValueAnimator animation) {
        renderer.backgroundColor = (int) animation.getAnimatedValue();
        renderer.view.invalidate();
    }
}
