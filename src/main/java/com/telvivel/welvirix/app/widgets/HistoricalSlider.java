/*
 * A horizontal slider lets the user pick one entry from a list of timestamps with a draggable
 * knob, and publishes the pick through the observable selectedTime. setTimeStamps supplies the
 * list and shows or hides the knob and labels. onMeasure and onLayout place the labels, track and
 * knob for one of two label styles and derive the knob range minX..maxX. Touch handlers move the
 * knob and turn its translation into a list index. The selectedTime binding made on attach updates
 * the time label and animates the knob to the snapped spot, with ignoreUpdate coordinating it with
 * selectTimeFromKnob.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

/**
 * *NOTE*** This class is deprecated
 * <p>
 * Camera historical Slider component
 */
@Deprecated
public class HistoricalSlider extends ViewGroup implements View.OnTouchListener {

    /**
     * Length in milliseconds of the knob's slide animation in updateKnobPosition.
     */
    private static final Integer ANIMATION_DURATION = 100;
    /**
     * Converted to pixels once in initViews and stored in trackHeight, which onMeasure and the
     * track's layout params use.
     */
    private static final Integer TRACK_HEIGHT_DP = 4;
    private static final Integer SIDE_MARGIN_DP = 40;

    private final ResourceHelper resources = AppContainer.getInstance().getResourceHelper();
    public ObservableValue<Long> selectedTime;
    private TextView cameraPositionLabel;
    private TextView timeLabel;
    private TextView rightLabel;
    private View track;
    private ImageView knob;
    /**
     * Allowed range for the knob's X translation, computed in onLayout so that the knob's centre
     * runs from the track's left edge to its right edge; both stay -1 until the first layout.
     */
    private float minX = -1, maxX = -1;
    private int trackHeight;
    private int sideMargin;
    private int verticalSpacing = 0;
    private int horizontalSpacing = 0;
    private int labelHeight = 0;
    private int labelWidth = 0;
    /**
     * Set by selectTimeFromKnob just before it writes selectedTime, so that the binding in
     * onAttachedToWindow skips re-animating a knob that is already under the finger; the binding
     * clears it again.
     */
    private boolean ignoreUpdate = false;
    private final boolean locked;
    private boolean centerLabelHidden;
    private List<Long> timeStamps;
    private LabelStyle style;
    /**
     * Holds the selectedTime subscription between attach and detach.
     */
    ButtonBinder subscription = new ButtonBinder();


    public HistoricalSlider(Context context) {
        super(context);
        locked = false;
        centerLabelHidden = false;
        // Starts with an empty list, so every size check in the slider treats it as having no
        // selectable positions.
        timeStamps = CollectionUtils.listOf(new Long[0]);
        style = LabelStyle.TWOLINE;
        selectedTime = new BaseObservable<>(0L);
        initViews();
    }


