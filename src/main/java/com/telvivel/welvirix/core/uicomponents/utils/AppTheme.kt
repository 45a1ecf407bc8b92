package com.telvivel.welvirix.core.uicomponents.utils

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/** The colours in effect; outside HCTheme, the palette of the system's light or dark mode. */
internal val LocalAppColors = staticCompositionLocalOf<AppColors?> { null }

/** The text styles in effect. */
internal val LocalAppTypography = staticCompositionLocalOf { AppTypography() }

/**
 * Reads the theme of the composition: AppTheme.colors and AppTheme.typography.
 */
object AppTheme {
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = LocalAppColors.current ?: if (isSystemInDarkTheme()) darkAppColors() else lightAppColors()

    /** The same colours as [colors]. */
    val colorScheme: AppColors
        @Composable
        @ReadOnlyComposable
        get() = colors

    /** The same colours as [colors]. */
    val appColors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = colors

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalAppTypography.current
}

/**
 * The app's Compose theme: the light or dark palette (after the system's mode unless darkTheme
 * says otherwise), the text styles, and a Material theme made of the same colours, so that
 * Material components inside match.
 */
@Composable
fun HCTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) darkAppColors() else lightAppColors()
    val material = if (darkTheme) {
        darkColors(
            primary = colors.primary,
            primaryVariant = colors.primaryPressed,
            secondary = colors.accent,
            background = colors.background,
            surface = colors.surface,
            error = colors.error,
            onPrimary = colors.buttonContent,
            onBackground = colors.onBackground,
            onSurface = colors.onSurface,
        )
    } else {
        lightColors(
            primary = colors.primary,
            primaryVariant = colors.primaryPressed,
            secondary = colors.accent,
            background = colors.background,
            surface = colors.surface,
            error = colors.error,
            onPrimary = colors.buttonContent,
            onBackground = colors.onBackground,
            onSurface = colors.onSurface,
        )
    }
    CompositionLocalProvider(
        LocalAppColors provides colors,
        LocalAppTypography provides AppTypography(),
    ) {
        MaterialTheme(colors = material, content = content)
    }
}
