/*
 * A horizontal time-line picker: the user drags, flings or holds arrow buttons, and a chosen
 * offset in seconds from an origin time is shown as a clock label over a drawn scale of ticks. The
 * `delta` property holds that offset. Each input path (scroller fling, drag, hold-to-repeat
 * buttons, accessibility scroll actions) turns its pixel or step value into seconds and sends it
 * through `delta.set`, which snaps and clamps it and posts the visible update. `minimum`,
 * `maximum`, `duration` and `pixelPerSec` together set `scrollRange` and the pixel offset. The
 * inner view's `onDraw` reads `scrollSeconds` and `origin` to place ticks and labels.
 * `setOnScrollListener` must be called before the first touch, because the touch handlers call the
 * listener without a null check.
 */
package com.telvivel.welvirix.app.widgets;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.CalendarUtils;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.DoubleUtils;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import viewport.ApplianceViewModel;

public class TimeLine extends RelativeLayout implements GestureDetector.OnGestureListener {

    private static final double MAX_SPEED = 180.0D;
    private static final double SPEED_DECAY = 1.05D;
    private static final double SCROLL_INTERVAL_MS = 10.0D;
    private static final int STEP_HOURS = 6;
    private static final int STEP_UNIT = 1;
    private static final int MILLIS_PER_SECOND = 1000;

    protected ResourceHelper resources;
    private static final TaggedLogger LOGGER = LoggerKt2.loggerForClass(TimeLine.class);

    /**
     * The drawn scale uses three spacings: a minor tick every 300 s, a major tick every 1800 s and
     * a time label every 3600 s. They are tested against epoch seconds, so labels fall on whole
     * hours of UTC.
     */
    private static final long MINOR_TICK_SECONDS = TimeUnit.MINUTES.toSeconds(5);
    private static final long MAJOR_TICK_SECONDS = 6 * MINOR_TICK_SECONDS;
    private static final long LABEL_INTERVAL_SECONDS = 2 * MAJOR_TICK_SECONDS;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * A single Calendar is reused to format every tick label, so drawing does not create one
     * Calendar per tick.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final Paint backgroundPaint = new Paint();
    private final Paint tickPaint = new Paint();
    private final Paint labelPaint = new Paint();
    private final ValueAnimator flingAnimator;
    private final Handler handler;
    private final Runnable stepForwardRunnable;
    private final Runnable stepBackRunnable;

    /**
     * Public state exposed through getters. `delta` is in seconds relative to `origin`, and
     * `minimum`, `maximum`, `increment` and `duration` are in seconds too. The setters below react
     * to changes by redrawing or relaying out.
     */
    private final BaseProperty<Boolean> adjustStart;
    private final BaseProperty<Boolean> vague;
    private final BaseProperty<Calendar> origin;
    private final BaseProperty<Double> delta;
    private final BaseProperty<Double> minimum;
    private final BaseProperty<Double> maximum;
    private final BaseProperty<Double> increment;
    private final BaseProperty<Double> duration;
    private final BaseProperty<Boolean> flexStart;

    private LinearLayout lineContainer;
    private View timeLineView;
    private View durationView;
    private TextView valueText;

    private ImageButton backButton;
    private ImageButton forthButton;

    /**
     * Notified of scroll starts from drags and from arrow-button presses; it is used without a
     * null check.
     */
    private ApplianceViewModel scrollListener;

    /**
     * Horizontal scale in pixels per second, derived from the container width in `onLayout` and
     * when `duration` is set; starts at 1 until the first layout.
     */
    private double pixelPerSec = 1.0D;
    /**
     * `scrollOffset` is the pixel distance of the current position from `minimum` and may go
     * outside [0, `scrollRange`] while overscrolling. `scrollRange` is (`maximum` - `minimum`) *
     * `pixelPerSec`. `scrollSeconds` is the offset in seconds that `onDraw` centres on.
     */
    private double scrollOffset = 0.0D;
    private double scrollRange;
    private double scrollSeconds;

    /**
     * Running position and per-step size, in seconds, for the forward and backward hold-to-repeat
     * stepping.
     */
    private double flingStart = 0.0D;
    private double flingSpeed = 0.0D;
    private double backStart = 0.0D;
    private double backSpeed = 0.0D;

