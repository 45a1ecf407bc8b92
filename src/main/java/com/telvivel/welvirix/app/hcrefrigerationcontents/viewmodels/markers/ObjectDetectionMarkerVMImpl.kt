/*
 * Produces object-detection markers whose more button opens a control dialog for that prediction
 * box. getModel maps each emission of the shared feedbackShown property to a fresh marker model
 * with a new click action. On click, that action resolves a ControlDialogContentViewModel from
 * Koin and publishes it in a ShowControlDialogEvent. The dialog's callback sets feedbackShown to
 * true, which drives a new emission on the getModel streams subscribed to this instance.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.markers

import app.eventbus2.EventPublisher
import app.imagedetection.DPredictionBox as PredictionBox
import app.imageui.ObjectDetectionMarkerModel
import app.imageui.ObjectMarkerModel
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogContentViewModel
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import rx.Observable
import org.koin.core.parameter.parametersOf

internal class ObjectDetectionMarkerVMImpl(
    private val haId: String,
    private val postEventUC: EventPublisher
) : ObjectDetectionMarkerVM, KoinComponent {

    /**
     * One flag is shared by every box this instance serves and starts false. The map in getModel
     * ignores its value, so only the fact that it emitted matters.
     */
    private val feedbackShown = ValueProperty.create(false)

    /**
     * Because this is a getter, each access builds a new StringAppValueRes instead of sharing one
     * instance.
     */
    private val moreFunctionAccessibilityText: StringAppValue
        get() = StringAppValueRes(R.string.refrigeration_content_marker_more_function_accessibility_text)

    /**
     * Returns a lambda, so the Koin lookup and the event publishing happen on each click, not when
     * the model is built.
     */
    private fun createMoreButtonClickAction(haId: String, imageId: String, predictionBoxId: String, title: String): () -> Unit {
        return {
            val viewModel = get<ControlDialogContentViewModel> {
                // These are positional parameters, so this order of haId, image id, box id, title
                // and callback must match what the Koin definition reads. The box name, for
                // example "Milk", becomes the format argument of the single-feedback dialog title.
                parametersOf(
                    haId,
                    imageId,
                    predictionBoxId,
                    StringAppValueWithArgs.ofRes(
                        R.string.prf_detection_single_feedback_dialog_title, title
                    ),
                    {
                        // This callback is handed to the dialog view model, and flipping the flag
                        // rebuilds the markers with new click actions.
                        feedbackShown.set(true)
                    }
                )
            }

            // The dialog is requested through the event publisher, and this class keeps no
            // reference to the view model after publishing.
            postEventUC.publish(ShowControlDialogEvent(viewModel))
        }
    }

    /**
     * Every emission of feedbackShown maps to a new ObjectDetectionMarkerModel with a new click action;
     * box coordinates are converted to Float unchanged.
     */
    override fun getModel(predictionBox: PredictionBox, imageId: String): Observable<ObjectMarkerModel> =
        feedbackShown.observe().map { _ ->
            ObjectDetectionMarkerModel(
                id = predictionBox.id,
                text = StringAppValuePlain(predictionBox.name),
                xMinRelative = predictionBox.xMin.toFloat(),
                xMaxRelative = predictionBox.xMax.toFloat(),
                yMinRelative = predictionBox.yMin.toFloat(),
                yMaxRelative = predictionBox.yMax.toFloat(),
                collapsedMarkerAccessibilityClickActionText = moreFunctionAccessibilityText,
                moreButtonClickAction = createMoreButtonClickAction(haId, imageId, predictionBox.id, predictionBox.name)
            )
        }
}
