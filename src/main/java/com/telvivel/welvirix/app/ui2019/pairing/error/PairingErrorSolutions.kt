/*
 * Builds the error-solution screen model for a failed pairing step from an Error's errorCode: an
 * optional description, a list of solution items, a list of cause items and one primary action.
 * createViewModel first picks a WiFiErrorAction and feeds that one value to both the button label
 * and the button command. It also returns the action beside the model, so the caller knows which
 * path the button takes. Each helper switches on errorCode separately, and a code none of them
 * matches gives empty lists and the RETRY action. Every button, in items or primary, calls back
 * into PairingErrorHandler through onRetry, onClose or onRestart.
 */
package com.telvivel.welvirix.app.ui2019.pairing.error

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.utils.ErrorCodeUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ErrorSolutionViewModelImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs

/**
 * Instantiates the ErrorSolutionViewModel for the given pairing error, together with the action
 * its primary button triggers.
 */
fun createViewModel(
    resourceHelper: ResourceHelper,
    error: Error,
    callback: PairingErrorHandler
): Pair<ItemDetailsViewModel, WiFiErrorAction> {
    // The action is chosen once so the label and the command cannot disagree; for example
    // BT_WIFI_REG_INVALID_SSID yields SELECT_NETWORK_AGAIN, which gets the select-network title
    // from actionTitle and runs onClose through runAction.
    val errorAction = chooseAction(error)
    // The second element of the returned pair is the same errorAction used for solutionActionLabel
    // and solutionActionCommand.
    return ErrorSolutionViewModelImpl(
        resourceHelper,
        errorDescription(error),
        null,
        null,
        explanationItems = solutionItems(error, callback),
        solutionActionLabel = actionTitle(errorAction, resourceHelper),
        solutionActionCommand = createActionHandler(errorAction, callback),
        causeItems = causeItems(error)
    ) to errorAction
}

/**
 * Collects "possible cause" texts; only four codes add anything, and any other code returns an
 * empty list.
 */
private fun causeItems(error: Error): List<ToolButtonViewModel> {

    val causeItems = mutableListOf<ToolButtonViewModel>()
    when (error.errorCode) {
        // A rejected passphrase gets two causes, in this order: wrong length, then a forbidden
        // character.
        InternalErrorCode.BT_WIFI_REG_PASSPHRASE_CONSTRAINTS_NOT_MET.value -> {
            causeItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_cause_wrong_wifi_pass_length_text
                    )
                )
            )
            causeItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_cause_wifi_pass_forbidden_char_text
                    )
                )
            )
        }

        // An invalid SSID mirrors the passphrase case: wrong name length, then a forbidden
        // character in the name.
        InternalErrorCode.BT_WIFI_REG_INVALID_SSID.value -> {
            causeItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_cause_wrong_wifi_name_length_text
                    )
                )
            )
            causeItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_cause_wifi_name_forbidden_char_text
                    )
                )
            )
        }

        InternalErrorCode.SETUP_HA_CONNECTION_LOST.value -> {
            causeItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_disconnected_from_home_connect_text
                    )
                )
            )
        }

        // Here error.data is read as a Pair of the SSID the phone is connected to and a function
        // answering a Boolean; data that is not a Pair adds no cause. The function is invoked here
        // and again in solutionItems, so it runs twice per createViewModel call.
        InternalErrorCode.SETUP_HA_NOT_FOUND_AFTER_SAP.value -> {
            val data = error.data
            if (data is Pair<*, *>) {
                val (connectedWiFiSSID, isSmartphoneConnectedToApSafeData) = error.data as Pair<String, (() -> Boolean)>
                // The cause is added only when the function returns true; its text gets the
                // smartphone label and the SSID as format arguments, in that order.
                if (isSmartphoneConnectedToApSafeData.invoke()) {
                    causeItems.add(
                        TextItemImpl(
                            StringAppValueWithArgs.ofRes(
                                R.string.error_solution_share_credentials_connected_to_different_wifi_text,
                                StringAppValueRes.of(
                                    R.string.mobile_enddevice_type_smartphone
                                ),
                                connectedWiFiSSID
                            )
                        )
                    )
                }
            }

        }
    }

    // Items appear in the order they were added above.
    return causeItems
}

/**
 * Maps error codes to the primary action; every unlisted code falls to RETRY. For example
 * BT_WIFI_REG_LOGIN_FAILED gives REENTER_PASSWORD, and BT_WIFI_REG_SCAN_FAILED gives RETRY.
 */
