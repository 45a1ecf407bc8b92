/*
 * Shows values as a horizontal row of clickable unit labels separated by dot images. It highlights
 * the label equal to the current value, or the dot between two neighbours when the value lies
 * strictly between them. Clicking a label makes its value current and reports it to the listener.
 * onMeasure trims the displayed copy when the row does not fit, from five values to four and then
 * three, and restores entries once there is room. Every change of value or values rebuilds all
 * children.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.services.unit_conversion.UnitValue;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DoubleUtils;

import java.util.List;

/**
 * Widget that shows a row of selectable values. If required, not all values
 * can be visible.
 */
public class ValueChooser<T extends Number> extends LinearLayout {

    public interface ValueChangedListener<T extends Number> {
        void onValueChanged(ValueChooser valueChooser, UnitValue<T> value);
    }

    protected ResourceHelper resources = AppBootstrapper.getInstance().getAppVersionProvider();

    /**
     * allValues is the caller's list, and displayedValues is the copy that onMeasure shortens and
     * refills.
     */
    private List<UnitValue<T>> allValues = CollectionUtils.listOf();
    private List<UnitValue<T>> displayedValues = CollectionUtils.listOf();

    private ValueChangedListener valueChangedListener;

    private UnitValue<T> value;
    private double defaultValue;

    /**
     * Width the row needed just before the last collapse. The row expands only while the parent is
     * wider than this, so it does not grow back to a width already found too wide.
     */
    private int collapsedWidth = 0;
    /**
     * Child index of the highlighted item, even for a label and odd for a dot, or -1 when none
     * matches.
     */
    private int selectedIndex = 0;

    public ValueChooser(Context context) {
        super(context);
        initOrientation();
    }

