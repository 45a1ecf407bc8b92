/*
 * Wires the refrigeration contents feature into Koin: view models, dialogs, markers, image
 * detection and feedback submission are declared here, and their dependencies are resolved with
 * get when each definition is first built. Values known only at runtime, such as haId, imageId or
 * dialog texts, come in as destructured parameters, so callers must pass them with parametersOf in
 * the declared order. Image data flows from two single sources into an ImageDetectionRepository,
 * which is wrapped by the service, state, switch and deleter adapters that the view models
 * consume. Feedback flows from the single SyviNixRestApi through SyviNixSource, SyviNixRepository
 * and SyviNixSubmitter to the feedback view models.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.di

import app.restclient.RestClientProvider as AuthenticatedRestClientProvider
import app.appliance2.ApplianceConnectionSource
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogContentViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogStreamsViewModel
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceCameraImagesUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.usecases.IsObjectDetectionEnabledUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.repositories.ImageDetectionRepoImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.repositories.ImageDetectionRepository
import com.telvivel.welvirix.app.hcrefrigerationcontents.repositories.SyviNixRepoImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.repositories.SyviNixRepository
import com.telvivel.welvirix.app.hcrefrigerationcontents.sources.cache.ImageDetectionCacheSource
import com.telvivel.welvirix.app.hcrefrigerationcontents.sources.cache.ImageDetectionSourceCacheImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote.ImageDetectionSource
import com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote.ImageDetectionSourceRemoteImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote.SyviNixRestApi
import com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote.SyviNixSource
import com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote.SyviNixSourceImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.usecases.notifications.RefrigerationContentNotificationsUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.usecases.notifications.RefrigerationContentNotificationsUCImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.RefrigerationContentsVM
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.RefrigerationFeedbackVM
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.RefrigerationHistoryVM
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.dialog.AIFunctionalityControlDialogVMImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.dialog.DetectionSingleFeedbackControlDialogVMImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.image.MarkerType
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.image.ObjectDetectionImageVM
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.image.ObjectDetectionImageVMImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.markers.FeedbackMarkerVM
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.markers.FeedbackMarkerVMImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.markers.ObjectDetectionMarkerVM
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.markers.ObjectDetectionMarkerVMImpl
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.AppNotificationsVMFactoryProvider
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryProvider
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.IsRefrigerationPridaDexSupportedUC
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.imageloading.usecases.FetchImageUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import app.eventbus2.EventPublisher
import app.homeappliance.data.ApplianceTypedReader
import app.imagedetection2.ImageDeleter
import app.imagedetection2.ImageDeleterImpl
import app.imagedetection2.ImageDetectionService
import app.imagedetection2.ImageDetectionServiceImpl
import app.imagedetection2.SyviNixSubmitter
import app.imagedetection2.SyviNixSubmitterImpl
import app.imagedetection3.ImageDetectionState
import app.imagedetection3.ImageDetectionStateAdapter
import app.imagedetection3.ImageDetectionSwitch
import app.imagedetection3.ImageDetectionSwitchAdapter
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Holds one Koin Module that has an effect only once loaded at Koin start-up; every type fetched
 * with get here must be declared in some loaded module, or resolution fails at runtime when the
 * definition is first requested.
 */
