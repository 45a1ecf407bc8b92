/*
 * Demo screen for the DalleBex assist control that feeds a view model's view state into the
 * control and prints the level of the current program. Each onResume builds a new view model and
 * subscribes two streams through binder, doing the work on the computation scheduler and updating
 * views on the main thread.
 */
package com.telvivel.welvirix.app.control_library.fragments

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.ControlLibraryDalleBexAssistControlFragmentBinding
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexAssistControlVMImpl
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ControlLibraryDalleBexAssistControlFragment :
    BaseFragment2(R.layout.control_library_dallebex_assist_control_fragment) {

    private val binding by viewBinding(ControlLibraryDalleBexAssistControlFragmentBinding::bind)

    override fun onResume() {
        super.onResume()

        val vm = DalleBexAssistControlVMImpl(requireContext(), AppBootstrapper.getInstance().localization, resourceHelper)

        binder.subscribeBindingOn(vm.observeViewState(), {
            binding.dalleBexAssistControl.setupControl(
                it
            )
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // distinctUntilChanged drops repeated program emissions, so the label is rewritten only
        // when the program changes. A null program and a program without a level both fall to the
        // "none" text.
        binder.subscribeBindingOn(vm.observeCurrentProgram().distinctUntilChanged(), {
            val level = it?.level
            binding.dalleBexPickedLevel.text =
                if (level != null) "Picked level int value: ${level.celsiusDegrees}"
                else "Picked level: none in json"
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

}
