/*
 * Builds a horizontal row of image icons in code, with no layout file: back arrow, next arrow, a
 * flexible spacer, then cancel. The icons are created once in the constructor and handed out as
 * plain Views through the getters; the row itself sets no listeners or visibility.
 */
package com.telvivel.welvirix.app.widgets.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;

/**
 * Row under a notification: back and next arrows that page through the notifications, and a
 * cancel button that closes them.
 */
public class Toolbar extends LinearLayout {

    private final ImageView backArrowIcon;
    private final ImageView nextArrowIcon;
    private final ImageView cancelButton;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Children are added in display order, so adding the arrows before the spacer keeps them
        // at the start of the row.
        backArrowIcon = addIcon(R.drawable.arrow_left_enabled);
        nextArrowIcon = addIcon(R.drawable.navigation_right_arrow);
        // The spacer pushes the cancel button to the far end.
        addView(new View(context), new LayoutParams(0, 0, 1f));
        cancelButton = addIcon(R.drawable.button_close_indicator_enabled);
    }

    /**
     * Each icon takes its drawable's own size and is appended after the views already in the row.
     */
    private ImageView addIcon(int drawableId) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawableId);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return icon;
    }

    public View getBackArrowIcon() {
        return backArrowIcon;
    }

    public View getNextArrowIcon() {
        return nextArrowIcon;
    }

    public View getCancelButton() {
        return cancelButton;
    }
}
