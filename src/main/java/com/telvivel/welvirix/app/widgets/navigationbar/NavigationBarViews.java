/*
 * Static factories that build the separate views of a navigation bar: the back, left and right
 * buttons, the demo-mode label and exit button, the logo, plain icons and a share icon that
 * changes tint while pressed. Each method creates a new view for the given context and sets its
 * padding and LinearLayout sizing. Several also get a fixed id so a containing bar can find them.
 * Each view is returned without being attached. Every dimension, colour, string and drawable is
 * read through one shared resource helper.
 */
package com.telvivel.welvirix.app.widgets.navigationbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.drawables.LogoDrawable;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.BackButton;
import com.telvivel.welvirix.app.widgets.buttons.LightButton;
import com.telvivel.welvirix.app.widgets.buttons.NavigationBarButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationBarViews {

    private static final Logger LOGGER = LoggerFactory.getLogger(NavigationBarViews.class);
    /**
     * This is fetched once, when the class is initialised. The application container must
     * therefore be able to supply its resource helper before any factory here is first called.
     */
    private static final ResourceHelper resources = AppContainer.getInstance().getResourceHelper();

    /**
     * A square of control_height on each side, with space_m padding on the left only, so its
     * content sits inset from the leading edge.
     */
    public static BackButton createBackButton(final Context context) {
        final BackButton backButton = new BackButton(context);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(
                resources.getDimension(R.dimen.control_height),
                resources.getDimension(R.dimen.control_height)));
        backButton.setPadding(resources.getDimension(R.dimen.space_m), 0, 0, 0);
        backButton.setId(R.id.NAVIGATION_BAR_STEPS_BACK);
        return backButton;
    }

    /**
     * It wraps its content in width and fills the parent's height, with space_m padding on the
     * left only. createRightButton mirrors this, with padding on the right only.
     */
    public static NavigationBarButton createLeftButton(final Context context) {
        final NavigationBarButton button = new NavigationBarButton(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        button.setPadding(resources.getDimension(R.dimen.space_m), 0, 0, 0);
        button.setId(R.id.NAVIGATION_BAR_STEPS_LEFT);
        return button;
    }

    public static NavigationBarButton createRightButton(final Context context) {
        final NavigationBarButton button = new NavigationBarButton(context);
        button.setPadding(0, 0, resources.getDimension(R.dimen.space_m), 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        button.setId(R.id.NAVIGATION_BAR_STEPS_RIGHT);
        return button;
    }

    /**
     * A label one control_height tall, aligned right and centred vertically, padded space_m on
     * both sides over the clear colour.
     */
    public static TextView createDemoModeLabel(final Context context) {
        TextView demoModelabel = new TextView(context);
        demoModelabel.setText(R.string.demo_mode_user_label);
        demoModelabel.setTextColor(resources.getColor(R.color.demo1));
        demoModelabel.setBackgroundColor(resources.getColor(R.color.clear));
        demoModelabel.setTextAppearance(context, R.style.font_roboto_regular_15);
        demoModelabel.setPadding(resources.getDimension(R.dimen.space_m), 0, resources.getDimension(R.dimen.space_m), 0);
        demoModelabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        demoModelabel.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                resources.getDimension(R.dimen.control_height)));
        demoModelabel.setId(R.id.NAVIGATION_BAR_DEMO_MODE);
        return demoModelabel;
    }

    /**
     * CENTER_INSIDE shrinks the logo to fit when it is larger than the view but never enlarges it.
     * Width follows the drawable, height fills the parent, and there is space_xxs padding on each
     * side.
     */
    public static View createLogoView(final Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(new LogoDrawable(resources));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setPadding(resources.getDimension(R.dimen.space_xxs), 0,
                resources.getDimension(R.dimen.space_xxs), 0);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Only the label is set, with no layout parameters or id, so whatever sizing the parent
     * applies when adding it is used.
     */
    public static View createDemoExitButton(final Context context) {
        LightButton exitButton = new LightButton(context);
        exitButton.setText(resources.getString(R.string.demo_mode_exit_label).toString());
        return exitButton;
    }

    /**
     * bgcolor is applied as a colour value, not a resource id. CENTER shows the drawable at its
     * own size inside a square of control_height, cropping it if it is larger.
     */
    public static ImageView createIconView(final Context context, final Drawable icon, int bgcolor) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageDrawable(icon);
        imageView.setBackgroundColor(bgcolor);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(resources.getDimension(R.dimen.control_height),
                resources.getDimension(R.dimen.control_height)));
        return imageView;
    }

    /**
     * Built through createTintedIcon, so the icon shows the blue1 tint at rest and blue3 while
     * pressed.
     */
    public static ImageView createShareIcon(final Context context) {
        return createTintedIcon(context, resources.getDrawableById(R.drawable.share_icon_android));
    }

    /**
     * The icon is re-tinted on press and release. Returning false leaves the event unconsumed, so
     * click handling still runs. A cancelled gesture sends no ACTION_UP, so ACTION_CANCEL
     * restores the normal tint as well.
     */
    private static ImageView createTintedIcon(final Context context, final Drawable icon) {
        ImageView imageView = new ImageView(context);
        // This resting tint must match the colour restored on ACTION_UP and ACTION_CANCEL, so the
        // icon looks the same before and after a press.
        imageView.setImageDrawable(DrawableUtils.tintDrawable(icon, resources.getColor(R.color.blue1)));
        imageView.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    imageView.setImageDrawable(DrawableUtils.tintDrawable(icon, resources.getColor(R.color.blue3)));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    imageView.setImageDrawable(DrawableUtils.tintDrawable(icon, resources.getColor(R.color.blue1)));
                    break;
            }
            return false;
        });
        // Height is one control_height, while width follows the drawable plus this padding on both
        // sides.
        final int paddingHorizontal = resources.getDimension(R.dimen.space_s);
        imageView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                resources.getDimension(R.dimen.control_height)));
        imageView.setId(R.id.NAVIGATION_BAR_SETTINGS);
        return imageView;
    }
}
