/*
 * Lays out nine image views in a row, alternating dot separators at even indices with four
 * duration icons at odd indices. The icons are worth 15, 30, 45 and 60 minutes in seconds.
 * Pressing an icon highlights it, and releasing it sets the duration and tells the listener when
 * the duration changed. The minimum and maximum dim and disable icons whose duration falls outside
 * the range. The selected and touched items are tinted with the primary color, the rest with a
 * per-icon theme color.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

/**
 * View that allows selection of a few predefined intervals
 */
public class TimePreselector extends LinearLayout {

    /**
     * Receives a callback whenever a different duration has been selected
     */
    public interface DurationListener {
        /**
         * Is called whenever a user chooses a different duration
         *
         * @param selector TimePreselector that sent this callback
         * @param durationInSeconds Selected duration
         */
        void onDurationSelected(TimePreselector selector, int durationInSeconds);
    }

    private static final int QUARTER_HOUR = 900;
    private static final int HALF_HOUR = 1800;
    private static final int THREE_QUARTER_HOUR = 2700;
    private static final int FULL_HOUR = 3600;

    /**
     * Views in child order, parallel to iconResIds, so index i means child i in both.
     */
    private List<ImageView> itemViews;

    private List<Integer> iconResIds;
    /**
     * Keys are child indices 1, 3, 5 and 7, and dots have no entry.
     */
    private Map<Integer, Integer> durationByIndex;

    protected ResourceHelper resources = AppBootstrapper.getInstance().getAppVersionProvider();

    private int duration = -1;
    private int durationMinimum = 0;
    private int durationMaximum = Integer.MAX_VALUE;

    private DurationListener durationListener;

    /**
     * Child index highlighted by a press or by setDuration, or -1 for none.
     */
    private int touchedIndex = -1;

    public TimePreselector(Context context) {
        super(context);
        // The list must exist before initItems, since addItem appends to it.
        this.itemViews = CollectionUtils.listOf(new ImageView[0]);
        this.initItems();
    }