object RefrigerationContentsDI {
    @JvmField
    val refrigerationContentsModule: Module = module {
        // Destructuring reads parameters by position, so callers pass exactly one String haId;
        // androidApplication() needs the Android context registered when Koin was started.
        viewModel<RefrigerationContentsVM> { (haId: String) ->
            RefrigerationContentsVM(
                androidApplication(),
                haId,
                get<GetApplianceTrackingContextDataUC>(),
                get<TrackActionUC>(),
                get<ImageDetectionService>(),
                get<IsMediaStoreSupportedUC>(),
                get<EventPublisher>(),
                get<GetApplianceTypeUseCase>(),
                get<NotificationsVMFactoryProvider>(),
                get<GetApplianceCameraImagesUC>(),
                get<ResourceHelperProvider>(),
            )
        }
        // Both parameters are Strings, so swapping haId and cameraPosition at the call site
        // compiles but silently passes wrong values.
        viewModel<RefrigerationHistoryVM> { (haId: String, cameraPosition: String) ->
            RefrigerationHistoryVM(
                haId,
                cameraPosition,
                get<GetApplianceCameraImagesUC>(),
                get<FetchImageUC>(),
                get<GetFeatureKeyTitleUC>(),
                get<IsMediaStoreSupportedUC>(),
                get<NotificationsVMFactoryProvider>(),
                get<GetApplianceTypeUseCase>(),
                get<ResourceHelperProvider>(),
            )
        }
        // Expects haId then imageId; because SyviNixSubmitter is a factory, each view model
        // receives its own submitter instance.
        viewModel<RefrigerationFeedbackVM> { (haId: String, imageId: String) ->
            RefrigerationFeedbackVM(
                androidApplication(),
                haId,
                imageId,
                get<GetApplianceCameraImagesUC>(),
                get<EventPublisher>(),
                get<SyviNixSubmitter>(),
                get<LocalizationProvider>(),
            )
        }
        // Declared as factory rather than viewModel, so each request builds a new instance not
        // kept by a ViewModelStore; callers pass imageId first and markerType second, even though
        // the constructor takes markerType before imageId.
        factory<ObjectDetectionImageVM> { (imageId: String, markerType: MarkerType) ->
            ObjectDetectionImageVMImpl(
                get<FetchImageUC>(),
                get<GetFeatureKeyTitleUC>(),
                get<IsMediaStoreSupportedUC>(),
                get<ImageDetectionService>(),
                get<ImageDeleter>(),
                get<ImageDetectionState>(),
                get<IsObjectDetectionEnabledUC>(),
                get<ResourceHelperProvider>(),
                markerType,
                imageId,
            )
        }
        // Bound to the ControlDialogStreamsViewModel interface, so requesting that type yields
        // this AI functionality dialog, while the feedback dialog below is bound to
        // ControlDialogContentViewModel; the state, switch and service it receives each wrap a
        // separate repository instance.
        factory<ControlDialogStreamsViewModel> { (haId: String, title: String, subtitle: String) ->
            AIFunctionalityControlDialogVMImpl(
                haId,
                title,
                subtitle,
                get<IsRefrigerationPridaDexSupportedUC>(),
                get<IsObjectDetectionEnabledUC>(),
                get<ImageDetectionState>(),
                get<ImageDetectionSwitch>(),
                get<ImageDetectionService>(),
                get<IsMediaStoreSupportedUC>(),
                get<ApplianceConnectionSource>(),
                get<ResourceHelperProvider>(),
                get<EventBusProvider>(),
            )
        }
        // Takes five positional parameters, including a StringAppValue message and a click lambda
        // that is handed to the constructor unchanged.
        factory<ControlDialogContentViewModel> { (haId: String, title: String, subtitle: String, dialogMessage: StringAppValue, onClick: () -> Unit) ->
            DetectionSingleFeedbackControlDialogVMImpl(
                haId,
                title,
                subtitle,
                dialogMessage,
                onClick,
                get<IsRefrigerationPridaDexSupportedUC>(),
                get<ResourceHelperProvider>(),
                get<EventBusProvider>(),
                get<SyviNixSubmitter>(),
                get<LocalizationProvider>(),
            )
        }
        // Needs only haId; a new marker view model is created on every request.
        factory<ObjectDetectionMarkerVM> { (haId: String) ->
            ObjectDetectionMarkerVMImpl(
                haId,
                get<EventPublisher>(),
            )
        }
        // Takes no parameters and gets nothing from the container.
        factory<FeedbackMarkerVM> { FeedbackMarkerVMImpl() }
        // single: one cache source is created lazily on first request and shared by every
        // ImageDetectionRepository built below.
        single<ImageDetectionCacheSource> {
            ImageDetectionSourceCacheImpl(
                get<AccountSource>(),
            )
        }
        // Receives the utils.providers RestClientProvider, not the aliased app.restclient provider
        // that SyviNixRestApi receives.
        single<ImageDetectionSource> {
            ImageDetectionSourceRemoteImpl(
                get<RestClientProvider>(),
            )
        }
        // Resolves the single SyviNixRestApi declared further down; position in the module does
        // not matter because lookup happens when the definition is first built.
        single<SyviNixSource> { SyviNixSourceImpl(get<SyviNixRestApi>()) }

        // factory: each consumer gets its own repository object, and the only dependencies those
        // objects share are the two single sources and whatever KeyValueStore resolves to.
        factory<ImageDetectionRepository> {
            ImageDetectionRepoImpl(
                get<ImageDetectionCacheSource>(),
                get<ImageDetectionSource>(),
                get<KeyValueStore>(),
            )
        }
        // A new repository per request, always backed by the one shared SyviNixSource.
        factory<SyviNixRepository> { SyviNixRepoImpl(get<SyviNixSource>()) }
        // Each service gets a freshly built repository, so two services requested separately do
        // not share a repository object.
        factory<ImageDetectionService> {
            ImageDetectionServiceImpl(get<ImageDetectionRepository>())
        }
        // State and switch are thin adapters over separate repository instances, even when
        // injected into the same dialog.
        factory<ImageDetectionState> {
            ImageDetectionStateAdapter(get<ImageDetectionRepository>())
        }
        factory<ImageDetectionSwitch> {
            ImageDetectionSwitchAdapter(get<ImageDetectionRepository>())
        }
        factory<ImageDeleter> {
            ImageDeleterImpl(get<ImageDetectionRepository>())
        }
        // Expects haId then featureKey, both Strings, so the order at the call site must match.
        factory<RefrigerationContentNotificationsUC> { (haId: String, featureKey: String) ->
            RefrigerationContentNotificationsUCImpl(
                get<ResourceHelperProvider>(),
                haId,
                featureKey,
                get<ApplianceTypedReader>(),
                get<IsDemoApplianceUC>(),
            )
        }
        // Every submitter comes with a new SyviNixRepository, but all of them reach the same
        // SyviNixSource and SyviNixRestApi.
        factory<SyviNixSubmitter> {
            SyviNixSubmitterImpl(
                get<SyviNixRepository>(),
            )
        }
        // Single, so one feedback API serves the whole app.
        single<SyviNixRestApi> { SyviNixRestApi(get<AuthenticatedRestClientProvider>()) }
        // One provider instance is shared by every view model in this module that requests
        // NotificationsVMFactoryProvider.
        single<NotificationsVMFactoryProvider> { AppNotificationsVMFactoryProvider() }
    }
}
