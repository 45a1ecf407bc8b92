/*
 * Shows a loaded image with object-detection markers drawn over it, or a "no image" placeholder.
 * Collapsed state for the markers is held in one map keyed by marker id and shared by every marker
 * through a single expand callback. The image and markers sit in one gesture-transformed box, so
 * panning and zooming move them together, and each marker is placed from the box size and the
 * bitmap size.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.marker.ObjectDetectionMarker
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.utils.BitmapProvider
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.utils.GestureTransformProvider
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.utils.applyTransform
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.utils.fittedOffset
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import app.imageui.FeedbackMarkerInfo
import app.imageui.ObjectMarkerModel

@Composable
fun ObjectDetectionImage(
	imageUrl: String?,
	imageContentDescription: String,
	miriVelMarkers: List<ObjectMarkerModel>? = null,
	onScaleChange: (Float) -> Unit,
	onFeedbackChange: ((FeedbackMarkerInfo) -> Unit)? = null,
) {
	// Remembered across recompositions, so the map survives until it is reassigned below.
	val markerIdCollapsedMap = remember { mutableStateOf(emptyMap<String, Boolean>()) }
	
	// Every marker starts out collapsed
	miriVelMarkers?.let {
		// Rebuilt from the current list on each composition pass; with duplicate ids, associate
		// keeps the last one.
		markerIdCollapsedMap.value = it.associate { objectMarkerModel ->
			objectMarkerModel.id to true
		}
	}
	
	// Expanding one marker collapses all the others
	val onMarkerExpanded: (String?) -> Unit = remember(markerIdCollapsedMap) {
		{ expandedMarkerId ->
			markerIdCollapsedMap.value = markerIdCollapsedMap.value.mapValues { markerId ->
				markerId.key != expandedMarkerId
			}
		}
	}
	
	// The image and markers are drawn only when a bitmap is present; the placeholder check below
	// runs separately.
	BitmapProvider(imageUrl = imageUrl) {
		it.bitmap?.let { bitmap ->
			GestureTransformProvider(
				onMarkerExpanded = onMarkerExpanded,
				onScaleChanged = onScaleChange,
			) { transform ->
				BoxWithConstraints(modifier = Modifier.applyTransform(transform)) {
					val constraintsSize = Size(
						width = constraints.maxWidth.toFloat(),
						height = constraints.maxHeight.toFloat(),
					)
					// Fitted and centered in the box, as fittedOffset places the markers.
					Image(
						modifier = Modifier.fillMaxSize(),
						bitmap = bitmap.asImageBitmap(),
						contentDescription = imageContentDescription,
						contentScale = ContentScale.Fit,
					)
					// The image is still emitted, but no markers are placed in a zero-sized box.
					if (constraintsSize == Size.Zero) return@BoxWithConstraints
					
					miriVelMarkers?.forEach { objectMarker ->
						val bitmapSize = it.size
						val offset = fittedOffset(objectMarker, constraintsSize, bitmapSize)
						
						// An id missing from the map counts as expanded, not collapsed.
						val isMarkerCollapsed = markerIdCollapsedMap.value[objectMarker.id] ?: false
						// Every marker gets the same transform and box size, and a null feedback
						// callback becomes a no-op.
						ObjectDetectionMarker(
							model = objectMarker,
							centerPosition = offset,
							transform = transform,
							screenSize = constraintsSize,
							onMarkerExpanded = onMarkerExpanded,
							shouldCollapse = isMarkerCollapsed,
							onFeedbackChange = onFeedbackChange ?: {},
						)
					}
				}
			}
		}
		// This follows the bitmap branch, so a true flag shows the placeholder even when a bitmap
		// exists.
		if (it.showPlaceholder) {
			NoImagePlaceholder(
				textResource = R.string.fridgefreezer_content_no_image_available_title,
				textStyle = AppTheme.typography.title,
				textColor = AppTheme.colors.textGray,
				iconResource = R.drawable.image_status_icon_disabled,
				iconColor = AppTheme.colors.textGray,
			)
		}
	}
}
