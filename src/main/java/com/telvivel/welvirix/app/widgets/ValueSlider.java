/*
 * Maps a float value onto a seek bar that only knows integer progress by counting steps. The bar's
 * max is maximum divided by step, and its progress is the value divided by step. The four
 * properties are observed only while the view is attached, and each change posts updateRange,
 * which recomputes max and progress from all of them. User drags go the other way: progress is
 * multiplied by the step and written to value, and that write comes back through the same
 * subscription. Labels are kept in a copied map and drawn in onDraw, scaled along the track.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.properties.ValueProperty;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A slider from 0 to {@link #maximum} in steps of {@link #step}. {@link #value} follows the thumb
 * and moves it when set; while value is unset the thumb shows {@link #defaultValue}. Labels set
 * through {@link #setLabelPositions} are drawn under the track at their values.
 */
public class ValueSlider extends AppCompatSeekBar {

    private static final int LABEL_COLOR = 0xFF808080;

    public final ValueProperty<Float> maximum = ValueProperty.create(100f);
    public final ValueProperty<Float> step = ValueProperty.create(1f);
    public final ValueProperty<Float> defaultValue = ValueProperty.create(0f);
    public final ValueProperty<Float> value = ValueProperty.create();

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Map<Float, String> labelPositions = Collections.emptyMap();
    private CompositeSubscription subscriptions;
    /**
     * Set only while updateRange moves the bar, so the progress changes it causes are never
     * written back into value.
     */
    private boolean updatingFromValue;

    public ValueSlider(Context context) {
        this(context, null);
    }

    public ValueSlider(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public ValueSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Converts 12 scaled pixels into real pixels, so the label text follows the user's font
        // size setting.
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setColor(LABEL_COLOR);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && !updatingFromValue) {
                    // Progress counts steps: with step 0.5 and progress 7, the value becomes 3.5.
                    value.set(progress * stepSize());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        updateRange();
    }

    /**
     * Labels keyed by the slider value they stand at; a null map clears them.
     */
    public void setLabelPositions(Map<Float, String> positions) {
        labelPositions = positions != null ? new HashMap<>(positions) : Collections.emptyMap();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscriptions = new CompositeSubscription(
                subscribe(maximum), subscribe(step), subscribe(defaultValue), subscribe(value));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = maximum.get() != null ? maximum.get() : 0f;
        if (labelPositions.isEmpty() || max <= 0f) {
            return;
        }
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float baseline = getHeight() - labelPaint.descent();
        for (Map.Entry<Float, String> label : labelPositions.entrySet()) {
            if (label.getKey() == null || label.getValue() == null) {
                continue;
            }
            // The key's share of maximum, clamped to 0..1, sets the x position. With maximum 100,
            // key 25, a 400 px track and left padding 16, x is 116. A key of 150 is drawn at the
            // right end.
            float x = getPaddingLeft() + trackWidth * Math.max(0f, Math.min(1f, label.getKey() / max));
            canvas.drawText(label.getValue(), x, baseline, labelPaint);
        }
    }

    private Subscription subscribe(ValueProperty<Float> property) {
        // post runs updateRange on the view's message queue, so an emission from any thread
        // updates the bar on the UI thread, once per emission.
        return property.observe().subscribe(ignored -> post(this::updateRange));
    }

    private float stepSize() {
        Float s = step.get();
        // A null, zero or negative step counts as 1, which keeps the divisions in updateRange
        // finite.
        return s != null && s > 0f ? s : 1f;
    }

    /**
     * The seek bar counts steps: its maximum is maximum / step and its progress value / step.
     */
    private void updateRange() {
        float max = maximum.get() != null ? maximum.get() : 0f;
        Float current = value.get() != null ? value.get() : defaultValue.get();
        updatingFromValue = true;
        // Maximum 100 with step 0.3 gives round(333.3) = 333 steps; a negative maximum gives 0.
        setMax(Math.max(0, Math.round(max / stepSize())));
        setProgress(current != null ? Math.round(current / stepSize()) : 0);
        updatingFromValue = false;
        invalidate();
    }
}
