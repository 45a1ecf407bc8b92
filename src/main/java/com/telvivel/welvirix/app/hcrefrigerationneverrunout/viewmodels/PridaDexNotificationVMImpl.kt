/*
 * Builds a single notification hint for an appliance's fridge screen from three live streams:
 * camera-setting key availability, the camera setting value, and object detection state. The three
 * are merged with combineLatest, so a hint is recalculated whenever any of them changes. A camera
 * hint takes precedence over an object-detection hint, and null means no hint. Each hint's button
 * publishes a navigation event that opens appliance settings scrolled to the relevant key.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.usecases.IsObjectDetectionEnabledUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import app.eventbus2.EventPublisher
import notifications.NotificationHintModel
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable

class PridaDexNotificationVMImpl(
  private val isObjectDetectionEnabledUC: IsObjectDetectionEnabledUC,
  private val getPropertyValueUC: ApplianceTypedReader,
  private val isPropertyAvailableUC: ApplianceAvailabilityReader,
  private val postEventUC: EventPublisher,
) : NroNotificationVM {

  /**
   * For example, true selects the FridgeFreezer key and false selects the Common key. The same
   * choice is used both for reading the value and for the settings scroll target.
   */
  private fun selectCameraSettingKey(oldKeyAvailable: Boolean): String {
    return if (oldKeyAvailable) "Refrigeration.FridgeFreezer.Setting.EnableCameras" else "Refrigeration.Common.Setting.EnableCameras"
  }

  /**
   * Emits true only when the selected camera setting reads false.
   */
  private fun isCameraDisabled(haId: String) = isPropertyAvailableUC.observeAvailability(
    homeApplianceId = haId,
    key = "Refrigeration.FridgeFreezer.Setting.EnableCameras",
  ).asObservableWithDefaults().switchMap { oldKeyAvailable ->
    getPropertyValueUC.observe(haId, selectCameraSettingKey(oldKeyAvailable), Boolean::class)
  }.let {
    // Before this map, the value is the raw setting, where true means the cameras are enabled.
    // Comparing it with false inverts it.
    it.map { isCameraDisabled ->
      isCameraDisabled == false
    }
  }

  /**
   * Nothing is published when this is created. Each call of the returned lambda publishes a fresh
   * navigation event.
   */
  private fun createGlobalSettingsAction(haId: String, key: String): () -> Unit {
    return {
      postEventUC.publish(
        NavigateToDirectionEvent(
          destination = NavGraphDirections.navigateToApplianceSettings(
            haIdentifier = haId,
            isSettings = true,
            scrollToFmfKey = key
          )
        )
      )
    }
  }

  override fun observeNotifications(haId: String): Observable<NotificationHintModel?> {
    // This is needed again here so that the camera hint's scroll target matches the key that
    // isCameraDisabled read.
    val observeOldKeyAvailability = isPropertyAvailableUC.observeAvailability(
      homeApplianceId = haId,
      key = "Refrigeration.FridgeFreezer.Setting.EnableCameras",
    ).asObservableWithDefaults()

    val observeCameraDisabled = isCameraDisabled(haId)
    // This is inverted so that true means object detection is off, which matches the sense of the
    // camera flag.
    val observeObjectDetectionDisabled = isObjectDetectionEnabledUC.observeEnabled(haId).negate()

    // combineLatest emits nothing until all three streams have produced a value. After that, it
    // emits on every change from any of them.
    return Observable.combineLatest(
      observeOldKeyAvailability,
      observeCameraDisabled,
      observeObjectDetectionDisabled
    ) { oldKeyAvailable, isCameraDisabled, isObjectDetectionDisabled ->

      if (isCameraDisabled) {
        // The action scrolls to whichever camera key the appliance exposes. For example, if
        // oldKeyAvailable is false, it goes to the Common key.
        NotificationHintModel(
          identifier = "",
          text = StringAppValueRes(R.string.refrigeration_nro_camera_object_detection_disabled_text),
          icon = DrawableAppValueRes(R.drawable.camera_status_icon_disabled),
          buttonText = StringAppValueRes(R.string.fridgefreezer_content_cameras_disabled_button_title),
          action = createGlobalSettingsAction(haId, selectCameraSettingKey(oldKeyAvailable))
        )
      } else if (isObjectDetectionDisabled) {
        // This is reached only when the cameras are on but object detection is off.
        NotificationHintModel(
          identifier = "",
          text = StringAppValueRes(R.string.refrigeration_nro_object_detection_disabled_text),
          icon = DrawableAppValueRes(R.drawable.camera_status_icon_disabled),
          buttonText = StringAppValueRes(R.string.fridgefreezer_content_cameras_disabled_button_title),
          action = createGlobalSettingsAction(haId, "App.Refrigeration.Setting.MiriVel.BackgroundService")
        )
      } else {
        // Both features are active, so no hint is shown.
        null
      }
    }
  }
}
