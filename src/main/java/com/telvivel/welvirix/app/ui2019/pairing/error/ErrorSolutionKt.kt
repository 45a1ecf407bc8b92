/*
 * Builds the view model for a pairing error screen from an Error, an attempt count and an
 * ErrorFallbackView callback. createErrorSolution is the entry point: it picks one HaErrorAction
 * from the error code and count, then uses that same action for both the button title and the
 * callback it fires, so the two always match. Separately, it resolves the message text, a list of
 * solution entries and a list of network entries, all keyed on the same error code. Some solution
 * entries carry their own buttons wired to the callback. A code matched by no branch gets empty
 * lists, its message with code, and the restart action.
 */
package com.telvivel.welvirix.app.ui2019.pairing.error

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.errors.CloudErrorCode
import com.telvivel.welvirix.app.services.error.HCPErrorCode
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.utils.ErrorCodeUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ErrorSolutionViewModelImpl
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes

// Error codes that offer the customer hotline and show no error message
private val hotlineCodeRange = 5003..5012

/**
 * Maps the chosen action to its button label; NONE falls to the else branch and yields null, so
 * the view model receives no title.
 */
private fun resolveActionTitle(errorAction: HaErrorAction, resourceHelper: ResourceHelper): String? {
    return when (errorAction) {
        HaErrorAction.CLOSE -> resourceHelper.getString(R.string.error_solutions_close_action_title)
        HaErrorAction.RETRY -> resourceHelper.getString(R.string.error_solutions_retry_action_title)
        HaErrorAction.RESTART -> resourceHelper.getString(R.string.error_solution_action_start_pairing_again)
        HaErrorAction.HOTLINE -> resourceHelper.getString(R.string.error_solution_contact_customer_support_text)
        else -> null
    }
}

/**
 * Returns the entries of the first when branch whose code matches, or an empty list.
 * Single-argument TextItemImpl entries carry only text; three-argument ones add a button label and
 * an ObservableStateSource whose lambda calls into the callback.
 */
private fun buildSolutionItems(error: Error, callback: ErrorFallbackView): MutableList<ToolButtonViewModel> {
    val errorCode = error.errorCode
    val items = mutableListOf<ToolButtonViewModel>()
    when {
        errorCode == InternalErrorCode.PAIRING_NO_LOCAL_ADDRESS_IN_DISCOVERY.value -> {
            items.add(TextItemImpl(StringAppValueRes(R.string.error_solution_reset_router_text)))
            items.add(TextItemImpl(StringAppValueRes(R.string.error_solution_reset_ha_text)))
            items.add(TextItemImpl(StringAppValueRes(R.string.error_solution_router_configuration_text)))
        }
        errorCode == InternalErrorCode.BT_HA_CONNECTION_TO_HUB_UNDEFINED.value
                || errorCode == InternalErrorCode.BT_HA_CONNECTION_TO_HUB_UNAVAILABLE.value
                || errorCode == InternalErrorCode.BT_FINALISATION_INTERNAL_ERROR.value
                || errorCode == InternalErrorCode.BT_FINALISATION_APPLIANCE_ERROR.value -> {
            items.add(TextItemImpl(StringAppValueRes(R.string.error_solution_restart_bluetooth_pairing)))
        }
        errorCode == InternalErrorCode.IO_EXCEPTION.value -> {
            items.add(TextItemImpl(StringAppValueRes(R.string.error_solution_contact_provider_text)))
            items.add(TextItemImpl(StringAppValueRes(R.string.error_solution_consult_expert_text)))
        }
        errorCode == InternalErrorCode.BT_HA_CONNECTION_TO_HUB_TIMEOUT.value || errorCode == InternalErrorCode.BT_FINALISATION_TIMEOUT.value -> {
            items.add(TextItemImpl(StringAppValueRes(R.string.error_solution_check_internet)))
        }
        errorCode == InternalErrorCode.HA_CONNECTION_TO_HUB_TIMED_OUT.value || errorCode == InternalErrorCode.SETUP_ONE_TIME_PAIRING_TOKEN_UNAVAILABLE.value -> {
            items.add(TextItemImpl(StringAppValueRes(R.string.error_solution_try_again_later_text)))
            items.add(TextItemImpl(StringAppValueRes(R.string.error_solution_call_cutomer_service_text)))
        }
        // FAILURE_WEBSOCKET, NO_XML_DATUM and HA_NOT_CONNECTED get their buttons here because
        // selectAction maps them to NONE, so createAction supplies no main action for them.
        errorCode == HCPErrorCode.FAILURE_WEBSOCKET.value -> {
            items.add(TextItemImpl(StringAppValueRes(R.string.pairing_synchronization_retry_label), StringAppValueRes(R.string.error_solutions_retry_action_title), ObservableStateSource({
                callback.onRetry()
                null
            })))
            // The restart entry uses the start-pairing-again label and fires onHotline, as
            // createAction does for RESTART.
            items.add(TextItemImpl(StringAppValueRes(R.string.error_solution_restart_pairing), StringAppValueRes(R.string.error_solution_action_start_pairing_again), ObservableStateSource({
                callback.onHotline()
                null
            })))
        }
        errorCode == HCPErrorCode.NO_XML_DATUM.value -> {
            // The entry labelled with the retry title fires onBack here, and the help-desk entry
            // fires onPositiveAction, as the HOTLINE action does.
            items.add(TextItemImpl(StringAppValueRes(R.string.setup_pairing_final_device_data_download_failed_solution), StringAppValueRes(R.string.error_solutions_retry_action_title), ObservableStateSource({
                callback.onBack()
                null
            })))
            items.add(TextItemImpl(StringAppValueRes(R.string.error_solution_contact_help_desk_text), StringAppValueRes(R.string.error_solution_contact_customer_support_text), ObservableStateSource({
                callback.onPositiveAction()
                null
            })))
        }
        errorCode == CloudErrorCode.HA_NOT_CONNECTED.value -> {
            items.add(TextItemImpl(StringAppValueRes(R.string.server_communication_error_not_connected_to_internet)))
            items.add(TextItemImpl(StringAppValueRes(R.string.pairing_synchronization_retry_label), StringAppValueRes(R.string.error_solutions_retry_action_title), ObservableStateSource({
                callback.onRetry()
                null
            })))
            items.add(TextItemImpl(StringAppValueRes(R.string.error_solution_restart_pairing), StringAppValueRes(R.string.error_solution_action_start_pairing_again), ObservableStateSource({
                callback.onHotline()
                null
            })))
        }
    }
    return items
}

