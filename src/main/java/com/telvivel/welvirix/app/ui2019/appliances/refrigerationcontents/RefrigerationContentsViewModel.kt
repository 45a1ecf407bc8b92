/*
 * Exposes the fridge-contents section's camera image state to the UI as Rx observables and
 * properties, all taken from one cached stream of camera image view models. That stream turns each
 * FridgeFreezerViewModel emitted by the appliance model into a newly built and initialized
 * CameraImageViewModelImpl, and most getters switchMap over it so they follow the newest instance.
 * A binding in init copies the latest instance into a holder, which the synchronous accessors and
 * commands read; while the holder is null they do nothing. A second binding watches the
 * EnableCameras setting and either clears images or cancels REST requests, and init also builds a
 * local notifications view model when an appliance model exists.
 */
package com.telvivel.welvirix.app.ui2019.appliances.refrigerationcontents

import android.app.Application
import app.devsettings.DeveloperSettings
import app.properties.ReadableProperty
import app.properties.ValueProperty
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.hcrefrigerationcontents.usecases.notifications.RefrigerationContentNotificationsUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryProvider
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.CameraImageViewModelImpl
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModel
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.ItemAdviceProvider
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.RefrigerationViewModel
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.SectionBaseAndroidViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.lang.ref.WeakReference
import app.properties.BaseProperty

/**
 * View model of the fridge contents section.
 */
