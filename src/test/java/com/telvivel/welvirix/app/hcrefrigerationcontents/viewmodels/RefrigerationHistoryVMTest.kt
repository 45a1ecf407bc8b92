/*
 * Builds RefrigerationHistoryVM for "HA-1" from hand-written use cases. These supply one door-type
 * camera image, a fixed file URI, no feature title, no media store support, a hidden and empty
 * notifications VM, and a FridgeFreezer type. After the main looper is drained, the history must
 * hold exactly one picture. Its content description must be the accessibility text built from the
 * door-camera title and the picture's own creation value.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels

import app.notifications.alerts.NotificationItemModel
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUC
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceCameraImagesUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactory
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryProvider
import com.telvivel.welvirix.app.services.imageloading.usecases.FetchImageUC
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProviderImpl
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import rx.Observable

/**
 * The history of an appliance without media store support titles each picture by its camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.f21.history"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class RefrigerationHistoryVMTest {

    @Test
    fun doorCameraPicturesAreTitledDoor() {
        // Used both as the VM's second argument and as the type of its one image.
        val door = "Refrigeration.Common.Status.DoorCameraPresentRefrigerator"
        val vm = RefrigerationHistoryVM(
            "HA-1",
            door,
            object : GetApplianceCameraImagesUC {
                // The one image has id "image-1", the door key and 0L. The test reads created back
                // from the result rather than comparing it to a literal.
                override fun getCameraImages(homeApplianceId: String, imageType: GetApplianceCameraImagesUC.ImageType): Observable<List<GetApplianceCameraImagesUC.ImageData>> =
                    Observable.just(listOf(GetApplianceCameraImagesUC.ImageData("image-1", door, 0L)))
            },
            object : FetchImageUC {
                // Returns the same file URI for any image id.
                override fun executeRx10(haId: String, imageId: String): Observable<String?> = Observable.just("file:///image-1")
            },
            object : GetFeatureKeyTitleUC {
                // Both forms return null for every key, so the expected door title does not come
                // from this use case.
                override fun getTitle(homeApplianceId: String, key: String): String? = null
                override fun executeRx(homeApplianceId: String, key: String): Observable<String?> = Observable.just(null)
            },
            object : IsMediaStoreSupportedUC {
                // The sync and Rx forms both answer false, which is the case under test.
                override fun isSupported(haId: String): Boolean = false
                override fun executeRx(haId: String): Observable<Boolean> = Observable.just(false)
            },
            object : NotificationsVMFactoryProvider {
                // The notifications VM is invisible, holds an empty list and is never expanded.
                override fun getNotificationsVMFactory(): NotificationsVMFactory = object : NotificationsVMFactory {
                    override fun createNotificationsVM(
                        additionalGetNotificationsUseCases: List<GetNotificationsUC>, haType: String?, haId: String
                    ): LocalNotificationsVM = object : LocalNotificationsVM {
                        override fun visible(): Observable<Boolean> = Observable.just(false)
                        override val notifications: Observable<List<NotificationItemModel>> = Observable.just(emptyList())
                        override fun observeExpanded(): Observable<Boolean> = Observable.just(false)
                    }
                }
            },
            object : GetApplianceTypeUseCase {
                // Both type lookups agree on FridgeFreezer.
                override fun getApplianceType(homeApplianceId: String): String? = "FridgeFreezer"
                override fun observeType(homeApplianceId: String): Observable<String?> = Observable.just("FridgeFreezer")
            },
            ResourceHelperProviderImpl()
        )
        // Runs the work queued on the Robolectric main looper before uiState is read.
        ShadowLooper.idleMainLooper()

        // single() fails if the history holds no picture or more than one.
        val picture = vm.uiState.imageDetailList.single()
        // The expected value reuses picture.created as its second argument, so the assertion
        // really pins down the format resource and the door-camera title.
        assertEquals(
            StringAppValueWithArgs.ofRes(
                R.string.refrigeration_content_accessibility_text,
                StringAppValueRes(R.string.refrigerator_camera_type_door_title),
                picture.created
            ),
            picture.imageContentDescription
        )
    }
}