/**
 * Returns null for the listed codes and for the hotline range, and messageWithCode otherwise. For
 * example, code 5007 yields null, while 5013, if not listed, yields messageWithCode.
 */
private fun resolveMessage(error: Error): String? {
    // Local helper delegating to ErrorCodeUtils.hasErrorCode with the codes whose message is
    // suppressed.
    fun excluded() = ErrorCodeUtils.hasErrorCode(
        error,
        InternalErrorCode.HA_CONNECTION_TO_HUB_TIMED_OUT.value,
        InternalErrorCode.SETUP_ONE_TIME_PAIRING_TOKEN_UNAVAILABLE.value,
        InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA.value,
        CloudErrorCode.HA_NOT_CONNECTED.value,
        HCPErrorCode.FAILURE_WEBSOCKET.value,
        HCPErrorCode.NO_XML_DATUM.value
    )

    return when {
        excluded() -> null
        error.errorCode in hotlineCodeRange -> null
        else -> error.messageWithCode
    }
}

/**
 * Branches are tried in order, so an explicit code match wins over the hotline range check further
 * down.
 */
private fun selectAction(error: Error, errorCount: Int): HaErrorAction {
    val code = error.errorCode
    return when {
        code == InternalErrorCode.PAIRING_NO_LOCAL_ADDRESS_IN_DISCOVERY.value -> HaErrorAction.CLOSE
        code == InternalErrorCode.BT_HA_CONNECTION_TO_HUB_TIMEOUT.value
                || code == InternalErrorCode.BT_FINALISATION_TIMEOUT.value
                || code == InternalErrorCode.BT_FINALISATION_REGISTRATION_FAILED.value
                || code == InternalErrorCode.NOT_CONNECTED_TO_INTERNET.value
                || code == InternalErrorCode.IO_EXCEPTION.value
                || code == InternalErrorCode.HA_CONNECTION_TO_HUB_TIMED_OUT.value
                || code == InternalErrorCode.SETUP_ONE_TIME_PAIRING_TOKEN_UNAVAILABLE.value -> {
            // Counts up to 3 give RETRY, so an errorCount of 3 still offers a retry, while 4
            // switches to RESTART.
            when {
                errorCount <= 3 -> HaErrorAction.RETRY
                else -> HaErrorAction.RESTART
            }
        }
        // NONE makes both createAction and resolveActionTitle return null for these codes.
        code == HCPErrorCode.FAILURE_WEBSOCKET.value
                || code == HCPErrorCode.NO_XML_DATUM.value
                || code == CloudErrorCode.HA_NOT_CONNECTED.value -> HaErrorAction.NONE
        code in hotlineCodeRange -> HaErrorAction.HOTLINE
        else -> HaErrorAction.RESTART
    }
}

/**
 * Wraps the chosen callback method in an ObservableStateSource; RESTART fires onHotline and
 * HOTLINE fires onPositiveAction. The when has no else, so adding an HaErrorAction value requires
 * a branch here.
 */
private fun createAction(errorAction: HaErrorAction, callback: ErrorFallbackView): PresenceStateSource? {
    return when (errorAction) {
        HaErrorAction.CLOSE -> ObservableStateSource({
            callback.close()
            null
        })
        HaErrorAction.RETRY -> ObservableStateSource({
            callback.onRetry()
            null
        })
        HaErrorAction.RESTART -> ObservableStateSource({
            callback.onHotline()
            null
        })
        HaErrorAction.HOTLINE -> ObservableStateSource({
            callback.onPositiveAction()
            null
        })
        HaErrorAction.NONE -> null
    }
}

/**
 * Only HA_NOT_CONNECTED produces entries, two text lines about missing connectivity; any other
 * code returns an empty list.
 */
private fun buildNetworkItems(error: Error): MutableList<ToolButtonViewModel> {
    val errorCode = error.errorCode
    val list = mutableListOf<ToolButtonViewModel>()
    when {
        errorCode == CloudErrorCode.HA_NOT_CONNECTED.value -> {
            list.add(TextItemImpl(StringAppValueRes(R.string.error_solution_internet_unavailable)))
            list.add(TextItemImpl(StringAppValueRes(R.string.server_communication_error_title)))
        }
    }
    return list
}

/**
 * Computes the action once so its title and its callback come from the same value. Each helper
 * reads error.errorCode on its own, so a new code must be added to every helper that should handle
 * it.
 */
fun createErrorSolution(resourceHelper: ResourceHelper, error: Error, errorCount: Int, callback: ErrorFallbackView): ErrorSolutionViewModelImpl {
    val errorAction: HaErrorAction = selectAction(error, errorCount)
    return ErrorSolutionViewModelImpl(
        resourceHelper,
        resolveMessage(error),
        null,
        null,
        buildSolutionItems(error, callback),
        resolveActionTitle(errorAction, resourceHelper),
        createAction(errorAction, callback),
        buildNetworkItems(error),
        alwaysShowSolution = true
    )
}
