/*
 * Feeds a simulated scale reading into ScaleViewModel and draws the model's view state on a scale
 * view. A BehaviorSubject holding the chosen mode drives a one-second counter, and the counter
 * restarts each time a mode is chosen. Each tick becomes ScaleProperties submitted to the view
 * model. The listeners that set the mode are attached in onViewCreated, and both subscriptions
 * start in onResume.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.ScaleViewFragmentBinding
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.viewmodels.ScaleViewModel
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.scale.ScaleProperties
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class ControlLibraryScaleViewFragment : BaseFragment2(R.layout.control_library_scale_view_fragment), KoinComponent {

    private val binding by viewBinding(ScaleViewFragmentBinding::bind)
    private val viewModel by inject<ScaleViewModel>()

    /**
     * Created with no initial value, so until a mode button is pressed the switchMap emits nothing
     * and only the startWith value reaches the view model.
     */
    private val isTargetValueSet: BehaviorSubject<Boolean> = BehaviorSubject.create()

    private fun getScalePropertiesRx(): Observable<ScaleProperties> {
        // switchMap drops the previous counter on each new mode, so the reading restarts at 0.
        // Ticks t=0..15 give 0..1500 g in steps of 100, and tick 16 gives 1600, which the filter
        // blocks. Target mode adds a target of 1000.
        return isTargetValueSet
            .switchMap {
                Observable
                    .interval(0, 1000, TimeUnit.MILLISECONDS)
                    .map { t ->
                        ScaleProperties(
                            capacity = 1500,
                            currentValue = (t * 100).toInt(),
                            targetValue = if (it) 1000 else null,
                            unitText = "g"
                        )
                    }
                    .filter { properties -> properties.currentValue <= 1500 }
            }
            .startWith(
                ScaleProperties(
                    capacity = 1500,
                    currentValue = 0,
                    targetValue = null,
                    unitText = null
                )
            )
    }

    override fun onResume() {
        super.onResume()
        // The result is delivered on the main thread because it updates the view.
        binder.subscribeBindingOn(
            viewModel.getViewState(),
            { viewState -> binding.scaleView.setViewState(viewState) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // Both scheduler arguments are computation, so submitProperties runs off the main thread.
        binder.subscribeBindingOn(
            getScalePropertiesRx(),
            { properties -> viewModel.submitProperties(properties) },
            Schedulers.computation(),
            Schedulers.computation()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.standardModeButton.setOnClickListener { isTargetValueSet.onNext(false) }
        binding.targetValueModeButton.setOnClickListener { isTargetValueSet.onNext(true) }
    }

}
