/*
 * Draws a thin, rounded, full-width step bar made of two stacked layers: a track in the theme's
 * progress background colour and a gradient fill that is shown only while completed is true.
 * Changing completed slides the fill in from the left or back out to the left over 400 ms with
 * linear easing. The preview shows both states together.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import app.theme.Dimens
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme

@Composable
fun StepProgressIndicator(
    completed: Boolean,
    modifier: Modifier = Modifier,
    gradientColors: List<Color>
) {
    // The outer clip rounds the whole bar and trims the fill while it slides past the left edge;
    // wrapContentHeight makes the bar as tall as its XS-high layers.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(shape = RoundedCornerShape(Dimens.getSpaceXXS())),
        contentAlignment = Alignment.CenterStart
    ) {
        // A gradient between two identical colours paints a solid track.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.getSpaceXS())
                .clip(shape = RoundedCornerShape(Dimens.getSpaceXXS()))
                .background(
                    Brush.horizontalGradient(
                        listOf(AppTheme.colors.progressBackground, AppTheme.colors.progressBackground)
                    )
                )
        )
        // The offset lambda returns minus the full width, so the fill starts or ends just off the
        // left edge. If completed is already true on first composition, the fill appears without
        // animating.
        AnimatedVisibility(
            visible = completed,
            enter = slideInHorizontally(tween(durationMillis = 400, easing = LinearEasing)) { -it },
            exit = slideOutHorizontally(tween(durationMillis = 400, easing = LinearEasing)) { -it }
        ) {
            // Matches the track's height and corner radius so it covers it exactly.
            // horizontalGradient needs at least two colours, so gradientColors must not hold fewer
            // than two.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.getSpaceXS())
                    .clip(shape = RoundedCornerShape(Dimens.getSpaceXXS()))
                    .background(Brush.horizontalGradient(gradientColors))
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFAFBFE)
@Composable
private fun StepProgressIndicatorPreview() {
    // Stacks the two states M apart so they can be compared side by side.
    Column(
        modifier = Modifier.padding(Dimens.getSpaceM()),
        verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Not completed, so only the track is drawn.
        StepProgressIndicator(
            completed = false,
            gradientColors = listOf(AppTheme.colors.gradientStart, AppTheme.colors.gradientEnd)
        )
        // Completed from the start, so the gradient fill shows at rest over the track.
        StepProgressIndicator(
            completed = true,
            gradientColors = listOf(AppTheme.colors.gradientStart, AppTheme.colors.gradientEnd)
        )
    }
}
