/*
 * Draws a framed, rounded container and one drawable per cooking zone inside it, and turns taps
 * into zone selections. A view model given to setViewModel is observed for two streams: a scale
 * that fixes the container's width-to-height ratio, and the zone list, which rebuilds one
 * ZoneBinder per zone id. Each ZoneBinder binds its zone view model's streams to a
 * CookingZoneDrawable and lays it out again whenever containerRect, the zone's levels or its
 * position change. onMeasure derives containerRect from the view size and scale. onDraw draws the
 * frame, clips to it, then draws zones in comparator order through drawQueue, which hit testing
 * shares.
 */
package com.telvivel.welvirix.app.widgets;

import java.util.Objects;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingCommonZoneViewModel;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.CookingZoneSelectorViewModel;
import com.telvivel.welvirix.hcpservice.Pose2D;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscription;
import rx.schedulers.Schedulers;

import ui.bindings.BindingManager;
import app.bindings.android.ViewEnabledBinder;

public class ZoneContainerView extends View {

    /**
     * Sizes in dp, converted with resources.toPixels. Stroke width and inset both become 0 for a
     * flat view.
     */
    private static final int STROKE_WIDTH_DP = 4;
    private static final int INSET_DP = 6;
    private static final int CORNER_RADIUS_DP = 7;
    /**
     * Radius of the frame's radial glow, also in dp before conversion.
     */
    private static final int GLOW_RADIUS = 232;

    /**
     * Field initializers run before any constructor body, so setUpPaints can already use this.
     */
    final ResourceHelper resources = AppBootstrapper.getInstance().getAppVersionProvider();

    /**
     * Orders zones for both drawing and hit testing. Each use fills the queue and drains it
     * completely, so it is empty between calls.
     */
    private final Comparator<CookingZoneDrawable> zOrderComparator = new Comparators.CookingZoneComparator();
    private PriorityQueue<CookingZoneDrawable> drawQueue;
    /**
     * Container width divided by height. 1.0 gives a square until the view model's
     * observeTargetTemperature stream sets another value.
     */
    protected double scale = 1.0;
    /**
     * Last size stored by onMeasure. Both zero means not measured yet, and the container rect is
     * then left unchanged.
     */
    protected int width = 0;
    protected int height = 0;
    private int inset = 0;

    /**
     * One binder per zone id. rebuildZones replaces the whole map, and the values are drawn and
     * hit-tested.
     */
    private final Map<String, ZoneBinder> zoneBindings = new HashMap<>();
    protected final BaseProperty<CookingZoneSelectorViewModel<CookingCommonZoneViewModel>> viewModelSubject = ValueProperty.create(null);
    /**
     * Every view-model and zone subscription goes through this holder. unbindAll is called before
     * each subscribe and on detach.
     */
    protected final ViewEnabledBinder subscriptionHolder = new LoggingBinder();
    /**
     * Container bounds in view coordinates. Each ZoneBinder observes it to lay out its zone, so
     * setting it re-lays out all zones.
     */
    protected final BaseProperty<Rect> containerRect = new ValueProperty<>(new Rect());

    private final RectF drawBounds = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int touchSlop = 0;
    private final PointF touchPoint = new PointF();
    private final PointF pressPoint = new PointF();

    private boolean flat = false;
    private boolean touchEnabled = true;
    private boolean dotPatternEnabled = false;

    /**
     * Combined width of the frame on both sides, 2*inset + 2*strokeWidth. getContainerRect
     * subtracts it and onMeasure adds it back.
     */
    protected int totalInset = 0;

    /**
     * This constructor reads no attributes, so flat, touchEnabled and dotPatternEnabled keep their
     * field defaults.
     */
    public ZoneContainerView(Context context) {
        super(context);

        setUpPaints();
    }

