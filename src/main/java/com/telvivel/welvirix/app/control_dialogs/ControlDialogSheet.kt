/*
 * Hosts a control dialog's view in a Material bottom sheet. On construction the sheet registers
 * itself with the view model as its close listener, so the model can dismiss it. In onCreate,
 * createView picks a concrete view from the runtime type of the view model and sets it as the
 * content, and then the sheet behavior is configured. A view model that matches no branch leads to
 * an immediate dismiss.
 */
package com.telvivel.welvirix.app.control_dialogs

import android.app.Activity
import android.os.Bundle
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.alarm_clock.AlarmClockDialogView
import com.telvivel.welvirix.app.control_dialogs.alarm_clock.AlarmClockDialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogActionsViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogContentViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogStreamsViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.BaseControlDialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.DurationDialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.DialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextControlDialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumControlDialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.OptionControlDialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.PickerControlDialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SliderControlDialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SliderControlDialogViewModel2
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SwitchControlDialogContract
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ValueControlDialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ZoneApplianceViewModel
import com.telvivel.welvirix.app.control_dialogs.views.AIFunctionalityControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.ComplexDurationPickerControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.DetectionSingleFeedbackControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.EditTextControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.EditTextSwitchControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.FavoriteControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.HorizontalWheelControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.ListControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.PickerControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.PresetControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.QuickActionsControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.ScaleTargetValueControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.SettingControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.StopWatchControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.TemperatureControlDialogView
import com.telvivel.welvirix.app.control_dialogs.views.ZoneApplianceControlDialogView
import com.telvivel.welvirix.app.control_dialogs.viewmodels.FavoriteControlDialogVM
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.EventBus

/**
 * The activity both themes the dialog and is the context of every created view, while the event
 * bus goes only to the favorite, edit-text-switch and edit-text views.
 */
class ControlDialogSheet(
    private val activity: Activity,
    private val resourceHelper: ResourceHelper,
    private val controlDialogViewModel: ControlDialogViewModel,
    private val eventBus: EventBus,
) : BottomSheetDialog(activity, R.style.ControlDialogBottomSheetDialog), BaseControlDialogModel.CloseListener {
    init {
        // Registration happens in init rather than in onCreate, so the listener is in place from
        // construction, before the sheet is shown. Nothing in this class ever unregisters it.
        controlDialogViewModel.registerListener(this)
    }

    /**
     * Branches are tested top to bottom and the first match wins, so a view model that implements
     * several of these types gets the view of the earliest one, and reordering branches changes
     * which view it gets. The option branch casts the star-projected smart cast to
     * OptionControlDialogViewModel<Any> to fit the list view constructor. Any other type yields
     * null.
     */
    private fun createView(): ControlDialogView<*>? = when (controlDialogViewModel) {
        is AlarmClockDialogViewModel -> AlarmClockDialogView(activity, resourceHelper, controlDialogViewModel)
        is PickerControlDialogViewModel -> PickerControlDialogView(activity, resourceHelper, controlDialogViewModel)
        is EnumControlDialogViewModel -> HorizontalWheelControlDialogView(activity, resourceHelper, controlDialogViewModel)
        is SliderControlDialogViewModel -> TemperatureControlDialogView(activity, resourceHelper, controlDialogViewModel)
        is DialogViewModel -> SettingControlDialogView(activity, resourceHelper, controlDialogViewModel)
        is OptionControlDialogViewModel<*> -> ListControlDialogView(
            activity, resourceHelper, controlDialogViewModel as OptionControlDialogViewModel<Any>
        )
        is FavoriteControlDialogVM -> FavoriteControlDialogView(activity, resourceHelper, controlDialogViewModel, eventBus)
        is SwitchControlDialogContract -> EditTextSwitchControlDialogView(activity, resourceHelper, controlDialogViewModel, eventBus)
        is EditTextControlDialogViewModel -> EditTextControlDialogView(
            activity, resourceHelper, controlDialogViewModel, eventBus
        )
        is DurationDialogViewModel -> ComplexDurationPickerControlDialogView(activity, resourceHelper, controlDialogViewModel)
        is ValueControlDialogViewModel -> StopWatchControlDialogView(activity, resourceHelper, controlDialogViewModel)
        is ZoneApplianceViewModel -> ZoneApplianceControlDialogView(activity, resourceHelper, controlDialogViewModel)
        is BaseControlDialogViewModel -> QuickActionsControlDialogView(activity, resourceHelper, controlDialogViewModel)
        is ControlDialogActionsViewModel -> PresetControlDialogView(activity, resourceHelper, controlDialogViewModel)
        is ControlDialogStreamsViewModel -> AIFunctionalityControlDialogView(activity, resourceHelper, controlDialogViewModel)
        is ControlDialogContentViewModel -> DetectionSingleFeedbackControlDialogView(activity, resourceHelper, controlDialogViewModel)
        is SliderControlDialogViewModel2 -> ScaleTargetValueControlDialogView(activity, resourceHelper, controlDialogViewModel)
        else -> null
    }

    /**
     * Called through the listener registered in init, which lets the view model end the dialog by
     * calling back into the sheet.
     */
    override fun onClose() = dismiss()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a matching view model the created view becomes the sheet's content; when createView
        // returns null, the run branch executes instead.
        createView()?.let { view ->
            setContentView(view)
        } ?: run {
            // Dismissing here means an unsupported view model never leaves an empty sheet on
            // screen. The behavior setup below still runs after this dismiss.
            dismiss()
        }

        behavior.apply {
            // With skipCollapsed, a sheet that has been expanded goes straight to hidden when
            // dragged down instead of resting collapsed.
            skipCollapsed = true
            state = 3
            significantVelocityThreshold = 0
        }
    }
}
