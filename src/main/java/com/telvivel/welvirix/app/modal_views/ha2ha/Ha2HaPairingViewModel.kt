/*
 * Drives the pairing modal as a three-step sequence, with the appliance list at index 0, pairing
 * help at 1 and synchronization at 2, and exposes the pairing state those steps share. The help
 * and synchronization commands switch the sequence by searching for the step whose view model
 * matches a class. The account and the pairable identifiers are read through the appliance model
 * on every access.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import android.content.Context
import app.logging2.loggerOf
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.BaseProperty
import app.properties.ReadableProperty
import app.properties.ValueProperty
import com.telvivel.welvirix.app.modal_views.ModalViewSequence
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

private const val NO_CONTENT_VIEW_MODEL_MESSAGE = "No contentViewModel of class {} available!"

internal class Ha2HaPairingViewModel(
    context: Context,
    resourceHelper: ResourceHelper,
    private val homeApplianceModel: ApplianceModel
) : ModalViewSequence(mutableListOf(
        Ha2HaPairingApplianceListModalContentVMImpl(context, resourceHelper, homeApplianceModel),
        PairingHelpContentViewModel(context, resourceHelper),
        Ha2HaPairingSynchronizationModalContentVMImpl(context, resourceHelper, homeApplianceModel)
)),
    PairingStepsViewModel {

    override val account: Account?
        get() = homeApplianceModel.homeApplianceViewModel.homePrilaBex?.account

    /**
     * Created once per instance, so every step that reads it shares the same selection.
     */
    override val selectedIdentifier: BaseProperty<String> = ValueProperty()

    override val pairableIdentifiers: ReadableProperty<List<String>>
        get() = homeApplianceModel.homeApplianceViewModel.pairableHomeApplianceIdentifiers ?: ValueProperty(emptyList())

    override val pairingHelpCommand: PresenceStateSource
        get() = ObservableStateSource { openPairingHelp(it) }

    override val synchronizationCommand: PresenceStateSource
        get() = ObservableStateSource { openSynchronization(it) }


    private fun openPairingHelp(value:Any?): Observable<Any> {
        jumpToStep(PairingHelpContentViewModel::class.java)
        // The step switch happens when this function is called, and the returned observable then
        // completes without emitting.
        return Observable.empty()
    }

    private fun openSynchronization(value:Any?): Observable<Any> {
        jumpToStep(Ha2HaPairingSynchronizationModalContentVMImpl::class.java)
        return Observable.empty()
    }

    // Switches to the last step whose view model is an instance of the given class.
    private fun jumpToStep(contentViewModel: Class<*>) {
        var targetIndex = -1
        for (i in 0 until views.size) {
            if (contentViewModel.isInstance(views[i])) {
                targetIndex = i
            }
        }

        if (targetIndex != -1) {
            switchToIndex(targetIndex)
        } else {
            // Only logs when no step matches, passing the class's simple name for the message
            // placeholder, and leaves the current step unchanged.
            loggerOf(this).warn(NO_CONTENT_VIEW_MODEL_MESSAGE, contentViewModel.simpleName)
        }
    }
}
