/*
 * Shows one feedback marker as an inflated view binding whose switcher flips between a collapsed
 * view and an expanded view. Two values are kept in remembered Compose state: the feedback state
 * (neutral, correct or incorrect) and a pending accessibility-focus flag. The update block runs on
 * every recomposition and re-binds everything: text, forced collapse, icon, button selection,
 * click listeners and accessibility. The click listeners write the remembered state, which
 * triggers recomposition and so a redraw. Expanding reports the model id and collapsing reports
 * null through onMarkerExpanded, and the caller can then request a collapse through
 * shouldCollapse.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.marker.bindings

import android.graphics.drawable.Drawable
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.graphics.drawable.DrawableCompat
import app.ui.binding.WidgetObjectDetectionFeedbackMarkerBinding
import com.telvivel.welvirix.app.hcrefrigerationcontents.data.FeedbackState
import app.imageui.FeedbackMarkerInfo
import app.imageui.ObjectDetectionFeedbackMarkerModel

@Composable
fun WidgetObjectDetectionFeedbackMarkerBinding(
    modifier: Modifier,
    model: ObjectDetectionFeedbackMarkerModel,
    onMarkerExpanded: (String?) -> Unit,
    shouldCollapse: Boolean,
    onFeedbackChange: (FeedbackMarkerInfo) -> Unit,
) {
    // Kept with remember, so the value lasts across recompositions but goes back to NEUTRAL if
    // this composable leaves the composition. Writes from the view listeners schedule a new run of
    // the update block.
    var feedbackState by remember { mutableStateOf(FeedbackState.NEUTRAL) }
    // Any click sets this flag so the next update moves accessibility focus, and bindAccessibility
    // then clears it.
    var accessibilityFocus by remember { mutableStateOf(false) }

    AndroidViewBinding(
        factory = WidgetObjectDetectionFeedbackMarkerBinding::inflate,
        modifier = modifier
    ) {
        nameText.text = model.text.extract(root.context)

        // The guard calls showPrevious only while the expanded view is showing. Unlike
        // collapseMarkerView, this path does not report null to onMarkerExpanded.
        if (shouldCollapse && switcher.currentView != markerCollapsedView) {
            switcher.showPrevious()
        }

        with(markerCollapsedView) {
            updateFeedbackIcon(model, feedbackState)
        }

        // setupFeedbackClick toggles isSelected directly, so this re-sync makes the remembered
        // state decide which button ends up selected.
        correctFeedbackButton.isSelected = feedbackState == FeedbackState.CORRECT
        incorrectFeedbackButton.isSelected = feedbackState == FeedbackState.INCORRECT

        // Listeners are installed again on every update, so they capture the current model id and
        // callbacks.
        markerCollapsedView.setOnClickListener {
            accessibilityFocus = true
            expandMarkerView(
                onMarkerExpanded = onMarkerExpanded,
                modelId = model.id
            )
        }

        markerExpandedView.setOnClickListener {
            accessibilityFocus = true
            collapseMarkerView(onMarkerExpanded)
        }

        correctFeedbackButton.setupFeedbackClick(
            updatedFeedbackState = FeedbackState.CORRECT,
            modelId = model.id,
            changeFeedbackState = {
                feedbackState = it
                accessibilityFocus = true
                collapseMarkerView(onMarkerExpanded)
            },
            onFeedbackChange = onFeedbackChange
        )
        incorrectFeedbackButton.setupFeedbackClick(
            updatedFeedbackState = FeedbackState.INCORRECT,
            modelId = model.id,
            changeFeedbackState = {
                feedbackState = it
                accessibilityFocus = true
                collapseMarkerView(onMarkerExpanded)
            },
            onFeedbackChange = onFeedbackChange
        )
        bindAccessibility(
            model = model,
            feedbackState = feedbackState,
            accessibilityFocus = accessibilityFocus,
            shouldCollapse = shouldCollapse,
            changeAccessibilityFocus = { accessibilityFocus = it }
        )
    }
}

/**
 * If Correct is selected and the user taps Incorrect, Incorrect goes from false to true and
 * reports INCORRECT. The next update then sets Correct back to unselected.
 */
private fun AppCompatImageView.setupFeedbackClick(
    updatedFeedbackState: FeedbackState,
    modelId: String,
    changeFeedbackState: (FeedbackState) -> Unit,
    onFeedbackChange: (FeedbackMarkerInfo) -> Unit,
) {
    setOnClickListener {
        // The toggled selection decides the outcome: tapping an already selected button reports
        // NEUTRAL instead of its own state. The caller's callback runs before the local state
        // changes.
        isSelected = !isSelected
        if (isSelected) {
            onFeedbackChange.invoke(FeedbackMarkerInfo(modelId, updatedFeedbackState))
            changeFeedbackState.invoke(updatedFeedbackState)
        } else {
            onFeedbackChange.invoke(FeedbackMarkerInfo(modelId, FeedbackState.NEUTRAL))
            changeFeedbackState.invoke(FeedbackState.NEUTRAL)
        }
    }
}

