/*
 * Defines the light and dark colour palettes of the Compose screens and the many names the screens
 * read them by. AppColors takes isLight and thirteen base colours; every other property is a
 * getter that returns one base, or Color.White, so no alias stores a colour of its own. Remapping
 * an alias changes only that name, while editing a base changes every name mapped to it.
 * lightAppColors and darkAppColors build the two palettes with the same aliases; HCTheme provides
 * one through LocalAppColors, and AppTheme.colors builds one from the system's dark mode when none
 * is provided.
 */
package com.telvivel.welvirix.core.uicomponents.utils

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colours of the app's Compose screens. A palette of base colours is set per theme (light or
 * dark); every named colour that the screens read is one of them, so a screen's look follows the
 * theme without naming it.
 */
@Immutable
class AppColors(
    val isLight: Boolean,
    /** Screen background. */
    val base: Color,
    /** Raised surfaces: tiles, chips, cards. */
    val raised: Color,
    /** Raised surfaces while pressed. */
    val raisedPressed: Color,
    /** Main text and icons. */
    val content: Color,
    /** Secondary text and icons. */
    val contentSecondary: Color,
    /** Text and icons of disabled elements, and disabled fills. */
    val contentDisabled: Color,
    /** Text on the accent colour. */
    val contentOnAccent: Color,
    /** Brand accent. */
    val brand: Color,
    /** Brand accent while pressed. */
    val brandPressed: Color,
    /** End of the brand gradient. */
    val brandGradientEnd: Color,
    /** Lines, borders and dividers. */
    val line: Color,
    /** Errors and warnings. */
    val alert: Color,
    /** Translucent layer above the screen. */
    val scrim: Color,
) {
    // Backgrounds
    val background get() = base
    /**
     * Like background above, each of these returns base, so none of them can differ from the
     * screen background without a new base colour.
     */
    val backgroundColor get() = base
    val backgroundPrimary get() = base
    val screenBackground get() = base
    val surfaceBackground get() = base
    val hcListDetailBackground get() = base
    /**
     * From here on raised and raisedPressed split the surfaces: the neutral, surface, modal, tile,
     * button and chip backgrounds read raised, while surfaceSecondary and the pressed, disabled
     * and neutral backgrounds read raisedPressed.
     */
    val colorBackgroundNeutral get() = raised
    val surface get() = raised
    val surfaceColor get() = raised
    val surfacePrimary get() = raised
    val surfaceSecondary get() = raisedPressed
    val surfaceModal get() = raised
    val tileBackground get() = raised
    val tilePressedBackground get() = raisedPressed
    val pressedBackground get() = raisedPressed
    val buttonBackground get() = raised
    val chipBackground get() = raised
    val disabledBackground get() = raisedPressed
    /**
     * The progress and overlay backgrounds borrow line and scrim, so a progress track has the same
     * colour as the dividers.
     */
    val progressBackground get() = line
    val overlayBackground get() = scrim
    val neutral get() = raisedPressed
    val n40 get() = contentDisabled

    // Text and icons
    val text get() = content
    val textColor get() = content
    val textPrimary get() = content
    val textColorHigh get() = content
    val primaryText get() = content
    val primaryTextColor get() = content
    val titleColor get() = content
    val labelText get() = content
    val onBackground get() = content
    val onSurface get() = content
    val iconOnColor get() = content
    val iconTint get() = content
    val iconDefault get() = content
    val colorTextAndIconOnNeutralSurface get() = content
    val textSecondary get() = contentSecondary
    val secondaryText get() = contentSecondary
    val textGray get() = contentSecondary
    val placeholderText get() = contentSecondary
    val placeholderColor get() = contentSecondary
    val textDisabled get() = contentDisabled
    val disabledTextColor get() = contentDisabled
    val iconOffColor get() = contentDisabled
    val onDisabled get() = contentDisabled
    val textPrimaryContrast get() = contentOnAccent
    val buttonContent get() = contentOnAccent
    /**
     * Disabled button content reads contentSecondary, not contentDisabled like textDisabled, so it
     * differs from other disabled text in both palettes.
     */
    val buttonContentDisabled get() = contentSecondary
    /**
     * Despite its name this returns contentOnAccent, the same colour as buttonContent.
     */
    val primaryTextColorPressedAlt get() = contentOnAccent
    val textSelected get() = brand
    val highlightText get() = brand

    // Accent
    val primary get() = brand
    val accent get() = brand
    val secondary get() = brand
    /**
     * color and color0 return brand and color7 returns brandGradientEnd, the same pair as
     * primaryGradientStart and primaryGradientEnd.
     */
    val color get() = brand
    val color0 get() = brand
    val color7 get() = brandGradientEnd
    val interactiveHint get() = brand
    val interactiveOnHint get() = contentOnAccent
    val primaryPressed get() = brandPressed
    val accentPressed get() = brandPressed
    /**
     * The disabled accent reads contentDisabled, the same colour as disabled text and the inactive
     * switch track.
     */
    val primaryDisabled get() = contentDisabled
    val primaryGradientStart get() = brand
    val primaryGradientEnd get() = brandGradientEnd
    val gradientStart get() = brand
    val gradientEnd get() = brandGradientEnd
    val selectedGradientStart get() = brand
    val selectedGradientEnd get() = brandGradientEnd
    val progressIndicator get() = brand
    val progressIndicatorColor get() = brand
    val switchActiveTrack get() = brand
    val switchInactiveTrack get() = contentDisabled
    /**
     * The switch knob, the slider thumb and the default picker colour are Color.White in both
     * palettes, because they read no base.
     */
    val switchKnob get() = Color.White
    val switchKnobShadow get() = scrim
    val brightnessSliderThumb get() = Color.White
    val brightnessSliderThumbStroke get() = line
    val defaultPickerColor get() = Color.White
    val customColorFallback get() = raised
    val favoriteBackground get() = base

    // Lines
    val outline get() = line
    val outlineColor get() = line
    val borderUnfocused get() = line
    val hintBorder get() = line
    val chipBorderInactive get() = line
    val colorBorderAndLineSurface get() = line
    /**
     * The active chip border uses content, while the selected outline and border use brand, so an
     * active chip and a selected item are outlined in different colours.
     */
    val chipBorderActive get() = content
    val selectedOutlineColor get() = brand
    val selectedPressedBorder get() = brandPressed
    val colorBorderAndLineSurfaceSelected get() = brand

    // Errors
    val error get() = alert
    val graphicError get() = alert
    val colorTextAndIconOnNeutralSurfaceError get() = alert
}