    /**
     * Builds the scroller, handler, repeat runnables and all observable properties, then inflates
     * and wires the child views in `initialize`. Properties are created before `initialize`
     * because their setters refer to each other and to the bound views.
     */
    public TimeLine(Context context) {
        super(context);
        this.gestureDetector = new GestureDetector(getContext(), this);
        this.scroller = new Scroller(getContext());
        this.resources = AppBootstrapper.getInstance().getAppVersionProvider();
        this.flingAnimator = new ValueAnimator();
        this.handler = new Handler();
        // Steps forward, then reschedules itself every 10 ms until a touch-up removes it. Removing
        // first keeps at most one pending copy in the handler queue.
        this.stepForwardRunnable = new Runnable() {
            @Override
            public void run() {
                stepForward();
                handler.removeCallbacks(this);
                handler.postDelayed(this, (long)SCROLL_INTERVAL_MS);

            }
        };
        this.stepBackRunnable = new Runnable() {
            @Override
            public void run() {
                stepBackward();
                handler.removeCallbacks(this);
                handler.postDelayed(this, (long)SCROLL_INTERVAL_MS);
            }
        };
        // Changing `adjustStart` affects the `minimum` getter, the duration view's shift and the
        // fade direction, so the widget is redrawn.
        this.adjustStart = new ValueProperty<Boolean>(false) {
            @Override
            public void set(Boolean value) {
                super.set(value);
                TimeLine.this.postInvalidate();
            }
        };
        // Shows the duration view fully opaque when vague and at 0.6 alpha otherwise. When not
        // vague it also replaces any patterned background with the plain primary theme colour.
        this.vague = new ValueProperty<Boolean>(false) {
            @Override
            public void set(Boolean value) {
                super.set(value);
                if (TimeLine.this.durationView != null && value != null) {
                    TimeLine.this.durationView.setAlpha(value ? 1.0F : 0.6F);
                    if (!value) {
                        TimeLine.this.durationView.setBackgroundColor(resources.getThemeColor(R.attr.primaryColor));
                    }
                }
            }
        };
        // Changing the origin changes the absolute time shown, so the label is rebuilt at once.
        this.origin = new ValueProperty<Calendar>(Calendar.getInstance()) {
            @Override
            public void set(Calendar calendar) {
                super.set(calendar);
                TimeLine.this.updateStartText();
            }
        };
        // Drops the new value unless it and the increment and both bounds are non-null. Example:
        // with increment 300, min 0 and max 432000, an input of 440 gives round(1.4667) = 1, so
        // 300. The comparison uses the stored value, and a change is applied inside a posted
        // runnable. The stored value, offset, label and button fading therefore update on a later
        // UI pass, and `get()` still returns the old value until then.
        this.delta = new ValueProperty<Double>(0.0D) {
            @Override
            public void set(final Double newValue) {
                if (newValue != null && TimeLine.this.increment.get() != null && TimeLine.this.minimum.get() != null && TimeLine.this.maximum.get() != null) {
                    // Snap to the increment and clamp to [minimum, maximum]
                    final double value = Math.min(Math.max(Math.round(newValue / TimeLine.this.increment.get()) * TimeLine.this.increment.get(), TimeLine.this.minimum.get()), TimeLine.this.maximum.get());
                    if (super.get() == null || !DoubleUtils.isEqual(value, super.get())) {
                        // Runs on the view's message queue. It resets `scrollOffset` and
                        // `scrollSeconds` to the clamped value and dims an arrow to 0.4 alpha when
                        // the value sits at that end of the range.
                        TimeLine.this.post(() -> {
                            TimeLine.this.scrollSeconds = value;
                            TimeLine.this.scrollOffset = (value - TimeLine.this.minimum.get()) * TimeLine.this.pixelPerSec;
                            timeLineView.postInvalidate();
                            super.set(value);
                            updateStartText();
                            backButton.setAlpha(value <= TimeLine.this.minimum.get() ? 0.4F : 1.0F);
                            forthButton.setAlpha(value >= TimeLine.this.maximum.get() ? 0.4F : 1.0F);
                        });
                    }

                }
            }
        };
        // The getter, not the stored value, decides the effective lower bound. Example: with
        // `adjustStart` false, duration 3600 and a stored minimum of 0, `get()` returns 3600, so
        // the chosen offset can never be less than the duration.
        this.minimum = new ValueProperty<Double>(0.0D) {
            @Override
            public Double get() {
                // Without an adjustable start the minimum is at least the duration
                if (Boolean.FALSE == TimeLine.this.adjustStart.get() && TimeLine.this.duration.get() != null && TimeLine.this.duration.get() > 0.0D) {
                    return Math.max(TimeLine.this.duration.get(), super.get());
                }
                return super.get();
            }

            // Pulls `delta` up to the new minimum when it lies below it. The comparison uses the
            // given value, not the possibly larger value from the getter.
            @Override
            public void set(Double value) {
                super.set(value);
                if (TimeLine.this.delta.get() != null && TimeLine.this.delta.get() < value) {
                    TimeLine.this.delta.set(value);
                }

                TimeLine.this.postInvalidate();
            }
        };
        // Defaults to five days, 432000 s. Setting a lower maximum pulls `delta` down to it.
        this.maximum = new ValueProperty<Double>(5.0D * TimeUnit.DAYS.toSeconds(1)) {
            @Override
            public void set(Double value) {
                super.set(value);
                if (TimeLine.this.delta.get() != null && TimeLine.this.delta.get() > value) {
                    TimeLine.this.delta.set(value);
                }
                TimeLine.this.postInvalidate();
            }
        };
        this.increment = ValueProperty.create(1.0D);
        // Recomputes scale, range and the duration bar after layout has run, because all three
        // need the container width. Example: a 720 px container with the two-hour window gives 720
        // / 7200 = 0.1 px/s. A duration of 1800 s is then 180 px wide. A duration of 7200 s would
        // be 720 px but is capped at half the container, 360 px.
        this.duration = new ValueProperty<Double>(0.0D) {
            @Override
            public void set(Double value) {
                super.set(value);
                TimeLine.this.post(() -> {
                    TimeLine.this.setPixelPerSec((float)TimeLine.this.lineContainer.getWidth() / ((DeviceUtils.requiresLegacyLayout(TimeLine.this.getContext()) ? 5.0F : 2.0F) * (float) TimeUnit.HOURS.toSeconds(1L)));
                    if (TimeLine.this.maximum.get() != null && TimeLine.this.minimum.get() != null) {
                        TimeLine.this.scrollRange = (TimeLine.this.maximum.get() - TimeLine.this.minimum.get()) * TimeLine.this.pixelPerSec;
                        long width = Math.round(Math.min(TimeLine.this.duration.get() * TimeLine.this.pixelPerSec, TimeLine.this.lineContainer.getWidth() / 2.0F));
                        TimeLine.this.durationView.getLayoutParams().width = (int)width;
                        TimeLine.this.durationView.requestLayout();
                    }

                    TimeLine.this.requestLayout();
                });
            }
        };
        // Schedules a redraw before storing the value. The redraw only happens on a later frame,
        // so it still sees the new value.
        this.flexStart = new ValueProperty<Boolean>(false) {
            @Override
            public void set(Boolean value) {
                TimeLine.this.timeLineView.postInvalidate();
                super.set(value);
            }
        };
        this.initialize();
    }