private fun chooseAction(error: Error): WiFiErrorAction {
    val errorAction = when (error.errorCode) {
        InternalErrorCode.BT_WIFI_REG_DHCP_ERROR.value -> WiFiErrorAction.RESTART
        InternalErrorCode.BT_WIFI_REG_INVALID_SSID.value -> WiFiErrorAction.SELECT_NETWORK_AGAIN

        InternalErrorCode.BT_WIFI_REG_PASSPHRASE_CONSTRAINTS_NOT_MET.value,
        InternalErrorCode.BT_WIFI_REG_AUTH_FAILED_WRONG_PASSWORD.value,
        InternalErrorCode.BT_WIFI_REG_LOGIN_FAILED.value -> WiFiErrorAction.REENTER_PASSWORD

        InternalErrorCode.BT_WIFI_REG_ABORTED.value -> WiFiErrorAction.RESTART

        InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA.value -> WiFiErrorAction.RESTART

        InternalErrorCode.SETUP_HA_CONNECTION_LOST.value -> WiFiErrorAction.RESTART
        else -> WiFiErrorAction.RETRY
    }
    return errorAction
}

/**
 * Returns null for the six codes listed in hasNoDescription and error.messageWithCode for all
 * others.
 */
private fun errorDescription(error: Error): String? {

    // This code list is kept apart from those in chooseAction, solutionItems and causeItems, so
    // handling a new code may need an edit in each of them.
    fun hasNoDescription(): Boolean {
        return ErrorCodeUtils.hasErrorCode(
            error,
            InternalErrorCode.SETUP_HOME_WIFI_RECONNECT_NOT_POSSIBLE.value,
            InternalErrorCode.SETUP_HA_NOT_FOUND_AFTER_SAP.value,
            InternalErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA.value,

            InternalErrorCode.BT_WIFI_REG_PASSPHRASE_CONSTRAINTS_NOT_MET.value,
            InternalErrorCode.BT_WIFI_REG_AUTH_FAILED_WRONG_PASSWORD.value,
            InternalErrorCode.BT_WIFI_REG_CONNECT_FAILURE.value
        )
    }

    return if (hasNoDescription()) null else error.messageWithCode
}

/**
 * runAction is not called here; it is deferred inside the lambda handed to ObservableStateSource,
 * with errorAction and pairingApi captured.
 */
private fun createActionHandler(errorAction: WiFiErrorAction, pairingApi: PairingErrorHandler): PresenceStateSource =
    ObservableStateSource { runAction(errorAction, pairingApi) }

/**
 * Every branch calls one handler method and yields null, so the when expression has type Nothing?.
 * RETRY calls onRetry, while the other three actions all call onClose; onRestart is never reached
 * from this function.
 */
private fun runAction(errorAction: WiFiErrorAction, pairingApi: PairingErrorHandler) =
    when (errorAction) {
        WiFiErrorAction.RETRY -> {
            pairingApi.onRetry()
            null
        }

        // Both actions close the flow; they differ only in the label actionTitle gives them.
        WiFiErrorAction.SELECT_NETWORK_AGAIN,
        WiFiErrorAction.REENTER_PASSWORD -> {
            pairingApi.onClose()
            null
        }

        // RESTART also calls onClose, not onRestart; only its label, "start pairing again", sets
        // it apart from the branch above.
        WiFiErrorAction.RESTART -> {
            pairingApi.onClose()
            null
        }
    }


/**
 * The when has no else branch, so it must cover every WiFiErrorAction value; a new value fails to
 * compile until it gets a label here and a branch in runAction.
 */
private fun actionTitle(errorAction: WiFiErrorAction, resourceHelper: ResourceHelper) =
    when (errorAction) {
        WiFiErrorAction.RETRY -> resourceHelper.getString(R.string.error_solutions_retry_action_title)
        WiFiErrorAction.RESTART -> resourceHelper.getString(R.string.error_solution_action_start_pairing_again)
        WiFiErrorAction.REENTER_PASSWORD -> resourceHelper.getString(R.string.error_solutions_reenter_pass_action_title)
        WiFiErrorAction.SELECT_NETWORK_AGAIN -> resourceHelper.getString(R.string.error_solutions_select_network_action_title)
    }

/**
 * Builds the suggested fixes. Items made with three arguments also carry a button label and an
 * ObservableStateSource command. Codes not listed return an empty list.
 */
