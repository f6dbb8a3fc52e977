// Stands in for MPAndroidChart's BarChart (the library is refused by the registry): a View that
// draws the bars of its BarData scaled to the largest value, each value's text above its bar and the
// x labels below. animateXY grows the bars in. The axes, legend, description, grid, border, touch and
// zoom settings that the app turns off are taken and draw nothing.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    private BarData data;

    private float phaseX = 1f;
    private float phaseY = 1f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        barPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    /**
     * The argument is ignored: onDraw always widens the x range by half a bar at each end, which
     * MPAndroidChart does only after setFitBars(true).
     */
    public void setFitBars(boolean enabled) {
    }

    /**
     * The argument is ignored and this view handles no touch at all, so true does not turn on
     * dragging, scaling or highlighting as it does in MPAndroidChart.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /**
     * Reveals the bars from left to right over durationMillisX and grows them from the base over
     * durationMillisY; 0 shows that direction at once.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        phaseX = animate(durationMillisX, true);
        phaseY = animate(durationMillisY, false);
        invalidate();
    }

    private float animate(int duration, final boolean x) {
        if (duration <= 0) {
            return 1f;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    phaseX = (Float) animation.getAnimatedValue();
                } else {
                    phaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
        return 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntries().isEmpty()) {
            return;
        }
        // Only the single data set of this BarData is drawn, while MPAndroidChart's BarData holds
        // a list of sets and draws each one.
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();

        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = 0f;
        for (BarEntry e : entries) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY());
            maxY = Math.max(maxY, e.getY());
        }
        if (maxY == minY) {
            maxY = minY + 1f;
        }
        // The x range ends half a bar outside the first and last bar, so no bar is cut.
        float xStart = minX - data.getBarWidth() / 2f;
        float xEnd = maxX + data.getBarWidth() / 2f;

        // The content area leaves room for the value texts above and the x labels below.
        float valueTextSize = dp(set.getValueTextSize());
        float xTextSize = dp(xAxis.getTextSize());
        RectF content = new RectF(getPaddingLeft(), getPaddingTop() + valueTextSize + dp(6f),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - xTextSize - dp(8f));
        if (content.right <= content.left || content.bottom <= content.top) {
            return;
        }

        // Bars and their values.
        int shown = (int) Math.ceil(entries.size() * phaseX);
        float zeroY = toPixelY(0f, minY, maxY, content);
        barPaint.setColor(set.getColor());
        textPaint.setTextSize(valueTextSize);
        textPaint.setColor(set.getValueTextColor());
        for (int i = 0; i < shown; i++) {
            BarEntry e = entries.get(i);
            float l = toPixelX(e.getX() - data.getBarWidth() / 2f, xStart, xEnd, content);
            float r = toPixelX(e.getX() + data.getBarWidth() / 2f, xStart, xEnd, content);
            float valueY = toPixelY(e.getY() * phaseY, minY, maxY, content);
            canvas.drawRect(l, Math.min(valueY, zeroY), r, Math.max(valueY, zeroY), barPaint);
            String text = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(e.getY(), e, 0, viewPortHandler)
                    : String.format("%.1f", e.getY());
            float textY = e.getY() >= 0 ? valueY - dp(4f) : valueY + valueTextSize + dp(2f);
            canvas.drawText(text, (l + r) / 2f, textY, textPaint);
        }

        // The x labels, below the bars.
        textPaint.setTextSize(xTextSize);
        textPaint.setColor(xAxis.getTextColor());
        for (BarEntry e : entries) {
            canvas.drawText(xAxis.getFormattedLabel(e.getX()), toPixelX(e.getX(), xStart, xEnd, content),
                    content.bottom + xTextSize + dp(2f), textPaint);
        }
    }

    private static float toPixelX(float x, float xStart, float xEnd, RectF content) {
        return content.left + (x - xStart) / (xEnd - xStart) * content.width();
    }

    private static float toPixelY(float y, float minY, float maxY, RectF content) {
        return content.bottom - (y - minY) / (maxY - minY) * content.height();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