    public ZoneContainerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Must run before setUpPaints, because flat and dotPatternEnabled decide stroke width,
        // inset and the fill shader.
        readAttributes(context, attrs);
        setUpPaints();
    }

    public ZoneContainerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        setUpPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, AppStyleables.Styleables.ZONE_CONTAINER_VIEW);

        // Styleable indices: 1 is flat, 2 is touch enabled, 0 is dot pattern. Boolean.valueOf
        // gives true only for "true" in any letter case, so other text means false, while a
        // missing attribute keeps the default.
        String value = attributes.getString(1);
        if (value != null) {
            flat = Boolean.valueOf(value);
        }

        value = attributes.getString(2);
        if (value != null) {
            touchEnabled = Boolean.valueOf(value);
        }

        value = attributes.getString(0);
        if (value != null) {
            dotPatternEnabled = Boolean.valueOf(value);
        }

        // Recycled only after all three reads, since the TypedArray may not be used afterwards.
        attributes.recycle();
    }

    private void setUpPaints() {
        final int strokeWidth = flat ? 0 : resources.toPixels(STROKE_WIDTH_DP);
        final int stroke = resources.getColor(R.color.dark_blue);
        final int fill = resources.getThemeColor(R.attr.backgroundColor);
        // 100 is only the initial capacity; PriorityQueue grows as needed.
        drawQueue = new PriorityQueue<>(100, zOrderComparator);
        inset = flat ? 0 : resources.toPixels(INSET_DP);

        // The border is a solid fill: drawFrame fills a larger rect with this paint and covers its
        // centre with fillPaint, leaving a ring.
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(stroke);

        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // SRC_IN recolors whatever the paint draws to the theme background color while keeping the
        // drawn alpha. With the dot pattern, the bitmap's dots therefore appear in that color.
        fillPaint.setColorFilter(new PorterDuffColorFilter(fill, PorterDuff.Mode.SRC_IN));

        glowPaint.setStyle(Paint.Style.FILL);

        if (dotPatternEnabled) {
            final Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.dot_pattern);
            fillPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Example: an 18 px inset and a 12 px stroke give 2*18 + 2*12 = 60 px; a flat view gives
        // 0.
        totalInset = Math.round((2 * inset) + (2 * strokePaint.getStrokeWidth()));
    }

    /**
     * The null check must come first, because comparing a null Double with the double scale would
     * unbox it and throw. An equal value skips the relayout.
     */
    private void onScaleChanged(final Double targetTemperature) {
        if(targetTemperature == null || targetTemperature == scale) {
            return;
        }

        scale = targetTemperature;

        // Recalculate the bounds of the zones and request a new layout once the view has a size
        if((height != 0 || width != 0)) {
            containerRect.set(getContainerRect());
            requestLayout();
        }
    }

    /**
     * Static so it can be passed as a method reference to observeViewModel.
     */
    protected static Observable<List<CookingCommonZoneViewModel>> selectZoneEvents(final CookingZoneSelectorViewModel v) {
        return v.observeZones();
    }

    /**
     * Unsubscribes and drops every existing binder before creating the new ones, so zones absent
     * from the new list disappear. invalidate then redraws with the new set.
     */
    private void rebuildZones(final List<CookingCommonZoneViewModel> events) {
        disposeZones();

        for(CookingCommonZoneViewModel zoneViewModel : events) {
            zoneBindings.put(zoneViewModel.getZoneId(), new ZoneBinder(zoneViewModel, resources, getContext(), this, subscriptionHolder));
        }

        invalidate();
    }

    /**
     * Fits the largest rect of ratio scale inside the view minus totalInset and padding, centred.
     * Example with a 1000x600 view, totalInset 40, no padding and scale 1.5: width-driven h =
     * 960/1.5 = 640 exceeds 560. It is therefore height-driven, giving h 560 and w 840, so the
     * rect is (80,20)-(920,580).
     */
    protected Rect getContainerRect() {
        final int paddingLeft = getPaddingStart();
        final int paddingRight = getPaddingEnd();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        final int maxWidth = width - totalInset - paddingLeft - paddingRight;
        final int maxHeight = height - totalInset - paddingTop - paddingBottom;

        int w = maxWidth;
        int h = (int) Math.floor(w / scale);

        // Switches to height-driven sizing when the width is unknown, or when the width-driven
        // height overflows a known height. With height 0 the width-driven result is kept.
        if(width <= 0 || (h > maxHeight && height > 0)) {
            h = maxHeight;
            w = (int) Math.floor(h * scale);
        }

        final int x = (width - w) / 2;
        final int y = (height - h) / 2;
        return new Rect(x, y, x + w, y + h);
    }

    /**
     * Coordinates are truncated to int before the containment test.
     */
    private boolean containsPoint(final PointF p) {
        return containerRect.get().contains((int) p.x, (int) p.y);
    }

    /**
     * Returns the id of a zone that contains the point and whose dimmed flag, bound from
     * observePoweredOn, is true. The whole queue is drained, so among several matches the last one
     * polled in comparator order wins. Returns null when the point is outside the container or
     * nothing matches.
     */
    private String hitTestZone(final PointF touchPoint) {
        String result = null;

        if(!containsPoint(touchPoint)) {
            return null;
        }

        for(ZoneBinder zoneBinder : zoneBindings.values()) {
            drawQueue.add(zoneBinder.zone);
        }

        while(!drawQueue.isEmpty()) {
            final CookingZoneDrawable zone = drawQueue.poll();
            if(zone.isPointInside(touchPoint) && zone.isDimmed()) {
                for(Map.Entry<String, ZoneBinder> entry : zoneBindings.entrySet()) {
                    // The key is found by identity, since the map is keyed by id and not by
                    // drawable.
                    if(entry.getValue().zone == zone) {
                        result = entry.getKey();
                    }
                }
            }
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning false lets the parent handle events when touch is disabled.
        if(!touchEnabled) {
            return false;
        }

        touchPoint.set(event.getX(), event.getY());
        boolean consume = true;

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressPoint.set(touchPoint);
                break;

            case MotionEvent.ACTION_MOVE:
                // only keep consuming the move while it stays within the touch slop
                final double distanceTouched = Math.sqrt(Math.pow(pressPoint.x - touchPoint.x, 2) + Math.pow(pressPoint.y - touchPoint.y, 2));
                // Example: with a slop of 24 px, moving from (0,0) to (15,20) is 25 px away, so
                // the move is no longer consumed.
                consume = distanceTouched <= touchSlop;

                break;

            case MotionEvent.ACTION_UP:
                // A tap that hits no zone still calls selectZone, with null. Before setViewModel
                // the view model is null and the tap only clicks.
                final String zoneId = hitTestZone(touchPoint);
                final CookingZoneSelectorViewModel<CookingCommonZoneViewModel> viewModel = viewModelSubject.get();
                if(viewModel != null) {
                    viewModel.selectZone(zoneId);
                }

                // Reports the tap as a click so click listeners and accessibility see it.
                performClick();
                break;

            default:
                // Actions such as cancel are not consumed.
                consume = false;
                break;
        }

        return consume;
    }

    private void disposeZones() {
        for(ZoneBinder holder : zoneBindings.values()) {
            // Each binder's own subscriptions are released before the map is cleared.
            for(final Subscription subscription : holder.subscriptions) {
                subscription.unsubscribe();
            }
        }

        zoneBindings.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing again here restores the streams for a view that is detached and re-attached.
        subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptionHolder.unbindAll();
        zoneBindings.clear();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The frame must come first: drawFrame clips the canvas, so zones are then cut to the
        // container.
        drawFrame(canvas, containerRect.get());
        drawZones(canvas);
    }

    private void drawFrame(final Canvas canvas, final Rect r) {
        drawBounds.set(r);

        final int strokeWidth = Math.round(strokePaint.getStrokeWidth());
        // The outward growth is the inset plus half the stroke. Example: 18 + 12/2 = 24 px on each
        // side.
        final int inset = this.inset + (strokeWidth / 2);

        final int cornerRadiusInPx = resources.toPixels(CORNER_RADIUS_DP);

        drawBounds.inset(-inset, -inset);

        if(!flat) {
            canvas.drawRoundRect(drawBounds, cornerRadiusInPx, cornerRadiusInPx, strokePaint);
        }

        // Shrinks back to the container rect for the fill, glow and clip.
        drawBounds.inset(inset, inset);

        final int glowRadius = resources.toPixels(GLOW_RADIUS);
        final int glowInset = resources.getDimension(R.dimen.space_l);

        // A new gradient is built on every draw, fading from the white tint at the centre to
        // transparent at glowRadius, then clamped.
        glowPaint.setShader(new RadialGradient(
            drawBounds.left + glowInset,
            0 + glowInset,
            glowRadius,
            resources.getColor(R.color.white_26_percent),
            resources.getColor(R.color.transparent),
            Shader.TileMode.CLAMP));

        // The fill covers the centre of the larger border rect so only a ring of border color
        // shows. The glow is layered on top of the fill.
        canvas.drawRoundRect(drawBounds, cornerRadiusInPx, cornerRadiusInPx, fillPaint);
        canvas.drawRoundRect(drawBounds, cornerRadiusInPx, cornerRadiusInPx, glowPaint);

        // With no save/restore, the clip stays in force for the rest of onDraw, so drawZones
        // cannot paint outside the container.
        canvas.clipRect(drawBounds, Region.Op.INTERSECT);
    }

    /**
     * Polls in comparator order, so zones polled later are painted over earlier ones.
     */
    private void drawZones(final Canvas canvas) {
        for(ZoneBinder zoneBinder : zoneBindings.values()) {
            drawQueue.add(zoneBinder.zone);
        }

        while(!drawQueue.isEmpty()) {
            final CookingZoneDrawable zone = drawQueue.poll();
            zone.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        for(ZoneBinder zoneBinder : zoneBindings.values()) {
            if(who == zoneBinder.zone) {
                return true;
            }
        }

        return super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Rect r = containerRect.get();

        if(heightSize != height || widthSize != width) {
            height = heightSize;
            width = widthSize;

            if(height != 0 || width != 0) {
                r = getContainerRect();
            }
        }

        // The size the content wants: the container plus its frame.
        final int containerWidth = r.width() + totalInset;
        final int containerHeight = r.height() + totalInset;

        int resultWidth;
        int resultHeight;

        if(widthMode == MeasureSpec.EXACTLY) {
            resultWidth = widthSize;
        } else if(widthMode == MeasureSpec.AT_MOST) {
            resultWidth = Math.min(widthSize, containerWidth);
        } else {
            resultWidth = Math.max(getSuggestedMinimumWidth(), containerWidth);
        }

        if(heightMode == MeasureSpec.EXACTLY) {
            resultHeight = heightSize;
        } else if(heightMode == MeasureSpec.AT_MOST) {
            resultHeight = Math.min(heightSize, containerHeight);
        } else {
            resultHeight = Math.max(getSuggestedMinimumHeight(), containerHeight);
        }

        if(resultHeight != height || resultWidth != width) {
            height = resultHeight;
            width = resultWidth;

            if(height != 0 || width != 0) {
                r = getContainerRect();
            }
        }

        // Published on every measure; each ZoneBinder lays out its zone once the rect has area.
        containerRect.set(r);

        setMeasuredDimension(resultWidth, resultHeight);
    }

    /**
     * Maps each non-null view model to a stream and follows only the latest one. Setting a new
     * view model drops the previous model's stream.
     */
    protected <S> Observable<S> observeViewModel(final Func1<CookingZoneSelectorViewModel, Observable<S>> func) {
        return Observable.switchOnNext(viewModelSubject.observe()
                .filter(Objects::nonNull)
                .map(func));
    }

    public void setViewModel(final CookingZoneSelectorViewModel viewModel) {
        viewModelSubject.set(viewModel);
        subscribe();
    }

    /**
     * unbindAll comes first, so repeated calls from attach and setViewModel do not stack duplicate
     * bindings.
     */
    protected void subscribe() {
        subscriptionHolder.unbindAll();

        subscriptionHolder.subscribeBindingOn(observeViewModel(CookingZoneSelectorViewModel::observeTargetTemperature), this::onScaleChanged, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptionHolder.subscribeBindingOn(observeViewModel(ZoneContainerView::selectZoneEvents), this::rebuildZones, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Couples one zone view model to one drawable. It keeps its subscriptions so disposeZones can
     * release them.
     */
    private static class ZoneBinder {
        CookingZoneDrawable zone;
        private final List<Subscription> subscriptions;

        /**
         * Binds each zone stream to a drawable setter through the shared holder and collects the
         * returned subscriptions.
         */
        private List<Subscription> createSubscriptions(final CookingCommonZoneViewModel zoneVM, final CookingZoneDrawable zone, final BindingManager subscriptionHolder, final ZoneContainerView view) {
            final List<Subscription> subs = new ArrayList<>();

            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observeIsInUse(), zone::setHighlighted, Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observeIsError(), zone::setUseCustomBitmap, Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observeShape(), zone::setShape, Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observeStopWatch(), zone::setRemainingTime, Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observeState(), zone::setState, Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observeProgramProgress(), (final Double percent) -> applyPercent(zone, percent), Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observeIsProgramActive(), zone::setSelected, Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observePoweredOn(), zone::setDimmed, Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observeHasActiveProgram(), zone::setFocused, Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observeProgramText(), zone::setLabelText, Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.getStateLabel(), zone::setContentDescription, Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observeIconBitmap(), zone::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observeDefaultScale(), zone::setAlphaFraction, Schedulers.computation(), AndroidSchedulers.mainThread()));
            subs.add(subscriptionHolder.subscribeBindingOn(zoneVM.observeErrorIcon(), zone::setCustomBitmap, Schedulers.computation(), AndroidSchedulers.mainThread()));
            // Emits once all four sources have a value and again whenever any changes. The rect is
            // filtered to non-empty, so zones are never laid out before measuring. The minimum and
            // maximum level streams become the layout's scaleX and scaleY.
            subs.add(subscriptionHolder.subscribeBindingOn(
                Observable.combineLatest(
                    view.containerRect.observe().observeOn(AndroidSchedulers.mainThread()).filter(ZoneBinder::hasArea),
                    zoneVM.observeMinimumLevel(),
                    zoneVM.observeMaximumLevel(),
                    zoneVM.getPosition(), this::createLayout),
                (ZoneLayout layout) -> applyLayout(zone, layout),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()));

            return subs;
        }

        /**
         * A null percent is ignored. Otherwise 0–100 maps to 0–1, for example 45 becomes 0.45.
         */
        private static void applyPercent(final CookingZoneDrawable zone, final Double percent) {
            if (percent != null) {
                zone.setProgress(percent.floatValue() / 100.0f);
            }
        }

        private static Boolean hasArea(final Rect r) {
            return r.width() > 0 && r.height() > 0;
        }

        private ZoneLayout createLayout(final Rect r, final double scaleX, final double scaleY, final Pose2D pose) {
            return new ZoneLayout(r, scaleX, scaleY, pose);
        }

        private static void applyLayout(final CookingZoneDrawable zone, final ZoneLayout layout) {
            zone.layoutAt(layout.bounds, layout.scaleX, layout.scaleY, layout.pose);
        }

        /**
         * The callback is set before the bindings are created, so updates coming from them can
         * invalidate this view.
         */
        private ZoneBinder(final CookingCommonZoneViewModel zoneVM, final ResourceHelper resourceHelper, final Context context, final ZoneContainerView view, final BindingManager subscriptionHolder) {
            zone = new CookingZoneDrawable(context, resourceHelper);
            zone.setCallback(view);

            subscriptions = createSubscriptions(zoneVM, zone, subscriptionHolder, view);
        }

        /**
         * Holds one combined emission of rect, levels and pose for applyLayout.
         */
        class ZoneLayout {
            final Rect bounds;
            final double scaleX;
            final double scaleY;
            final Pose2D pose;

            private ZoneLayout(Rect bounds, double scaleX, double scaleY, Pose2D pose) {
                this.bounds = bounds;
                this.scaleX = scaleX;
                this.scaleY = scaleY;
                this.pose = pose;
            }
        }
    }
}
