/*
 * Drives the confirmation dialog for removing a home appliance, using the values in
 * DeregisterHomeApplianceAlertDialogData. Confirming first records an analytics action, then asks
 * RestClient to delete the appliance by its identifier. The done handler runs the caller's
 * finalAction, and the fail handler posts an error dialog on the EventBus. Cancelling runs no work
 * of its own.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.errors.CloudErrorCode
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ErrorCodeUtils
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import org.greenrobot.eventbus.EventBus

class DeregisterHomeApplianceAlertDialogVM(
    private val dialogData: DeregisterHomeApplianceAlertDialogData,
    private val restClient: RestClient,
    private val eventBus: EventBus,
    private val trackAnalyticsActionUC: TrackActionUC
) : AlertDialogViewModel2 {

    /**
     * Built on each read by inserting the appliance name into the title resource.
     */
    override val title: StringAppValue
        get() = StringAppValueWithArgs.ofRes(
            R.string.settings_modal_remove_appliance_title,
            dialogData.homeApplianceName
        )
    /**
     * Each read returns a new lambda. Tracking runs before the delete request, so it is recorded
     * whatever the outcome. With default data it tracks an empty action name and a null context.
     */
    override val primaryAction: () -> Unit
        get() = {
            trackAnalyticsActionUC.execute(dialogData.trackingAction, dialogData.tracingContext)
            restClient
                .deleteAppliance(dialogData.applianceIdentifier)
                .done { onPrimaryDone(it) }
                .fail { onPrimaryFailed(it) }
        }
    override val confirmButtonName: StringAppValue get() = StringAppValueRes(R.string.settings_superuser_modal_remove_appliance_ok)
    override val secondaryAction: () -> Unit get() = {}
    override val secondaryButtonName: StringAppValue
        get() = StringAppValueRes(
            R.string.settings_superuser_modal_remove_appliance_cancel
        )

    /**
     * The superuser message is chosen only when both flags are true. A superuser with no normal
     * users, or any non-superuser, gets the plain message.
     */
    override val description: StringAppValue
        get() = if (dialogData.hasNormalUsers && dialogData.isAccountSuperUser)
            StringAppValueRes(
                R.string.settings_superuser_modal_remove_appliance_message_superuser
            )
        else StringAppValueRes(
            R.string.settings_superuser_modal_remove_appliance_message
        )

    /**
     * The response value is ignored, and only the caller's finalAction runs.
     */
    private fun onPrimaryDone(result: Any?) {
        dialogData.finalAction()
    }

    /**
     * finalAction is not run on this path. The same error object is changed in place, so the
     * posted error dialog receives the title and message overrides set below.
     */
    private fun onPrimaryFailed(error: Error) {
        // Only the ICORE_UNEXPECTED_ERROR code gets the appliance-specific texts, and any other
        // error keeps its own title and message.
        if (ErrorCodeUtils.hasErrorCode(error, CloudErrorCode.ICORE_UNEXPECTED_ERROR.code)) {
            error.setMessageResId(R.string.settings_appliances_remove_icore_error_message)
            error.setTitleResId(R.string.settings_appliances_remove_icore_error_title)
        }
        // The error is shown by posting a ShowAlertDialogEvent rather than by building a dialog
        // here.
        val errorDialogData = ErrorAlertDialogData(error = error)
        eventBus.post(ShowAlertDialogEvent(errorDialogData))
    }
}
