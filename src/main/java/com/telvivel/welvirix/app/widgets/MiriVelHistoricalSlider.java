/*
 * Renders a horizontal timeline slider: a track of evenly spaced tick marks, a draggable knob
 * centered on it, and two labels below it, one for camera position text and one for the selected
 * time. Timestamp index i maps to knob translationX = minKnobX + i * trackWidth / (count - 1), and
 * selectedTimeStamp holds the chosen value. A release on the track or a drag of the knob moves the
 * knob, snapToNearestTimeStamp turns its x back into a timestamp, and updateKnobPosition animates
 * the knob onto that timestamp's slot. minKnobX and maxKnobX stay -1 until onLayout runs, so
 * positioning relies on layout having happened first. The timestamp list survives state saving
 * through HistoricalSliderState.
 */
package com.telvivel.welvirix.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.Calendar;
import java.util.List;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

public class MiriVelHistoricalSlider extends ViewGroup implements View.OnTouchListener {

    /**
     * Duration of the knob's snap animation in updateKnobPosition.
     */
    private static final Integer ANIMATION_DURATION_MS = 100;

    /**
     * Track height in dp; init converts it to pixels, and the result is both the tick marks'
     * layout height and the track height in onMeasure.
     */
    private static final Integer KNOB_HEIGHT_DP = 4;

    private final ResourceHelper resourceHelper = AppBootstrapper.getInstance().getAppVersionProvider();

    private ImageView knob;

    private View tickMarks;

    private int knobHeight;

    /**
     * Leftmost knob translationX, where the knob's center sits on the track's left edge; -1 until
     * onLayout computes it.
     */
    private float minKnobX = -1;

    /**
     * Rightmost knob translationX, minKnobX plus the track width; -1 until onLayout computes it.
     */
    private float maxKnobX = -1;

    private TextView cameraPositionLabel;

    private TextView timeLabel;

    /**
     * Timestamps in display order; a timestamp's index in this list decides its slot on the track,
     * and TickMarksView reads this field directly to draw ticks.
     */
    private List<Long> timeStamps = CollectionUtils.listOf();

    public MiriVelHistoricalSlider(Context context) {
        super(context);
        init();
    }

