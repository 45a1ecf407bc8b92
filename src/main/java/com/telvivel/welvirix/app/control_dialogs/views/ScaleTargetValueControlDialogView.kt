/*
 * Shows a control dialog body that holds a switch and a slider, fed by three streams from the view
 * model. createControlView inflates the layout and keeps its binding. When the view is attached,
 * initializeBindings subscribes to value changes, slider state and enabled state, doing the work
 * on the computation scheduler and applying results on the main thread. The binding has to exist
 * before attachment, because each callback writes to it.
 */
package com.telvivel.welvirix.app.control_dialogs.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SliderControlDialogViewModel2
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.ui.binding.ScaleTargetValueControlDialogBinding
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ViewConstructor")
class ScaleTargetValueControlDialogView<T : SliderControlDialogViewModel2>(
    context: Context,
    resourceHelper: ResourceHelper,
    viewModel: T
) : ControlDialogView<T>(context, resourceHelper, viewModel) {

    companion object {
        /**
         * GONE rather than INVISIBLE, so a hidden slider also gives up its layout space.
         */
        private const val hiddenVisibility = View.GONE
    }

    /**
     * Assigned only in createControlView, and reading it before that throws, so that call has to
     * come before onAttachedToWindow.
     */
    private lateinit var binding: ScaleTargetValueControlDialogBinding

    private fun initializeBindings() {
        bindings.subscribeBindingOn(
            model.valueChanges,
            { binding.switchView.bind(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // Null slider states are skipped, so the slider keeps showing the last state it received.
        bindings.subscribeBindingOn(
            model.sliderState,
            { if (it != null) binding.sliderView.bind(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // Only true shows the slider; false and null both hide it.
        bindings.subscribeBindingOn(
            model.isEnabled,
            { binding.sliderView.visibility = if (it == true) VISIBLE else hiddenVisibility },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    override fun createControlView(inflater: LayoutInflater, parent: ViewGroup): View {
        // With attachToParent set to false, the layout is not added to parent here; the base
        // class adds the returned root.
        binding = ScaleTargetValueControlDialogBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initializeBindings()
    }
}