/** The light palette. */
fun lightAppColors() = AppColors(
    isLight = true,
    base = Color(0xFFFFFFFF),
    raised = Color(0xFFF4F4F4),
    raisedPressed = Color(0xFFE6E6E6),
    content = Color(0xFF1A1A1A),
    contentSecondary = Color(0xFF646464),
    contentDisabled = Color(0xFFB4B4B4),
    contentOnAccent = Color(0xFFFFFFFF),
    brand = Color(0xFF0A6CB4),
    brandPressed = Color(0xFF07528A),
    brandGradientEnd = Color(0xFF1E8CD2),
    line = Color(0xFFD7D7D7),
    alert = Color(0xFFC8102E),
    scrim = Color(0x99000000),
)

/** The dark palette. */
fun darkAppColors() = AppColors(
    isLight = false,
    base = Color(0xFF121212),
    raised = Color(0xFF1F1F1F),
    raisedPressed = Color(0xFF2C2C2C),
    content = Color(0xFFF2F2F2),
    contentSecondary = Color(0xFFA5A5A5),
    contentDisabled = Color(0xFF5C5C5C),
    contentOnAccent = Color(0xFFFFFFFF),
    brand = Color(0xFF3C9BDC),
    brandPressed = Color(0xFF2A7DB8),
    brandGradientEnd = Color(0xFF5AB4EB),
    line = Color(0xFF3A3A3A),
    alert = Color(0xFFFF5A64),
    scrim = Color(0xB3000000),
)
