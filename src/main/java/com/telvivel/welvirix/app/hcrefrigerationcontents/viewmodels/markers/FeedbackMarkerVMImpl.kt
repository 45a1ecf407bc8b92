/*
 * Builds the feedback variant of an object-detection marker for one prediction box and wraps it in
 * an RxJava Observable that emits it once and then completes. The icons, tint colours, backgrounds
 * and accessibility strings are resource-backed values created once per instance, and the same
 * references go into every model this instance builds. Only the id, the label and the box
 * coordinates come from the prediction box.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.markers

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.imagedetection.DPredictionBox as PredictionBox
import app.imageui.ObjectDetectionFeedbackMarkerModel
import app.imageui.ObjectMarkerModel
import rx.Observable

internal class FeedbackMarkerVMImpl : FeedbackMarkerVM {

    /**
     * The collapsed marker uses this selector, and the extended selector below becomes the model's
     * expandedBackground.
     */
    private val markerBackgroundSelector = DrawableAppValueRes(R.drawable.object_detection_marker_background_selector)
    private val extendedMarkerBackgroundSelector = DrawableAppValueRes(R.drawable.object_detection_extended_marker_background_selector)
    /**
     * Thumb-up icon, green tint and its accessibility label form the correct-feedback button, and
     * the thumb-down, red and incorrect label below form the matching incorrect-feedback button.
     */
    private val correctButtonIcon = DrawableAppValueRes(R.drawable.thumb_up_icon)
    private val correctButtonColor = ColorAppValueRes(R.color.green)
    private val correctButtonText = StringAppValueRes(R.string.fridgefreezer_feedback_accessibility_correct_button)
    private val incorrectButtonIcon: DrawableAppValue = DrawableAppValueRes(R.drawable.thumb_down_icon)
    private val incorrectButtonColor = ColorAppValueRes(R.color.red)
    private val incorrectButtonText = StringAppValueRes(R.string.fridgefreezer_feedback_accessibility_incorrect_button)
    /**
     * Labels the accessibility click action of the expanded marker, while the give-feedback text
     * labels the collapsed one.
     */
    private val closeButtonText = StringAppValueRes(R.string.global_button_close)
    private val giveFeedbackAccessibilityText = StringAppValueRes(R.string.refrigeration_content_marker_give_feedback_accessibility_text)

    /**
     * The model is built eagerly at call time, and Observable.just emits it once per subscriber,
     * so unlike the object-detection variant this stream never emits again. Coordinates are copied
     * as Float without scaling, so an xMin of 0.25 becomes 0.25f.
     */
    override fun getModel(predictionBox: PredictionBox, imageId: String): Observable<ObjectMarkerModel> {
        return Observable.just(
            ObjectDetectionFeedbackMarkerModel(
                id = predictionBox.id,
                text = StringAppValuePlain(predictionBox.name),
                xMinRelative = predictionBox.xMin.toFloat(),
                xMaxRelative = predictionBox.xMax.toFloat(),
                yMinRelative = predictionBox.yMin.toFloat(),
                yMaxRelative = predictionBox.yMax.toFloat(),
                collapsedMarkerAccessibilityClickActionText = giveFeedbackAccessibilityText,
                correctFeedbackIcon = correctButtonIcon,
                correctFeedbackIconColor = correctButtonColor,
                correctFeedbackAccessibilityText = correctButtonText,
                incorrectFeedbackIcon = incorrectButtonIcon,
                incorrectFeedbackIconColor = incorrectButtonColor,
                incorrectFeedbackAccessibilityText = incorrectButtonText,
                collapsedBackground = markerBackgroundSelector,
                expandedBackground = extendedMarkerBackgroundSelector,
                expandedMarkerAccessibilityClickActionText = closeButtonText
            )
        )
    }
}