    /**
     * Same setup as the single-argument constructor, with XML attributes passed to RelativeLayout.
     */
    public TimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(getContext(), this);
        this.scroller = new Scroller(getContext());
        this.resources = AppBootstrapper.getInstance().getAppVersionProvider();
        this.flingAnimator = new ValueAnimator();
        this.handler = new Handler();
        this.stepForwardRunnable = new Runnable() {
            @Override
            public void run() {
                stepForward();
                handler.removeCallbacks(this);
                handler.postDelayed(this, (long)SCROLL_INTERVAL_MS);

            }
        };
        this.stepBackRunnable = new Runnable() {
            @Override
            public void run() {
                stepBackward();
                handler.removeCallbacks(this);
                handler.postDelayed(this, (long)SCROLL_INTERVAL_MS);
            }
        };
        this.adjustStart = new ValueProperty<Boolean>(false) {
            @Override
            public void set(Boolean value) {
                super.set(value);
                TimeLine.this.postInvalidate();
            }
        };
        this.vague = new ValueProperty<Boolean>(false) {
            @Override
            public void set(Boolean value) {
                super.set(value);
                if (TimeLine.this.durationView != null && value != null) {
                    TimeLine.this.durationView.setAlpha(value ? 1.0F : 0.6F);
                    if (!value) {
                        TimeLine.this.durationView.setBackgroundColor(resources.getThemeColor(R.attr.primaryColor));
                    }
                }
            }
        };
        this.origin = new ValueProperty<Calendar>(Calendar.getInstance()) {
            @Override
            public void set(Calendar calendar) {
                super.set(calendar);
                TimeLine.this.updateStartText();
            }
        };
        this.delta = new ValueProperty<Double>(0.0D) {
            @Override
            public void set(final Double newValue) {
                if (newValue != null && TimeLine.this.increment.get() != null && TimeLine.this.minimum.get() != null && TimeLine.this.maximum.get() != null) {
                    // Snap to the increment and clamp to [minimum, maximum]
                    final double value = Math.min(Math.max(Math.round(newValue / TimeLine.this.increment.get()) * TimeLine.this.increment.get(), TimeLine.this.minimum.get()), TimeLine.this.maximum.get());
                    if (super.get() == null || !DoubleUtils.isEqual(value, super.get())) {
                        TimeLine.this.post(() -> {
                            TimeLine.this.scrollSeconds = value;
                            TimeLine.this.scrollOffset = (value - TimeLine.this.minimum.get()) * TimeLine.this.pixelPerSec;
                            timeLineView.postInvalidate();
                            super.set(value);
                            updateStartText();
                            backButton.setAlpha(value <= TimeLine.this.minimum.get() ? 0.4F : 1.0F);
                            forthButton.setAlpha(value >= TimeLine.this.maximum.get() ? 0.4F : 1.0F);
                        });
                    }

                }
            }
        };
        this.minimum = new ValueProperty<Double>(0.0D) {
            @Override
            public Double get() {
                // Without an adjustable start the minimum is at least the duration
                if (Boolean.FALSE == TimeLine.this.adjustStart.get() && TimeLine.this.duration.get() != null && TimeLine.this.duration.get() > 0.0D) {
                    return Math.max(TimeLine.this.duration.get(), super.get());
                }
                return super.get();
            }

            @Override
            public void set(Double value) {
                super.set(value);
                if (TimeLine.this.delta.get() != null && TimeLine.this.delta.get() < value) {
                    TimeLine.this.delta.set(value);
                }

                TimeLine.this.postInvalidate();
            }
        };
        this.maximum = new ValueProperty<Double>(5.0D * TimeUnit.DAYS.toSeconds(1)) {
            @Override
            public void set(Double value) {
                super.set(value);
                if (TimeLine.this.delta.get() != null && TimeLine.this.delta.get() > value) {
                    TimeLine.this.delta.set(value);
                }
                TimeLine.this.postInvalidate();
            }
        };
        this.increment = ValueProperty.create(1.0D);
        this.duration = new ValueProperty<Double>(0.0D) {
            @Override
            public void set(Double value) {
                super.set(value);
                TimeLine.this.post(() -> {
                    TimeLine.this.setPixelPerSec(TimeLine.this.lineContainer.getWidth() / ((DeviceUtils.requiresLegacyLayout(TimeLine.this.getContext()) ? 5.0F : 2.0F) * TimeUnit.HOURS.toSeconds(1L)));
                    if (TimeLine.this.maximum.get() != null && TimeLine.this.minimum.get() != null) {
                        TimeLine.this.scrollRange = (TimeLine.this.maximum.get() - TimeLine.this.minimum.get()) * TimeLine.this.pixelPerSec;
                        long width = Math.round(Math.min(TimeLine.this.duration.get() * TimeLine.this.pixelPerSec, TimeLine.this.lineContainer.getWidth() / 2.0F));
                        TimeLine.this.durationView.getLayoutParams().width = (int)width;
                        TimeLine.this.durationView.requestLayout();
                    }

                    TimeLine.this.requestLayout();
                });
            }
        };
        this.flexStart = new ValueProperty<Boolean>(false) {
            @Override
            public void set(Boolean value) {
                TimeLine.this.timeLineView.postInvalidate();
                super.set(value);
            }
        };
        this.initialize();
    }

    /**
     * Same setup as the single-argument constructor, with XML attributes and a default style
     * passed to RelativeLayout.
     */
    public TimeLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.gestureDetector = new GestureDetector(getContext(), this);
        this.scroller = new Scroller(getContext());
        this.resources = AppBootstrapper.getInstance().getAppVersionProvider();
        this.flingAnimator = new ValueAnimator();
        this.handler = new Handler();
        this.stepForwardRunnable = new Runnable() {
            @Override
            public void run() {
                stepForward();
                handler.removeCallbacks(this);
                handler.postDelayed(this, (long)SCROLL_INTERVAL_MS);

            }
        };
        this.stepBackRunnable = new Runnable() {
            @Override
            public void run() {
                stepBackward();
                handler.removeCallbacks(this);
                handler.postDelayed(this, (long)SCROLL_INTERVAL_MS);
            }
        };
        this.adjustStart = new ValueProperty<Boolean>(false) {
            @Override
            public void set(Boolean value) {
                super.set(value);
                TimeLine.this.postInvalidate();
            }
        };
        this.vague = new ValueProperty<Boolean>(false) {
            @Override
            public void set(Boolean value) {
                super.set(value);
                if (TimeLine.this.durationView != null && value != null) {
                    TimeLine.this.durationView.setAlpha(value ? 1.0F : 0.6F);
                    if (!value) {
                        TimeLine.this.durationView.setBackgroundColor(resources.getThemeColor(R.attr.primaryColor));
                    }
                }
            }
        };
        this.origin = new ValueProperty<Calendar>(Calendar.getInstance()) {
            @Override
            public void set(Calendar calendar) {
                super.set(calendar);
                TimeLine.this.updateStartText();
            }
        };
        this.delta = new ValueProperty<Double>(0.0D) {
            @Override
            public void set(final Double newValue) {
                if (newValue != null && TimeLine.this.increment.get() != null && TimeLine.this.minimum.get() != null && TimeLine.this.maximum.get() != null) {
                    // Snap to the increment and clamp to [minimum, maximum]
                    final double value = Math.min(Math.max(Math.round(newValue / TimeLine.this.increment.get()) * TimeLine.this.increment.get(), TimeLine.this.minimum.get()), TimeLine.this.maximum.get());
                    if (super.get() == null || !DoubleUtils.isEqual(value, super.get())) {
                        TimeLine.this.post(() -> {
                            TimeLine.this.scrollSeconds = value;
                            TimeLine.this.scrollOffset = (value - TimeLine.this.minimum.get()) * TimeLine.this.pixelPerSec;
                            timeLineView.postInvalidate();
                            super.set(value);
                            updateStartText();
                            backButton.setAlpha(value <= TimeLine.this.minimum.get() ? 0.4F : 1.0F);
                            forthButton.setAlpha(value >= TimeLine.this.maximum.get() ? 0.4F : 1.0F);
                        });
                    }

                }
            }
        };
        this.minimum = new ValueProperty<Double>(0.0D) {
            @Override
            public Double get() {
                // Without an adjustable start the minimum is at least the duration
                if (Boolean.FALSE == TimeLine.this.adjustStart.get() && TimeLine.this.duration.get() != null && TimeLine.this.duration.get() > 0.0D) {
                    return Math.max(TimeLine.this.duration.get(), super.get());
                }
                return super.get();
            }

            @Override
            public void set(Double value) {
                super.set(value);
                if (TimeLine.this.delta.get() != null && TimeLine.this.delta.get() < value) {
                    TimeLine.this.delta.set(value);
                }

                TimeLine.this.postInvalidate();
            }
        };
        this.maximum = new ValueProperty<Double>(5.0D * TimeUnit.DAYS.toSeconds(1)) {
            @Override
            public void set(Double value) {
                super.set(value);
                if (TimeLine.this.delta.get() != null && TimeLine.this.delta.get() > value) {
                    TimeLine.this.delta.set(value);
                }
                TimeLine.this.postInvalidate();
            }
        };
        this.increment = ValueProperty.create(1.0D);
        this.duration = new ValueProperty<Double>(0.0D) {
            @Override
            public void set(Double value) {
                super.set(value);
                TimeLine.this.post(() -> {
                    TimeLine.this.setPixelPerSec(TimeLine.this.lineContainer.getWidth() / ((DeviceUtils.requiresLegacyLayout(TimeLine.this.getContext()) ? 5.0F : 2.0F) * TimeUnit.HOURS.toSeconds(1L)));
                    if (TimeLine.this.maximum.get() != null && TimeLine.this.minimum.get() != null) {
                        TimeLine.this.scrollRange = (TimeLine.this.maximum.get() - TimeLine.this.minimum.get()) * TimeLine.this.pixelPerSec;
                        long width = Math.round(Math.min(TimeLine.this.duration.get() * TimeLine.this.pixelPerSec, TimeLine.this.lineContainer.getWidth() / 2.0F));
                        TimeLine.this.durationView.getLayoutParams().width = (int)width;
                        TimeLine.this.durationView.requestLayout();
                    }

                    TimeLine.this.requestLayout();
                });
            }
        };
        this.flexStart = new ValueProperty<Boolean>(false) {
            @Override
            public void set(Boolean value) {
                TimeLine.this.timeLineView.postInvalidate();
                super.set(value);
            }
        };
        this.initialize();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!this.scroller.isFinished()) {
            this.scroller.computeScrollOffset();
            double offset = this.scroller.getCurrX();
            if (!(offset < (double)((float) -this.timeLineView.getWidth() / 4.0F)) && !(offset > this.scrollRange + (double)((float)this.timeLineView.getWidth() / 4.0F))) {
                // Converts the scroller's pixel position back to seconds. Example: offset 360 at
                // 0.1 px/s with minimum 0 gives 3600 s.
                double value = offset / this.pixelPerSec + this.minimum.get();
                this.delta.set(value);
                this.scrollSeconds = value;
                this.scrollOffset = offset;
                this.timeLineView.postInvalidate();
            } else {
                this.scroller.abortAnimation();
                this.startFling();
            }
        }
    }

    private void addTimeLineView() {
        // Draws the scale as a window centred on the current time. The half-width of the container
        // in pixels divided by `pixelPerSec` gives the seconds shown on each side. Example: 360 px
        // at 0.1 px/s is 3600 s either side of the centre.
        this.timeLineView = new View(this.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);

                double now = (double)System.currentTimeMillis() / 1000.0D;
                // Absolute epoch seconds at the centre of the view: origin time plus the current
                // scroll offset in seconds.
                double startTime = (double)TimeLine.this.origin.get().getTimeInMillis() / 1000.0D + TimeLine.this.scrollSeconds;

                double viewStartTime = startTime - (double)(TimeLine.this.lineContainer.getWidth() / 2.0F) / TimeLine.this.pixelPerSec;
                double viewStopTime = startTime + (double)(TimeLine.this.lineContainer.getWidth() / 2.0F) / TimeLine.this.pixelPerSec;
                // Shade the part of the visible range that lies in the past
                if (now > viewStartTime && now <= viewStopTime) {
                    // The past part of the view is filled from the left edge up to the x position
                    // of the current time.
                    TimeLine.this.backgroundPaint.setColor(resources.getThemeColor(R.attr.backgroundColor));
                    canvas.drawRect(0.0F, 0.0F, (float)((now - viewStartTime) * TimeLine.this.pixelPerSec), (float)TimeLine.this.timeLineView.getHeight(), TimeLine.this.backgroundPaint);
                }

                // First multiple of 300 s at or after the left edge. Example: a left edge at 1000
                // s gives ceil(3.33) = 4, so 1200.
                long firstTick = (long)(Math.ceil(viewStartTime / TimeLine.MINOR_TICK_SECONDS) * TimeLine.MINOR_TICK_SECONDS);

                for(double tick = (double)firstTick; tick < viewStopTime; tick += (double)TimeLine.MINOR_TICK_SECONDS) {
                    int defaultColor = resources.getThemeColor(R.attr.onSurfaceColor1);
                    TimeLine.this.tickPaint.setColor(defaultColor);
                    if (tick < now) {
                        // Ticks before now are drawn at alpha 76 of 255, about 30 percent.
                        TimeLine.this.tickPaint.setAlpha(76);
                    }

                    // The view's x position inside its container is added to the distance from the
                    // left edge.
                    float lineX = (float)((tick - viewStartTime) * TimeLine.this.pixelPerSec + (double)TimeLine.this.timeLineView.getX());
                    // Major ticks are drawn 0.34 of the view height tall and minor ticks 0.17,
                    // rising from 5 px above the bottom.
                    float lineFactor = tick % (double)TimeLine.MAJOR_TICK_SECONDS == 0.0D ? 0.34F : 0.17F;
                    float lineWithOffset = (float)this.getHeight() * lineFactor;
                    canvas.drawLine(lineX, (float)(this.getHeight() - 5), lineX, (float)(this.getHeight() - 5) - lineWithOffset, TimeLine.this.tickPaint);
                    if (tick % (double)TimeLine.LABEL_INTERVAL_SECONDS == 0.0D) {
                        // Label text is centred on its tick, at 1/2.5 of the view height, using
                        // the paint's centre alignment.
                        TimeLine.this.calendar.setTimeInMillis((long)tick * MILLIS_PER_SECOND);
                        String formattedTime = resources.formatTime(TimeLine.this.calendar);
                        TimeLine.this.labelPaint.setColor(defaultColor);
                        if (tick < now) {
                            TimeLine.this.labelPaint.setAlpha(76);
                        }
                        canvas.drawText(formattedTime, lineX, (float)this.getHeight() / 2.5F, TimeLine.this.labelPaint);
                    }
                }
                // The flex-start pattern is painted over the ticks, so it covers the left half of
                // the scale.
                if (TimeLine.this.flexStart.get()){
                    drawFlexStart(canvas);
                }
            }
        };
        // Fills the whole container, so the time line's width matches the container width used for
        // `pixelPerSec`.
        this.lineContainer.addView(this.timeLineView);
        this.timeLineView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * Arrows get both touch and click listeners. Because each touch listener consumes every event,
     * the click listeners run only when a click is performed by other means, such as an
     * accessibility service.
     */
    private void bindButtonListeners() {
        this.forthButton.setOnTouchListener((view, event) -> this.onForthTouch(view, event));
        this.forthButton.setOnClickListener((view) -> this.onForthClick(view));
        this.backButton.setOnTouchListener((view, event) -> this.onBackTouch(view, event));
        this.backButton.setOnClickListener((view) -> this.onBackClick(view));
    }

    /**
     * Starts backward stepping at `multiplier` times 10 s per step, from the current `delta`. The
     * forward arrow stays disabled until release so the two directions cannot run together.
     */
    private void startBackward(int multiplier) {
        this.forthButton.setEnabled(false);
        this.backStart = this.delta.get();
        this.backSpeed = (double)multiplier * 10.0D;
        this.stepBackward();
    }

    private void enableForthButton() {
        this.forthButton.setEnabled(true);
    }

    /**
     * Horizontal mask across the duration view, used with DST_OUT, where black erases and
     * transparent keeps. With `adjustStart` the last 20 percent fades out to fully erased at the
     * right edge. Otherwise the first 20 percent fades in from fully erased at the left edge.
     */
    private LinearGradient createFadeGradient() {
        int[] colors = this.adjustStart.get()
                ? new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.BLACK}
                : new int[]{Color.BLACK, Color.TRANSPARENT, Color.TRANSPARENT};

        float[] stops = this.adjustStart.get()
                ? new float[]{0.0f, 0.8f, 1.0f}
                : new float[]{0.0f, 0.2f, 1.0f};

        return new LinearGradient(
                0, 0,
                this.durationView.getWidth(), 0,
                colors,
                stops,
                Shader.TileMode.CLAMP
        );
    }

    /**
     * Fills a bitmap the size of the duration view with the primary colour, then erases one edge
     * through the fade mask. `Bitmap.createBitmap` throws IllegalArgumentException when width or
     * height is zero, which the caller catches.
     */
    private void applyFadeBackground() {
        Bitmap bitmap = Bitmap.createBitmap(
                this.durationView.getWidth(),
                this.durationView.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        bitmap.eraseColor(this.resources.getThemeColor(R.attr.primaryColor));

        Canvas maskCanvas = new Canvas(bitmap);

        Paint maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPaint.setShader(createFadeGradient());

        maskCanvas.drawRect(
                0, 0,
                this.durationView.getWidth(),
                this.durationView.getHeight(),
                maskPaint
        );

        BitmapDrawable finalBackground = new BitmapDrawable(getResources(), bitmap);
        this.durationView.setBackground(finalBackground);
    }

    /**
     * Called from `onDraw` on each redraw. It tiles the flex background horizontally across the
     * left half of the time line, up to the centre line. Without `adjustStart` it also gives the
     * duration view the faded primary-colour background. A zero-sized duration view is only
     * logged.
     */
    private void drawFlexStart(Canvas canvas) {
        try {
            final Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.time_line_flexbackground);
            final BitmapDrawable drawable = new BitmapDrawable(getResources(), b);
            drawable.setBounds(0, 0, this.timeLineView.getWidth() / 2, this.timeLineView.getHeight());
            drawable.setTileModeX(Shader.TileMode.REPEAT);
            drawable.draw(canvas);

            if (!this.adjustStart.get()) {
                applyFadeBackground();
            }
        } catch (IllegalArgumentException e) {
            LOGGER.verbose("Cant draw flex start background ");
        }
    }

    /**
     * Builds the vague look by tiling the background pattern horizontally into an offscreen bitmap
     * of the duration view's size, then cutting one edge with the same fade mask. It is called
     * from `onLayout`, and a zero width or height is only logged.
     */
    private void applyVagueBackground() {
        try {
            final Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.time_line_background);

            final BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);

            drawable.setBounds(0, 0, this.durationView.getWidth(), this.durationView.getHeight());
            drawable.setTileModeX(Shader.TileMode.REPEAT);

            Bitmap result = Bitmap.createBitmap(
                    this.durationView.getWidth(),
                    this.durationView.getHeight(),
                    Bitmap.Config.ARGB_8888
            );

            Canvas maskCanvas = new Canvas(result);
            drawable.draw(maskCanvas);

            Paint maskPaint = new Paint();
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            maskPaint.setShader(createFadeGradient());

            maskCanvas.drawRect(
                    0, 0,
                    this.durationView.getWidth(),
                    this.durationView.getHeight(),
                    maskPaint
            );

            BitmapDrawable finalBackground = new BitmapDrawable(getResources(), result);
            this.durationView.setBackground(finalBackground);
        } catch (IllegalArgumentException e) {
            LOGGER.verbose("Cant draw vague Background because height oder with of duration view was <= 0");
        }

    }

    /**
     * Must run after inflation, because these child views come from the inflated layout.
     */
    private void bindViews() {
        this.valueText = findViewById(R.id.widgets_time_line_value_text_view);
        this.durationView = findViewById(R.id.widgets_time_line_value_duration_view);
        this.backButton = findViewById(R.id.widgets_time_line_back_button);
        this.forthButton = findViewById(R.id.widgets_time_line_forth_button);
        this.lineContainer = findViewById(R.id.widgets_time_line_time_line_container);
    }

    /**
     * Forward counterpart of `startBackward`; it disables the back arrow and takes one step at
     * once.
     */
    private void startForward(int multiplier) {
        this.backButton.setEnabled(false);
        this.flingStart = this.delta.get();
        this.flingSpeed = (double)multiplier * 10.0D;
        this.stepForward();
    }

    private void enableBackButton() {
        this.backButton.setEnabled(true);
    }

    /**
     * Moves back by the current step, then grows the step by 5 percent up to 180 s. Example: from
     * 10 s it takes 60 steps, about 600 ms at the 10 ms interval, to reach the cap. Each step goes
     * through `delta.set`, so values below the minimum are clamped there.
     */
    private void stepBackward() {
        this.backStart = this.backStart - this.backSpeed;
        this.delta.set(this.backStart);
        this.backSpeed = Math.min(this.backSpeed * 1.05D, 180.0D);
    }

    /**
     * Forward twin of `stepBackward`, with the same 5 percent growth and 180 s cap.
     */
    private void stepForward() {
        this.flingStart = this.flingStart + this.flingSpeed;
        this.delta.set(this.flingStart);
        this.flingSpeed = Math.min(this.flingSpeed * 1.05D, 180.0D);
    }

    /**
     * Order matters. Inflate before binding, bind before `addTimeLineView` (it needs
     * `lineContainer`), and add the line before tinting (it sets `timeLineView`'s background).
     */
    private void initialize() {
        View.inflate(this.getContext(), R.layout.widgets_time_line, this);
        this.bindViews();
        this.addTimeLineView();
        this.applyButtonTints();
        this.bindButtonListeners();
        this.setupPaints();
        this.lineContainer.setOnTouchListener((view, event) -> this.onContainerTouch(view, event));
        this.flingAnimator.setInterpolator(new DecelerateInterpolator(1.0F));
    }

    private void setupPaints() {
        this.backgroundPaint.setAntiAlias(true);
        this.tickPaint.setAntiAlias(true);
        // The tick stroke uses the standard divider height. Labels are light sans-serif at 12
        // units converted by `toPixels`.
        this.tickPaint.setStrokeWidth((float)resources.getDimension(R.dimen.standard_divider_height));
        this.labelPaint.setAntiAlias(true);
        Typeface light = Typeface.create("sans-serif-light", Typeface.NORMAL);
        this.labelPaint.setTypeface(light);
        this.labelPaint.setTextSize(resources.toPixels(12));
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Down makes one step at once
     * and then repeats every 10 ms until up or cancel. setOnScrollListener must have been called
     * before the first touch.
     */
    private boolean onForthTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()) {
            case 0:
                this.scrollListener.onScrollStart();
                this.startForward(1);
                this.handler.postDelayed(this.stepForwardRunnable, (long)SCROLL_INTERVAL_MS);
                break;
            case 1:
            case 3:
                this.handler.removeCallbacks(this.stepForwardRunnable);
                this.enableBackButton();
        }

        return true;
    }

    /**
     * Makes one larger step forward, as described at `jumpForward`.
     */
    private void onForthClick(View view) {
        this.jumpForward();
    }

    /**
     * Backward counterpart of `onForthTouch`; the literal 10 ms matches `SCROLL_INTERVAL_MS`.
     */
    private boolean onBackTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()) {
            case 0:
                this.scrollListener.onScrollStart();
                this.startBackward(1);
                this.handler.postDelayed(this.stepBackRunnable, 10L);
                break;
            case 1:
            case 3:
                this.handler.removeCallbacks(this.stepBackRunnable);
                this.enableForthButton();
        }

        return true;
    }

    private void onBackClick(View view) {
        this.jumpBackward();
    }

    /**
     * On ACTION_UP (1) while overscrolled, the position springs back into range instead of
     * reaching the gesture detector. Every other event goes to the detector. Its result for the
     * down event decides whether later events of the gesture arrive here.
     */
    private boolean onContainerTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1 && (this.scrollOffset < 0.0D || this.scrollOffset > this.scrollRange)) {
            this.startFling();
            return true;
        } else {
            return this.gestureDetector.onTouchEvent(motionEvent);
        }
    }

    /**
     * Applies one animation frame: the animated pixel offset is turned into seconds for `delta`
     * and `scrollSeconds`, and the raw offset is kept for drawing.
     */
    private void onFlingUpdate(ValueAnimator valueAnimator) {
        Float value = (Float)valueAnimator.getAnimatedValue();
        if (value != null) {
            this.delta.set((double)value / this.pixelPerSec + this.minimum.get());
            this.scrollSeconds = (double)value / this.pixelPerSec + this.minimum.get();
            this.scrollOffset = (double)value;
            this.timeLineView.postInvalidate();
        }

    }

    /**
     * Callers reach this only when `scrollOffset` lies outside [0, `scrollRange`]. The end value
     * is 0 for a negative offset and `scrollRange` otherwise, reached over 500 ms with the
     * decelerate interpolator.
     */
    private void startFling() {
        ValueAnimator.AnimatorUpdateListener updateListener = (animator) -> {
            this.onFlingUpdate(animator);
        };
        // Animate back into the valid range
        float endValue = this.scrollOffset < 0.0D ? 0.0F : (float)this.scrollRange;
        this.flingAnimator.setFloatValues((float)this.scrollOffset, endValue);
        this.flingAnimator.setDuration(500L);
        // Clearing old listeners first keeps repeated spring-backs from stacking update listeners
        // on the shared animator.
        this.flingAnimator.removeAllUpdateListeners();
        this.flingAnimator.addUpdateListener(updateListener);
        this.flingAnimator.start();
    }

    /**
     * Both arrows and the time-line surface take their colours from the current theme.
     */
    private void applyButtonTints() {
        DrawableUtils.applyTintSafely(this.backButton.getDrawable(), resources.getThemeColor(R.attr.onSurfaceColor1));
        DrawableUtils.applyTintSafely(this.forthButton.getDrawable(), resources.getThemeColor(R.attr.onSurfaceColor1));
        this.timeLineView.setBackgroundColor(resources.getThemeColor(R.attr.surfaceCellColor));
    }

    /**
     * Makes a single step of 60 s (six times the base 10 s). The runnable posted for 1 ms is
     * removed right away, so no repeat runs. It then announces the change with event type 32,
     * TYPE_WINDOW_STATE_CHANGED.
     */
    private void jumpBackward() {
        this.startBackward(6);
        this.handler.postDelayed(this.stepBackRunnable, 1L);
        this.handler.removeCallbacks(this.stepBackRunnable);
        this.enableForthButton();
        this.sendAccessibilityEvent(32);
    }

    /**
     * Forward counterpart of `jumpBackward`: one 60 s step and the same announcement.
     */
    private void jumpForward() {
        this.startForward(6);
        this.handler.postDelayed(this.stepForwardRunnable, 1L);
        this.handler.removeCallbacks(this.stepForwardRunnable);
        this.enableBackButton();
        this.sendAccessibilityEvent(32);
    }

    @SuppressLint("SimpleDateFormat")
    private void updateStartText() {
        Calendar newValue = Calendar.getInstance();
        newValue.setTimeInMillis((long)(this.delta.get() * 1000.0D + (double)this.origin.get().getTimeInMillis()));
        String displayString = this.resources.formatTime(newValue);
        if (CalendarUtils.isTomorrow(newValue)) {
            String additional = resources.getString(R.string.timeline_addition_tomorrow);
            if (additional != null) {
                displayString = displayString.concat(additional);
            }
        } else if (CalendarUtils.isYesterday(newValue)) {
            String additional = resources.getString(R.string.timeline_addition_yesterday);
            if (additional != null) {
                displayString = displayString.concat(additional);
            }
        } else if (!CalendarUtils.isToday(newValue)) {
            String additional = resources.getString(R.string.timeline_addition_date);
            if (additional != null) {
                DateFormat format;
                try {
                    format = new SimpleDateFormat(additional);
                } catch (IllegalArgumentException exception) {
                    LOGGER.verbose("Wrong Date Format: " + exception.getMessage());
                    format = new SimpleDateFormat(" | dd.MM.yy", Locale.GERMAN);
                }

                displayString = displayString.concat(format.format(newValue.getTime()));
            }
        }

        this.valueText.setText(displayString);
        // The accessibility description is the start-time label text followed by the displayed
        // time.
        this.valueText.setContentDescription(resources.getString(R.string.start_time_accessibility_label) + displayString);
    }

    public BaseProperty<Boolean> getAdjustStart() {
        return this.adjustStart;
    }

    public BaseProperty<Double> getDelta() {
        return this.delta;
    }

    public BaseProperty<Double> getDuration() {
        return this.duration;
    }

    public BaseProperty<Boolean> getFlexStart() {
        return this.flexStart;
    }

    public BaseProperty<Double> getIncrement() {
        return this.increment;
    }

    public BaseProperty<Double> getMaximum() {
        return this.maximum;
    }

    public BaseProperty<Double> getMinimum() {
        return this.minimum;
    }

    public BaseProperty<Calendar> getOrigin() {
        return this.origin;
    }

    public BaseProperty<Boolean> getVague() {
        return this.vague;
    }

    /**
     * Only a real change recomputes the offset. The position keeps the same time and its pixel
     * offset scales with the new factor. Example: `delta` 3600 and minimum 0 at 0.05 px/s gives
     * 180 px.
     */
    private void setPixelPerSec(double value) {
        if (!DoubleUtils.isEqual(value, this.pixelPerSec)) {
            this.pixelPerSec = value;
            this.scrollOffset = (this.delta.get() - this.minimum.get()) * value;
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        this.scroller.abortAnimation();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Starts a Scroller fling from the current offset, negating the velocity so a leftward
        // swipe moves later in time. It is bounded two view widths beyond each end;
        // `computeScroll` cuts it off sooner.
        this.scroller.fling((int)this.scrollOffset, 0, (int)(-velocityX), 0, -this.timeLineView.getWidth() * 2, (int)(this.scrollRange + (double)(this.timeLineView.getWidth() * 2)), 0, 0);
        return true;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Presented to accessibility services as a SeekBar with scroll forward and backward
        // actions, handled in `performAccessibilityAction`.
        info.setClassName(SeekBar.class.getName());
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        this.setPixelPerSec((float)this.lineContainer.getWidth() / ((DeviceUtils.requiresLegacyLayout(getContext()) ? 5.0F : 2.0F) * (float) TimeUnit.HOURS.toSeconds(1L)));
        this.durationView.setTranslationX((this.adjustStart.get() ? this.durationView.getWidth() : -this.durationView.getWidth()) / 2);
        if (this.vague.get() != null && this.vague.get())
            applyVagueBackground();
        this.timeLineView.postInvalidate();
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.scrollListener.onScrollStart();
        this.scroller.abortAnimation();
        double newOffset = this.scrollOffset + (double)distanceX;
        // Scrolling beyond the range is damped
        if (newOffset < 0.0D || newOffset > this.scrollRange) {
            newOffset = this.scrollOffset + (double)(distanceX / 5.0F);
        }

        double newDelta = newOffset / this.pixelPerSec + this.minimum.get();
        this.delta.set(newDelta);
        this.scrollSeconds = newDelta;
        this.scrollOffset = newOffset;
        this.timeLineView.postInvalidate();
        this.sendAccessibilityEvent(32);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        if (action == 4096) {
            this.jumpForward();
        } else if (action == 8192) {
            this.jumpBackward();
        }

        return super.performAccessibilityAction(action, arguments);
    }

    /**
     * Hides or shows both arrows together; `GONE` also frees their layout space.
     */
    public void setArrowsVisible(boolean visible) {
        this.backButton.setVisibility(visible ? VISIBLE : GONE);
        this.forthButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Must be called before any drag or arrow press, because those paths call the listener
     * directly.
     */
    public void setOnScrollListener(ApplianceViewModel scrollListener) {
        this.scrollListener = scrollListener;
    }
}
