/*
 * Draws a horizontal on/off switch whose knob position lives in one SwipeableState, which the
 * track colour, the fill, the shadow and the knob all read. The caller owns checked: a tap only
 * calls clickAction with the opposite value, and the knob moves when a new checked arrives and
 * LaunchedEffect animates to it. A drag settles the state by itself, and when that animation ends
 * SwitchCheckedEffect reports the settled value through clickAction if it differs from checked.
 * All positions are pixel offsets between two anchors computed from Dimens sizes.
 */
package com.telvivel.welvirix.core.uicomponents.views.switch_

import alphastate.AlphaStateHandler
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Surface
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwitchTrack(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean,
    clickAction: (checked: Boolean) -> Unit
) {
    val alpha = AlphaStateHandler.rememberAlphaValue(enabled)

    // Only the first checked seeds this state; later changes reach it through the LaunchedEffect
    // below.
    val swipeAnimationState = rememberSwipeableState(checked)

    val disabledPosition = with(LocalDensity.current) { Dimens.getSwitchTrackPadding().toPx() }
    // The right anchor leaves one padding after the knob: a 50dp track, 24dp knob and 2dp padding
    // put it at 24dp, converted to pixels.
    val enabledPosition = with(LocalDensity.current) {
        (Dimens.getSwitchTrackWidth() - Dimens.getSwitchKnobSize() - Dimens.getSwitchTrackPadding()).toPx()
    }
    // The left anchor means unchecked and the right anchor means checked; swipeable settles the
    // offset on one of these keys.
    val anchors = mapOf(disabledPosition to false, enabledPosition to true)

    // while the swipe animation runs, report the settled value on dispose if it differs from checked
    if (swipeAnimationState.isAnimationRunning) {
        // Key Unit keeps one effect per animation; when isAnimationRunning turns false this branch
        // leaves composition and dispose runs, reporting the settled value.
        DisposableEffect(Unit) { SwitchCheckedEffect(checked, swipeAnimationState, clickAction) }
    }

    // animate the knob whenever checked changes
    LaunchedEffect(checked) {
        swipeAnimationState.animateTo(checked)
    }

    // Uses the active colour only once the knob reaches the right anchor; partway across it stays
    // inactive while SwitchBackgroundFill paints behind the knob.
    val activeTrackColor = if (swipeAnimationState.offset.value >= enabledPosition) {
        AppTheme.colors.switchActiveTrack
    } else {
        AppTheme.colors.switchInactiveTrack
    }

    // Clip comes before background so the colour takes the rounded shape; a release past 30% of
    // the anchor distance settles on the far anchor.
    Box(
        modifier = modifier
            .alpha(alpha)
            .swipeable(
                state = swipeAnimationState,
                anchors = anchors,
                thresholds = { _, _ -> FractionalThreshold(0.3f) },
                orientation = Orientation.Horizontal,
                enabled = enabled
            )
            .clip(RoundedCornerShape(50.dp))
            .background(activeTrackColor)
            .width(Dimens.getSwitchTrackWidth())
            .height(Dimens.getSwitchTrackHeight())
            .clickable(enabled = enabled) {
                // Does not move the knob; it asks the caller to flip, and the new checked starts
                // the animation.
                clickAction(!swipeAnimationState.currentValue)
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // fill behind the knob, shown once it moves past the start position
        SwitchBackgroundFill(swipeAnimationState, disabledPosition)
        // switch knob with shadow
        SwitchKnob(swipeAnimationState)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SwitchBackgroundFill(
    swipeAnimationState: SwipeableState<Boolean>,
    disabledPosition: Float
) {
    // The fill is drawn only while the knob sits right of the left anchor, so nothing extra
    // appears at the unchecked position.
    if (swipeAnimationState.offset.value.toInt() > disabledPosition) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 50.dp, bottomStart = 50.dp))
                .background(AppTheme.colors.switchActiveTrack)
                .width(
                    Dimens.getSwitchKnobSize() / 2 + Dimens.getSwitchTrackPadding() + with(LocalDensity.current) {
                        // The width runs from the left edge to one padding past the knob's centre:
                        // a 24dp offset, 24dp knob and 2dp padding give 12 + 2 + 24 = 38dp.
                        swipeAnimationState.offset.value.roundToInt().toDp()
                    }
                )
                .height(Dimens.getSwitchTrackHeight())
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SwitchKnob(swipeAnimationState: SwipeableState<Boolean>) {
    // The shadow is composed first so the knob draws over it in the parent Box.
    SwitchKnobShadow(swipeAnimationState)
    Box(
        modifier = Modifier
            .offset {
                // The x position follows the swipe offset in pixels; y stays 0 because the parent
                // centres its children vertically.
                IntOffset(swipeAnimationState.offset.value.roundToInt(), 0)
            }
            .clip(CircleShape)
            .width(Dimens.getSwitchKnobSize())
            .height(Dimens.getSwitchKnobSize())
            .background(AppTheme.colors.switchKnob)
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SwitchKnobShadow(swipeAnimationState: SwipeableState<Boolean>) {
    val switchKnobShadowOffset = Dimens.getSwitchKnobShadowOffset()
    Box(
        modifier = Modifier
            .offset {
                // Uses the same x as the knob, shifted down by the Int pixel value from Dimens.
                IntOffset(
                    swipeAnimationState.offset.value.roundToInt(),
                    switchKnobShadowOffset
                )
            }
            .clip(CircleShape)
            .width(Dimens.getSwitchKnobSize())
            .height(Dimens.getSwitchKnobSize())
            .blur(Dimens.getSwitchKnobShadowBlur())
            .alpha(0.3f)
            .background(AppTheme.colors.switchKnobShadow)
    )
}

/**
 * Shows the checked, enabled switch on the theme surface in light and dark mode.
 */
@Preview(showBackground = true)
@Preview(name = "Dark mode", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun SwitchTrackPreview() {
    Surface(
        color = AppTheme.colors.surface
    ) {
        SwitchTrack(checked = true, enabled = true, clickAction = {})
    }
}
