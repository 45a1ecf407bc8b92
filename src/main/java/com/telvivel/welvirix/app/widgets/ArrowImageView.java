/*
 * Image view that always shows the right-arrow drawable, tinted with the theme's
 * onBackgroundColor1 and padded above and below. Every constructor applies the same style. When
 * the view is disabled it is drawn at half opacity.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class ArrowImageView extends AppCompatImageView {

    /**
     * Initialized before the constructor bodies run, so it is ready when applyStyle is called.
     */
    private final ResourceHelper resources = AppBootstrapper.getInstance().getResourceHelper();

    public ArrowImageView(Context context) {
        super(context);
        applyStyle();
    }

    public ArrowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public ArrowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    private void applyStyle() {
        Drawable icon = resources.getDrawableById(R.drawable.navigation_right_arrow);
        // The drawable returned by applyTintSafely replaces the original, so the tinted version is
        // the one shown.
        icon = DrawableUtils.applyTintSafely(icon, resources.getThemeColor(R.attr.onBackgroundColor1));
        setImageDrawable(icon);
        // Adds vertical padding only, space_m above and below, and leaves left and right at zero.
        setPadding(0, resources.getDimension(R.dimen.space_m), 0, resources.getDimension(R.dimen.space_m));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Fully opaque when enabled; when disabled, alpha drops from 1.0 to 0.5.
        setAlpha(enabled ? 1.0f : 0.5f);
    }
}
