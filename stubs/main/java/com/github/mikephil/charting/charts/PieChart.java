// Stand-in for the chart library's PieChart (a plain chart that draws its slices; see the class comment).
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

/**
 * Stand-in for the chart library's PieChart: a View that draws its data set as slices whose arcs
 * are proportional to the values, in the data set's colours, as a ring when the hole is on, with
 * the values (as percentages of the sum when asked), the centre text, the description and, when
 * the legend is placed right of the chart, the labels with their colours. a(duration, easing)
 * grows the slices from nothing; a(indexes) moves those slices out. getData() gives the data.
 * The stand-in takes no touch, so the slices are not turned by dragging.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private PieData data;
    private int[] highlighted;
    private float phase = 1f;
    private boolean usePercentValues;
    private String description = "";
    private float dragDecelerationFrictionCoef;
    private boolean drawHoleEnabled = true;
    private boolean holeColorTransparent;
    private int transparentCircleColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private String centerText;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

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

    /** Highlights the slices at these indexes; null highlights none. */
    public void a(int[] indexes) {
        highlighted = indexes;
        invalidate();
    }

    /** Grows the slices from nothing to full over the duration, along the easing curve. */
    public void a(int durationMillis, Easing.EasingOption easing) {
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
        this.description = description;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleColorTransparent(boolean transparent) {
        holeColorTransparent = transparent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    /** Sets the hole radius, in percent of the chart radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Sets the translucent circle's radius, in percent of the chart radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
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
        rotationEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float width = getWidth();
        float height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        if (data == null || data.getDataSet() == null) {
            paint.setColor(Color.GRAY);
            canvas.drawText("No chart data available.", width / 2, height / 2, paint);
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getEntries();
        List<Integer> colors = dataSet.getColors();

        float legendWidth = 0;
        if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            legendWidth = drawLegend(canvas, density, width);
        }

        float shift = dataSet.getSelectionShift() * density;
        float centerX = (width - legendWidth) / 2;
        float centerY = height / 2;
        float radius = Math.min(width - legendWidth, height) / 2 - shift;
        if (radius <= 0) {
            return;
        }
        float inner = drawHoleEnabled ? radius * holeRadius / 100 : 0;
        float sum = dataSet.getYValueSum();

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sum == 0 ? 0 : entries.get(i).getVal() / sum * 360f * phase;
            double middle = Math.toRadians(angle + sweep / 2);
            float offset = isHighlighted(i) ? shift : 0;
            float x = centerX + (float) Math.cos(middle) * offset;
            float y = centerY + (float) Math.sin(middle) * offset;
            float gap = Math.min(dataSet.getSliceSpace(), sweep);
            paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            if (inner > 0) {
                float ringRadius = (radius + inner) / 2;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius - inner);
                oval.set(x - ringRadius, y - ringRadius, x + ringRadius, y + ringRadius);
                canvas.drawArc(oval, angle + gap / 2, sweep - gap, false, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                oval.set(x - radius, y - radius, x + radius, y + radius);
                canvas.drawArc(oval, angle + gap / 2, sweep - gap, true, paint);
            }
            angle += sweep;
        }

        if (drawHoleEnabled) {
            if (transparentCircleRadius > holeRadius) {
                float outer = radius * transparentCircleRadius / 100;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(outer - inner);
                paint.setColor(transparentCircleColor);
                paint.setAlpha(100);
                canvas.drawCircle(centerX, centerY, (outer + inner) / 2, paint);
            }
            if (!holeColorTransparent) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(centerX, centerY, inner, paint);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(data.getValueTextColor());
        paint.setTextSize(data.getValueTextSize() * density);
        float textRadius = inner > 0 ? (radius + inner) / 2 : radius * 0.7f;
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getVal();
            float sweep = sum == 0 ? 0 : value / sum * 360f * phase;
            double middle = Math.toRadians(angle + sweep / 2);
            if (usePercentValues) {
                value = sum == 0 ? 0 : value / sum * 100f;
            }
            String text = data.getValueFormatter() == null ? String.valueOf(value)
                    : data.getValueFormatter().getFormattedValue(value);
            canvas.drawText(text, centerX + (float) Math.cos(middle) * textRadius,
                    centerY + (float) Math.sin(middle) * textRadius + paint.getTextSize() / 3, paint);
            angle += sweep;
        }

        paint.setColor(Color.BLACK);
        paint.setTextSize(12 * density);
        if (drawCenterText && centerText != null) {
            canvas.drawText(centerText, centerX, centerY + paint.getTextSize() / 3, paint);
        }
        if (description != null && description.length() > 0) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, width - 4 * density, height - 4 * density, paint);
        }
    }

    /** Draws the labels with their colours down the right side and returns the width it takes. */
    private float drawLegend(Canvas canvas, float density, float width) {
        List<String> labels = data.getXVals();
        List<Integer> colors = data.getDataSet().getColors();
        paint.setTextAlign(Paint.Align.LEFT);
        float box = 8 * density;
        float space = legend.getXEntrySpace() * density;
        float textWidth = 0;
        for (String label : labels) {
            textWidth = Math.max(textWidth, paint.measureText(label));
        }
        float legendWidth = box + textWidth + 3 * space;
        float left = width - legendWidth + space;
        float y = legend.getYOffset() * density;
        for (int i = 0; i < labels.size(); i++) {
            y += paint.getTextSize() + legend.getYEntrySpace() * density;
            paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            canvas.drawRect(left, y - box, left + box, y, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(labels.get(i), left + box + space, y, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        return legendWidth;
    }

    private boolean isHighlighted(int index) {
        if (highlighted != null) {
            for (int i : highlighted) {
                if (i == index) {
                    return true;
                }
            }
        }
        return false;
    }
}
