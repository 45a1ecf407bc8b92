/*
 * Maps pairing dialog data onto the AlertDialogViewModel2 contract, with fixed string resources
 * for the texts. Both cancelling and dismissing run the cancel callback, and pairing is the
 * primary action. Each getter reads from the data object on every access.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.functions.Action0

class HomeAppliancePairingAlertDialogViewModel(private val dialogData: HomeAppliancePairingAlertDialogData) : AlertDialogViewModel2 {
    override val title: StringAppValue get() = StringAppValueRes(R.string.setup_pairing_alertview_title)

    override val secondaryAction get() = dialogData.getCancelCallback()
    override val primaryAction get() = dialogData.getPairCallback()
    override val dismissAction get() = dialogData.getCancelCallback()

    //region layout
    fun getTypeTextValue() = dialogData.getTypeTextValue()
    fun getIconValue() = dialogData.getIconValue()
    /**
     * Returns null when the discovery result has no vib; otherwise it wraps the vib as plain text
     * rather than as a resource.
     */
    fun getVibText(): StringAppValue? {
        return dialogData.getDiscoveryData().vib?.let { StringAppValuePlain(it) }
    }
    override val description: StringAppValue get() = StringAppValueRes(R.string.setup_pairing_alertview_description)
    override val confirmButtonName: StringAppValue get() = StringAppValueRes(R.string.setup_pairing_alertview_confirmation_button_text)
    override val secondaryButtonName: StringAppValue get() = StringAppValueRes(R.string.setup_pairing_alertview_cancel_button_text)

    override val displayText: String get() = "Setup.Pairing.FoundAvailableHA"

    override val trackingData get() = AnalyticsTrackingImpl.createDiscoveryTrackingData(dialogData.getDiscoveryData())

    /**
     * Stores the action on the shared data object, so any holder of the same data sees it; unlike
     * the data setter, this one takes no null.
     */
    fun setPendingAction(onConnectionLost: Action0){
        dialogData.setPendingAction(onConnectionLost)
    }
}
