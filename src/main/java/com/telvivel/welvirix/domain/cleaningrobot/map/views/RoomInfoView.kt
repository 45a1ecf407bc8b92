/*
 * Draws a translucent, rounded label that shows a room's id and, if present, its name, with an
 * optional row of white action icons below. RoomInfoView builds the label and uses ActionIcon,
 * ActionDivider and MoreIcon for the actions row. The private constants at the top set its corner
 * radius, minimum height and alpha values. The preview draws four variants over a tiled map image.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.android.release.R
import floorplan.Room
import app.theme.Dimens

/**
 * Used as the label's minimum height in dp, so even a short id-only label is at least 24 dp tall.
 */
private const val rowHeight = 24

private const val dividerAlpha = 0.3f

private const val backgroundAlpha = 0.5f

/**
 * Applied as top padding of the id/name row whether or not actions are shown; `.dp` turns it into
 * 0.6 dp.
 */
private const val actionsTopSpacing = 0.6f

/**
 * Used only as the corner radius of the clip, giving 12 dp rounded corners.
 */
private const val outerPadding = 12

@Composable
fun RoomInfoView(
    modifier: Modifier = Modifier,
    room: Room,
    actions: Boolean = false
) {
    // Clip comes before background so the black fill follows the rounded corners. Padding comes
    // after background, so the fill also covers the horizontal padding. The minimum height applies
    // inside that padding.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(outerPadding.dp))
            .background(Color.Black.copy(alpha = backgroundAlpha))
            .padding(horizontal = Dimens.getSpaceS())
            .defaultMinSize(minHeight = rowHeight.dp)
    ) {
        Column {
            Row(
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.padding(top = actionsTopSpacing.dp)
            ) {
                Text(
                    text = room.id.toString(),
                    color = Color.White,
                    style = AppTheme.typography.body
                )
                // When name is null, neither the spacer nor the second Text is drawn, so no empty
                // gap is left after the id.
                room.name?.let {
                    Spacer(modifier = Modifier.width(Dimens.getSpaceS()))
                    Text(text = it, color = Color.White, style = AppTheme.typography.body)
                }
            }
            // With actions set, the label grows downward: an XXS gap, the icon row, then an S gap
            // at the bottom. Without it the label is just the id/name row.
            if (actions) {
                Spacer(modifier = Modifier.height(Dimens.getSpaceXXS()))
                Row(
                    horizontalArrangement = Arrangement.Start
                ) {
                    ActionIcon(icon = R.drawable.ic_room_action_one)
                    ActionDivider()
                    ActionIcon(icon = R.drawable.ic_room_action_two)
                    ActionDivider()
                    MoreIcon()
                }
                Spacer(modifier = Modifier.height(Dimens.getSpaceS()))
            }
        }
    }
}

@Composable
private fun ActionDivider() {
    // Divider is 1 dp wide and as tall as the default icon size, at 0.3 alpha, so it sits between
    // icons as a faint vertical line.
    Box(
        modifier = Modifier
            .background(Color.White.copy(alpha = dividerAlpha))
            .size(width = 1.dp, height = Dimens.getDefaultIconSize())
    )
}

@Composable
private fun ActionIcon(@DrawableRes icon: Int) {
    // SrcIn tint keeps the drawable's alpha shape but paints it solid white. A null
    // contentDescription makes accessibility services skip the icon.
    Image(
        painter = painterResource(id = icon),
        contentDescription = null,
        colorFilter = ColorFilter.tint(Color.White, blendMode = BlendMode.SrcIn),
        modifier = Modifier
            .padding(all = Dimens.getSpaceS())
    )
}

@Composable
private fun MoreIcon() {
    // Unlike ActionIcon, this has no padding, so it sits directly after the last divider.
    Image(
        painter = painterResource(id = R.drawable.ic_more),
        contentDescription = null,
        colorFilter = ColorFilter.tint(Color.White, blendMode = BlendMode.SrcIn)
    )
}

@Preview
@Composable
private fun RoomInfoViewPreview() {
    val image = ImageBitmap.imageResource(R.drawable.preview_map)
    // Tiles the image over the whole preview background
    val brush = remember(image) {
        ShaderBrush(ImageShader(image, TileMode.Repeated, TileMode.Repeated))
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush)
            .padding(all = 30.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Covers short and long names, with and without actions. The id 1234 shows how a
            // four-digit id widens the first text.
            RoomInfoView(
                room = Room(1, "Livingroom", 0, emptySet())
            )
            RoomInfoView(
                room = Room(42, "Kitchen with a long Name", 0, emptySet())
            )
            RoomInfoView(
                room = Room(3, "Livingroom", 0, emptySet()),
                actions = true
            )
            RoomInfoView(
                room = Room(1234, "Kitchen with a long Name", 0, emptySet()),
                actions = true
            )
        }
    }
}
