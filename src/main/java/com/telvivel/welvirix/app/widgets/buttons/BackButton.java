/*
 * Each constructor, after the superclass constructor, loads the back-arrow drawable, tints it with
 * blue1, and places it in the arrow image view. bindViews finds that view in the back-button
 * layout.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DrawableUtils;

/**
 * A button used in a navigation bar, showing a tinted back arrow icon.
 */
public class BackButton extends Button {

    private ImageView arrowIcon;

    public BackButton(Context context) {
        super(context);
        setupArrow();
    }

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupArrow();
    }

    public BackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupArrow();
    }

    private void setupArrow() {
        Drawable arrowDrawable = resources.getDrawableById(R.drawable.navigationbar_back_button);
        arrowDrawable = DrawableUtils.tintDrawable(arrowDrawable, resources.getColor(R.color.blue1));
        // arrowIcon must already have been set by bindViews when this runs; if it is still null,
        // this call throws a NullPointerException.
        arrowIcon.setImageDrawable(arrowDrawable);
    }

    @Override
    protected void bindViews() {
        this.arrowIcon = (ImageView) findViewById(R.id.widgets_buttons_backbutton_arrow_icon);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_buttons_back_button;
    }
}