private fun solutionItems(
    error: Error,
    pairingApi: PairingErrorHandler
): MutableList<ToolButtonViewModel> {
    val solutionItems = mutableListOf<ToolButtonViewModel>()

    when (error.errorCode) {
        InternalErrorCode.BT_WIFI_REG_PASSPHRASE_CONSTRAINTS_NOT_MET.value -> {
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_change_wifi_password_text
                    )
                )
            )
        }

        InternalErrorCode.BT_WIFI_REG_INVALID_SSID.value -> {
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_change_wifi_name_text
                    )
                )
            )
        }

        // A connect failure gets four items; only the fourth, about the network name, has a
        // button.
        InternalErrorCode.BT_WIFI_REG_CONNECT_FAILURE.value -> {
            // The resource id is wrapped in StringAppValueRes below and passed as the format
            // argument of the keep-closer text.
            val mobileType =
                R.string.mobile_enddevice_type_smartphone

            // Returns Nothing? so the button lambda yields null, the same shape runAction returns;
            // it calls onRetry.
            fun selectNetworkAgain(): Nothing? {
                pairingApi.onRetry()
                return null
            }
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_check_router_is_on_text
                    )
                )
            )
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_check_wlan_is_enabled_text
                    )
                )
            )
            solutionItems.add(
                TextItemImpl(
                    StringAppValueWithArgs.ofRes(
                        R.string.error_solution_keep_device_closer_text,
                        StringAppValueRes.of(mobileType)
                    )
                )
            )
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_check_network_name_text
                    ), StringAppValueRes.of(
                        R.string.error_solutions_select_network_action_title
                    ),
                    ObservableStateSource { selectNetworkAgain() }
                )
            )

        }

        // A DHCP error gets two plain texts: turn DHCP on, then contact the internet provider.
        // chooseAction maps this code to RESTART.
        InternalErrorCode.BT_WIFI_REG_DHCP_ERROR.value -> {
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_turn_on_dhcp_text
                    )
                )
            )
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_dhcp_contact_internet_provider_text
                    )
                )
            )
        }

        // An aborted registration gets a single plain text, with no button.
        InternalErrorCode.BT_WIFI_REG_ABORTED.value -> {
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_make_sure_appliance_on_text
                    )
                )
            )
        }

        // A failed scan gets only the router-reset text; its primary action is RETRY, since
        // chooseAction does not list this code.
        InternalErrorCode.BT_WIFI_REG_SCAN_FAILED.value -> {
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_reset_router_text
                    )
                )
            )
        }

        InternalErrorCode.SETUP_HA_CONNECTION_LOST.value -> {
            // Null and false both leave the second item in; only true drops it, so the no-internet
            // text always appears and the appliance-not-in-pairing text appears only when data is
            // not true.
            val mightBeInternetIssue = error.data as Boolean?
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_disconnected_from_home_connect_no_internet_text
                    )
                )
            )
            if (mightBeInternetIssue != true) {
                solutionItems.add(
                    TextItemImpl(
                        StringAppValueRes.of(
                            R.string.error_solution_disconnected_from_home_connect_appliance_not_in_pairing_text
                        )
                    )
                )
            }
        }

        // Uses the same Pair shape as causeItems. If data is not a Pair, this code adds no items
        // at all, and errorDescription also returns null for it.
        InternalErrorCode.SETUP_HA_NOT_FOUND_AFTER_SAP.value -> {

            val data = error.data
            if (data is Pair<*, *>) {

                // The settings button calls onRestart, a path the primary action never takes.
                fun openSettings(): Nothing? {
                    pairingApi.onRestart()
                    return null
                }

                val (connectedWiFiSSID, isSmartphoneConnectedToApSafeData) = error.data as Pair<String, (() -> Boolean)>

                // When the function returns true, the first item gets the SSID and the retry title
                // as format arguments plus a settings button; otherwise a plain same-network text
                // takes its place.
                if (isSmartphoneConnectedToApSafeData.invoke()) {
                    solutionItems.add(
                        TextItemImpl(
                            StringAppValueWithArgs.ofRes(
                                R.string.error_solution_share_credentials_connected_to_different_wifi_solution_text,
                                connectedWiFiSSID,
                                StringAppValueRes.of(
                                    R.string.error_solutions_retry_action_title
                                )
                            ),
                            StringAppValueRes.of(
                                R.string.setup_homeappliance_sapwifi_android_step_settings_button_title
                            ),
                            ObservableStateSource { openSettings() }
                        )
                    )
                } else {
                    solutionItems.add(
                        TextItemImpl(
                            StringAppValueRes.of(
                                R.string.error_solution_same_network_text
                            )
                        )
                    )
                }
                // These two items follow either branch, so a Pair always yields exactly three
                // items.
                solutionItems.add(
                    TextItemImpl(
                        StringAppValueRes.of(
                            R.string.error_solution_check_wifi_credentials_text
                        )
                    )
                )
                solutionItems.add(
                    TextItemImpl(
                        StringAppValueRes.of(
                            R.string.error_solution_reset_router_text
                        )
                    )
                )

            }
        }

        // Three items; the first, the same-network text, carries a settings button that calls
        // onRestart, and the other two match the tail of the SETUP_HA_NOT_FOUND_AFTER_SAP case.
        InternalErrorCode.SETUP_HOME_WIFI_RECONNECT_NOT_POSSIBLE.value -> {

            fun openSettings(): Nothing? {
                pairingApi.onRestart()
                return null
            }
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_same_network_text
                    ),
                    StringAppValueRes.of(
                        R.string.setup_homeappliance_sapwifi_android_step_settings_button_title
                    ),
                    ObservableStateSource { openSettings() }
                )
            )
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_check_wifi_credentials_text
                    )
                )
            )
            solutionItems.add(
                TextItemImpl(
                    StringAppValueRes.of(
                        R.string.error_solution_reset_router_text
                    )
                )
            )
        }
    }
    // The list is returned as a MutableList and passed straight in as explanationItems.
    return solutionItems
}
