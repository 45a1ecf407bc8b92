/*
 * Holds the content and button callbacks for the home-appliance pairing alert, tags it with the
 * HA_PAIRING dialog type, and keeps a pending action that can be set after construction.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialogType
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.functions.Action0

data class HomeAppliancePairingAlertDialogData(
        val typeText : StringAppValue,
        val discoveryResult : HomeApplianceDiscoveryResult,
        val icon: DrawableAppValue,
        val  pairButtonAction: ()-> Unit,
        val  cancelButtonAction: ()-> Unit
        ) : AlertDialogTypeProvider{

    override val type = AlertDialogType.HA_PAIRING

    fun getTypeTextValue() : StringAppValue = typeText
    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * toString and copy, and a copied instance starts with null.
     */
    private var pendingAction: Action0? = null
    fun getIconValue() : DrawableAppValue = icon
    fun getPairCallback() : () -> Unit = pairButtonAction
    fun getCancelCallback() : () -> Unit = cancelButtonAction
    fun getDiscoveryData() : HomeApplianceDiscoveryResult = discoveryResult
    /**
     * Overwrites any earlier action; passing null clears it.
     */
    fun setPendingAction(onConnectionLost: Action0?) {
        pendingAction = onConnectionLost
    }
    fun getPendingAction() : Action0? = pendingAction
}
