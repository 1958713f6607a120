// Stand-in for the PercentageChartView library's view (no registry serves the library): draws a progress of 0
// to 100 as a ring, in the colours that its AdaptiveColorProvider gives for that progress (ColorDefaults' while
// none is set). An animated setProgress drives the renderer through animation.RendererAnimationListener.
package com.ramijemli.percentagechartview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.ramijemli.percentagechartview.callback.AdaptiveColorProvider;
import com.ramijemli.percentagechartview.renderer.RingModeRenderer;

import animation.RendererAnimationListener;
import color.ColorDefaults;

public class PercentageChartView extends View {
    /**
     * Always draws as a ring, whereas the library's view picks pie, ring or fill mode from its
     * layout attributes, which this stub passes to View and otherwise ignores.
     */
    private final RingModeRenderer renderer = new RingModeRenderer(this);
    private AdaptiveColorProvider colorProvider;
    private int[] shownColors = new int[4];

    public PercentageChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgress(0, false);
    }

    public float getProgress() {
        return renderer.getProgress();
    }

    public void setAdaptiveColorProvider(AdaptiveColorProvider provider) {
        colorProvider = provider;
        setProgress(renderer.getProgress(), false);
    }

    public void setProgress(float progress, boolean animate) {
        float value = Math.max(0, Math.min(100, progress));
        int progressColor = colorProvider != null ? colorProvider.provideProgressColor(value) : ColorDefaults.getProgressColor(null, value);
        int backgroundColor = colorProvider != null ? colorProvider.provideBackgroundColor(value) : ColorDefaults.getBackgroundColor(null, value);
        int textColor = colorProvider != null ? colorProvider.provideTextColor(value) : ColorDefaults.getTextColor(null, value);
        int barColor = colorProvider != null ? colorProvider.provideBackgroundBarColor(value) : ColorDefaults.getCenterColor(null, value);
        int[] colors = {progressColor, backgroundColor, textColor, barColor};
        if (!animate) {
            renderer.setProgress(value);
            renderer.setColors(progressColor, backgroundColor, textColor);
            renderer.setBackgroundBarColor(barColor);
        } else {
            ValueAnimator progressAnimator = ValueAnimator.ofFloat(renderer.getProgress(), value);
            progressAnimator.addUpdateListener(new RendererAnimationListener(renderer, 0));
            progressAnimator.start();
            // modes 1 to 3 animate the progress, background and text colours, the ring listener the bar colour
            for (int i = 0; i < colors.length; i++) {
                ValueAnimator colorAnimator = ValueAnimator.ofArgb(shownColors[i], colors[i]);
                colorAnimator.addUpdateListener(i < 3 ? new RendererAnimationListener(renderer, i + 1) : new RendererAnimationListener(renderer));
                colorAnimator.start();
            }
        }
        shownColors = colors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        renderer.draw(canvas);
    }
}