    public HistoricalSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        locked = false;
        centerLabelHidden = false;
        timeStamps = CollectionUtils.listOf(new Long[0]);
        style = LabelStyle.TWOLINE;
        selectedTime = new BaseObservable<>(0L);
        initViews();
    }

    public HistoricalSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        locked = false;
        centerLabelHidden = false;
        timeStamps = CollectionUtils.listOf(new Long[0]);
        style = LabelStyle.TWOLINE;
        selectedTime = new BaseObservable<>(0L);
        initViews();
    }

    /**
     * The knob comes from the inflated layout, while the track is a TickView created here;
     * bringToFront keeps the knob drawn above the track that is added after it.
     */
    private void initViews() {
        inflate(getContext(), R.layout.widgets_historical_slider, this);
        cameraPositionLabel = findViewById(R.id.widgets_historical_slider_camera_position_label);
        timeLabel = findViewById(R.id.widgets_historical_slider_time_label);
        rightLabel = findViewById(R.id.widgets_historical_slider_right_label);
        knob = findViewById(R.id.widgets_historical_slider_knob);

        trackHeight = resources.toPixels(TRACK_HEIGHT_DP);
        sideMargin = resources.toPixels(SIDE_MARGIN_DP);

        track = new TickView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, trackHeight);
        addView(track, layoutParams);

        verticalSpacing = resources.getDimension(R.dimen.space_s);
        horizontalSpacing = resources.getDimension(R.dimen.space_m);

        knob.bringToFront();

        setOnTouchListener(this);
        // Turning off clipping lets the knob, which hangs half its width past each track end, draw
        // outside the child bounds.
        setClipChildren(false);
        setClipToPadding(false);

        // The same listener serves both this view (taps on the track) and the knob (drags);
        // onTouch tells them apart by the view argument.
        knob.setOnTouchListener(this);
    }

    public List<Long> getTimeStamps() {
        return timeStamps;
    }

    public LabelStyle getStyle() {
        return style;
    }

    /**
     * The knob is enabled (and so visible) only for two or more timestamps, the centre time label
     * needs at least one, and the side labels need two. Example: a single timestamp shows only the
     * time label, with no knob.
     */
    public void setTimeStamps(@NonNull List<Long> timeStamps) {
        this.timeStamps = timeStamps;
        this.setEnabled(this.timeStamps.size() > 1);
        this.setCenterLabelVisibility(this.timeStamps.size() > 0);
        this.setLabelsVisibility(this.timeStamps.size() > 1);

        updateKnobPosition();
    }

    public void setCenterLabelHidden(boolean hide) {
        this.centerLabelHidden = hide;
        timeLabel.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setCenterLabelVisibility(boolean visible) {
        // An explicit hide from setCenterLabelHidden wins over the visibility asked for here.
        timeLabel.setVisibility((centerLabelHidden || !visible) ? View.GONE : View.VISIBLE);
    }

    public void setLabelsVisibility(boolean visible) {
        cameraPositionLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Style changes both measured height and track width, so a new layout pass is requested.
     */
    public void setStyle(LabelStyle style) {
        this.style = style;
        invalidate();
        requestLayout();
    }

    public void setSliderBackgroundLight(boolean value) {
        if (track != null) {
            track.setBackgroundResource(value ? R.drawable.historical_slider_background_light
                    : R.drawable.historical_slider_background);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int wContent = 0;
        int hContent = 0;

        final int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int unspecifiedWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int unspecifiedHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        measureChild(cameraPositionLabel, unspecifiedWidth, unspecifiedHeight);
        measureChild(rightLabel, unspecifiedWidth, unspecifiedHeight);
        measureChild(knob, unspecified, unspecified);

        int heightLabel = cameraPositionLabel.getMeasuredHeight();
        int widthLabel1 = cameraPositionLabel.getMeasuredWidth();
        int widthLabel2 = rightLabel.getMeasuredWidth();

        this.labelHeight = heightLabel;
        this.labelWidth = Math.max(widthLabel1, widthLabel2);

        // TWOLINE puts the labels in a row above the track, so the height adds the spacing and
        // track height, and the track is inset by sideMargin on each side. ONELINE puts the labels
        // beside the track, so the track loses the widest label plus spacing on each side and the
        // height is just one label row.
        if (this.style == LabelStyle.TWOLINE) {
            hContent = labelHeight + paddingV + verticalSpacing + trackHeight;
            wContent = MeasureSpec.makeMeasureSpec(wSize - 2 * sideMargin - paddingH, MeasureSpec.EXACTLY);
        } else {
            hContent = labelHeight + paddingV;
            wContent = MeasureSpec.makeMeasureSpec(wSize - 2 * (labelWidth + horizontalSpacing) - paddingH, MeasureSpec.EXACTLY);
        }

        // The track's width comes from the exact spec built above and its height from its layout
        // params.
        measureChild(track, wContent, unspecified);
        int trackWidth = track.getMeasuredWidth();

        // The centre time label is given exactly the track width minus the widest side label's
        // width.
        measureChild(timeLabel, MeasureSpec.makeMeasureSpec(trackWidth - labelWidth, MeasureSpec.EXACTLY), unspecifiedHeight);

        wContent = 0;

        if (wMode != MeasureSpec.EXACTLY) {
            if (widthMeasureSpec == MeasureSpec.AT_MOST) {
                wSize = Math.min(wSize, wContent);
            } else {
                wSize = Math.max(getSuggestedMinimumWidth(), wContent);
            }
        }

        if (hMode != MeasureSpec.EXACTLY) {
            if (hMode == MeasureSpec.AT_MOST) {
                hSize = Math.min(hSize, hContent);
            } else {
                hSize = Math.max(getSuggestedMinimumHeight(), hContent);
            }
        }

        setMeasuredDimension(wSize, hSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are recomputed only when the bounds change, so minX and maxX stay fixed
        // between size changes.
        if (changed) {

            int width = r - l;
            int height = b - t;
            int centerX = width / 2;

            // x and y hold the track position, which the knob is placed relative to
            int x;
            int y;
            int labelX;

            int contentLeft = getPaddingLeft();
            int contentTop = getPaddingTop();
            int contentRight = getPaddingRight();

            int trackHeight = track.getMeasuredHeight();

            if (this.style == LabelStyle.TWOLINE) {

                // TWOLINE: the track sits below the label row, and the two side labels are centred
                // on the track's ends, while the time label is centred on the whole view.
                x = contentLeft + sideMargin;
                y = contentTop + labelHeight + verticalSpacing;
                int trackRight = width - contentRight - sideMargin;
                track.layout(x, y, trackRight, y + track.getMeasuredHeight());

                labelX = x - cameraPositionLabel.getMeasuredWidth() / 2;
                cameraPositionLabel.layout(labelX, contentTop, labelX + cameraPositionLabel.getMeasuredWidth(), contentTop + cameraPositionLabel.getMeasuredHeight());

                labelX = trackRight - rightLabel.getMeasuredWidth() / 2;
                rightLabel.layout(labelX, contentTop, labelX + rightLabel.getMeasuredWidth(), contentTop + rightLabel.getMeasuredHeight());

                labelX = centerX - timeLabel.getMeasuredWidth() / 2;
                timeLabel.layout(labelX, contentTop, labelX + timeLabel.getMeasuredWidth(), contentTop + timeLabel.getMeasuredHeight());
            } else {

                // ONELINE: the track is centred vertically, and each side label sits outside it,
                // separated by horizontalSpacing.
                x = contentLeft + labelWidth + horizontalSpacing;
                y = height / 2 - trackHeight / 2;
                int trackRight = width - (contentRight + labelWidth + horizontalSpacing);
                track.layout(x, y, trackRight, y + trackHeight);

                labelX = x - horizontalSpacing - cameraPositionLabel.getMeasuredWidth();
                cameraPositionLabel.layout(labelX, contentTop, labelX + cameraPositionLabel.getMeasuredWidth(), contentTop + cameraPositionLabel.getMeasuredHeight());

                labelX = trackRight + horizontalSpacing;
                rightLabel.layout(labelX, contentTop, labelX + rightLabel.getMeasuredWidth(), contentTop + rightLabel.getMeasuredHeight());
            }

            // The knob is laid out at the origin and then positioned only through translation,
            // vertically centred on the track here and horizontally by the touch code and
            // updateKnobPosition.
            knob.layout(0, 0, knob.getMeasuredWidth(), knob.getMeasuredHeight());
            knob.setTranslationY(y + trackHeight / 2 - knob.getHeight() / 2);


            // Subtracting half the knob width puts the knob's centre on the track's left edge at
            // minX and on its right edge at maxX.
            minX = x - (knob.getWidth() / 2);
            maxX = minX + track.getWidth();
            updateKnobPosition();

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each value of selectedTime refreshes the time label; the knob is animated only when the
        // value did not come from the knob itself.
        subscription.bind(selectedTime, time -> {
            timeLabel.setText(formatTime(time));

            if (!ignoreUpdate) {
                updateKnobPosition();
            }
            ignoreUpdate = false;
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the binding so that a view no longer in a window stops reacting to selectedTime;
        // the next attach binds again.
        subscription.unsubscribeAll();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Hiding the knob also removes it as a drag target.
        knob.setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        SavedState savedState = new SavedState(state);
        // Only the timestamp list is saved; selectedTime is not part of the saved state.
        savedState.timeStamps = this.timeStamps;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        this.timeStamps = savedState.timeStamps;
    }

    public enum LabelStyle {
        ONELINE, TWOLINE
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // When the event comes from this view it is a tap: on release inside the track the knob
        // jumps to the tapped spot, then snaps to the nearest timestamp.
        if (v.equals(this)) {

            //touch event for track
            if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)) {
                // X of the touch relative to this view, the same frame as the track's bounds.
                float x = event.getX();

                if (x >= track.getLeft() && x <= track.getRight()) {

                    // Subtracting half the knob width turns the touch point into a knob
                    // translation that centres the knob on it, clamped to minX..maxX.
                    x = Math.min(maxX, Math.max(minX, x - knob.getMeasuredWidth() / 2));
                    knob.setTranslationX(x);
                    selectTimeFromKnob();
                    updateKnobPosition();
                }
            }
        } else {

            // When the event comes from the knob it is a drag; ACTION_DOWN stores the starting
            // translation and raw screen X in view tags, which ACTION_MOVE reads back.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    float x = event.getRawX();

                    v.setTag(R.id.X_TRANSLATION_START, v.getTranslationX());
                    v.setTag(R.id.X_ACTUAL_START, x);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // On release the knob slides from wherever the finger left it to the position
                    // of the selected timestamp.
                    updateKnobPosition();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float dragX = (Float) v.getTag(R.id.X_TRANSLATION_START);
                    float actualX = (Float) v.getTag(R.id.X_ACTUAL_START);

                    // Raw coordinates are used because the knob itself moves during the drag.
                    // Example: a start translation of 50 and a finger moved from 200 to 260 give
                    // 110, before clamping.
                    float dX = dragX + event.getRawX() - actualX;

                    dX = Math.min(maxX, Math.max(minX, dX));
                    v.setTranslationX(dX);
                    selectTimeFromKnob();
                    break;
                }
            }
        }

        // Returning true consumes every event, so both the knob and the track receive the whole
        // gesture.
        return true;
    }

    public Observable<String> observeTimeText() {
        // Emits the formatted text for each value selectedTime emits.
        return selectedTime.observe().map(this::formatTime);
    }

    private void selectTimeFromKnob() {

        int timeStampCount = timeStamps.size();

        if (timeStampCount > 1) {

            // Splits the track into count - 1 equal segments, and the knob's offset is rounded to
            // the nearest segment boundary. Example: a track 300 wide with 4 timestamps gives a
            // step of 100, and an offset of 140 gives (140 + 50) / 100 = 1, selecting index 1.
            int segmentStep = (int) ((float) track.getWidth() / (float) (timeStampCount - 1));

            int i = (int) (((knob.getTranslationX() - minX) + segmentStep / 2) / segmentStep);

            // Guards against offsets outside the track, which would give an index below 0 or past
            // the end.
            if (i >= 0 && i < timeStamps.size()) {
                long timestamp = timeStamps.get(i);
                ignoreUpdate = true;
                this.selectedTime.set(timestamp);
            }
        }
    }

    private void updateKnobPosition() {

        Long time = selectedTime.get();

        if (time != null) {
            float x = positionForTime(time);

            // A time that is not in the list gives 0, which the clamp turns into minX.
            x = Math.min(maxX, Math.max(minX, x));

            knob.animate().translationX(x).setDuration(ANIMATION_DURATION).start();
        }
    }

    private float positionForTime(long time) {

        int timeStampCount = timeStamps.size();

        if (timeStampCount > 1) {
            if (timeStamps.contains(time)) {
                int trackWidth = track.getWidth();
                // Integer division of the track width sets the spacing. Example: width 300 and 4
                // timestamps give 100 per step, so index 2 sits at minX + 200.
                return minX + (trackWidth / (timeStampCount - 1)) * timeStamps.indexOf(time);
            }
            return 0;
        }
        return 0;
    }

    /**
     * Interprets the value as epoch milliseconds in the default time zone; a null time gives null
     * text.
     */
    private String formatTime(Long time) {
        if (time != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            return resources.formatTime(calendar);
        } else {
            return null;
        }
    }

    /**
     * Parcel layout is the count followed by each timestamp as a long; the reading constructor
     * must consume them in the same order.
     */
    private static class SavedState extends BaseSavedState {

        List<Long> timeStamps = CollectionUtils.listOf(new Long[0]);

        private SavedState(Parcel in) {
            super(in);
            int timeStampsCount = in.readInt();
            for (int i = 0; i < timeStampsCount; i++) {
                timeStamps.add(in.readLong());
            }
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(timeStamps.size());
            for (int i = 0; i < timeStamps.size(); i++) {
                out.writeLong(timeStamps.get(i));
            }
        }

        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Draws the track background plus a thin tick for each timestamp between the first and last,
     * reading the outer slider's list.
     */
    private class TickView extends View {

        private final Paint tickPaint;

        private final Integer TICK_WIDTH_DP = 2;
        private final int tickWidth;

        public TickView(Context context) {
            super(context);

            setBackgroundResource(R.drawable.historical_slider_background);

            this.tickPaint = new Paint();

            tickPaint.setColor(resources.getColor(R.color.gray4));
            tickPaint.setAntiAlias(true);

            tickWidth = resources.toPixels(TICK_WIDTH_DP);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int maxCount = timeStamps.size();
            // The end timestamps get no tick because they sit at the track ends, so ticks appear
            // only with three or more timestamps.
            if (maxCount > 2) {
                for (int i = 1; i <= maxCount - 2; i++) {
                    float pos = tickPosition(i);
                    canvas.drawRect(pos, 0, pos + tickWidth, getHeight(), tickPaint);
                }
            }
        }

        private float tickPosition(int i) {
            int max = timeStamps.size();
            if (max > 1) {
                // Uses the same integer spacing as positionForTime, shifted half a pixel left.
                // Example: width 300 and 4 timestamps put ticks at 99.5 and 199.5.
                return (getWidth() / (max - 1)) * i - 0.5f;
            }
            return 0f;
        }
    }
}
