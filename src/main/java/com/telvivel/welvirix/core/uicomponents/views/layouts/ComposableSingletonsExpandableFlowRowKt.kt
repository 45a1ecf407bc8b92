/*
 * Supplies two composable blocks of sample content: six text items of very different lengths
 * styled from AppTheme, and ten boxes of assorted sizes and colours. Each block emits its children
 * straight into whichever layout invokes it, so how they wrap or overflow depends only on that
 * caller's measuring.
 */
package com.telvivel.welvirix.core.uicomponents.views.layouts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import app.theme.Dimens

/**
 * Both blocks are mutable vars, so code elsewhere can swap in different content. In each box the
 * padding comes before the size, so every box takes its width and height plus the chip padding on
 * each side. CircleShape rounds non-square boxes such as 200 by 30 into pills.
 */
object ComposableSingletonsExpandableFlowRowKt {
    // Sample texts of varying length
    var lambda1: @Composable () -> Unit = {
        listOf(
            "Long long long long long long long long long long text 1",
            "Long long text 2",
            "Long long text 3",
            "Long long long text long long long text long long long text 4",
            "Long Long Long Long text 5",
            "Long long long long long long long long text 6"
        ).map {
            // The list that map returns is thrown away, since calling Text is what emits each
            // item.
            Text(
                text = it,
                color = AppTheme.colors.textColor,
                style = AppTheme.typography.bodyStyle
            )
        }
    }

    // Sample coloured boxes of varying size
    var lambda2: @Composable () -> Unit = {
        listOf(
            Triple(40.dp, 40.dp, Color.Blue),
            Triple(200.dp, 30.dp, Color.Red),
            Triple(30.dp, 30.dp, Color.Green),
            Triple(300.dp, 50.dp, Color.Gray),
            Triple(30.dp, 30.dp, Color.Green),
            Triple(40.dp, 40.dp, Color.Magenta),
            Triple(150.dp, 50.dp, Color.Green),
            Triple(30.dp, 30.dp, Color.Blue),
            Triple(150.dp, 30.dp, Color.Red),
            Triple(200.dp, 30.dp, Color.Magenta)
        ).map { (width, height, color) ->
            Box(
                Modifier
                    .padding(Dimens.getColorChipTilePadding())
                    .size(width, height)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}
