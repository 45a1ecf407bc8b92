/*
 * Hosts an inflated view-binding marker inside Compose, where a view switcher moves between a
 * collapsed and an expanded child. Each update rebinds the label, the listeners and accessibility.
 * Expanding reports the model id through onMarkerExpanded and collapsing reports null, so the
 * caller can track which marker is open. While touch exploration is on, touching does not expand
 * the marker.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.marker.bindings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import app.ui.binding.ObjectDetectionMarkerBinding as WidgetObjectDetectionMarkerBinding
import app.imageui.ObjectDetectionMarkerModel

@Composable
fun WidgetObjectDetectionMarkerBinding(
    modifier: Modifier,
    model: ObjectDetectionMarkerModel,
    onMarkerExpanded: (String?) -> Unit,
    shouldCollapse: Boolean,
) {
    AndroidViewBinding(
        WidgetObjectDetectionMarkerBinding::inflate,
        modifier = modifier,
    ) {
        nameTv.text = model.text.extract(root.context)
        // The switcher moves back only when the collapsed view is not already showing, so repeated
        // updates with shouldCollapse set don't cycle it. Unlike collapse, this path does not call
        // onMarkerExpanded.
        if (shouldCollapse && switcher.currentView != markerCollapsedView) {
            switcher.showPrevious()
        }
        markerCollapsedView.setOnClickListener { expand(onMarkerExpanded, model.id) }
        markerExpandedView.setOnClickListener { collapse(onMarkerExpanded) }
        moreButton.setOnClickListener { model.moreButtonClickAction.invoke() }
        // Only the collapsed view gets accessibility handling, and its description is the same
        // extracted text as nameTv.
        markerCollapsedView.bindAccessibility(model)
    }
}

private fun View.bindAccessibility(model: ObjectDetectionMarkerModel) {
    contentDescription = model.text.extract(context)
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(
                AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.id,
                    model.collapsedMarkerAccessibilityClickActionText.extract(context),
                )
            )
        }

        // An accessibility click runs the more-button action directly, and the default handling
        // still runs after it and supplies the returned result.
        override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
            when (action) {
                AccessibilityNodeInfo.ACTION_CLICK -> {
                    model.moreButtonClickAction.invoke()
                }
            }
            return super.performAccessibilityAction(host, action, args)
        }
    }
}

private fun WidgetObjectDetectionMarkerBinding.collapse(onMarkerExpanded: (String?) -> Unit) {
    if (switcher.currentView != markerCollapsedView) {
        switcher.showPrevious()
        onMarkerExpanded(null)
    }
}

private fun WidgetObjectDetectionMarkerBinding.expand(onMarkerExpanded: (String?) -> Unit, modelId: String) {
    // The marker is not expanded by touch while touch exploration is enabled.
    if (!root.context.isTouchExplorationEnabled && switcher.currentView != markerExpandedView) {
        switcher.showNext()
        onMarkerExpanded(modelId)
    }
}

/**
 * If no accessibility manager is available, touch exploration counts as off, so expanding by touch
 * stays allowed.
 */
private val Context.isTouchExplorationEnabled: Boolean
    get() {
        val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return accessibilityManager?.isTouchExplorationEnabled ?: false
    }
