package material.elevation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialAttributes;

/**
 * An overlay provider that calculates surface colors with an overlay whose opacity depends on the
 * elevation.
 */
public class ElevationOverlayProvider {
    /**
     * fraction = (4.5 * ln(1 + dp) + 2) / 100. At 1dp: 4.5 * 0.693 + 2 = 5.12, so the fraction is
     * 0.0512, or alpha 13 of 255.
     */
    private static final float ALPHA_FACTOR = 4.5f;
    private static final float ALPHA_OFFSET = 2f;

    // Alpha of the primary color tint blended over elevated surfaces.
    private static final int MAX_BLEND_ALPHA = Math.round(255 * 0.02f);

    private final boolean enabled;

    @ColorInt private final int overlayColor;
    @ColorInt private final int primaryColor;
    @ColorInt private final int surfaceColor;

    private final float displayDensity;

    /**
     * Instantiates the elevation overlay provider, reading attribute configurations from the theme.
     */
    public ElevationOverlayProvider(@NonNull Context context) {
        // Missing theme attributes fall back to false or 0. A disabled provider makes the
        // IfEnabled methods return their input unchanged.
        this(
                MaterialAttributes.resolveBoolean(
                        context, R.attr.elevationOverlayEnabled, false /* defaultValue */),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlayProvider(
            boolean enabled,
            @ColorInt int overlayColor,
            @ColorInt int primaryColor,
            @ColorInt int surfaceColor,
            float displayDensity) {
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.primaryColor = primaryColor;
        this.surfaceColor = surfaceColor;
        this.displayDensity = displayDensity;
    }

    private boolean isSurfaceColor(@ColorInt int color) {
        // Only the argument's alpha is forced to 255. A surfaceColor field that is not fully
        // opaque never matches.
        return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
    }

    /**
     * Computes the overlay opacity fraction for the specified elevation and returns the result as a
     * value in the range [0..255].
     */
    public int overlayAlphaValue(float elevation) {
        return Math.round(overlayFraction(elevation) * 255);
    }

    /**
     * Computes the overlay opacity fraction for the specified elevation and returns the result as a
     * value in the range [0.0..1.0].
     */
    public float overlayFraction(float elevation) {
        // Zero or negative density or elevation gives no overlay and avoids dividing by zero.
        if (displayDensity <= 0 || elevation <= 0) {
            return 0;
        }
        // Elevation arrives in pixels. For example, 8px at density 2 is 4dp: 4.5 * ln 5 + 2 =
        // 9.24, giving a fraction of 0.0924.
        float dp = elevation / displayDensity;
        float alpha = (ALPHA_FACTOR * (float) Math.log1p(dp) + ALPHA_OFFSET) / 100f;
        // The cap needs ln(1 + dp) >= 21.8, roughly 2.9e9 dp, so in practice it does not bind.
        return alpha > 1 ? 1 : alpha;
    }

    /**
     * Layers the overlay color over the specified color with an opacity based on the specified
     * elevation, tinting it with the primary color when elevated.
     *
     * <p>The alpha of the specified color is kept.
     */
    @ColorInt
    public int compositeOverlay(@ColorInt int surfaceColor, float elevation) {
        float fraction = overlayFraction(elevation);
        // The input alpha is saved and layering runs on the opaque color, then the alpha is
        // restored at the end.
        int alpha = Color.alpha(surfaceColor);
        int compositeColor =
                MaterialColors.layer(
                        ColorUtils.setAlphaComponent(surfaceColor, 255), overlayColor, fraction);
        // Color.TRANSPARENT is 0, which is also the fallback when the accent attribute is missing,
        // so an unset accent skips the tint.
        if (fraction > 0 && primaryColor != Color.TRANSPARENT) {
            // Tint with the primary color only when there is elevation.
            compositeColor =
                    ColorUtils.compositeColors(
                            ColorUtils.setAlphaComponent(primaryColor, MAX_BLEND_ALPHA),
                            compositeColor);
        }
        return ColorUtils.setAlphaComponent(compositeColor, alpha);
    }

    /**
     * Like {@link #compositeOverlay(int, float)}, with the view's elevation added to the specified
     * elevation.
     */
    @ColorInt
    public int compositeOverlayForView(@ColorInt int surface, float elevation, @NonNull View view) {
        // The parents' absolute elevation is added to the given elevation.
        float elevationSum = elevation + getViewElevation(view);
        return compositeOverlay(surface, elevationSum);
    }

    /**
     * Layers the overlay color over the specified color according to the specified elevation.
     *
     * <p>If the provider is disabled or the color, ignoring its alpha, does not match the surface
     * color, the source color is returned unmodified.
     */
    @ColorInt
    public int compositeOverlayIfEnabled(@ColorInt int surfaceColor, float elevation) {
        if (!enabled || !isSurfaceColor(surfaceColor)) {
            return surfaceColor;
        } else {
            return compositeOverlay(surfaceColor, elevation);
        }
    }

    /**
     * Composites an elevation overlay for the specified view if enabled and required, with the
     * view's elevation added to the specified elevation.
     *
     * <p>If the provider is disabled or the color, ignoring its alpha, does not match the surface
     * color, the source color is returned unmodified.
     */
    @ColorInt
    public int compositeOverlayIfEnabledForView(
            @ColorInt int surfaceColor, float elevation, @NonNull View view) {
        float elevationSum = elevation + getViewElevation(view);
        return compositeOverlayIfEnabled(surfaceColor, elevationSum);
    }

    /**
     * Returns the overlaid version of the theme's specified background surface color for the
     * specified elevation according to the current overlay configuration.
     */
    @ColorInt
    public int surfaceOverlayForElevation(float elevation) {
        return compositeOverlayIfEnabled(surfaceColor, elevation);
    }

    /**
     * Returns the overlaid version of the theme's specified background surface color for the given
     * elevation of the specified view, according to the current overlay configuration and view's
     * absolute elevation.
     */
    @ColorInt
    public int surfaceOverlayForElevationView(float elevation, @NonNull View view) {
        float elevationSum = elevation + getViewElevation(view);
        return surfaceOverlayForElevation(elevationSum);
    }

    /** Returns the absolute elevation of the view's parents. */
    public float getViewElevation(@NonNull View view) {
        return ViewUtils.getParentAbsoluteElevation(view);
    }

    /** Returns the theme's overlay color for overlaying surface colored surfaces. */
    @ColorInt
    public int getOverlayColor() {
        return overlayColor;
    }

    /** Returns the theme's surface background color. */
    @ColorInt
    public int getSurfaceColor() {
        return surfaceColor;
    }

    /** Returns whether the provider is enabled or not. */
    public boolean isEnabled() {
        return enabled;
    }
}
