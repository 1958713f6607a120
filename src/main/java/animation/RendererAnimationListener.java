/*
 * Forwards each ValueAnimator frame to one static update method on a chart renderer, chosen by a
 * mode fixed at construction. Modes 0 to 3 cast the stored renderer to BaseModeRenderer, and every
 * other mode casts it to RingModeRenderer.
 */
package animation;

import android.animation.ValueAnimator;

import com.ramijemli.percentagechartview.renderer.BaseModeRenderer;
import com.ramijemli.percentagechartview.renderer.RingModeRenderer;

public final class RendererAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which renderer update receives the animation frame; 4 targets the ring renderer.
    public final int mode;
    public final Object renderer;

    /**
     * The mode passed here must be 0 to 3, because any other value reaches the default branch and
     * its RingModeRenderer cast.
     */
    public RendererAnimationListener(BaseModeRenderer renderer, int mode) {
        this.mode = mode;
        this.renderer = renderer;
    }

    public RendererAnimationListener(RingModeRenderer renderer) {
        this.mode = 4;
        this.renderer = renderer;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
                BaseModeRenderer.updateProgress((BaseModeRenderer) renderer, animation);
                break;
            case 1:
                BaseModeRenderer.updateProgressColor((BaseModeRenderer) renderer, animation);
                break;
            case 2:
                BaseModeRenderer.updateBackgroundColor((BaseModeRenderer) renderer, animation);
                break;
            case 3:
                BaseModeRenderer.updateTextColor((BaseModeRenderer) renderer, animation);
                break;
            // Any mode outside 0 to 3 lands here, not only 4.
            default:
                RingModeRenderer.updateBackgroundBarColor((RingModeRenderer) renderer, animation);
                break;
        }
    }
}
