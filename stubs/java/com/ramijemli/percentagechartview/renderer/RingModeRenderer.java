// Stand-in for the PercentageChartView library's ring renderer (no registry serves the library): a filled
// background, a ring bar, the progress arc over it and the percentage as text.
package com.ramijemli.percentagechartview.renderer;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class RingModeRenderer extends BaseModeRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int backgroundBarColor;

    public RingModeRenderer(View view) {
        super(view);
    }

    public void setBackgroundBarColor(int color) {
        backgroundBarColor = color;
        view.invalidate();
    }

    /** Background bar colour frame. */
    public static void updateBackgroundBarColor(RingModeRenderer renderer, ValueAnimator animation) {
        renderer.backgroundBarColor = (int) animation.getAnimatedValue();
        renderer.view.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The ring's thickness (a tenth of the smaller side), its start at the top and the text
        // size (a fifth) are fixed in this stub, while the library's chart lets the view set them.
        float size = Math.min(view.getWidth(), view.getHeight());
        float stroke = size / 10f;
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        oval.set(cx - size / 2f + stroke, cy - size / 2f + stroke, cx + size / 2f - stroke, cy + size / 2f - stroke);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, size / 2f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(backgroundBarColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5f);
        canvas.drawText(Math.round(progress) + "%", cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
