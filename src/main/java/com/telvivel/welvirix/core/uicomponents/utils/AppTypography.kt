/*
 * Holds the eight text styles of the Compose screens as constructor parameters with defaults, so
 * AppTypography() gives the standard set and a caller may replace any single style by name. Every
 * other property is a getter that returns one of the eight. HCTheme provides a fresh
 * AppTypography() through LocalAppTypography, and AppTheme.typography reads it.
 */
package com.telvivel.welvirix.core.uicomponents.utils

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The text styles of the app's Compose screens. The styles carry size, weight and line height;
 * the colour comes from the caller (AppTheme.colors).
 */
@Immutable
class AppTypography(
    val heading: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold),
    val title: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Medium),
    val subtitle: TextStyle = TextStyle(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium),
    val body: TextStyle = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal),
    val bodyStrong: TextStyle = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight.Bold),
    val bodySmall: TextStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Normal),
    val caption: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal),
    val button: TextStyle = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium),
) {
    val headlineBold get() = heading
    val h6 get() = title
    val titleStyle get() = title
    val lead get() = subtitle
    val body1 get() = body
    val textBody1 get() = body
    val bodyRegular get() = body
    val bodyStyle get() = body
    val bodyText get() = body
    val contentText get() = body
    val listItemText get() = body
    /**
     * body1Bold returns bodyStrong, which has the 15 sp size and 20 sp line height of body but
     * bold weight.
     */
    val body1Bold get() = bodyStrong
    val body2 get() = bodySmall
    val descriptionStyle get() = bodySmall
    val placeholderStyle get() = bodySmall
    /**
     * label returns bodySmall, not button, so labels are 13 sp at normal weight.
     */
    val label get() = bodySmall
    val captionRegular get() = caption
}
