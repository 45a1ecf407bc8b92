/*
 * A marker tied to an image region that, beyond the shared fields forwarded to the sealed base,
 * holds a callback for a more button.
 */
package app.imageui

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Since the callback lambda is a constructor property, equals and hashCode include it, and
 * function objects normally compare by instance.
 */
data class ObjectDetectionMarkerModel(
    override val id: String,
    override val text: StringAppValue,
    override val xMinRelative: Float,
    override val xMaxRelative: Float,
    override val yMinRelative: Float,
    override val yMaxRelative: Float,
    override val collapsedMarkerAccessibilityClickActionText: StringAppValue,
    val moreButtonClickAction: () -> Unit
) : ObjectMarkerModel(
    id = id,
    text = text,
    xMinRelative = xMinRelative,
    xMaxRelative = xMaxRelative,
    yMinRelative = yMinRelative,
    yMaxRelative = yMaxRelative,
    collapsedMarkerAccessibilityClickActionText = collapsedMarkerAccessibilityClickActionText
)