class RefrigerationContentsViewModel(
    homeApplianceModel: ApplianceModel?,
    private val account: ReadableProperty<Account>,
    private val restClient: RestClient,
    private val eventBus: EventBus,
    private val fileManager: FileManager,
    private val daoImpl: DaoManager,
    private val resourceHelper: ResourceHelper,
    application: Application,
    private val actionManager: NotificationActionRouter,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val userSettings: DeveloperSettings,
    notificationsVMFactoryProvider: NotificationsVMFactoryProvider,
    scheduler: Scheduler = Schedulers.computation()
) : SectionBaseAndroidViewModel(application, homeApplianceModel), KoinComponent {
    override val sectionId: String = SECTION_ID

    /**
     * Starts as null and is filled only by the init binding on the given scheduler, so synchronous
     * reads made before the first emission arrives still see null.
     */
    private val cameraImageViewModelHolder: ValueProperty<RefrigerationViewModel?> = ValueProperty.create(null)

    /**
     * Assigned exactly once in init; it is null when no appliance model was passed in.
     */
    private val localNotificationVM: LocalNotificationsVM?

    // The camera's URL is null until its picture is fetched (and after a reset), as the fragment reads it.
    val cameraImageUrlForEnabled: Observable<String?>
        get() = Observable.combineLatest(
            canEnableCamera,
            getCameraImageViewModel()
                .switchMap { it?.imageUrlOrEmpty ?: Observable.just("") },
            { canEnable: Boolean?, cameraUrl: String? ->
                // Empty while the camera can still be enabled
                if (canEnable == true) {
                    ""
                } else {
                    // Here cameraUrl is "" when there is no camera view model, because of the
                    // fallback above. For example, canEnable false with an image URL "x" gives
                    // "x", and canEnable true gives "" whatever the URL.
                    cameraUrl
                }
            }
        )

    /**
     * Emits nothing, rather than a default, until a camera view model exists, because the fallback
     * is an empty observable.
     */
    val cameraLocationString: Observable<String>
        get() = getCameraImageViewModel().switchMap { (it?.directionTitle ?: Observable.empty()) }

    /**
     * Each read of this getter builds a new property object: set and get go through the holder's
     * current instance, while observe goes through the cached stream.
     */
    val cameraSelectedTimeStamp: BaseProperty<Long?>
        get() = object : BaseProperty<Long?>() {
            // The value is dropped silently when the holder is still null.
            override fun set(selectedTimeStamp: Long?) {
                cameraImageViewModelHolder.get()?.selectedTimestampProperty?.set(selectedTimeStamp)
            }

            override fun get(): Long? = cameraImageViewModelHolder.get()?.selectedTimestampProperty?.get()

            // Emits null while there is no camera view model and delivers values on the main
            // thread.
            override fun observe(): Observable<Long?> = getCameraImageViewModel()
                .switchMap { it?.selectedTimestampProperty?.observe() ?: Observable.just(null) }
                .observeOn(AndroidSchedulers.mainThread())
        }

    val chosenCameraIndex: Observable<Int>
        get() = getCameraImageViewModel().switchMap {
            it?.directionIndexObservable ?: Observable.empty()
        }

    /**
     * Reads the holder at access time, so a caller that keeps the action keeps the old instance's
     * action after the view model is replaced.
     */
    val cameraImageStartAction: rx.functions.Action0?
        get() = cameraImageViewModelHolder.get()?.currentImageAction

    val localNotificationVM_: LocalNotificationsVM?
        get() = localNotificationVM

    /**
     * Like the start action, this is resolved from the holder when read and is null while no
     * camera view model is held.
     */
    val cameraImageStopAction: rx.functions.Action0?
        get() = cameraImageViewModelHolder.get()?.openDialogAction

    /**
     * While object recognition is flagged as disabled, the stream switches to null and so emits no
     * markers. distinctUntilChanged stops a repeated flag value from resubscribing to the camera
     * stream.
     */
    val singleImageMiriVelMarkers: Observable<List<ItemAdviceProvider>>
        get() = isMiriVelDisabled
            .distinctUntilChanged()
            .switchMap { isDisabled ->
                if (isDisabled) Observable.just<RefrigerationViewModel?>(null) else getCameraImageViewModel()
            }
            .switchMap({ cameraImageViewModel ->
                cameraImageViewModel?.singleImageMarkers ?: Observable.empty()
            })

    /**
     * Follows the holder rather than the cached stream, so it turns true only after the init
     * binding has stored an instance.
     */
    val isCameraImageViewModelAvailable: Observable<Boolean>
        get() = cameraImageViewModelHolder.observe().map { it != null }

    /**
     * Falls back to false when no camera view model exists.
     */
    val isSingleImageAvailable: Observable<Boolean>
        get() = getCameraImageViewModel()
            .switchMap { it?.isSingleImageAvailable() ?: false.toObservable() }

    /**
     * Falls back to false when no camera view model exists.
     */
    val isSingleImageProcessing: Observable<Boolean>
        get() = getCameraImageViewModel()
            .switchMap { it?.observeCurrentImageProcessing() ?: false.toObservable() }

    /**
     * True only when the setting is observed as explicitly false. A null setting value, or a
     * missing appliance model, gives false.
     */
    val canEnableCamera: Observable<Boolean>
        get() = (homeApplianceModel?.applianceModel?.observeValue<Boolean>("Refrigeration.Common.Setting.EnableCameras")?.map { it != null && !it }) ?: false.toObservable()

    /**
     * Emits nothing until a camera view model exists.
     */
    val cameraImageTimestampsList: Observable<List<Long>>
        get() = getCameraImageViewModel()
            .switchMap {
                it?.imageTimestamps ?: Observable.empty()
            }

    private val isMiriVelDisabled: Observable<Boolean>
        get() {
            // True only when the account asset reports a true value; a missing asset or missing
            // account information gives false.
            return (homeApplianceModel?.accountInformation?.observeOtherAsset(FEATURE_OBJECT_RECOGNITION_DISABLED_KEY)
                ?.map { accountAsset -> accountAsset?.isValueTrue() ?: false })
                ?: Observable.just(false)
        }

    init {
        if (homeApplianceModel != null) {
            // Resolved through Koin with the appliance identifier and type as parameters, and
            // passed on as a one-element list.
            val rc = get<RefrigerationContentNotificationsUC> {
                parametersOf(
                    homeApplianceModel.applianceInformation.identifier,
                    homeApplianceModel.applianceInformation.type()
                )
            }
            localNotificationVM = notificationsVMFactoryProvider
                .getNotificationsVMFactory()
                .createNotificationsVM(
                    listOf(rc),
                    homeApplianceModel.applianceInformation.type(),
                    homeApplianceModel.applianceInformation.identifier
                )
        } else {
            localNotificationVM = null
        }

        // Keep the holder in sync with the current camera image view model
        bindings.subscribeBindingOn(
            getCameraImageViewModel().distinctUntilChanged(),
            { refrigerationViewModel ->
                cameraImageViewModelHolder.set(refrigerationViewModel)
            },
            scheduler,
            scheduler
        )

        // Reacts only to changes of the setting. true clears the images of the held camera view
        // model, which does nothing if the holder is still empty, and false cancels the REST
        // client's requests. Both run on the main thread.
        bindings.subscribeBindingOn(
            canEnableCamera.distinctUntilChanged(),
            { canEnableCamera ->
                // Refresh while the camera can be enabled, otherwise cancel pending requests
                if (canEnableCamera) {
                    refreshCameraImageViewModel()
                } else {
                    restClient.cancelRequests()
                }
            },
            scheduler,
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Sets the intrinsic size of the image in the view.
     */
    fun setIntrinsicSize(intrinsicWidth: Int, intrinsicHeight: Int) {
        // Does nothing when no camera view model is held.
        cameraImageViewModelHolder.get()?.setDisplaySize(intrinsicWidth, intrinsicHeight)
    }

    /**
     * Only clears the held instance's images; it builds no new camera view model.
     */
    private fun refreshCameraImageViewModel() {
        cameraImageViewModelHolder.get()?.clearImages()
    }

    /**
     * Resets the camera image.
     */
    fun resetCameraImage() {
        // Delegates to the held instance and does nothing when it is null.
        cameraImageViewModelHolder.get()?.onLeftEdgeReached()
    }

    fun stopCameraImage() {
        // Delegates to the held instance and does nothing when it is null.
        cameraImageViewModelHolder.get()?.onRightEdgeReached()
    }

    /**
     * Cached under one key, so every getter here shares a single stream and does not build its own
     * camera image view model. Emits null when there is no appliance model or the appliance view model is
     * not a FridgeFreezerViewModel.
     */
    private fun getCameraImageViewModel(): Observable<RefrigerationViewModel?> =
        observableCache.cache(
            BINDINGS_CACHE_CAMERA_IMAGE_VIEW_MODEL
        ) {
            // When there is no appliance model this is null, and the stream falls back to a single
            // null emission.
            val homeApplianceViewModels = homeApplianceModel?.homeApplianceViewModelObservable
            homeApplianceViewModels
                ?.map<RefrigerationViewModel?> { homeApplianceViewModel ->
                    if (homeApplianceViewModel != null && homeApplianceViewModel is FridgeFreezerViewModel) {
                        val fridgeFreezerViewModel: FridgeFreezerViewModel = homeApplianceViewModel
                        // A new instance is built and initialized for every matching appliance view model
                        // emission; subscribers switch over to the newest one.
                        return@map CameraImageViewModelImpl(
                            daoImpl,
                            resourceHelper,
                            getApplication(),
                            account.get(),
                            restClient,
                            eventBus,
                            fridgeFreezerViewModel.homePrilaBex,
                            actionManager,
                            fileManager,
                            trackAnalyticsActionUC,
                            homeApplianceModel.analyticsDataProvider,
                            userSettings,
                            WeakReference(fridgeFreezerViewModel)
                        ).apply {
                            // initialize runs before the instance is emitted, so subscribers only
                            // ever receive initialized instances.
                            initialize()
                        }
                    }

                    // Any emission that is not a FridgeFreezerViewModel maps to null, which makes
                    // the dependent getters fall back to their defaults.
                    null
                }
                ?: Observable.just(null)
        }

    companion object {
        private const val SECTION_ID = "Section.Id.FridgeContents"
        /**
         * Name of the account asset whose true value turns off the single-image markers.
         */
        private const val FEATURE_OBJECT_RECOGNITION_DISABLED_KEY = "Feature.Refrigeration.MiriVel.Disabled"
        /**
         * Key into observableCache; it must stay unique so no other cached stream is returned in its
         * place.
         */
        private const val BINDINGS_CACHE_CAMERA_IMAGE_VIEW_MODEL = "RefrigerationContentsViewModel.cameraImageViewModel"
    }
}
