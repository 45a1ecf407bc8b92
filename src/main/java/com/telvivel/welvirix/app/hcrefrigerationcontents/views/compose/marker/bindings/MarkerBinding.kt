/*
 * Chooses the marker binding for an object marker model by its concrete type, passing on the same
 * modifier, expand callback and collapse flag. Only the feedback variant also gets the feedback
 * callback.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.marker.bindings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.imageui.FeedbackMarkerInfo
import app.imageui.ObjectDetectionFeedbackMarkerModel
import app.imageui.ObjectDetectionMarkerModel
import app.imageui.ObjectMarkerModel

@Composable
fun MarkerBinding(
    modifier: Modifier,
    model: ObjectMarkerModel,
    onMarkerExpanded: (String?) -> Unit,
    shouldCollapse: Boolean,
    onFeedbackChange: (FeedbackMarkerInfo) -> Unit,
) {
    // A model that matches neither branch renders nothing, because this when has no else branch.
    when (model) {
        is ObjectDetectionMarkerModel -> {
            WidgetObjectDetectionMarkerBinding(
                modifier = modifier,
                model = model,
                onMarkerExpanded = onMarkerExpanded,
                shouldCollapse = shouldCollapse,
            )
        }

        is ObjectDetectionFeedbackMarkerModel -> {
            WidgetObjectDetectionFeedbackMarkerBinding(
                modifier = modifier,
                model = model,
                onMarkerExpanded = onMarkerExpanded,
                shouldCollapse = shouldCollapse,
                onFeedbackChange = onFeedbackChange,
            )
        }
    }
}
