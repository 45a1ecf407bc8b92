package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * Represents a key visual with an additional state icon for displaying the current home appliance state.
 */
public class HomeApplianceKeyVisual extends KeyVisual {

    /** The duration of the label fading animations. */
    private static final int ANIMATION_DURATION_MS = 200;

    /** The animator during fading out of label. */
    private ViewPropertyAnimator fadeOutAnimator;
    /** The animator during fading in of label. */
    private ViewPropertyAnimator fadeInAnimator;
    /** The resource helper class for getting display defaults. */
    private ResourceHelper resources = AppContainer.getInstance().getResourceHelper();

    /**
     * Creates a new instance of 'HomeApplianceKeyVisual' with the given context.
     *
     * @param context
     *            the context of the new home appliance key visual
     */
    public HomeApplianceKeyVisual(Context context) {
        super(context);
    }

    /**
     * Creates a new instance of 'HomeApplianceKeyVisual' with the given context and attribute set.
     *
     * @param context
     *            the context of the new home appliance key visual
     * @param attrs
     *            the attribute set of the new home appliance key visual
     */
    public HomeApplianceKeyVisual(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new instance of {@link HomeApplianceKeyVisual} by using a given context, attributeSet and if an
     * attribute set is used a default style.
     *
     * @param context
     *            the context to use
     * @param attrs
     *            the attributeSet to use if needed
     * @param defStyle
     *            the style to use if needed
     */
    public HomeApplianceKeyVisual(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fades the brand image out once its top, less its top margin, reaches the control height, and
     * fades it back in below that height. The null checks keep a running fade from being restarted
     * on every layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            final ViewGroup.MarginLayoutParams brandImageLayout = (ViewGroup.MarginLayoutParams) brandImage
                    .getLayoutParams();
            final int brandImageTop = brandImage.getTop() - brandImageLayout.topMargin;

            final int controlHeight = resources.getDimension(R.dimen.control_height);

            if (brandImageTop <= controlHeight && this.fadeOutAnimator == null) {

                // if both animations started we need to cancel the other
                if (this.fadeInAnimator != null) {
                    this.fadeInAnimator.cancel();
                    this.fadeInAnimator = null;
                }

                this.fadeOutAnimator = brandImage.animate().alpha(0).setDuration(ANIMATION_DURATION_MS)
                        .withEndAction(() -> HomeApplianceKeyVisual.this.fadeOutAnimator = null);
                this.fadeOutAnimator.start();

            } else if (brandImageTop > controlHeight && this.fadeInAnimator == null) {

                // if both animations started we need to cancel the other
                if (this.fadeOutAnimator != null) {
                    this.fadeOutAnimator.cancel();
                    this.fadeOutAnimator = null;
                }

                this.fadeInAnimator = brandImage.animate().alpha(1).setDuration(ANIMATION_DURATION_MS)
                        .withEndAction(() -> HomeApplianceKeyVisual.this.fadeInAnimator = null);
                this.fadeInAnimator.start();
            }
        }
    }

    @Override
    public void loadVideo(String url) {
        // Looping is set before the call to super.loadVideo(url).
        this.setVideoViewLooping(true);

        super.loadVideo(url);
    }

    /**
     * Sets the brand icon.
     *
     * @param iconResourceId
     *            The {@link DrawableRes} of the brand icon.
     */
    public void setBrandIcon(@DrawableRes int iconResourceId) {
        // In compact mode a hidden brand image stays hidden, though its icon is still updated.
        if (this.brandImage.getVisibility() != View.VISIBLE && !compact) {
            this.brandImage.setVisibility(View.VISIBLE);
        }

        this.brandImage.setImageResource(iconResourceId);
    }

    /**
     * Sets the typical home appliance state icon.
     *
     * @param iconResourceId
     *            The {@link DrawableRes} of the appliance state icon.
     */
    public void setStateIcon(@DrawableRes int iconResourceId) {
        if (this.states.getVisibility() != View.VISIBLE) {
            this.states.setVisibility(View.VISIBLE);
        }

        this.states.setImageResource(iconResourceId);
    }

    /**
     * Sets whether the activity spinner is active.
     *
     * @param enabled
     *            The value to set.
     */
    public void setStatusEnabled(boolean enabled) {
        this.activitySpinner.setSpinning(enabled);
    }

    /**
     * Sets the state of the appliance representing out of house situations.
     *
     * @param outOfHouse
     *            the value to set.
     */
    public void setOutOfHouse(boolean outOfHouse) {
        // 0 passes no drawable resource, so it clears the icon when the appliance is not out of
        // house.
        this.activitySpinner.setIcon(outOfHouse ? R.drawable.state_outofhouse_icon : 0);
    }

    /**
     * Sets the visibility of the error overlay.
     *
     * @param visible
     *            The value to set.
     */
    public void setLabelVisible(boolean visible) {
        this.errorOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
