/*
 * Shows a text link with an optional icon whose tint follows the same colour state list as the
 * text. Each constructor calls init after the superclass constructor. Init sets the icon margin, a
 * default colour selector, the icon chosen by getDrawableId, the font and, unless isAutoSingleLine
 * says otherwise, a one-line limit. Subclasses choose the icon and line behaviour by overriding
 * getDrawableId and isAutoSingleLine. Init calls these before the subclass's own fields are
 * initialised, so the overrides should return constants. Whenever the colour selector or the icon
 * changes, updateIconTint rewraps the icon so its pressed, enabled and disabled colours match the
 * text.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.graphics.StateColorListDrawable;

public class LinkButton extends TextButton {

    /**
     * Vertical margin in pixels, read from space_s, which applyIconMargins uses when margins are
     * turned on.
     */
    protected int iconMargin;

    private Drawable icon;

    protected ImageView iconView;

    /**
     * Colour selector resource last passed to setTextColorStateList; it is 0 until one is set, and
     * createStateDrawable reads it to tint the icon.
     */
    private @ColorRes int textColorResId;

    /**
     * Set only by setSingleLine; while it is false, isAutoSingleLine returns true and init applies
     * the one-line limit.
     */
    private boolean multiLine = false;

    public LinkButton(Context context) {
        super(context);
        init();
    }

    public LinkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected boolean isAutoSingleLine() {
        return !multiLine;
    }

    /**
     * Wraps the drawable so its colour follows view state. For each of the four states, the colour
     * is whatever the text selector gives for that state, or a fixed fallback colour when the
     * selector has no matching entry. Pressed comes first so that a pressed, enabled button
     * matches pressed rather than enabled, and the wildcard row catches any other state set.
     */
    private StateColorListDrawable createStateDrawable(Drawable drawable) {

        return new StateColorListDrawable(
                drawable,
                new int[][] {
                        new int[] { android.R.attr.state_pressed },
                        new int[] { android.R.attr.state_enabled },
                        new int[] { -android.R.attr.state_enabled },
                        StateSet.WILD_CARD
                },
                new int[] {
                        ContextCompat.getColorStateList(getContext(), textColorResId).getColorForState(new int[]{ android.R.attr.state_pressed }, ContextCompat.getColor(getContext(), R.color.medium_blue)),
                        ContextCompat.getColorStateList(getContext(), textColorResId).getColorForState(new int[]{ android.R.attr.state_enabled }, ContextCompat.getColor(getContext(), R.color.bright_blue)),
                        ContextCompat.getColorStateList(getContext(), textColorResId).getColorForState(new int[]{ -android.R.attr.state_enabled }, ContextCompat.getColor(getContext(), R.color.dark_gray)),
                        ContextCompat.getColorStateList(getContext(), textColorResId).getColorForState(StateSet.WILD_CARD, ContextCompat.getColor(getContext(), R.color.bright_blue))
                }
        );
    }

    /**
     * Sets the top and bottom margins of both the icon view and the text view to iconMargin when
     * true, or to 0 when false. A view without layout params is skipped, and setLayoutParams is
     * called again so the change is laid out.
     */
    public void applyIconMargins(boolean applyMargins) {

        int iconMarginSize = 0;

        if (applyMargins) {
            iconMarginSize = iconMargin;
        }

        if (iconView != null) {
            MarginLayoutParams params = (MarginLayoutParams) iconView.getLayoutParams();
            if (params != null) {
                params.topMargin = iconMarginSize;
                params.bottomMargin = iconMarginSize;
                iconView.setLayoutParams(params);
            }
        }

        if (textView != null) {
            MarginLayoutParams params = (MarginLayoutParams) textView.getLayoutParams();
            if (params != null) {
                params.topMargin = iconMarginSize;
                params.bottomMargin = iconMarginSize;
                textView.setLayoutParams(params);
            }
        }
    }

    private void init () {

        // The default selector is applied only while no id is recorded, so a selector set during
        // superclass construction is kept.
        iconMargin = resources.getDimension(R.dimen.space_s);
        if (textColorResId == 0) {
            setTextColorStateList(R.color.hcblue_text_selector);
        }

        // In this class getDrawableId returns -1, which hides the icon view; subclasses return a
        // real drawable id to show one.
        setDrawableId(getDrawableId());
        setFontStyle(R.style.font_body);
        // Line limits are left untouched when a subclass such as ShareButton turns automatic
        // single-line off.
        if (isAutoSingleLine()) {
            setLines(1);
        }
    }

    protected int getDrawableId() {
        return -1;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_buttons_link_button;
    }

    private void setIconVisible(boolean isVisible) {
        if (isVisible) {
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    /**
     * An id of -1 means no icon: the view is hidden and the icon field keeps its previous value.
     * Any other id loads the drawable, tints it and shows it. setIconVisible does not null-check,
     * so iconView must already be bound.
     */
    public void setDrawableId(int id) {
        if (id != -1) {
            icon = resources.getDrawableById(id);
            updateIconTint();
            setIconVisible(true);
        } else {
            setIconVisible(false);
        }
    }

    /**
     * Passes the pressed state on to the icon view so its state drawable switches to the pressed
     * colour together with the text.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (iconView != null) {
            iconView.setPressed(pressed);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        iconView = (ImageView) findViewById(R.id.widgets_buttons_link_button_icon);
    }

    // Tints the icon with the current text color state list
    private void updateIconTint() {
        // Skipped while no icon is loaded, so a selector set before setDrawableId is only recorded
        // and is used when the icon arrives.
        if (icon != null) {
            icon = createStateDrawable(icon);
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * Passing false allows up to two lines with an end ellipsis. multiLine is kept in step so
     * isAutoSingleLine reflects the choice, and requestLayout remeasures the view for its new
     * height.
     */
    public void setSingleLine(boolean singleLine) {
        multiLine = !singleLine;
        if (singleLine) {
            setLines(1);
        } else {
            setLines(2);
        }
        requestLayout();
    }

    @Override
    public void setTextColorStateList(@ColorRes int textColorResId) {
        // The text colour is applied first, then the id is stored and the icon is retinted, so
        // both follow the same selector.
        super.setTextColorStateList(textColorResId);
        this.textColorResId = textColorResId;
        updateIconTint();
    }
}
