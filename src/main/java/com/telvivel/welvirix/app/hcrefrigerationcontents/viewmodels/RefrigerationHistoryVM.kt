/*
 * Builds the view state for a refrigerator camera history screen. It loads one appliance's camera
 * images once and keeps only those taken at the given position. For each kept image it fetches the
 * image and a location title, then publishes the images with formatted timestamps and
 * accessibility text. Notifications and their expanded flag come from a separate notifications
 * view model. All three streams run in viewModelScope and write into one shared Compose state
 * through copy, so each update replaces only its own field.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceCameraImagesUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryProvider
import com.telvivel.welvirix.app.services.imageloading.usecases.FetchImageUC
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.launch
import rx.Observable
import app.appvalues.toPlainString
import java.util.Calendar

class RefrigerationHistoryVM(
    private val haId: String,
    private val position: String,
    private val getApplianceCameraImagesUC: GetApplianceCameraImagesUC,
    private val fetchImageUC: FetchImageUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val isMediaStoreSupportedUC: IsMediaStoreSupportedUC,
    notificationsVMFactoryProvider: NotificationsVMFactoryProvider,
    getApplianceTypeUC: GetApplianceTypeUseCase,
    resourceHelperProvider: ResourceHelperProvider
) : ViewModel() {

    /**
     * Falls back to the literal "Appliance" when the type lookup returns null; the name is only
     * handed to the notifications view model.
     */
    private val applianceTypeName = getApplianceTypeUC.getApplianceType(haId) ?: "Appliance"
    private val uiStateHolder = mutableStateOf(HistoryScreenViewState())
    private val resourceHelper = resourceHelperProvider.getResourceHelper()

    /**
     * Created with an empty initial list; the notification entries reach the UI state later
     * through its notifications stream.
     */
    private val notificationsVM =
        notificationsVMFactoryProvider.getNotificationsVMFactory()
            .createNotificationsVM(emptyList(), applianceTypeName, haId)

    init {
        viewModelScope.launch {
            // take(1) limits the screen to the first image list emitted, so images stored later do
            // not appear until the view model is recreated. The filter on positionValue drops
            // images from other camera positions.
            getApplianceCameraImagesUC.getCameraImages(haId, GetApplianceCameraImagesUC.ImageType.NORMAL)
                .take(1)
                .switchMap { imageDataList ->
                    val imageObservableList = imageDataList.filter { it.positionValue == position }.map { imageData ->
                        Observable.combineLatest(
                            fetchImageUC.executeRx10(haId, imageData.identifierValue),
                            getLocationTitle(haId, imageData.positionValue),
                            { image: String?, title ->
                                val timestamp = formatCreatedTime(imageData.createdTime)
                                // combineLatest builds a new model whenever either the fetched
                                // image or the title emits. A model can therefore be rebuilt with
                                // a null imageUrl or a changed title, and the list is re-published
                                // each time.
                                ImageDetailModel(
                                    imageId = imageData.identifierValue,
                                    imageUrl = image,
                                    created = timestamp,
                                    imageContentDescription = accessibilityText(title, timestamp)
                                )
                            }
                        )
                    }
                    // Folds the per-image streams into one list, which replaces imageDetailList as
                    // a whole on every emission.
                    ObservableUtils.combineAs(imageObservableList) { it.toList() }
                }
                .asFlow()
                .collect { imageList ->
                    uiState = uiState.copy(imageDetailList = imageList)
                }
        }

        // Notifications and the expanded flag are collected in separate coroutines, so a slow
        // stream does not hold back the other.
        viewModelScope.launch {
            notificationsVM.notifications.asFlow().collect { notificationList ->
                uiState = uiState.copy(notificationsList = notificationList)
            }
        }
        viewModelScope.launch {
            notificationsVM.observeExpanded().asFlow().collect { notificationExpanded ->
                uiState = uiState.copy(notificationExpanded = notificationExpanded)
            }
        }
    }

    /**
     * Only the two known door and interior position keys map to string resources. Any other key
     * yields an empty title, which then appears empty inside the accessibility text.
     */
    private fun positionTitle(position: String): Observable<StringAppValue> =
        Observable.just(
            when (position) {
                "Refrigeration.Common.Status.DoorCameraPresentRefrigerator" ->
                    StringAppValueRes(R.string.refrigerator_camera_type_door_title)
                "Refrigeration.Common.Status.InteriorCameraPresentRefrigerator" ->
                    StringAppValueRes(R.string.refrigerator_camera_type_interior_title)
                else -> StringAppValueEmpty
            }
        )

    private fun accessibilityText(title: StringAppValue, timestamp: String): StringAppValue =
        StringAppValueWithArgs.ofRes(
            R.string.refrigeration_content_accessibility_text,
            title,
            timestamp
        )

    /**
     * Media-store support is checked per image. switchMap drops the previous title stream if the
     * support flag emits again.
     */
    private fun getLocationTitle(haId: String, position: String): Observable<StringAppValue> =
        isMediaStoreSupportedUC.executeRx(haId).switchMap { supported ->
            if (supported) {
                getMediaLocationTitle(haId, position)
            } else {
                positionTitle(position)
            }
        }

    /**
     * A null feature title becomes an empty value, not an error.
     */
    private fun getMediaLocationTitle(haId: String, position: String): Observable<StringAppValue> =
        getFeatureKeyTitleUC.executeRx(haId, position).map { featureTitle ->
            featureTitle?.let {
                it.toPlainString()
            } ?: StringAppValueEmpty
        }

    /**
     * created is treated as epoch milliseconds. Calendar.getInstance uses the device's default
     * time zone and locale before the resource helper formats it.
     */
    private fun formatCreatedTime(created: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = created
        return resourceHelper.formatDateTime(calendar)
    }

    /**
     * The setter is private, so only this view model changes the state. Reads go through the
     * Compose state holder, so a composable that reads uiState recomposes on each copy.
     */
    var uiState: HistoryScreenViewState
        private set(value) {
            uiStateHolder.value = value
        }
        get() = uiStateHolder.value
}
