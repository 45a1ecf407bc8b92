/*
 * Builds a switch UI model for a boolean appliance control and turns toggles back into selections
 * on that control. buildModel merges the control's current value, possible values and writability
 * with the feature title and icon streams, and rebuilds the SwitchModel whenever any of them
 * emits. Each model carries a change action that forwards the new value to controlModel.onSelect.
 * When the switch is turned on and an extra event was supplied, the action also publishes that
 * event. Controls whose model is not a BooleanModel produce a single null instead.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import com.telvivel.welvirix.app.event_bus.Event2
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.BooleanModel
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import app.eventbus2.EventPublisher
import drawables.DrawableConverter
import rx.Observable
import app.ui.SwitchModel

class SwitchVMImpl(
    private val controlModel: ApplianceControlModel<*>,
    private val additionalTapEvent: Event2? = null,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val postEventUC: EventPublisher,
) : ApplianceControlItemVMImpl<SwitchModel?>(controlModel, getFeatureKeyTitleUC), SwitchVM {

    /**
     * A fresh action is created for every emitted model, and onSelect always runs first, so the
     * extra event is published only after the selection has been forwarded.
     */
    private fun createChangeValueAction(): (Boolean) -> Unit {
        return { newValue ->
            controlModel.onSelect(newValue)
            // Switching off never publishes the extra event, and with a null event, toggles only
            // reach onSelect.
            if (newValue && additionalTapEvent != null) {
                postEventUC.publish(additionalTapEvent)
            }
        }
    }

    /**
     * The icon is looked up by appliance id and feature key, the same pair used for the title.
     */
    private fun loadIcon(haId: String, fmfKey: String) = getFeatureKeyIconUC.executeRx(haId, fmfKey)

    override fun buildModel(): Observable<SwitchModel?> {
        val model = controlModel.model
        return if (model is BooleanModel) {
            // combineLatest waits until all five sources have emitted once, then emits again on
            // every change. A null or empty possibleValues yields null rather than a switch. A
            // missing current value is shown as off, and a missing icon leaves the icon empty.
            Observable.combineLatest(
                model.currentValue,
                model.possibleValues,
                model.writeable,
                super.observeFeatureTitle(model.haId, model.fmfKey),
                loadIcon(model.haId, model.fmfKey)
            ) { currentValue, possibleValues, writeable, title, icon ->
                if (possibleValues.isNullOrEmpty()) null else SwitchModel(
                    id = controlModel.info.combinedKey,
                    title = StringAppValuePlain.create(title),
                    icon = icon?.let { DrawableConverter.convert(it) }?.let { DrawableAppValuePlain.ofDrawable(it) },
                    currentValue = currentValue ?: false,
                    writable = writeable,
                    changeValue = createChangeValueAction()
                )
            }
        } else {
            // Non-boolean models emit one null and complete, so observers get no switch for this
            // control.
            Observable.just(null)
        }
    }
}
