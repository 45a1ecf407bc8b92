/*
 * Drives a refrigerator-contents camera screen for one appliance. The code loads the latest camera
 * images, turns each one into a detection image model, and tracks which page is selected. Three
 * reactive properties hold the shared state: the selected page, the raw images and the built
 * models. The init bindings derive the selected image's quality and its detection notification
 * types from that state and push them into two notification use cases, which a local notifications
 * view model merges. Tapping the AI button resolves a dialog view model for the selected image,
 * publishes it as an event and records a tracking action.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels

import android.app.Application
import analytics.AnalyticsDataProvider
import app.eventbus2.EventPublisher
import app.imagedetection2.ImageDetectionService
import app.imageui.AiButtonModel
import app.imageui.ImageModel
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogStreamsViewModel
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUC
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceCameraImagesUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.groupLatestPerName
import com.telvivel.welvirix.app.hcrefrigerationcontents.usecases.notifications.GetCameraImageNotificationsUCImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.usecases.notifications.GetImageDetectionNotificationsUCImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.usecases.notifications.NotificationType
import com.telvivel.welvirix.app.hcrefrigerationcontents.usecases.notifications.RefrigerationContentNotificationsUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.image.MarkerType
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.image.ObjectDetectionImageVM
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryProvider
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import org.koin.core.parameter.parametersOf

class RefrigerationContentsVM internal constructor(
    application: Application,
    private val haId: String,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC,
    private val getImageDetectionUC: ImageDetectionService,
    private val isMediaStoreSupportedUC: IsMediaStoreSupportedUC,
    private val postEventUC: EventPublisher,
    getApplianceTypeUC: GetApplianceTypeUseCase,
    notificationsVMFactoryProvider: NotificationsVMFactoryProvider,
    getApplianceCameraImagesUC: GetApplianceCameraImagesUC,
    resourceHelperProvider: ResourceHelperProvider,
    scheduler: Scheduler = Schedulers.computation(),
) : BaseViewModel(application), KoinComponent {

    /**
     * Assigned only inside the AI click action and read right after, so reading it anywhere else
     * before the first valid tap would throw.
     */
    private lateinit var aiFunctionalityVM: ControlDialogStreamsViewModel

    /**
     * -1 means no page is selected, and every reader below maps -1 to "nothing selected".
     */
    private val selectedItemPage = ValueProperty(-1)
    /**
     * Filled by the first init binding and used as the source for both the models and the quality.
     */
    private val images = ValueProperty<List<GetApplianceCameraImagesUC.ImageData>>(emptyList())
    private val imageModels =
        ValueProperty<List<ImageModel>>(emptyList())
    /**
     * Falls back to "Appliance" when the use case returns null, which makes the screen name
     * "Appliances.Appliance.FridgeContents".
     */
    private val applianceType: String =
        getApplianceTypeUC.getApplianceType(haId) ?: DEFAULT_APPLIANCE_TYPE

    /**
     * Resolved from Koin with this appliance and the default marker type, then reused for every
     * image in getImageModels.
     */
    private val objectDetectionImageVM: ObjectDetectionImageVM = get {
        parametersOf(
            haId,
            MarkerType.DEFAULT
        )
    }

    /**
     * Kept as a field because init pushes the selected image quality into this same instance,
     * which is also one of the notification sources.
     */
    private val cameraImageNotifications =
        GetCameraImageNotificationsUCImpl(
            haId,
            applianceType,
            resourceHelperProvider
        )
    /**
     * Receives the detection notification types from init and is likewise handed to the
     * notifications view model.
     */
    private val imageDetectionNotifications =
        GetImageDetectionNotificationsUCImpl(
            haId,
            applianceType,
            resourceHelperProvider
        )

    /**
     * Merges three sources in this order: general content notifications, camera image
     * notifications and image detection notifications.
     */
    private val notificationVM: LocalNotificationsVM = notificationsVMFactoryProvider.getNotificationsVMFactory()
        .createNotificationsVM(
            listOf<GetNotificationsUC>(
                get<RefrigerationContentNotificationsUC> {
                    parametersOf(
                        haId,
                        applianceType
                    )
                },
                cameraImageNotifications,
                imageDetectionNotifications
            ), applianceType, haId
        )

    /**
     * Declared after all property initializers, so both notification use cases already exist when
     * the bindings start feeding them.
     */
    init {
        // distinctUntilChanged drops repeated equal lists, so the switchMap in getImageModels does
        // not rebuild every model for an unchanged set.
        bindings.subscribeBindingOn(
            getApplianceCameraImagesUC.getCameraImages(haId, GetApplianceCameraImagesUC.ImageType.NORMAL)
                .groupLatestPerName()
                .distinctUntilChanged(),
            images::set,
            scheduler,
            scheduler
        )
        // Models follow images: each new image list replaces the model list once all per-image
        // models have combined.
        bindings.subscribeBindingOn(getImageModels().distinctUntilChanged(), imageModels::set, scheduler, scheduler)
        bindings.subscribeBindingOn(
            getSelectedImageQuality().distinctUntilChanged(),
            cameraImageNotifications::setQuality,
            scheduler,
            scheduler
        )
        bindings.subscribeBindingOn(
            getObjectDetectionNotificationTypes().distinctUntilChanged(),
            imageDetectionNotifications::setTypes,
            scheduler,
            scheduler
        )
    }

    private fun isOcclusionDetected(imageModel: ImageModel) =
        imageModel.orImageModel.occlusionDetected

    /**
     * A null marker list gives false here, so only a present but empty list counts as "no
     * objects".
     */
    private fun hasNoObjects(imageModel: ImageModel) =
        imageModel.orImageModel.miriVelMarkers?.isEmpty() == true

    companion object {
        private const val DEFAULT_APPLIANCE_TYPE = "Appliance"
    }

    fun setSelectedItemPage(index: Int) {
        // No bounds check is done; any out-of-range index is treated as no selection by the
        // observers.
        selectedItemPage.set(index)
    }

    fun observeSelectedContent(): Observable<ImageModel?> =
        Observable.combineLatest(selectedItemPage.observe(), imageModels.observe()) { index, models ->
            if (index == -1 || models.isEmpty() || models.size <= index)
                // A -1 index, an empty list or an index past the end maps to null here.
                null
            else models[index]
        }

    fun observeImageModels(): Observable<List<ImageModel>> = imageModels.observe()

    fun observeNotifications() = notificationVM.notifications

    fun observeNotificationState() = notificationVM.observeExpanded()

    fun observeNotificationsVisible() = notificationVM.visible()

    /**
     * The map is fetched again on every toAnalyticsMap call instead of being captured once.
     */
    fun createTrackingParams() = object : AnalyticsDataProvider {
        override fun toAnalyticsMap(): Map<String, Any> =
            getApplianceTrackingContextDataUC.getTrackingData(haId)
    }

    fun getTrackingScreenName(): String =
        "Appliances.$applianceType.FridgeContents"

    /**
     * Pairs the AI click action with the accessibility label for the button.
     */
    fun createAccessibilityAction() = AiButtonModel(
        createAiClickAction(),
        StringAppValueRes(R.string.accessibility_open_text)
    )

    fun getSelectedItemIndex() = selectedItemPage.get()

    // Opens the AI dialog for the currently selected image, if the selection is valid.
    private fun createAiClickAction(): () -> Unit = {
        if (selectedItemPage.get() >= 0 && selectedItemPage.get() < images.get().size) {
            // A new dialog view model is resolved on every valid tap from the selected image's
            // identifier and position; the bounds are checked against images, not imageModels.
            aiFunctionalityVM = get {
                parametersOf(
                    haId,
                    images.get()[selectedItemPage.get()].identifierValue,
                    images.get()[selectedItemPage.get()].positionValue
                )
            }
            // The tracking call runs only after the event has been published, and only when the
            // selection was valid.
            postEventUC.publish(ShowControlDialogEvent(aiFunctionalityVM))
            trackActionUC.execute(
                "Tap.Button.AI",
                createTrackingParams().toAnalyticsMap()
            )
        }
    }

    // Detection notifications are only produced when the media store is not supported.
    private fun getObjectDetectionNotificationTypes(): Observable<List<NotificationType>> =
        Observable.combineLatest(
            selectedItemPage.observe(),
            imageModels.observe(),
            isMediaStoreSupportedUC.executeRx(haId)
        ) { index, models, isMediaStorage ->
            if (isMediaStorage || index == -1 || models.isEmpty() || models.size <= index)
                // An empty list clears the types; for example, index 2 with two models gives size
                // <= index and no notifications.
                listOf()
            else {
                val imageModel = models[index]
                // listOfNotNull drops whichever check fails, so the result can hold none, either
                // or both types, always with NO_OBJECTS_IDENTIFIED first.
                listOfNotNull(
                    NotificationType.NO_OBJECTS_IDENTIFIED.takeIf { hasNoObjects(imageModel) },
                    NotificationType.OCCLUSION_DETECTED.takeIf { isOcclusionDetected(imageModel) }
                )
            }
        }

    /**
     * Reads from the raw images rather than the models, so the quality is available before
     * detection models are built; it is null when nothing valid is selected.
     */
    private fun getSelectedImageQuality(): Observable<String?> =
        Observable.combineLatest(selectedItemPage.observe(), images.observe()) { index, models ->
            if (index == -1 || models.isEmpty() || models.size <= index) null
            else models[index].qualityValue
        }

    /**
     * switchMap drops the combination for the previous image list as soon as a new list arrives,
     * so stale models never overwrite newer ones.
     */
    private fun getImageModels(): Observable<List<ImageModel>> =
        images.observe().switchMap { imageModelList ->
            ObservableUtils.combineAs(imageModelList.map {
                getImageDetectionUC.executeRx(haId, it.identifierValue, true)
                // The lambda's last expression is the per-image model that combineAs collects, and
                // the identity function passes the combined list through unchanged.
                objectDetectionImageVM.getModel(haId, it)
            }) { it }
        }

    /**
     * The explicit super<KoinComponent> selects the interface's default container, which the get
     * calls above use.
     */
    override fun getKoin(): Koin {
        return super<KoinComponent>.getKoin()
    }
}
