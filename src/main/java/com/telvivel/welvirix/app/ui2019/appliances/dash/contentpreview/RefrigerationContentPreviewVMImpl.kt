/*
 * Supplies the refrigerator camera preview section of an appliance dashboard as RxJava
 * observables. Visibility combines a camera-availability stream with a fixed list of appliance
 * groups. Preview items start from the appliance's camera images. Each image is paired with a
 * fetched image URL and a title, and the title's source depends on whether the media store is
 * supported. Clicking an item may record an analytics action and then navigates to a content
 * screen chosen by a feature toggle. The disabled-cameras hint instead publishes a navigation
 * event to appliance settings, using a setting key picked from property availability.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.contentpreview

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import app.eventbus2.EventPublisher
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.app.homeappliance.usecases.ApplianceFeatureAvailabilityUC
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceCameraImagesUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.groupLatestPerName
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.services.imageloading.usecases.FetchImageUC
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.widgets.fridgecontentpreview.ContentPreviewItemModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.switchLatest
import notifications.NotificationHintModel
import rx.Observable

class RefrigerationContentPreviewVMImpl(
    private val resourceHelperProvider: ResourceHelperProvider,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getApplianceCameraImagesUC: GetApplianceCameraImagesUC,
    private val fetchImageUC: FetchImageUC,
    private val areCamerasAvailableUC: ApplianceFeatureAvailabilityUC,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val isMediaStoreSupportedUC: IsMediaStoreSupportedUC,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val postEventUC: EventPublisher,
    private val haModelRepo: HomeApplianceModelRepo = AppBootstrapper.getInstance().homeApplianceModelRepo

) : ContentPreviewRepository {
    /**
     * Only these groups can make observeContentVisible emit true; any other group gives false even
     * when cameras are available.
     */
    private val cameraSupportedGroups = listOf(HomeApplianceGroup.REFRIGERATOR, HomeApplianceGroup.FRIDGE_FREEZER, HomeApplianceGroup.FREEZER, HomeApplianceGroup.WINE_COOLER)
    /**
     * Sent as the analytics action key, but only when an item is clicked with selected set to
     * true.
     */
    private val analyticsEventName = "Tap.Appliance.FridgeCameras"

    /**
     * Title comes from the feature key title for this appliance and position; a null result
     * becomes StringAppValueEmpty, so the item still gets a title value.
     */
    private fun getMediaLocationTitle(haId: String, position: String): Observable<StringAppValue> =
            getFeatureKeyTitleUC.executeRx(haId, position).map {
                if (it != null) StringAppValuePlain(it)
                else StringAppValueEmpty
            }

    /**
     * Fallback used when the media store is unsupported: only the door and interior refrigerator
     * camera keys map to resource titles, and any other position gets an empty title. It emits
     * once and completes.
     */
    private fun getCameraTypeTitle(position: String): Observable<StringAppValue> =
            Observable.just(when (position) {
                "Refrigeration.Common.Status.DoorCameraPresentRefrigerator" ->
                    StringAppValueRes(R.string.refrigerator_camera_type_door_title)
                "Refrigeration.Common.Status.InteriorCameraPresentRefrigerator" ->
                    StringAppValueRes(R.string.refrigerator_camera_type_interior_title)
                else -> StringAppValueEmpty
            })

    override fun title(): String? {
        return resourceHelperProvider.resourceHelper.getString(R.string.fridgefreezer_toast_title)
    }

    /**
     * The group is read from the model repo once, when this is called; a missing model or group
     * yields a single false. Otherwise each availability value maps to available && supported
     * group, e.g. true with FREEZER gives true and false with FREEZER gives false.
     */
    override fun observeContentVisible(homeApplianceId: String): Observable<Boolean> {
        val group = haModelRepo.getApplianceModel(homeApplianceId)?.applianceInformation?.homeApplianceGroup
        return group?.let { homeApplianceGroup ->
            areCamerasAvailableUC.observeAvailability(homeApplianceId)
                    .asObservableWithDefaults<Boolean>()
                    .map { camerasAvailable -> camerasAvailable && isSupportedGroup(homeApplianceGroup) }
        } ?: Observable.just(false)
    }

    /**
     * Builds the hint for disabled cameras. The button action is a closure over haId, so the
     * setting key is chosen when the button is tapped, not when this model is built.
     */
    override fun getApplianceModel(haId: String): NotificationHintModel {
        return NotificationHintModel(
                identifier = "CameraDisabledId",
                text = StringAppValueRes(R.string.fridgefreezer_content_cameras_disabled_text),
                icon = DrawableAppValueRes(R.drawable.camera_status_icon_disabled),
                buttonText = StringAppValueRes(R.string.fridgefreezer_content_cameras_disabled_button_title),
                action = notificationAction(haId)
        )
    }

    private fun notificationAction(haId: String): () -> Unit {
        return {
            // Navigation goes through the event publisher rather than a NavController, because
            // this closure has no view to find one from.
            postEventUC.publish(NavigateToDirectionEvent(NavGraphDirections.navigateToApplianceSettings(haId, true, selectCameraSettingKey(haId))))
        }
    }
    /**
     * Prefers the FridgeFreezer-specific EnableCameras key when that property is available for the
     * appliance and otherwise falls back to the Common key; availability is checked on every tap.
     */
    private fun selectCameraSettingKey(haId: String): String =
    if (!isPropertyAvailableUC.getAvailability(haId, "Refrigeration.FridgeFreezer.Setting.EnableCameras")) {
        "Refrigeration.Common.Setting.EnableCameras"
    } else {
        "Refrigeration.FridgeFreezer.Setting.EnableCameras"
    }

    /**
     * Each media store support value builds a new image pipeline, because it decides for every
     * image whether titles come from feature keys or from fixed camera type strings.
     */
    override fun observeContentPreviewItems(haId: String): Observable<List<ContentPreviewItemModel>> {
            return isMediaStoreSupportedUC.executeRx(haId).map {
                    supported ->
                getApplianceCameraImagesUC.getCameraImages(haId, GetApplianceCameraImagesUC.ImageType.PREVIEW)
                        .groupLatestPerName()
                        .switchMap { images ->
                            if (images.isEmpty()) {
                                // With no images, a single placeholder item is emitted instead of
                                // an empty list: it has an empty identifier, no URL, is not
                                // clickable and has a no-op click action.
                                Observable.just(
                                        listOf(
                                                ContentPreviewItemModel(
                                                        identifier = "",
                                                        title = StringAppValueEmpty,
                                                        imageUrl = null,
                                                        clickable = false,
                                                        accessibilityText = StringAppValueEmpty
                                                ) { _, _ -> }
                                        ))
                            } else {
                                // switchMap drops the previous image pipelines whenever a new
                                // image list arrives. Per image, combineLatest emits only once
                                // both the URL and the title have emitted, and emits again when
                                // either one changes.
                                val models = images.map { image ->
                                    Observable.combineLatest(fetchImageUC.executeRx10(haId, image.identifier),
                                            getTitle(haId, image.position, supported)) { imageUrl, title ->

                                        ContentPreviewItemModel(
                                                identifier = image.identifier,
                                                title = title,
                                                imageUrl = imageUrl,
                                                clickable = true,
                                                accessibilityText = wrapAccessibilityText(title),
                                                clickAction = clickAction(haId, image.position)
                                        )
                                    }
                                }
                                // Merges the per-image observables into one list through
                                // ObservableUtils.combineAs with an identity mapping, so list
                                // order follows the images list.
                                ObservableUtils.combineAs(models) { it }
                            }
                        }
            }.switchLatest()
    }

    /**
     * The selected flag only controls analytics; navigation happens on every click regardless.
     */
    private fun clickAction(haId: String, position: String): (view: View, selected: Boolean) -> Unit {
        return { view: View, selected: Boolean ->
            if (selected) {
                trackAnalyticsActionUC.execute(actionKey = analyticsEventName, customContextData = trackingContext)
            }

            // The NavController is looked up from the clicked view, so that view must sit inside a
            // navigation host.
            Navigation.findNavController(view).navigateWithOptions(buildPreviewDirections(haId, position))
        }
    }

    /**
     * The toggle is read at click time, so a toggle change applies to existing items without
     * rebuilding them.
     */
    private fun buildPreviewDirections(haId: String, position: String): NavDirections {
        return if (isContentDetailEnabled())
            NavGraphDirections.navigateToRefrigerationContentNew(haId, position)
        else
            NavGraphDirections.navigateToRefrigerationContent(haId, position)
    }

    private fun wrapAccessibilityText(title: StringAppValue): StringAppValue {
        // The item title is passed as the format argument of the accessibility resource string.
        return StringAppValueWithArgs.ofRes(R.string.dash_refrigeration_preview_image_accesibility, title)
    }

    /**
     * For example, supported true looks up a title by haId and position, while supported false
     * uses the position alone to pick door, interior or empty.
     */
    private fun getTitle(haId: String, position: String, supported: Boolean): Observable<StringAppValue> {
        return if (supported) getMediaLocationTitle(haId, position) else getCameraTypeTitle(position)
    }

    private fun isSupportedGroup(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return cameraSupportedGroups.contains(homeApplianceGroup)
    }

    private fun isContentDetailEnabled(): Boolean {
        return isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PRF_CONTENT_DETAIL)
    }

    /**
     * Reads only the Common EnableCameras key. A value of false maps to true (cameras disabled),
     * and any other emitted value maps to false.
     */
    override fun isCameraDisabled(homeApplianceId: String): Observable<Boolean> {
        return getPropertyValueUC.observe(homeApplianceId, key = "Refrigeration.Common.Setting.EnableCameras",
                classType = Boolean::class).map { it == false }
    }
}
