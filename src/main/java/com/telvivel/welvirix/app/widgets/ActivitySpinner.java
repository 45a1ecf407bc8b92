/*
 * Custom view that inflates a layout holding a gradient circle and an icon, then styles them from
 * XML attributes. The circle's diameter, stroke width, gradient colors and icon come from those
 * attributes, and so does whether the view hides when stopped. Styling happens once, in the
 * constructors. After that, setSpinning starts an endless rotation of the circle and shows the
 * view, or stops it and, if configured, hides the view.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.component_views.GradientCircleView;

/**
 * A spinner showing a rotating gradient circle with an optional icon.
 */
public class ActivitySpinner extends FrameLayout {

    /**
     * Taken from the app-wide bootstrapper during field initialization, before the constructors
     * call applyAttributes, and supplies default dimensions and theme colors.
     */
    protected final ResourceHelper resources = AppBootstrapper.getInstance().getResourceHelper();

    private GradientCircleView circle;

    /**
     * Defaults to true and is overwritten only when styled attributes are read; it decides whether
     * stopping also sets the view GONE.
     */
    private boolean hideWhenStopped = true;

    private ImageView icon;

    public ActivitySpinner(Context context) {
        super(context);
        // With neither attrs nor a style, no attributes are read, so the circle keeps its own
        // defaults and no icon is set.
        applyAttributes(null, null);
    }

    public ActivitySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, null);
    }

    public ActivitySpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs, defStyleAttr);
    }

    private void applyAttributes(AttributeSet attrs, Integer defaultStyleRes) {
        // Inflates into this view first so that the findViewById calls below can find the icon and
        // the circle.
        View.inflate(getContext(), R.layout.widgets_activity_spinner, this);

        icon = (ImageView) findViewById(R.id.widgets_activity_spinner_icon);
        circle = (GradientCircleView) findViewById(R.id.widgets_activity_spinner_circle);

        TypedArray styles = null;
        // attrs take precedence: defaultStyleRes is read only when attrs is null.
        if (attrs != null) {
            styles = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.ActivitySpinner);
        } else if (defaultStyleRes != null) {
            styles = getContext().obtainStyledAttributes(defaultStyleRes, AppStyleables.Styleables.ActivitySpinner);
        }
        if (styles != null) {
            float diameter = resources.getDimension(R.dimen.spinner_diameter);
            // The resource dimension is the fallback when index 0 is unset in the styled
            // attributes.
            diameter = styles.getDimension(0, diameter);
            circle.setDiameter(diameter);

            float strokeWidth = resources.getDimension(R.dimen.spinner_stroke_width);
            strokeWidth = styles.getDimension(5, strokeWidth);
            circle.setStrokeWidth(strokeWidth);

            // The default gradient runs from the theme's transparent color to its primary color,
            // and indices 3 and 2 override the start and end colors.
            int startColor = resources.getThemeColor(R.attr.transparent);
            int endColor = resources.getThemeColor(R.attr.primaryColor);
            startColor = styles.getColor(3, startColor);
            endColor = styles.getColor(2, endColor);
            circle.setGradientStartColor(startColor);
            circle.setGradientEndColor(endColor);

            // An unset attribute gives true, matching the field's default.
            hideWhenStopped = styles.getBoolean(1, true);

            // A missing drawable attribute yields null, which leaves the icon empty.
            Drawable iconDrawable = styles.getDrawable(4);
            icon.setImageDrawable(iconDrawable);

            // Recycled only after every read, since the TypedArray must not be used after recycle.
            styles.recycle();
        }
    }

    public void setSpinning(boolean enabled) {
        if (enabled) {
            spin();
        } else {
            stopSpinning();
        }
    }

    public void setIcon(int resourcesId) {
        this.icon.setImageResource(resourcesId);
    }

    public void setStrokeWidth(float width) {
        circle.setStrokeWidth(width);
    }

    public void setIcon(Drawable drawable) {
        this.icon.setImageDrawable(drawable);
    }

    private void spin() {
        setVisibility(VISIBLE);

        // A full turn about the view's own center (0.5 of its width and height), with a linear
        // interpolator for constant speed: 360 degrees every 1000 ms, repeated forever.
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(1000);

        // Each call starts a new animation on the circle, replacing any that is already running.
        circle.startAnimation(animation);
    }

    private void stopSpinning() {
        if (hideWhenStopped) {
            // With hideWhenStopped false, the view stays visible after stopping.
            setVisibility(GONE);
        }

        // Clears the circle's animation so the rotation no longer runs.
        circle.setAnimation(null);
    }

}