/**
 * For CORRECT and INCORRECT, the image is replaced only when both the icon and its color resolve
 * to non-null values. Otherwise the previous image stays, but the expanded background is still
 * applied.
 */
private fun AppCompatImageView.updateFeedbackIcon(
    model: ObjectDetectionFeedbackMarkerModel,
    feedbackState: FeedbackState
) {
    when (feedbackState) {
        FeedbackState.CORRECT -> {
            val correctIcon = model.correctFeedbackIcon.extract(context)
            val correctIconColor = model.correctFeedbackIconColor.extract(context)
            correctIcon?.run {
                val wrapped: Drawable = DrawableCompat.wrap(correctIcon)
                correctIconColor?.let {
                    DrawableCompat.setTint(wrapped, it)
                    setImageDrawable(wrapped)
                }
            }
            background = model.expandedBackground.extract(context)
        }
        FeedbackState.INCORRECT -> {
            val correctIcon = model.incorrectFeedbackIcon.extract(context)
            val correctIconColor = model.incorrectFeedbackIconColor.extract(context)
            correctIcon?.run {
                val wrapped: Drawable = DrawableCompat.wrap(correctIcon)
                correctIconColor?.let {
                    DrawableCompat.setTint(wrapped, it)
                    setImageDrawable(wrapped)
                }
            }
            background = model.expandedBackground.extract(context)
        }
        FeedbackState.NEUTRAL -> {
            // Neutral clears the image and goes back to the collapsed background.
            setImageDrawable(null)
            background = model.collapsedBackground.extract(context)
        }
    }
}

private fun WidgetObjectDetectionFeedbackMarkerBinding.bindAccessibility(
    model: ObjectDetectionFeedbackMarkerModel,
    feedbackState: FeedbackState,
    accessibilityFocus: Boolean,
    shouldCollapse: Boolean,
    changeAccessibilityFocus: (Boolean) -> Unit,
) {

    markerCollapsedView.bindContentDescription(model, feedbackState)

    // Move accessibility focus to the view that is visible after the last interaction
    if (accessibilityFocus) {
        // true focuses the collapsed view; false focuses the Correct button.
        when (shouldCollapse) {
            true -> markerCollapsedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            false -> correctFeedbackButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
        // Clearing the flag writes state, so later recompositions do not send the focus event
        // again.
        changeAccessibilityFocus.invoke(false)
    }

    // A new delegate is assigned on every update, so the click-action label always reflects the
    // current model.
    markerExpandedView.accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo,
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(
                AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.id,
                    model.expandedMarkerAccessibilityClickActionText.extract(root.context)
                )
            )
        }
    }
}

private fun View.bindContentDescription(
    model: ObjectDetectionFeedbackMarkerModel,
    feedbackState: FeedbackState,
) {
    // The label and the feedback text are joined with no separator, so any spacing must come from
    // the model strings themselves.
    val contentDescriptionText = when (feedbackState) {
        FeedbackState.CORRECT -> {
            "${model.text.extract(context)}${model.correctFeedbackAccessibilityText.extract(context)}"
        }
        FeedbackState.INCORRECT -> {
            "${model.text.extract(context)}${model.incorrectFeedbackAccessibilityText.extract(context)}"
        }
        FeedbackState.NEUTRAL -> {
            model.text.extract(context)
        }
    }
    contentDescription = contentDescriptionText
    // This replaces any earlier delegate on this view. It adds a click action whose label comes
    // from the collapsed-marker text.
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo,
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(
                AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.id,
                    model.collapsedMarkerAccessibilityClickActionText.extract(context)
                )
            )
        }
    }
}

/**
 * The guard makes repeated calls harmless: null is reported only when a switch actually happens.
 */
private fun WidgetObjectDetectionFeedbackMarkerBinding.collapseMarkerView(
    onMarkerExpanded: (String?) -> Unit,
) {
    if (switcher.currentView != markerCollapsedView) {
        switcher.showPrevious()
        onMarkerExpanded.invoke(null)
    }
}

/**
 * Reports the model id only on a real switch to the expanded view.
 */
private fun WidgetObjectDetectionFeedbackMarkerBinding.expandMarkerView(
    onMarkerExpanded: (String?) -> Unit,
    modelId: String,
) {
    if (switcher.currentView != markerExpandedView) {
        switcher.showNext()
        onMarkerExpanded.invoke(modelId)
    }
}