    public ValueChooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    public ValueChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }

    private void updateColors() {
        // Children alternate TextView and ImageView. The selected label turns primary and others
        // onSurfaceColor1, while the selected dot gets a primary tint and others show the plain
        // drawable.
        for(int i = 0; i < getChildCount(); ++i) {
            boolean isTextView = getChildAt(i) instanceof TextView;
            boolean isSelected = (i == selectedIndex);
            if (isTextView) {
                TextView textView = (TextView)this.getChildAt(i);
                textView.setTextColor(this.resources.getThemeColor(isSelected ? R.attr.primaryColor : R.attr.onSurfaceColor1));
            } else {
                ImageView imageView = (ImageView)this.getChildAt(i);
                Drawable drawable = this.resources.getDrawableById(R.drawable.point_temperature_range);
                if (isSelected) {
                    imageView.setImageDrawable(DrawableUtils.applyTintSafely(drawable, this.resources.getThemeColor(R.attr.primaryColor)));
                } else {
                    imageView.setImageDrawable(drawable);
                }
            }
        }

    }

    private void rebuildViews() {
        removeAllViews();
        selectedIndex = -1;
        // n values give 2n - 1 children. Even i is the label of value i / 2, and odd i is the dot
        // between values i / 2 and i / 2 + 1. Three values give label, dot, label, dot, label, and
        // an empty list gives none.
        for(int i = 0; i < 2 * displayedValues.size() - 1; ++i) {
            if (i % 2 == 0) { // => Text
                final UnitValue<T> value = displayedValues.get(i / 2);
                TextView textView = new TextView(this.getContext());
                TextViewCompat.setTextAppearance(textView, R.style.font_status);
                String currentText = value.getUnit();
                textView.setText(currentText);
                textView.setContentDescription(resources.getFormattedString(R.string.set_value_accessibility_label, currentText));
                addView(textView);
                // The local value, not the field, is captured, so each label reports its own
                // value.
                textView.setOnClickListener((v) -> onValueClicked(value ,v));
                if (this.value != null && this.value.getValue() != null && this.value.getValue().equals(value.getValue())) {
                    selectedIndex = i;
                }
            } else { // Dots
                ImageView view = new ImageView(getContext());
                LayoutParams layoutParams = generateDefaultLayoutParams();
                int margin = resources.getDimension(R.dimen.space_s);
                layoutParams.setMargins(margin, 0, margin, 0);
                view.setImageDrawable(resources.getDrawableById(R.drawable.point_temperature_range));
                addView(view, layoutParams);
                Pair<UnitValue<T>, UnitValue<T>> pair = new Pair<>(this.displayedValues.get(i / 2), this.displayedValues.get(i / 2 + 1));
                // Here value is the field. With values 18, 20 and 22 and a current value of 19,
                // the dot at i = 1 is selected, while 17 or 23 select nothing.
                if (value != null && value.getValue() != null && pair.first.getValue() != null && pair.second.getValue() != null && DoubleUtils.isGreater(value.getValue().doubleValue(), pair.first.getValue().doubleValue()) && DoubleUtils.isLess(value.getValue().doubleValue(), pair.second.getValue().doubleValue())) {
                    selectedIndex = i;
                }
            }
        }
        updateColors();
    }

    private void initOrientation() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private void onValueClicked(UnitValue buttonValue, View view) {
        // setValue rebuilds the row before the listener hears of the change.
        this.setValue(buttonValue);
        if (this.valueChangedListener != null) {
            this.valueChangedListener.onValueChanged(this, this.value);
        }
    }

    /**
     * Measures each child without limits and adds its horizontal margins, so the sum is the width
     * the whole row needs.
     */
    private int getWidthMeasuredManually() {
        int childCount = this.getChildCount();

        int total = 0;
        for(int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            int unspecifiedMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams)child.getLayoutParams();
            int margin = 0;
            if (layoutParams != null) {
                margin = layoutParams.leftMargin + layoutParams.rightMargin;
            }
            total = total + child.getMeasuredWidth() + margin;
        }

        return total;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int width = parentWidth;
        // Mode 0 is UNSPECIFIED, where the spec passes through. Otherwise the row is measured at
        // exactly the width its current children need.
        if (specMode != 0) {
            int measuredWidth = getWidthMeasuredManually();
            int numDisplayedValues = this.displayedValues.size();
            int numAllValues = this.allValues.size();
            if (parentWidth < measuredWidth) {

                // With a to e all shown, dropping index 2 leaves a, b, d, e. With four of four
                // shown, the same removal leaves three.
                if (numDisplayedValues == 5 || (numDisplayedValues == 4 && numAllValues == 4)) {
                    this.collapsedWidth = measuredWidth;
                    this.displayedValues.remove(2);
                    rebuildViews();
                    measuredWidth = getWidthMeasuredManually();
                } else if (numDisplayedValues == 4 && numAllValues == 5) {
                    // From a, b, d, e the list restarts from all values and drops index 3 before
                    // index 1, so the first removal does not shift the second index. This leaves
                    // a, c, e.
                    this.collapsedWidth = measuredWidth;
                    this.displayedValues = CollectionUtils.copyList(this.allValues);
                    this.displayedValues.remove(3);
                    this.displayedValues.remove(1);
                    rebuildViews();
                    measuredWidth = getWidthMeasuredManually();
                }
            } else if (parentWidth > measuredWidth && this.collapsedWidth < parentWidth) {
                if (numDisplayedValues == 3 && numAllValues > 4) {
                    this.displayedValues = CollectionUtils.copyList(this.allValues);
                    this.displayedValues.remove(2);
                    rebuildViews();
                    measuredWidth = getWidthMeasuredManually();
                } else if (numDisplayedValues == 4 || numDisplayedValues == 3 && numAllValues == 4) {
                    this.displayedValues = CollectionUtils.copyList(allValues);
                    rebuildViews();
                    measuredWidth = getWidthMeasuredManually();
                }
            }
            width = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        }

        super.onMeasure(width, heightMeasureSpec);
    }

    public void setDefaultValue(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setValue(UnitValue<T> value) {
        // Rebuilds every child even for the same value. A null value leaves nothing selected.
        this.value = value;
        this.rebuildViews();
    }

    public void setValueChangedListener(ValueChangedListener listener) {
        this.valueChangedListener = listener;
    }

    public void setValues(List<UnitValue<T>> values) {
        // Resets the display to the full list. collapsedWidth is kept, so expansion stays gated by
        // the last collapse.
        this.allValues = values;
        this.displayedValues = CollectionUtils.copyList(values);
        this.rebuildViews();
    }
}
