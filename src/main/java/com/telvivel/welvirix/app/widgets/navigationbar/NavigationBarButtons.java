/*
 * Static factory for views placed in the navigation bar's containers: a share icon whose tint
 * changes while it is touched, left and right step buttons, and a padded icon showing a
 * PressedColorTilesDrawable. Every factory method draws its colours and dimensions from one
 * ResourceHelper taken from AppBootstrapper. Each view gets LinearLayout parameters, matching the
 * containers it is added to.
 */
package com.telvivel.welvirix.app.widgets.navigationbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.graphics.PressedColorTilesDrawable;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.NavigationBarButton;

public class NavigationBarButtons {

    /**
     * This is resolved once, when the class is initialised, so the AppBootstrapper instance must
     * be available before the first factory call.
     */
    private static final ResourceHelper appResources = AppBootstrapper.getInstance().getAppVersionProvider();

    private NavigationBarButtons() {
        //hide ctor
    }

    /**
     * The icon starts in the onBackgroundColor2 tint and keeps the original drawable so the touch
     * handler can re-tint it. It is control-height tall and as wide as its content, and it gets
     * the id NAVIGATION_BAR_SETTINGS whichever drawable it shows.
     */
    private static ImageView createTintedIcon(Context context, Drawable drawable) {
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(DrawableUtils.applyTintSafely(drawable, appResources.getThemeColor(R.attr.onBackgroundColor2)));
        icon.setOnTouchListener((v, event) -> onIconTouch(icon, drawable, v, event));
        icon.setPadding(appResources.getDimension(R.dimen.space_m), 0, 0, 0);
        icon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, appResources.getDimension(R.dimen.control_height)));
        icon.setId(R.id.NAVIGATION_BAR_SETTINGS);
        return icon;
    }

    public static ImageView createShareIcon(Context context) {
        return createTintedIcon(context, appResources.getDrawableById(R.drawable.share_icon_android));
    }

    /**
     * Padding goes on the outer side of each step button: the left edge here and the right edge in
     * createStepsRightButton.
     */
    public static NavigationBarButton createStepsLeftButton(Context context) {
        NavigationBarButton button = new NavigationBarButton(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        button.setPadding(appResources.getDimension(R.dimen.space_m), 0, 0, 0);
        button.setId(R.id.NAVIGATION_BAR_STEPS_LEFT);
        return button;
    }

    public static NavigationBarButton createStepsRightButton(Context context) {
        NavigationBarButton button = new NavigationBarButton(context);
        button.setPadding(0, 0, appResources.getDimension(R.dimen.space_m), 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        button.setId(R.id.NAVIGATION_BAR_STEPS_RIGHT);
        return button;
    }

    /**
     * The drawable is centred inside and only ever scaled down. Equal extra-small padding on both
     * sides keeps it centred in its slot.
     */
    public static View createPaddedIcon(Context context) {
        final ImageView paddedIconView = new ImageView(context);
        paddedIconView.setImageDrawable(new PressedColorTilesDrawable(appResources));
        paddedIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        paddedIconView.setPadding(appResources.getDimension(R.dimen.space_xxs), 0, appResources.getDimension(R.dimen.space_xxs), 0);

        paddedIconView.setLayoutParams(lp);
        return paddedIconView;
    }

    /**
     * Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL change the tint; any other action leaves the current tint as
     * it is.
     */
    private static boolean onIconTouch(ImageView icon, Drawable drawable, View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            icon.setImageDrawable(DrawableUtils.applyTintSafely(drawable, appResources.getThemeColor(R.attr.onBackgroundColor1)));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            icon.setImageDrawable(DrawableUtils.applyTintSafely(drawable, appResources.getThemeColor(R.attr.onBackgroundColor2)));
        }
        // Returning false leaves the event unconsumed, so the view's normal touch and click
        // handling still runs after the tint change.
        return false;

    }
}
