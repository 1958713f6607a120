/*
 * Supplies fallback colors: each of the four getters ignores its provider and value and returns
 * Color.WHITE.
 */
package color;

import android.graphics.Color;

import com.ramijemli.percentagechartview.callback.AdaptiveColorProvider;

public final class ColorDefaults {
    /**
     * For example, getBackgroundColor(p, 0f) and getBackgroundColor(p, 100f) both give white.
     */
    public static int getBackgroundColor(AdaptiveColorProvider provider, float v) {
        return Color.WHITE;
    }

    public static int getProgressColor(AdaptiveColorProvider provider, float v) {
        return Color.WHITE;
    }

    public static int getTextColor(AdaptiveColorProvider provider, float v) {
        return Color.WHITE;
    }

    public static int getCenterColor(AdaptiveColorProvider provider, float v) {
        return Color.WHITE;
    }
}