    public MiriVelHistoricalSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiriVelHistoricalSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // Inflates the labels and knob from XML into this group; the tick marks are added in code
        // afterwards.
        inflate(getContext(), R.layout.widgets_object_recognition_historical_slider, this);
        cameraPositionLabel = findViewById(R.id.widgets_historical_slider_camera_position_label);
        timeLabel = (findViewById(R.id.widgets_historical_slider_time_label));
        knob = findViewById(R.id.widgets_historical_slider_knob);
        knobHeight = resourceHelper.toPixels(KNOB_HEIGHT_DP);
        tickMarks = new TickMarksView(getContext());
        LayoutParams trackLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, knobHeight);
        addView(tickMarks, trackLayoutParams);
        // The tick marks are added after the inflated knob, so without this they would draw over
        // it.
        knob.bringToFront();
        timeLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        // The slider and the knob share this listener; onTouch tells them apart by the view it
        // receives.
        setOnTouchListener(this);
        // Turning off clipping lets the knob, whose center can sit on the track's edges, extend
        // past the padding and the view's bounds without being cut.
        setClipChildren(false);
        setClipToPadding(false);
        knob.setOnTouchListener(this);
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Long> getTimeStamps() {
        return timeStamps;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int margin = resourceHelper.getDimension(R.dimen.space_m);
        int tickMarksHeight = tickMarks.getMeasuredHeight();
        // layout tick marks at the top, below the padding
        int trackTop = paddingTop;
        int trackRight = right - left - paddingRight;
        int trackBottom = trackTop + tickMarks.getMeasuredHeight();
        tickMarks.layout(paddingLeft, trackTop, trackRight, trackBottom);
        // layout labels below tick marks
        int labelsTop = trackBottom + margin;
        int labelsLeft = paddingLeft;
        int labelRight = labelsLeft + cameraPositionLabel.getMeasuredWidth();
        int labelsBottom = labelsTop + cameraPositionLabel.getMeasuredHeight();
        cameraPositionLabel.layout(labelsLeft, labelsTop, labelRight, labelsBottom);
        // layout second label align to right
        labelRight = trackRight;
        labelsLeft = labelRight - timeLabel.getMeasuredWidth();
        labelsBottom = labelsTop + timeLabel.getMeasuredHeight();
        timeLabel.layout(labelsLeft, labelsTop, labelRight, labelsBottom);
        // layout knob on top left of parent
        knob.layout(0, 0, knob.getMeasuredWidth(), knob.getMeasuredHeight());
        // modify knob translation to match vertical alignment of track
        float knobTranslation = trackTop + tickMarksHeight / 2f - knob.getHeight() / 2f;
        knob.setTranslationY(knobTranslation);
        // A translation of minKnobX puts the knob's center on the track's left edge at
        // paddingLeft; maxKnobX puts it on the right edge.
        minKnobX = paddingLeft - knob.getWidth() / 2f;
        maxKnobX = minKnobX + tickMarks.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeftRight = getPaddingLeft() + getPaddingRight();
        int paddingTopBottom = getPaddingTop() + getPaddingBottom();
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Measure children labels first to center knob on track
        int wrapWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int wrapHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChild(cameraPositionLabel, wrapWidthSpec, wrapHeightSpec);
        measureChild(knob, wrapWidthSpec, wrapWidthSpec);
        measureChild(timeLabel, wrapWidthSpec, wrapHeightSpec);
        // Measure children tickMarks
        int trackMeasureSpecHeight = wrapHeightSpec;
        // The track gets exactly the width left after horizontal padding.
        int trackMeasureSpecWidth = MeasureSpec.makeMeasureSpec(widthSpecSize - paddingLeftRight, MeasureSpec.EXACTLY);
        measureChild(tickMarks, trackMeasureSpecWidth, trackMeasureSpecHeight);
        int trackHeight = knobHeight;
        int labelHeight = cameraPositionLabel.getMeasuredHeight();
        int measuredWidth;
        int measuredHeight;
        // Measured width
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            measuredWidth = widthSpecSize;
        } else {
            measuredWidth = Math.max(getSuggestedMinimumWidth(), 0);
        }
        // Measured height
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            // Content height is padding plus track plus one label row, capped by the available
            // size; e.g. padding 16, track 12 and label 20 give 48.
            measuredHeight = Math.min(heightSpecSize, paddingTopBottom +
                    trackHeight + labelHeight);
        } else {
            measuredHeight =  Math.max(getSuggestedMinimumHeight(), paddingTopBottom +
                    trackHeight + labelHeight);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // States not written by onSaveInstanceState go straight to the superclass.
        if (!(state instanceof HistoricalSliderState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        HistoricalSliderState s = (HistoricalSliderState) state;
        super.onRestoreInstanceState(s.getSuperState());
        this.timeStamps = s.timeStamps;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        HistoricalSliderState ss = new HistoricalSliderState(superState);
        ss.timeStamps = timeStamps;
        return ss;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every path returns true, so the slider and the knob consume all their touch events.
        if (v.equals(this)) {
            // handle click on track
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                float positionX = event.getX();
                if (positionX >= tickMarks.getLeft() && positionX <= tickMarks.getRight()) {
                    // Centers the knob on the touch x, clamped to [minKnobX, maxKnobX], then picks
                    // the nearest timestamp and animates onto its slot.
                    knob.setTranslationX(Math.min(maxKnobX, Math.max(minKnobX, positionX - knob.getMeasuredWidth() / 2f)));
                    snapToNearestTimeStamp();
                    updateKnobPosition();
                }
            }
            return true;
        }
        // handle move and click on knob
        int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the knob's own coordinates shift as it
                // is translated; the start translation and start raw x are kept as view tags for
                // ACTION_MOVE.
                float initialActualX = event.getRawX();
                v.setTag(R.id.X_TRANSLATION_START, v.getTranslationX());
                v.setTag(R.id.X_ACTUAL_START, initialActualX);
                break;
            case MotionEvent.ACTION_MOVE:
                // These tags are written only on ACTION_DOWN, so a move relies on a preceding down
                // on the knob.
                float initialXTranslation = (float)v.getTag(R.id.X_TRANSLATION_START);
                float initialPositionX = (float) v.getTag(R.id.X_ACTUAL_START);
                // New translation is the start translation plus the finger's screen distance since
                // the press; e.g. start 40, pressed at raw 200 and now at 230 gives 70, then
                // clamped to the track.
                float newTranslationX = initialXTranslation + event.getRawX() - initialPositionX;
                newTranslationX = Math.min(maxKnobX, Math.max(minKnobX, newTranslationX));
                v.setTranslationX(newTranslationX);
                // The selection updates during the drag, and a changed selection also starts the
                // snap animation through selectedTimeStamp.set.
                snapToNearestTimeStamp();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel the knob animates onto the selected timestamp's slot.
                updateKnobPosition();
                break;
        }
        return true;
    }

    public void setCameraPositionLabelText(@Nullable String text) {
        cameraPositionLabel.setText(text);
    }

    public void setCenterLabelVisibility(boolean centerLabelVisible) {
        timeLabel.setVisibility(centerLabelVisible ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A disabled slider hides the knob entirely.
        super.setEnabled(enabled);
        knob.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setLabelsVisibility(boolean labelsVisible) {
        cameraPositionLabel.setVisibility(labelsVisible ? VISIBLE : GONE);
    }

    public void setTimeStamps(@Nullable List<Long> timeStamps) {
        // Null is ignored and keeps the current list. The knob is shown only with two or more
        // timestamps, since one leaves no range to slide over; the labels show for any non-empty
        // list.
        if (timeStamps != null) {
            this.timeStamps = timeStamps;
            setEnabled(timeStamps.size() > 1);
            setCenterLabelVisibility(!this.timeStamps.isEmpty());
            setLabelsVisibility(!this.timeStamps.isEmpty());
            // Redraws the ticks for the new count, then moves the knob to the selected timestamp's
            // new slot.
            tickMarks.invalidate();
            updateKnobPosition();
        }
    }

    /**
     * Selected timestamp, starting at 0; setting a new value updates the time label and animates
     * the knob.
     */
    public final BaseProperty<Long> selectedTimeStamp = new ValueProperty<Long>(0L) {
        // Formats epoch milliseconds through a Calendar in the default time zone; null gives null
        // label text.
        private String formatLabel(Long timeStamp) {
            if (timeStamp != null) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(timeStamp);
                return resourceHelper.formatTimelineDate(c);
            }
            return null;
        }

        @Override
        public void set(Long timeStamp) {
            // An equal non-null value is ignored, so repeated snaps to the same slot do not
            // restart the animation; null always passes through.
            if (timeStamp == null || !timeStamp.equals(get())) {
                super.set(timeStamp);
                timeLabel.setText(formatLabel(timeStamp));
                updateKnobPosition();
            }
        }
    };

    /**
     * Maps a timestamp to a knob translationX by its list index; e.g. track width 300 and 4
     * timestamps put index 2 at minKnobX + 200. Duplicates resolve to the first index, and an
     * unknown timestamp or fewer than two entries give 0.
     */
    private float positionOf(long t) {
        int count = timeStamps.size();
        if (count > 1 && timeStamps.contains(t)) {
            int width = tickMarks.getWidth();
            return minKnobX + width / (count - 1f) * timeStamps.indexOf(t);
        }
        return 0;
    }

    private void updateKnobPosition() {
        Long timeStamp = selectedTimeStamp.get();
        // A null selection leaves the knob where it is.
        if (timeStamp != null) {
            float position = positionOf(timeStamp);
            // Keeps the fallback 0 and any slot within [minKnobX, maxKnobX].
            position = Math.min(maxKnobX, Math.max(minKnobX, position));
            knob.animate().translationX(position).setDuration(ANIMATION_DURATION_MS).start();
        }
    }

    private void snapToNearestTimeStamp() {
        // interval between two timestamps
        int count = timeStamps.size();
        if (count > 1) {
            // Slot spacing in whole pixels; the cast truncates, e.g. a 301 px track with 4
            // timestamps gives 100.
            int interval = (int) (tickMarks.getWidth() / (float) (count - 1));
            int halfInterval = interval / 2;
            // translationX where the center of knob is currently located
            float knobCenterAt = knob.getTranslationX() - minKnobX + halfInterval;
            // calculate nearest timestamp
            int index = (int) (knobCenterAt / interval);
            // Skips offsets left of the track and rounding past the last slot.
            if (index >= 0 && index < timeStamps.size()) {
                long timeStamp = timeStamps.get(index);
                selectedTimeStamp.set(timeStamp);
            }
        }
    }

    /**
     * Saved state holding the timestamp list, written as an int count followed by that many longs;
     * the parcel constructor must read them in the same order.
     */
    private static class HistoricalSliderState extends BaseSavedState {

        List<Long> timeStamps = CollectionUtils.listOf();

        HistoricalSliderState(Parcelable superState) {
            super(superState);
        }

        private HistoricalSliderState(Parcel dataIn) {
            super(dataIn);
            int count = dataIn.readInt();
            for (int i = 0; i < count; ++i) {
                timeStamps.add(dataIn.readLong());
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(timeStamps.size());
            for (int i = 0; i < timeStamps.size(); ++i) {
                dest.writeLong(timeStamps.get(i));
            }
        }

        /**
         * Creator the platform uses to rebuild this state from a parcel.
         */
        public static final Parcelable.Creator<HistoricalSliderState> CREATOR
                = new Parcelable.Creator<HistoricalSliderState>() {

            @Override
            public HistoricalSliderState createFromParcel(Parcel in) {
                return new HistoricalSliderState(in);
            }

            @Override
            public HistoricalSliderState[] newArray(int size) {
                return new HistoricalSliderState[size];
            }
        };
    }

    /**
     * Inner view that draws the track background and vertical tick marks; it reads the slider's
     * timestamp list, so a changed list shows after invalidate.
     */
    private class TickMarksView extends View {

        private final Paint paint;

        private final int tickWidth;

        public TickMarksView(Context context) {
            super(context);
            setBackgroundResource(R.drawable.historical_slider_background);
            paint = new Paint();
            paint.setColor(resourceHelper.getThemeColor(R.attr.onBackgroundColor3));
            paint.setAntiAlias(true);
            // Ticks are 2 dp wide.
            tickWidth = resourceHelper.toPixels(2);
        }

        /**
         * Left x of tick index across this view's width, shifted half a pixel; e.g. width 300, 4
         * timestamps and index 1 give 99.5.
         */
        private float tickPosition(int index) {
            int count = timeStamps.size();
            if (count > 1) {
                int width = getWidth();
                return width / (count - 1f) * index - 0.5f;
            }
            return 0;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // tick will be rendered only between leftmost and rightmost tick
            // also there is no need to draw a mark for the last element
            int count = timeStamps.size();
            // Only interior slots get ticks; with 4 timestamps indexes 1 and 2 are drawn and the
            // two ends are left to the track's edges.
            if (count > 2) {
                for (int i = 1; i <= count - 2; i++) {
                    float left = tickPosition(i);
                    canvas.drawRect(left, 0, left + tickWidth, getHeight(), paint);
                }
            }
        }
    }
}
