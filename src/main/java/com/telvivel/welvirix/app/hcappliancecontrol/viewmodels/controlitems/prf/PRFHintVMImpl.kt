/*
 * Builds a hint saying the appliance cameras are disabled, with a button that opens the appliance
 * settings screen. The hint follows an availability stream for the FridgeFreezer camera setting.
 * That availability chooses which camera setting key the button targets. The button navigates by
 * publishing an event through the injected publisher.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf

import com.telvivel.welvirix.app.NavGraphDirections
import app.homeappliance.data.ApplianceAvailabilityReader
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ApplianceControlItemVMImpl
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.RadioSelectVM
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.eventbus2.EventPublisher
import kotlinx.coroutines.flow.map
import notifications.NotificationHintModel
import rx.Observable

class PRFHintVMImpl(private val controlModel: ApplianceControlModel<*>,
                    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
                    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
                    private val postEventUC: EventPublisher) :
    ApplianceControlItemVMImpl<NotificationHintModel>(controlModel, getFeatureKeyTitleUC), RadioSelectVM {

    /**
     * A hint is built for every availability value, true or false. The value only changes the
     * target key, so the hint itself is never hidden here.
     */
    override fun buildModel(): Observable<NotificationHintModel?> {
        // The availability stream is scoped to this control's appliance id.
        val cameraKeyAvailable = isPropertyAvailableUC.observeAvailability(controlModel.info.applianceId, "Refrigeration.FridgeFreezer.Setting.EnableCameras")
        // For example, true gives the FridgeFreezer camera key and false gives the Common camera
        // key. A later change in availability emits a new hint with the other key.
        return cameraKeyAvailable.map<Boolean, NotificationHintModel?> {
            NotificationHintModel(
                    "CameraDisabledId",
                    StringAppValueRes(R.string.fridgefreezer_content_cameras_disabled_text),
                    DrawableAppValueRes(R.drawable.camera_status_icon_disabled),
                    StringAppValueRes(R.string.fridgefreezer_content_cameras_disabled_button_title),
                    createNotificationAction(cameraSettingKey(it)))
        }.asObservableWithDefaults()
    }

    // Appliances that still offer the FridgeFreezer camera key use it; all others use the common key.
    private fun cameraSettingKey(oldKeyAvailable: Boolean) = if (oldKeyAvailable) "Refrigeration.FridgeFreezer.Setting.EnableCameras" else "Refrigeration.Common.Setting.EnableCameras"

    /**
     * The key is captured when the hint is built. Nothing is published until the returned lambda
     * is invoked. On each call it sends the appliance id, true and that key to the settings
     * navigation.
     */
    private fun createNotificationAction(key: String): () -> Unit = {
        postEventUC.publish(
                NavigateToDirectionEvent(NavGraphDirections.navigateToApplianceSettings(
                        controlModel.info.applianceId,
                        true,
                        key)))
    }
}