    public TimePreselector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.itemViews = CollectionUtils.listOf(new ImageView[0]);
        this.initItems();
    }

    public TimePreselector(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.itemViews = CollectionUtils.listOf(new ImageView[0]);
        this.initItems();
    }

    /**
     * -2 is LayoutParams.WRAP_CONTENT and 16 is Gravity.CENTER_VERTICAL. The tag is the child
     * count before the add, so it equals the view's own index. Only odd positions, the duration
     * icons, get the touch listener and padding.
     */
    private void addItem(int iconResId) {
        ImageView imageView = new ImageView(this.getContext());
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.gravity = 16;
        imageView.setImageDrawable(this.resources.getDrawableById(iconResId));
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setTag(this.getChildCount());
        if (this.getChildCount() % 2 != 0) {
            imageView.setOnTouchListener((view, event) -> this.onItemTouch(view, event));
            int padding = this.resources.getDimension(R.dimen.space_m);
            imageView.setPadding(padding, padding, padding, padding);
        }

        this.addView(imageView, layoutParams);
        this.itemViews.add(imageView);
    }

    private void updateIcons() {

        // Each item is re-tinted from a fresh drawable. It gets the primary color if it is the
        // duration's item or the touched item, and its own icon color otherwise.
        int activeItemIndex = this.indexForDuration(duration);

        for(int i = 0; i < itemViews.size(); ++i) {
            ImageView imageView = itemViews.get(i);
            Drawable drawable = this.resources.getDrawableById((Integer)iconResIds.get(i));
            int primaryColor = this.resources.getThemeColor(R.attr.primaryColor);
            int iconColor = this.iconColor((Integer)iconResIds.get(i));
            imageView.setImageDrawable(DrawableUtils.applyTintSafely(drawable, i != activeItemIndex && i != this.touchedIndex ? iconColor : primaryColor));
        }

    }

    private void updateEnabledStates() {
        int childCount = getChildCount();

        for(int index = 0; index < childCount; ++index) {
            if (index % 2 != 0) {
                View child = this.getChildAt(index);
                Integer duration = durationByIndex.get(index);
                setItemEnabled(child, isDurationInRange(duration));
            }
        }

    }

    /**
     * An exact duration gives its icon index. Any other is placed by whole quarter hours times
     * two, capped at 8. For example, 1200 gives 1 * 2 = 2, the dot between quarter and half hour,
     * 7200 gives 16 clamped to 8, and -1 gives 0.
     */
    private int indexForDuration(int duration) {
        Integer index = MapUtils2.keyOf(durationByIndex, duration);
        if(index == null) {
            index = Math.min(duration / QUARTER_HOUR * 2, 8); // Clamped to the last item
        }
        return index;
    }

    /**
     * Dots get onBackgroundColor3 and duration icons onBackgroundColor2.
     */
    private int iconColor(int iconResId) {
        int colorId;
        if (iconResId == R.drawable.point_temperature_range) {
            colorId = R.attr.onBackgroundColor3;
        } else {
            colorId = R.attr.onBackgroundColor2;
        }
        return this.resources.getThemeColor(colorId);
    }

    private void initItems() {
        // The order fixes each child index: dots at 0, 2, 4, 6 and 8, and icons at 1, 3, 5 and 7,
        // matching the keys below.
        iconResIds = CollectionUtils.listOf(R.drawable.point_temperature_range, R.drawable.fastselect_icon_quarterhour, R.drawable.point_temperature_range, R.drawable.fastselect_icon_halfhour, R.drawable.point_temperature_range, R.drawable.fastselect_icon_threequarterhour, R.drawable.point_temperature_range, R.drawable.fastselect_icon_fullhour, R.drawable.point_temperature_range);
        durationByIndex = MapUtils2.mapOf(1, QUARTER_HOUR, 3, HALF_HOUR, 5, THREE_QUARTER_HOUR, 7, FULL_HOUR);

        for(Integer i : iconResIds) {
            addItem(i);
        }

    }

    private boolean isDurationInRange(int duration) {
        // Both bounds are inclusive.
        return duration >= durationMinimum && duration <= durationMaximum;
    }

    private boolean onItemTouch(View view, MotionEvent motionEvent) {
        // Masks with ACTION_MASK. 0 is ACTION_DOWN, which only highlights, and 1 is ACTION_UP,
        // which commits. Every other action returns false and leaves the highlight as it is.
        int action = motionEvent.getAction() & 255;
        if (action != 0) {
            if (action != 1) {
                return false;
            } else {
                Integer duration = this.durationByIndex.get(view.getTag());
                // The listener is called only on a real change, with the duration just stored.
                if (duration != this.duration) {
                    this.setDuration(duration);
                    if (this.durationListener != null) {
                        this.durationListener.onDurationSelected(this, this.duration);
                    }
                }

                return true;
            }
        } else {
            this.setTouchedItem((Integer) view.getTag());
            return true;
        }
    }

    private void setItemEnabled(View view, boolean isEnabled) {
        view.setEnabled(isEnabled);
        // Disabled items stay visible at half opacity.
        view.setAlpha(isEnabled ? 1.0F : 0.5F);
    }

    private void setTouchedItem(int index) {
        this.touchedIndex = index;
        this.updateIcons();
    }

    /**
     * Updates the highlight without calling the listener. It moves touchedIndex to the duration's
     * item, dropping any earlier press highlight, and the same value does nothing.
     */
    public void setDuration(int duration) {
        if (this.duration != duration) {
            this.duration = duration;
            this.touchedIndex = this.indexForDuration(duration);
            this.updateIcons();
        }

    }

    public void setDurationMaximum(int durationMaximum) {
        // Changing a bound only re-evaluates enabled states. The current duration is kept even if
        // it now lies outside.
        if (this.durationMaximum != durationMaximum) {
            this.durationMaximum = durationMaximum;
            this.updateEnabledStates();
        }

    }

    public void setDurationMinimum(int durationMinimum) {
        if (this.durationMinimum != durationMinimum) {
            this.durationMinimum = durationMinimum;
            this.updateEnabledStates();
        }

    }

    public void setListener(DurationListener durationListener) {
        this.durationListener = durationListener;
    }
}
