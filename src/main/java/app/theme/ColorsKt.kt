/*
 * Builds the two 66-color palettes given to ThemeColors. Each color is read from an Android color
 * resource through Compose's colorResource, so both functions must run inside a composition.
 * ColorsLight maps every position to a theme_color resource, and several resources fill more than
 * one position; theme_color_11, for example, fills eleven. ColorsDark starts from the light
 * palette and replaces only some positions. Editing a light resource therefore also changes dark
 * mode wherever the dark palette takes the light value.
 */
package app.theme

import com.telvivel.welvirix.android.release.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

/**
 * UI colors of the dark theme, taking the light theme's colors where they are shared
 */
@Composable
fun ColorsDark(): ThemeColors {
    // The full light palette is resolved first so that each position below can either reuse
    // light.colorN or override it. The arguments are positional, so each value must stay at the
    // same index as in ColorsLight. For example, the fifteenth argument is theme_color_15 in the
    // light palette but theme_color_11 here, and the seventeenth changes from theme_color_17 to
    // theme_color_15.
    val light = ColorsLight()
    // Overrides fall at positions 13–15, 17–20, 22, 24, 27–29, 31, 52, 55, 58 and 66, and every
    // other position copies the light value. The dark-only resources are dark_theme_color_13, used
    // at 13 and 31, and dark_theme_color_14, used at 14, 19, 20 and 27. The remaining overrides
    // reuse light-theme resources, such as theme_color_15 at 17, 18, 24, 28, 29 and 52.
    return ThemeColors(
        light.color1,
        light.color2,
        light.color3,
        light.color4,
        light.color5,
        light.color6,
        light.color7,
        light.color8,
        light.color9,
        light.color10,
        light.color11,
        light.color12,
        colorResource(R.color.dark_theme_color_13),
        colorResource(R.color.dark_theme_color_14),
        colorResource(R.color.theme_color_11),
        light.color16,
        colorResource(R.color.theme_color_15),
        colorResource(R.color.theme_color_15),
        colorResource(R.color.dark_theme_color_14),
        colorResource(R.color.dark_theme_color_14),
        light.color21,
        colorResource(R.color.theme_color_11),
        light.color23,
        colorResource(R.color.theme_color_15),
        light.color25,
        light.color26,
        colorResource(R.color.dark_theme_color_14),
        colorResource(R.color.theme_color_15),
        colorResource(R.color.theme_color_15),
        light.color30,
        colorResource(R.color.dark_theme_color_13),
        light.color32,
        light.color33,
        light.color34,
        light.color35,
        light.color36,
        light.color37,
        light.color38,
        light.color39,
        light.color40,
        light.color41,
        light.color42,
        light.color43,
        light.color44,
        light.color45,
        light.color46,
        light.color47,
        light.color48,
        light.color49,
        light.color50,
        light.color51,
        colorResource(R.color.theme_color_15),
        light.color53,
        light.color54,
        colorResource(R.color.theme_color_17),
        light.color56,
        light.color57,
        colorResource(R.color.theme_color_12),
        light.color59,
        light.color60,
        light.color61,
        light.color62,
        light.color63,
        light.color64,
        light.color65,
        colorResource(R.color.theme_color_66)
    )
}

/**
 * UI colors of the light theme
 */
@Composable
fun ColorsLight(): ThemeColors = ThemeColors(
    colorResource(R.color.theme_color_1),
    colorResource(R.color.theme_color_2),
    colorResource(R.color.theme_color_3),
    colorResource(R.color.theme_color_4),
    colorResource(R.color.theme_color_5),
    colorResource(R.color.theme_color_6),
    colorResource(R.color.theme_color_3),
    colorResource(R.color.theme_color_2),
    colorResource(R.color.theme_color_9),
    colorResource(R.color.theme_color_10),
    colorResource(R.color.theme_color_11),
    colorResource(R.color.theme_color_12),
    colorResource(R.color.theme_color_13),
    colorResource(R.color.theme_color_5),
    colorResource(R.color.theme_color_15),
    colorResource(R.color.theme_color_12),
    colorResource(R.color.theme_color_17),
    colorResource(R.color.theme_color_11),
    colorResource(R.color.theme_color_5),
    colorResource(R.color.theme_color_5),
    colorResource(R.color.theme_color_21),
    colorResource(R.color.theme_color_15),
    colorResource(R.color.theme_color_12),
    colorResource(R.color.theme_color_17),
    colorResource(R.color.theme_color_1),
    colorResource(R.color.theme_color_12),
    colorResource(R.color.theme_color_11),
    colorResource(R.color.theme_color_5),
    colorResource(R.color.theme_color_17),
    colorResource(R.color.theme_color_30),
    colorResource(R.color.theme_color_11),
    colorResource(R.color.theme_color_11),
    colorResource(R.color.theme_color_33),
    colorResource(R.color.theme_color_34),
    colorResource(R.color.theme_color_11),
    colorResource(R.color.theme_color_36),
    colorResource(R.color.theme_color_11),
    colorResource(R.color.theme_color_38),
    colorResource(R.color.theme_color_11),
    colorResource(R.color.theme_color_15),
    colorResource(R.color.theme_color_11),
    colorResource(R.color.theme_color_42),
    colorResource(R.color.theme_color_43),
    colorResource(R.color.theme_color_15),
    colorResource(R.color.theme_color_45),
    colorResource(R.color.theme_color_46),
    colorResource(R.color.theme_color_47),
    colorResource(R.color.theme_color_17),
    colorResource(R.color.theme_color_33),
    colorResource(R.color.theme_color_15),
    colorResource(R.color.theme_color_1),
    colorResource(R.color.theme_color_17),
    colorResource(R.color.theme_color_12),
    colorResource(R.color.theme_color_11),
    colorResource(R.color.theme_color_5),
    colorResource(R.color.theme_color_12),
    colorResource(R.color.theme_color_17),
    colorResource(R.color.theme_color_5),
    colorResource(R.color.theme_color_15),
    colorResource(R.color.theme_color_60),
    colorResource(R.color.theme_color_61),
    colorResource(R.color.theme_color_62),
    colorResource(R.color.theme_color_15),
    colorResource(R.color.theme_color_11),
    colorResource(R.color.theme_color_65),
    colorResource(R.color.theme_color_66)
)
