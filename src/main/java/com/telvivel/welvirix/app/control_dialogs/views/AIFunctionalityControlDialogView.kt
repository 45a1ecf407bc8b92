/*
 * Android view for an AI-functionality control dialog that renders whatever its view model streams
 * emit. createControlView inflates the binding, and attaching to the window subscribes six
 * streams. The state stream drives the storage analysis hint, valueChanges drives the switch, and
 * four navigation streams drive four navigation rows. Every stream is observed on the computation
 * scheduler and delivered on the main thread, where a null emission hides the target view and a
 * non-null one shows and binds it.
 */
package com.telvivel.welvirix.app.control_dialogs.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogStreamsViewModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.NavigationView
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.makeGone
import com.telvivel.welvirix.app.utils.extensions.makeVisible
import app.ui.binding.AiFunctionalityControlDialogViewBinding
import notifications.NotificationHintModel
import resolver.resolveAppValue
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.ui.SwitchModel

@SuppressLint("ViewConstructor")
class AIFunctionalityControlDialogView<T : ControlDialogStreamsViewModel> internal constructor(context: Context, resourceHelper: ResourceHelper, viewModel: T) : ControlDialogView<T>(context, resourceHelper, viewModel) {
    /**
     * Assigned in createControlView, so that must run before onAttachedToWindow or any binding
     * callback touches it.
     */
    private lateinit var binding: AiFunctionalityControlDialogViewBinding

    override fun createControlView(inflater: LayoutInflater, parent: ViewGroup): View {
        binding = AiFunctionalityControlDialogViewBinding.inflate(inflater, parent, true)
        return binding.root
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscriptions start on every attach, after the base class has done its own attach work.
        initBindings()
    }

    private fun initBindings() {
        bindings.subscribeBindingOn(model.stateObservable, this::bindStorageAnalysisHint, Schedulers.computation(), AndroidSchedulers.mainThread())
        bindings.subscribeBindingOn(model.valueChanges, this::bindSwitchItem, Schedulers.computation(), AndroidSchedulers.mainThread())

        // The pairing is by position as written: closeNavigation feeds nroNavItem, skipNavigation
        // avfNavItem, nextNavigation historyNavItem and backNavigation feedbackNavItem.
        bindings.subscribeBindingOn(model.closeNavigation, { bindNavigationItem(binding.nroNavItem, it) }, Schedulers.computation(), AndroidSchedulers.mainThread())
        bindings.subscribeBindingOn(model.skipNavigation, { bindNavigationItem(binding.avfNavItem, it) }, Schedulers.computation(), AndroidSchedulers.mainThread())
        bindings.subscribeBindingOn(model.nextNavigation, { bindNavigationItem(binding.historyNavItem, it) }, Schedulers.computation(), AndroidSchedulers.mainThread())
        bindings.subscribeBindingOn(model.backNavigation, { bindNavigationItem(binding.feedbackNavItem, it) }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    /**
     * The parameter shadows the view's model field inside this function; null hides the switch,
     * otherwise it is shown and bound.
     */
    private fun bindSwitchItem(model: SwitchModel?) = with(binding.detectionMarkerSwitch) {
        if (model == null) {
            makeGone()
        } else {
            makeVisible(true)
            bind(model)
        }
    }

    private fun bindNavigationItem(view: NavigationView, model: NavigationItemModel?) {
        if (model == null) {
            view.makeGone()
        } else {
            view.makeVisible(true)

            view.bind(model)
        }
    }

    private fun bindStorageAnalysisHint(hint: NotificationHintModel?) {
        if (hint == null) {
            binding.storageAnalysisHint.root.makeGone()
        } else {
            binding.storageAnalysisHint.root.makeVisible(true)

            // A text that resolves to null becomes an empty string, so the label is cleared
            // instead of keeping the previous hint's text.
            binding.storageAnalysisHint.notificationText.text = resolveAppValue(context, hint.text) ?: ""
            binding.storageAnalysisHint.notificationIcon.setImageDrawable(resolveAppValue(context, hint.icon))
            binding.storageAnalysisHint.notificationButton.text = hint.buttonText.extract(binding.storageAnalysisHint.notificationButton.context) ?: ""
            // The listener is replaced on each emission and captures the latest hint, so a tap
            // runs the current hint's action.
            binding.storageAnalysisHint.notificationButton.setOnClickListener { view -> onHintButtonClick(hint, view) }
        }
    }

    /**
     * Delegates to the hint's own action; the clicked view is ignored.
     */
    private fun onHintButtonClick(hint: NotificationHintModel, @Suppress("UNUSED_PARAMETER") button: View) {
        hint.action.invoke()
    }
}
