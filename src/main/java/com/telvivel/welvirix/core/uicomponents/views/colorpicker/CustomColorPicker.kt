/*
 * Provides a Compose color picker that keeps hue, saturation and brightness as saveable state and
 * combines them into one ARGB int, which it reports through a callback. CustomColorPicker owns
 * that state and passes values and setters down to HsvColorPicker. HsvColorPicker lays out a
 * favorite-color button, a wrapped ColorPickerView wheel, a swatch and a brightness slider. The
 * wheel and the favorite button share one callback that updates hue and saturation, while the
 * slider alone sets brightness. Conversions between int colors and HSV go through
 * android.graphics.Color.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.telvivel.welvirix.core.uicomponents.views.colorpicker

import resolver.resolveString
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.utils.RippleColor
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.skydoves.colorpickerview.ActionMode
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorListener
import com.telvivel.welvirix.android.release.R
import app.theme.Dimens
import com.telvivel.welvirix.core.uicomponents.utils.ComponentDimens

/**
 * Holds the picker state. The default wheel size is three fifths of the screen width, so a
 * 400dp-wide screen gives a 240dp wheel.
 */
@Composable
fun CustomColorPicker(
    modifier: Modifier = Modifier,
    context: Context = LocalContext.current,
    favoriteColor: Int,
    initialColor: Int = AppTheme.colors.defaultPickerColor.toArgb(),
    hsvWheelSize: Dp = LocalConfiguration.current.screenWidthDp.dp * 3 / 5,
    onColorChange: (Int) -> Unit,
) {
    // The initial color is decomposed on every recomposition, but rememberSaveable keeps only the
    // first values, so a later change of initialColor does not reset the picker.
    val hsvValues = floatArrayOf(0f, 0f, 0f)
    Color.colorToHSV(initialColor, hsvValues)
    var color by rememberSaveable { mutableStateOf(hsvValues[0]) }
    var saturation by rememberSaveable { mutableStateOf(hsvValues[1]) }
    var brightness by rememberSaveable { mutableStateOf(hsvValues[2]) }
    var selectedColor by rememberSaveable { mutableStateOf(initialColor) }
    // Recomputed on each recomposition from the three components, so the remembered initialColor
    // only matters before this line. For example, red gives h=0, s=1, v=1, which converts back to
    // 0xFFFF0000. HSVToColor always yields an opaque color, so any alpha in initialColor is
    // dropped.
    selectedColor = hsvToColor(color, saturation, brightness)

    // Keyed on the combined int, so the callback fires once on first composition and then only
    // when the resulting color actually changes.
    LaunchedEffect(selectedColor) { onColorChange(selectedColor) }

    // Color input sets only hue and saturation, so moving the wheel keeps the slider's brightness.
    // Brightness is taken from the incoming color only when it equals favoriteColor, which lets
    // the favorite button restore that color exactly.
    HsvColorPicker(
        modifier = modifier,
        context = context,
        favoriteColor = favoriteColor,
        selectedColor = selectedColor,
        onColorChange = { newColor ->
            val (h, s, b) = newColor.toHsvTriple()
            color = h
            saturation = s
            if (newColor == favoriteColor) brightness = b
        },
        brightness = brightness,
        onBrightnessChange = { brightness = it },
        hsvWheelSize = hsvWheelSize
    )
}

/**
 * Stateless layout: every value comes in as a parameter and every change goes back out through the
 * callbacks.
 */
@Composable
fun HsvColorPicker(
    modifier: Modifier = Modifier,
    context: Context,
    favoriteColor: Int,
    selectedColor: Int,
    onColorChange: (Int) -> Unit,
    brightness: Float,
    onBrightnessChange: (Float) -> Unit,
    hsvWheelSize: Dp
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceS()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uses the same onColorChange as the wheel, so tapping the favorite follows the same path
        // as a wheel selection.
        FavoriteColor(context, favoriteColor, onColorChange)
        ColorPicker(
            modifier = Modifier.size(hsvWheelSize).padding(top = Dimens.getSpaceL()),
            context = context,
            favoriteColor = favoriteColor,
            selectedColor = selectedColor,
            onColorChange = onColorChange,
        )
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Dimens.getSpaceM())
        ) {
            // The swatch and the slider track both show the combined color, including the current
            // brightness.
            SelectedColor(color = ComposeColor(selectedColor))
            BrightnessSlider(
                modifier = Modifier.height(ComponentDimens.getSliderHeight()).fillMaxWidth(),
                trackColor = ComposeColor(selectedColor),
                brightness = brightness,
                onBrightnessChange = onBrightnessChange
            )
        }
    }
}

