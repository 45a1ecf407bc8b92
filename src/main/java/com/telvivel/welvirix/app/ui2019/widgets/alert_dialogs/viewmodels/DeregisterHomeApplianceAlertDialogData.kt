/*
 * Carries the inputs for the appliance deregistration dialog and reports its type as
 * DEREGISTER_HOME_APPLIANCE.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialogType
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

/**
 * finalAction defaults to a no-op, trackingAction to an empty string and tracingContext to null,
 * so callers may supply only the two flags, the identifier and the name.
 */
@RuntimeAnnotation
data class DeregisterHomeApplianceAlertDialogData constructor(
    val isAccountSuperUser: Boolean,
    val hasNormalUsers: Boolean,
    val applianceIdentifier: String,
    val finalAction: () -> Unit = {},
    val trackingAction: String = "",
    val tracingContext: Map<String, Any>? = null,
    val homeApplianceName: String
) : AlertDialogTypeProvider {
    override val type: AlertDialogType = AlertDialogType.DEREGISTER_HOME_APPLIANCE
}
