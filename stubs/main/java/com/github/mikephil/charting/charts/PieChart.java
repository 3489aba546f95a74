// Stand-in for the chart library's PieChart: a View that draws its data set as slices whose arcs are
// proportional to the values, in the data set's colours, as a ring when the hole is on, with the
// values (as percentages of the sum when asked) and the centre text. animateY(duration, easing)
// grows the slices from nothing. getData() gives the data.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private PieData data;
    private float phase = 1f;
    private boolean usePercentValues;
    private boolean drawHoleEnabled;
    private float holeRadius;
    private boolean drawCenterText;
    private String centerText;
    private float rotationAngle;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Highlights the slices at these indexes (the app passes null: none). */
    public void highlightValues(int[] indexes) {
    }

    /** Grows the slices from nothing to full over the duration, along the easing curve. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDescription(String description) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleColorTransparent(boolean transparent) {
    }

    public void setTransparentCircleColor(int color) {
    }

    /** Sets the hole radius, in percent of the chart radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    /** Sets the angle, in degrees clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        PieDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getEntries();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY);
        float inner = drawHoleEnabled ? radius * holeRadius / 100 : 0;
        float sum = dataSet.getYValueSum();
        paint.setTextAlign(Paint.Align.CENTER);

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / sum * 360f * phase;
            paint.setColor(dataSet.getColors().get(i));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius - inner);
            float ringRadius = (radius + inner) / 2;
            oval.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
            canvas.drawArc(oval, angle, sweep, false, paint);

            float value = usePercentValues ? entries.get(i).getVal() / sum * 100f : entries.get(i).getVal();
            double middle = Math.toRadians(angle + sweep / 2);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * density);
            canvas.drawText(data.getValueFormatter().getFormattedValue(value),
                    centerX + (float) Math.cos(middle) * ringRadius, centerY + (float) Math.sin(middle) * ringRadius, paint);
            angle += sweep;
        }

        if (drawCenterText && centerText != null) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(12 * density);
            canvas.drawText(centerText, centerX, centerY, paint);
        }
    }
}
