/*
 * Shows a MonitoringViewItemModel, or hides the entire view with GONE when isControlVisible is
 * false. In that case no child is touched. When the view is shown, the progress state goes
 * straight to the progress view, and the hint and command button appear only when their flags are
 * set. Both use GONE, so a hidden child gives up its space in the constraints.
 */
package com.telvivel.welvirix.app.ui2019.widgets.monitoringview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MonitoringViewBinding
import app.hygiene.ui.MonitoringViewItemModel

class MonitoringView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private var binding = MonitoringViewBinding.inflate(LayoutInflater.from(context), this)

    fun setModel(model: MonitoringViewItemModel) {
        // The hidden branch skips all child updates, so binding a later visible model must refresh
        // every child.
        if (model.isControlVisible) {
            binding.progressView.setProgressViewState(model.progressViewState)
            binding.programHint.run {
                when {
                    model.isProgramHintVisible -> {
                        // Hints are passed on only when the hint view will be visible.
                        setHints(model.hints)
                        visibility = View.VISIBLE
                    }
                    else -> visibility = View.GONE
                }
            }
            binding.commandButton.apply {
                when {
                    model.isCommandButtonVisible -> {
                        text = model.commandButtonTitle
                        isEnabled = model.isCommandButtonExecutable
                        // Each bind replaces the listener, so a tap runs the command of the most
                        // recently bound model.
                        setOnClickListener { model.commandButton.defaultState() }
                        visibility = View.VISIBLE
                    }
                    else -> visibility = View.GONE
                }

            }
            this.visibility = View.VISIBLE
        } else this.visibility = View.GONE
    }

    companion object {
        /**
         * Shared -1 marker; GuidedRecipeMonitoringView passes this same value to its progress time
         * setters.
         */
        const val NO_VALUE = -1
    }
}
