package com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize
import com.telvivel.welvirix.core.uicomponents.views.container.Transform
import com.telvivel.welvirix.domain.cleaningrobot.map.views.RoomInfoView
import com.telvivel.welvirix.domain.cleaningrobot.map.views.mapview.utils.toOffset
import floorplan.Room

@Composable
internal fun RoomInfoOverlay(
    modifier: Modifier = Modifier,
    transform: Transform,
    rooms: Set<Room>,
    roomPaths: Map<Int, Path>,
) {
    // Scaling the offset by the zoom puts the translation in the same zoomed units as the badge
    // positions computed below.
    val offset = transform.offset * transform.zoom

    // The map is rotated by its displayed angle. The room info badges keep their
    // on-screen orientation: each badge is rotated back by the map angle around its own center.
    Box(
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer {
                translationX = offset.x
                translationY = offset.y
                rotationZ = transform.angle
                // The rotation pivots on the top-left corner, the point the translation has just
                // moved. The default center pivot would shift every badge away from its room.
                transformOrigin = TransformOrigin(0f, 0f)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        rooms.forEach { room ->
            val path = roomPaths[room.id] ?: return@forEach
            // Example: bounds 0..40 by 0..20 give center (20, 10). With a zoom of 2 and a 30x10
            // badge, the position is (40, 20) - (15, 5) = (25, 15).
            val roomCenter = path.getBounds().center
            // Size is Zero until the first measurement, so on the first frame the badge's top-left
            // sits on the room center. onSizeChanged then re-centers it.
            var size by remember { mutableStateOf(Size.Zero) }
            // Center the badge on the room's center.
            val position = roomCenter * transform.zoom - size.toOffset() / 2f

            RoomInfoView(
                modifier = Modifier
                    .onSizeChanged { size = it.toSize() }
                    .graphicsLayer {
                        translationX = position.x
                        translationY = position.y
                        // Rotating by the negative map angle around the badge's own center keeps
                        // the badge upright on screen.
                        rotationZ = -transform.angle
                        transformOrigin = TransformOrigin.Center
                    },
                room = room,
            )
        }
    }
}
