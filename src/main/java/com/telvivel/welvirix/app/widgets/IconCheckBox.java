/*
 * A clickable composite checkbox: it inflates a layout holding a CheckBox, an icon, a main text
 * and an optional sub text, and positions them itself in one row, with the sub text under the main
 * text. The children are made unclickable, so every tap reaches the group's own click listener,
 * which toggles the inner CheckBox and then notifies the registered listener. The checked state
 * lives only in that inner CheckBox. onMeasure must run before onLayout, because layout reads the
 * children's measured sizes and the main text's line count to choose between a centered
 * single-line row and a top-aligned multi-line row.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class IconCheckBox extends ViewGroup implements Checkable {

    /**
     * Field initializers run before the constructor bodies call init, so this helper is already
     * set when init reads the spacing dimension.
     */
    private final ResourceHelper resources = AppBootstrapper.getInstance().getAppVersionProvider();

    private CheckBox checkBox;
    private ImageView iconView;
    private TextView mainTextView;
    private TextView subTextView;
    /**
     * Gap after the icon, read from space_s at the end of init. onMeasure adds it once to the
     * measured width and subtracts it from the text's width budget.
     */
    private int spacing;

    /**
     * Set through setOnCheckedChangeListener and may stay null. In that case clicks still toggle
     * the box, but no one is notified.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(IconCheckBox iconCheckBox, boolean isChecked);
    }

    /**
     * Runs from the two- and three-argument constructors. The one-argument constructor passes null
     * attributes, so no styled values are read. defStyle is used as a style resource only when
     * attrs is null.
     */
    private void init(Context context, AttributeSet attrs, Integer defStyle) {
        inflate(context, R.layout.widgets_iconcheckbox, this);
        checkBox = findViewById(R.id.widgets_icon_check_box_checkbox);
        iconView = findViewById(R.id.widgets_icon_check_box_image_view);
        mainTextView = findViewById(R.id.widgets_icon_check_box_main_text_view);
        subTextView = findViewById(R.id.widgets_icon_check_box_sub_text_text_view);

        // With child clickability turned off, the inner views do not consume touches, so the click
        // listener set below receives them.
        checkBox.setClickable(false);
        iconView.setClickable(false);
        mainTextView.setClickable(false);
        subTextView.setClickable(false);

        TypedArray array = null;
        if (attrs != null) {
            array = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.IconCheckBox);
        } else if (defStyle != null) {
            array = getContext().obtainStyledAttributes(defStyle, AppStyleables.Styleables.IconCheckBox);
        }
        if (array != null) {
            // Styleable index 1 is read as the main text and index 0 as the icon, and the array is
            // recycled right after.
            setText(array.getString(1));
            setIcon(array.getDrawable(0));
            array.recycle();
        }

        setClickable(true);
        setFocusable(true);
        setOnClickListener(this::handleClick);

        spacing = resources.getDimension(R.dimen.space_s);
    }

    /**
     * Clicks are ignored while the group is disabled. Only user clicks reach the listener:
     * setChecked and toggle called from code change the state without notifying it.
     */
    private void handleClick(View view) {
        if (isEnabled()) {
            this.toggle();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, isChecked());
            }
        }
    }

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Reports the group as a checkable CheckBox, so accessibility services announce it like one.
     * The checked state comes from the inner CheckBox, and the spoken text is the main and sub
     * text joined with a space.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(CheckBox.class.getName());
        info.setCheckable(true);
        info.setChecked(checkBox.isChecked());
        info.setText(mainTextView.getText().toString() + " " + subTextView.getText().toString());
    }

    /**
     * Places children left to right starting at the left padding, with prevLeft tracking the next
     * free x. GONE children take no space, and the space_s gap follows the icon only when the icon
     * is shown.
     */
    @Override
    protected void onLayout(boolean changed,
                            int l,
                            int t,
                            int r,
                            int b) {
        int prevLeft = getPaddingLeft();
        int checkViewHeight = checkBox.getMeasuredHeight();
        int checkViewWidth = checkBox.getMeasuredWidth();
        int iconViewHeight = iconView.getMeasuredHeight();
        int iconViewWidth = iconView.getMeasuredWidth();
        int mainTextViewHeight = mainTextView.getMeasuredHeight();
        int mainTextViewWidth = mainTextView.getMeasuredWidth();
        int subTextViewHeight = subTextView.getMeasuredHeight();
        int subTextViewWidth = subTextView.getMeasuredWidth();

        int lineCount = mainTextView.getLineCount();
        // Example: an icon 48 high, a checkbox 32 high and one-line text 20 high give a checkbox
        // top of 8 and a text top of 14 below the top padding. A child taller than the icon would
        // get a negative offset, which is clamped to 0.
        if (lineCount == 1) {
            // single line: checkbox and text are centered vertically on the icon
            int checkViewTop = (iconViewHeight - checkViewHeight) / 2;
            int mainTextTop = (iconViewHeight - mainTextViewHeight) / 2;
            if (checkViewTop < 0) {
                checkViewTop = 0;
            }
            if (mainTextTop < 0) {
                mainTextTop = 0;
            }
            if (checkBox.getVisibility() != GONE) {
                int checkViewRight = prevLeft + checkViewWidth;
                checkBox.layout(prevLeft, getPaddingTop() + checkViewTop, checkViewRight, getPaddingTop() + checkViewTop + checkViewHeight);
                prevLeft = checkViewRight;
            }

            if (iconView.getVisibility() != GONE) {
                int iconViewRight = prevLeft + iconViewWidth;
                iconView.layout(prevLeft, getPaddingTop(), iconViewRight, getPaddingTop() + iconViewHeight);
                prevLeft = iconViewRight + resources.getDimension(R.dimen.space_s);
            }

            if (mainTextView.getVisibility() != GONE) {
                int mainTextViewRight = prevLeft + mainTextViewWidth;
                mainTextView.layout(prevLeft, getPaddingTop() + mainTextTop, mainTextViewRight, getPaddingTop() + mainTextTop + mainTextViewHeight);
            }
        } else {
            // multiple lines: text at the top, icon centered on the text, checkbox centered on the icon
            // since icon/checkbox might be smaller than text move them down to correct alignment
            int checkViewTop = (iconViewHeight - checkViewHeight) / 2;
            // Example: text 60 high, an icon 48 high and a checkbox 32 high give an icon top of 6
            // and a checkbox top of 6 + 8 = 14. The checkbox stays centered on the icon while both
            // center on the text.
            int iconViewTop = (mainTextViewHeight - iconViewHeight) / 2;
            if (checkViewTop < 0) {
                checkViewTop = 0;
            }
            if (iconViewTop < 0) {
                iconViewTop = 0;
            }
            if (checkBox.getVisibility() != GONE) {
                int checkViewRight = prevLeft + checkViewWidth;
                checkBox.layout(prevLeft, getPaddingTop() + iconViewTop + checkViewTop, checkViewRight, getPaddingTop() + iconViewTop + checkViewTop + checkViewHeight);
                prevLeft = checkViewRight;
            }

            if (iconView.getVisibility() != GONE) {
                int iconViewRight = prevLeft + iconViewWidth;
                iconView.layout(prevLeft, getPaddingTop() + iconViewTop, iconViewRight, getPaddingTop() + iconViewTop + iconViewHeight);
                prevLeft = iconViewRight + resources.getDimension(R.dimen.space_s);
            }

            if (mainTextView.getVisibility() != GONE) {
                int mainTextViewRight = prevLeft + mainTextViewWidth;
                mainTextView.layout(prevLeft, getPaddingTop(), mainTextViewRight, getPaddingTop() + mainTextViewHeight);
            }

        }
        // The sub text starts at the same x as the main text, because prevLeft was never advanced
        // past the main text. It sits directly under the main text's bottom edge.
        if (subTextView.getVisibility() != GONE) {
            subTextView.layout(prevLeft, mainTextView.getBottom(), (prevLeft + subTextViewWidth), mainTextView.getBottom() + subTextViewHeight);
        }
    }

    /**
     * Checkbox and icon are measured without constraints. Each text gets the width the parent
     * allows, minus padding, checkbox, icon and spacing, under the parent's own mode, so long text
     * wraps instead of pushing the icon aside.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMeasurePolicy = MeasureSpec.getMode(widthMeasureSpec);

        int childSpecs = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        checkBox.measure(childSpecs, childSpecs);
        iconView.measure(childSpecs, childSpecs);

        int textSpecs;
        if (widthMeasurePolicy == MeasureSpec.UNSPECIFIED) {
            textSpecs = childSpecs;
        } else {
            // Example: 400 available, 16 padding on each side, a checkbox 48 wide, an icon 40 wide
            // and spacing 8 leave 272 for each text.
            int remainingWidth = availableWidth - getPaddingLeft() - getPaddingRight()
                    - checkBox.getMeasuredWidth() - iconView.getMeasuredWidth() - spacing;
            textSpecs = MeasureSpec.makeMeasureSpec(remainingWidth, widthMeasurePolicy);
        }
        mainTextView.measure(textSpecs, childSpecs);
        subTextView.measure(textSpecs, childSpecs);

        // With a sub text, the height is the main text plus the sub text plus the space_xxs gap.
        // The icon's height counts only when there is no sub text, and then only if the icon is
        // taller than the main text.
        int height = mainTextView.getMeasuredHeight();
        if (subTextView.getVisibility() != GONE) {
            height += subTextView.getMeasuredHeight() + resources.getDimension(R.dimen.space_xxs);
        } else if (iconView.getVisibility() != GONE && iconView.getMeasuredHeight() > height) {
            height = iconView.getMeasuredHeight();
        }

        height += getPaddingTop() + getPaddingBottom();
        // Width is the sum of the visible checkbox and icon, the wider of the two texts (the sub
        // text counts only if shown), one spacing and the horizontal padding.
        int width = 0;
        if (checkBox.getVisibility() != GONE) {
            width += checkBox.getMeasuredWidth();
        }
        if (iconView.getVisibility() != GONE) {
            width += iconView.getMeasuredWidth();
        }
        if (subTextView.getVisibility() != GONE && subTextView.getMeasuredWidth() > mainTextView.getMeasuredWidth()) {
            width += subTextView.getMeasuredWidth();
        } else {
            width += mainTextView.getMeasuredWidth();
        }
        width += spacing;
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, height);
    }

    /**
     * Uses GONE rather than INVISIBLE, so onMeasure and onLayout drop the checkbox's width.
     */
    public void setCheckBoxVisible(boolean visible) {
        checkBox.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    /**
     * Only true has an effect: it ellipsizes the main text at the end. False leaves any earlier
     * setting in place.
     */
    public void setEllipsize(boolean ellipsize) {
        if (ellipsize) {
            mainTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Passes the state to every child and dims the icon to half opacity when disabled. handleClick
     * checks isEnabled on this group.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        mainTextView.setEnabled(enabled);
        subTextView.setEnabled(enabled);
        iconView.setEnabled(enabled);
        iconView.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public void setIcon(Drawable image) {
        iconView.setImageDrawable(image);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * As with setEllipsize, only true changes the main text, capping it at one line. setTwoLine
     * does the same with two lines.
     */
    public void setOneLine(boolean oneLine) {
        if (oneLine) {
            mainTextView.setMaxLines(1);
        }
    }

    /**
     * A null sub text hides the view, so it adds no height. An empty string keeps it visible.
     */
    public void setSubText(String subText) {
        subTextView.setText(subText);
        subTextView.setVisibility(subText != null ? VISIBLE : GONE);
    }

    public void setText(String text) {
        mainTextView.setText(text);
    }

    public void setTwoLine(boolean twoLine) {
        if (twoLine) {
            mainTextView.setMaxLines(2);
        }
    }

    /**
     * Changes only the inner CheckBox, and the listener is not called.
     */
    @Override
    public void toggle() {
        checkBox.toggle();
    }

    public IconCheckBox(Context context) {
        this(context, null);
    }

    public IconCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, null);
    }

    /**
     * Boxes defStyle into an Integer, so init can tell it apart from the null that the other
     * constructors pass.
     */
    public IconCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
}
