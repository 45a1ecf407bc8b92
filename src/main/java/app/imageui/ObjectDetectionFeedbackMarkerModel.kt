/*
 * A marker tied to an image region, bounded by relative min and max coordinates, that pairs an
 * icon, icon color and accessibility text for correct feedback with a matching set for incorrect
 * feedback. It also keeps separate backgrounds and click-action texts for collapsed and expanded
 * states.
 */
package app.imageui

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Each shared property overrides the base and is passed to its constructor unchanged, so the
 * data-class equals, copy and toString cover shared and feedback fields alike.
 */
data class ObjectDetectionFeedbackMarkerModel(
    override val id: String,
    override val text: StringAppValue,
    override val xMinRelative: Float,
    override val xMaxRelative: Float,
    override val yMinRelative: Float,
    override val yMaxRelative: Float,
    override val collapsedMarkerAccessibilityClickActionText: StringAppValue,
    val correctFeedbackIcon: DrawableAppValue,
    val correctFeedbackIconColor: ColorAppValue,
    val correctFeedbackAccessibilityText: StringAppValue,
    val incorrectFeedbackIcon: DrawableAppValue,
    val incorrectFeedbackIconColor: ColorAppValue,
    val incorrectFeedbackAccessibilityText: StringAppValue,
    val collapsedBackground: DrawableAppValue,
    val expandedBackground: DrawableAppValue,
    val expandedMarkerAccessibilityClickActionText: StringAppValue
) : ObjectMarkerModel(
    id = id,
    text = text,
    xMinRelative = xMinRelative,
    xMaxRelative = xMaxRelative,
    yMinRelative = yMinRelative,
    yMaxRelative = yMaxRelative,
    collapsedMarkerAccessibilityClickActionText = collapsedMarkerAccessibilityClickActionText
)
