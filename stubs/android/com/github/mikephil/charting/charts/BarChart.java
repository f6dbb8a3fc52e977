// Stands in for MPAndroidChart's BarChart (the library is refused by the registry): a View that
// draws the bars of its BarData scaled to the largest value, each value's text above its bar, the
// x labels below, and the axes, grid, legend and description as configured. animateXY grows the
// bars in. Touch, zoom and highlight settings are kept but do nothing.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

    private static final int GRID_LINES = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    private BarData data;
    private boolean drawGridBackground = true;
    private boolean drawBorders = false;
    private boolean fitBars = false;
    private boolean touchEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean pinchZoom = false;

    private float phaseX = 1f;
    private float phaseY = 1f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridBackgroundPaint = new Paint();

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
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(dp(1f));
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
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
        this.drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    /**
     * With fitBars the x range ends half a bar outside the first and last bar, so no bar is cut.
     */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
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
            textPaint.setColor(Color.GRAY);
            textPaint.setTextSize(dp(12f));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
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
        float half = fitBars ? data.getBarWidth() / 2f : 0.5f;
        float xStart = minX - half;
        float xEnd = maxX + half;

        // The content area leaves room for the value texts, the x labels, the y labels and the
        // legend.
        float valueTextSize = dp(set.getValueTextSize());
        float xTextSize = dp(xAxis.getTextSize());
        float top = getPaddingTop() + valueTextSize + dp(6f);
        float bottom = getHeight() - getPaddingBottom() - dp(2f);
        float left = getPaddingLeft() + dp(2f);
        float right = getWidth() - getPaddingRight() - dp(2f);
        if (legend.isEnabled()) {
            bottom -= dp(12f) + dp(6f);
        }
        if (xAxis.isDrawLabelsEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= xTextSize + dp(6f);
            } else {
                top += xTextSize + dp(6f);
            }
        }
        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        if (axisLeft.isDrawLabelsEnabled()) {
            left += textPaint.measureText(yLabel(maxY)) + dp(6f);
        }
        textPaint.setTextSize(dp(axisRight.getTextSize()));
        if (axisRight.isDrawLabelsEnabled()) {
            right -= textPaint.measureText(yLabel(maxY)) + dp(6f);
        }
        if (right <= left || bottom <= top) {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        content.set(left, top, right, bottom);

        if (drawGridBackground) {
            canvas.drawRect(content, gridBackgroundPaint);
        }

        // Grid lines: horizontal ones at even steps of the value range, vertical ones at each bar.
        if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled()) {
            for (int i = 0; i <= GRID_LINES; i++) {
                float y = toPixelY(minY + (maxY - minY) * i / GRID_LINES, minY, maxY, content);
                canvas.drawLine(content.left, y, content.right, y, linePaint);
            }
        }
        if (xAxis.isDrawGridLinesEnabled()) {
            for (BarEntry e : entries) {
                float x = toPixelX(e.getX(), xStart, xEnd, content);
                canvas.drawLine(x, content.top, x, content.bottom, linePaint);
            }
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
                    : yLabel(e.getY());
            float textY = e.getY() >= 0 ? valueY - dp(4f) : valueY + valueTextSize + dp(2f);
            canvas.drawText(text, (l + r) / 2f, textY, textPaint);
        }

        // Axis lines and labels.
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, linePaint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
        }
        if (axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
        }
        if (xAxis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(xTextSize);
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? content.bottom + xTextSize + dp(2f) : content.top - dp(4f);
            for (BarEntry e : entries) {
                canvas.drawText(xAxis.getFormattedLabel(e.getX()), toPixelX(e.getX(), xStart, xEnd, content), y, textPaint);
            }
        }
        drawYLabels(canvas, axisLeft, content.left - dp(3f), Paint.Align.RIGHT, minY, maxY, content);
        drawYLabels(canvas, axisRight, content.right + dp(3f), Paint.Align.LEFT, minY, maxY, content);
        textPaint.setTextAlign(Paint.Align.CENTER);

        if (drawBorders) {
            canvas.drawRect(content, linePaint);
        }

        if (legend.isEnabled()) {
            float size = dp(8f);
            float y = getHeight() - getPaddingBottom() - dp(4f);
            canvas.drawRect(getPaddingLeft() + dp(4f), y - size, getPaddingLeft() + dp(4f) + size, y, barPaint);
            textPaint.setTextSize(dp(10f));
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel() == null ? "" : set.getLabel(), getPaddingLeft() + dp(8f) + size, y, textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        String descriptionText = description.getText();
        if (descriptionText != null && !descriptionText.isEmpty()) {
            textPaint.setTextSize(dp(8f));
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(descriptionText, getWidth() - getPaddingRight() - dp(4f), getHeight() - getPaddingBottom() - dp(4f), textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x, Paint.Align align, float minY, float maxY, RectF content) {
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
        for (int i = 0; i <= GRID_LINES; i++) {
            float value = minY + (maxY - minY) * i / GRID_LINES;
            canvas.drawText(yLabel(value), x, toPixelY(value, minY, maxY, content) + dp(3f), textPaint);
        }
    }

    private static String yLabel(float value) {
        return String.format("%.1f", value);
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