@Composable
private fun ColorPicker(
    modifier: Modifier,
    context: Context,
    favoriteColor: Int,
    selectedColor: Int,
    onColorChange: (Int) -> Unit
) {
    // The factory builds the view once with selectedColor as its start color. Events that do not
    // come from the user are forwarded only when the color is not -1.
    AndroidView(
        factory = {
            val colorPickerView = ColorPickerView.Builder(context)
                .setColorListener(ColorListener { color, fromUser -> if (fromUser || color != -1) onColorChange(color) })
                .setPreferenceName(PREFERENCE_NAME)
                .setActionMode(ActionMode.ALWAYS)
                .setInitialColor(selectedColor)
                .build()
            colorPickerView
        }, modifier = modifier, update = { if (selectedColor == favoriteColor) it.setInitialColor(favoriteColor) }
    )
}

@Composable
private fun FavoriteColor(context: Context, favoriteColor: Int, onColorChange: (Int) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().height(Dimens.getControlHeight()),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimens.getSpaceM())
    ) {
        FavoriteColorButton(favoriteColor, onColorChange)
        Text(
            text = StringAppValueRes(R.string.favorite_color).resolveString(context) ?: "",
            maxLines = 1,
            style = AppTheme.typography.label.copy(color = AppTheme.colors.labelText)
        )
    }
}

/**
 * An outer circle filled with the button background contains an inner circle inset by the border
 * stroke width, which leaves a ring around the favorite color. Clicks carry the Button role for
 * accessibility and send favoriteColor to the callback.
 */
@Composable
private fun FavoriteColorButton(favoriteColor: Int, onColorChange: (Int) -> Unit) {
    CompositionLocalProvider(LocalRippleConfiguration provides RippleColor.color) {
        Box(
            modifier = Modifier.size(ICON_SIZE)
                .clip(CircleShape)
                .background(AppTheme.colors.buttonBackground)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.Button
                ) { onColorChange(favoriteColor) },
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier.padding(Dimens.getTileBorderStrokeWidth())
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(ComposeColor(favoriteColor))
            )
        }
    }
}


/**
 * A square swatch with rounded corners, sized to the control height so it matches the favorite
 * row.
 */
@Composable
private fun SelectedColor(color: ComposeColor) {
    Box(
        modifier =
            Modifier.size(Dimens.getControlHeight())
                .clip(RoundedCornerShape(Dimens.getTileCornerRadius()))
                .background(color)
    )
}

/**
 * Renders the picker in light and dark modes, with the favorite and initial colors both red.
 */
@Composable
@Preview(showBackground = true)
@Preview(name = "Dark mode", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun CustomColorPickerPreview() {
    Surface(color = AppTheme.colors.surface) {
        CustomColorPicker(
            modifier = Modifier.size(480.dp),
            favoriteColor = Color.RED,
            initialColor = Color.RED,
            onColorChange = {}
        )
    }
}

/**
 * Builds an opaque ARGB int from hue, saturation and value.
 */
private fun hsvToColor(h: Float, s: Float, v: Float) = Color.HSVToColor(floatArrayOf(h, s, v))

/**
 * Splits a color into hue, saturation and value so the wheel callback can destructure them.
 */
private fun @receiver:ColorInt Int.toHsvTriple(): Triple<Float, Float, Float> {
    val hsv = floatArrayOf(0f, 0f, 0f)
    Color.colorToHSV(this, hsv)
    return Triple(hsv[0], hsv[1], hsv[2])
}

/**
 * Passed to the ColorPickerView builder as its preference name.
 */
private const val PREFERENCE_NAME = "MyColorPicker"
/**
 * Diameter of the favorite-color button.
 */
private val ICON_SIZE = 40.dp
