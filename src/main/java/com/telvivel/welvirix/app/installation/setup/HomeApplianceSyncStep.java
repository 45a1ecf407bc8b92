/*
 * Pairs a discovered home appliance in three stages that must run in order: download its
 * description files, start the appliance's pairing through its service, then register it with the
 * cloud and store the files. onReset chains the stages' promises, tracks each success, retries the
 * whole chain while the appliance reports not connected, and otherwise marks the failing step.
 * Each stage runs on the application executor, and listener callbacks posted to the main thread
 * settle the Deferred held in hubConnectionDeferred. The stages share prilaBex, homeAppliance and
 * the downloaded bytes, and onPause and cleanUp tear this state down.
 */
package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.installation.SetupAlertPresenter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.InterruptibleTask;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.services.appliances.HomeApplianceManager;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.AccountHelper;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.RegistrationIntents;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;
import com.telvivel.welvirix.app.widgets.StepProcessItem.ItemState;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessBaseViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessItemViewModel;
import com.telvivel.welvirix.hcpservice.BTSecurityCompletedResult;
import com.telvivel.welvirix.hcpservice.ErrorState;
import com.telvivel.welvirix.hcpservice.HCAHubConnectionResult;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeAppliancePairingListener;
import com.telvivel.welvirix.hcpservice.MappingUtilities;
import com.telvivel.welvirix.hcpservice.PairingCompletedResult;
import com.telvivel.welvirix.hcpservice.Scenario;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;
import com.telvivel.welvirix.app.utils.providers.RestClientProvider;
import org.jdeferred.Deferred;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.schedulers.Schedulers;

/**
 * Synchronization step detail view model.
 * Contains three steps:
 * <ol>
 * <li>Download device description</li>
 * <li>Initializes the home appliance pairing sequence</li>
 * <li>Register home appliance</li>
 * </ol>
 */
public class HomeApplianceSyncStep extends StepProcessBaseViewModel implements HomeAppliancePairingListener {

    // ------------------------------------------------------------------------------------------------
    private static final Logger logger = LoggerFactory.getLogger(HomeApplianceSyncStep.class);

    /**
     * In the shown code this is used only as the delay before onReset runs again after a
     * not-connected failure.
     */
    private final int stepDurationMs;
    /**
     * Upper bound for retryCount; the check allows a retry while retryCount is 0 through 6, so up
     * to seven delayed restarts before the failure is shown.
     */
    private final int maxRetries;
    private final DatabaseManager appManager;
    private final Context context;
    private final ResourceHelper stringResolver;
    private final ServiceApi serviceApi;
    private final HomeApplianceManager pairingManager;
    private final Account dataStore;
    private final @NonNull
    HomeApplianceDiscovery discoveryDirectory;
    private final String applianceIdentifier;
    private final ModuleManager supportChecker;
    private final FileStorage ddfStorage;
    private final TrackingManager eventBus;
    /**
     * Counts consecutive not-connected restarts; it is reset to 0 only when a failure is finally
     * shown.
     */
    private int retryCount;
    private StepProcessItemViewModel ddfDownloadStep;
    private StepProcessItemViewModel initializationStep;
    private StepProcessItemViewModel registrationStep;
    /**
     * Deferred that the listener callbacks settle; it is the initialization deferred at first and
     * is pointed at the registration deferred once registerHomeAppliance runs.
     */
    private Deferred<Boolean, StepProcessItemViewModel, Float> hubConnectionDeferred;
    /**
     * Set from the first two entries of the download result and read later by
     * instantiateHomeAppliance and saveDescriptionFiles.
     */
    private byte[] ddfBytes;
    private byte[] fmfBytes;
    private HomeAppliance homeAppliance;
    private HomeAppliance2 prilaBex;
    /**
     * Promise of the cloud registration call; onPause waits on it before requesting removal of the
     * appliance, and cleanUp clears it.
     */
    private Promise<Object, ServiceError, Float> registrationPromise;
    /**
     * Set by onPause so that teardown runs once per run; downloadDeviceDescription and refresh
     * clear it so the next run can be paused again.
     */
    private boolean aborted = false;
    /**
     * Records a service ERROR that came after the initialization deferred had already settled, so
     * registerHomeAppliance fails at once instead of registering.
     */
    private boolean serviceFailed = false;
    private final Object lock = new Object();
    /**
     * Port taken from the discovery result in createPrilaBex and passed to createHomeAppliance.
     */
    private int deviceCode;
    /**
     * TLS flag from the discovery result, passed to the cloud registration call.
     */
    private boolean secureRegistration = false;

    /**
     * Initializes the view model
     *
     * @param databaseManager Database manager for internal database.
     * @param resourceHelper  String resolver.
     * @param context         Activity context.
     * @param serviceApi      API for calling the cloud web services.
     * @param clientGenerator manager of the home appliances.
     */
    public HomeApplianceSyncStep(@NonNull final DatabaseManager databaseManager,
                                 @NonNull final ResourceHelper resourceHelper,
                                 @NonNull final Context context,
                                 @NonNull final ServiceApi serviceApi,
                                 @NonNull final HomeApplianceManager clientGenerator,
                                 @NonNull final Account dataStore,
                                 @NonNull final HomeApplianceDiscovery homeApplianceDiscovery,
                                 final String applianceIdentifier,
                                 final ModuleManager supportChecker,
                                 @NonNull final FileStorage fileStorage,
                                 final TrackingManager eventBus) {
        // createSteps is overridden here and reads stringResolver and context, so every field it
        // uses is assigned before the steps are built below.
        super(databaseManager, resourceHelper, context);
        stepDurationMs = 5000;
        maxRetries = 6;
        appManager = databaseManager;
        this.context = context;
        stringResolver = resourceHelper;
        this.serviceApi = serviceApi;
        pairingManager = clientGenerator;
        this.dataStore = dataStore;
        discoveryDirectory = homeApplianceDiscovery;
        this.applianceIdentifier = applianceIdentifier;
        this.supportChecker = supportChecker;
        this.ddfStorage = fileStorage;
        this.eventBus = eventBus;
        steps = createSteps();
        retryCount = 0;

    }

    @Override
    public void onReset() {
        // Each new run starts with the download stage; every later stage starts only from the done
        // pipe of the stage before it.
        abort();
        activeStep.set(ddfDownloadStep);
        ddfDownloadStep.state.set(ItemState.RUNNING);
        // Read once per run, so each tracking event in this chain carries the same discovery
        // properties.
        final Map discoveryProperties = getDiscoveryProperties();
        ((Promise) ddfDownloadStep.getPromiseProvider().call())
                .then((DonePipe) ddfResult -> {
                    String actionToLog = ResultKeys.successKey("Check.HASynchronisation.Step1");
                    eventBus.trackAction(new TrackingAction(actionToLog, discoveryProperties));
                    ddfDownloadStep.state.set(ItemState.SUCCESSFUL);
                    initializationStep.state.set(ItemState.RUNNING);
                    // Returning the next stage's promise from the DonePipe makes its rejection
                    // reach the single fail handler at the end of the chain.
                    return ((Promise) initializationStep.getPromiseProvider().call())
                            .then((DonePipe) initializationResult -> {
                                String logAction = ResultKeys.successKey("Check.HASynchronisation.Step2");
                                eventBus.trackAction(new TrackingAction(logAction, discoveryProperties));
                                initializationStep.state.set(ItemState.SUCCESSFUL);
                                registrationStep.state.set(ItemState.RUNNING);
                                return ((Promise) registrationStep.getPromiseProvider().call())
                                        .then(registrationResult -> {
                                            String logDescription = ResultKeys.successKey("Check.HASynchronisation.Step3");
                                            eventBus.trackAction(new TrackingAction(logDescription, discoveryProperties));
                                            registrationStep.state.set(ItemState.SUCCESSFUL);

                                            // With the reorder feature on, loading is set only
                                            // after fetchCurrentJ settles, whether it succeeds or
                                            // fails; otherwise it is set at once.
                                            if ((Boolean) FeatureToggles.observeFeature(stringResolver, "FeatureToggle.Easy_Reorder_Service").get()) {
                                                serviceApi.fetchCurrentJ().always((state, resolved, rejected) -> {
                                                    loading.set(true);
                                                });
                                            } else {
                                                loading.set(true);
                                            }
                                        });
                            });
                }).fail((rejectResult) -> {
            // Each stage rejects with its own step view model, and its process field holds the
            // error when one was set.
            final StepProcessItemViewModel step = (StepProcessItemViewModel) rejectResult;
            // Example: with retryCount at 6, a not-connected failure still passes the check,
            // raises the count to 7 and restarts after stepDurationMs; the next one shows the
            // failure.
            if (step.process.get() != null && step.process.get().getCode() == CloudErrorCode.HA_NOT_CONNECTED.getCode() && retryCount <= maxRetries) {
                // Home appliance not connected yet: retry the whole sequence after a delay
                retryCount++;
                // Posting to the main looper runs the restart on the UI thread, where the step
                // states are set.
                new Handler(Looper.getMainLooper()).postDelayed(this::onReset, stepDurationMs);
            } else {
                retryCount = 0;
                step.state.set(ItemState.FAILURE);
                errorText.set(step.getText());
                // A step rejected without an error is tracked with code 0.
                String trackingAction = ResultKeys.resultKey("Check.HASynchronisation", step.process.get() != null ? step.process.get().getCode() : 0);
                eventBus.trackAction(new TrackingAction(trackingAction, discoveryProperties));
                loading.set(false);
            }
        });
    }

    /**
     * Resets and runs the home appliance synchronization steps
     */
    @Override
    public void refresh() {
        // The steps list keeps download, initialization, registration order, so this finds the
        // earliest failed stage.
        final StepProcessItemViewModel failedStep = CollectionUtils.findFirst(steps, input -> input.state.get() == ItemState.FAILURE);

        // A failed registration is retried on its own, with the two earlier stages shown as
        // successful instead of downloading and pairing again.
        if (failedStep == registrationStep) {
            abort();
            ddfDownloadStep.state.set(ItemState.SUCCESSFUL);
            initializationStep.state.set(ItemState.SUCCESSFUL);
            // Cleared after abort() so that registerHomeAppliance's not-aborted check lets the new
            // call through.
            aborted = false;
            registrationStep.state.set(ItemState.RUNNING);
            ((Promise) registrationStep.getPromiseProvider().call()).then(result -> {
                registrationStep.state.set(ItemState.SUCCESSFUL);
                loading.set(true);
            }).fail(error -> {
                // error is a StepProcessItemViewModel
                final StepProcessItemViewModel finishedStep = (StepProcessItemViewModel) error;
                finishedStep.state.set(ItemState.FAILURE);
                errorText.set(finishedStep.getText());
                loading.set(false);
            });
        } else {
            // Any other failure tears down the current pairing before the base refresh starts
            // over.
            onPause();
            super.refresh();
        }
    }

    @Override
    public void onPause() {
        // The aborted flag makes repeated calls cost nothing until a new run clears it.
        if (aborted) {
            return;
        }
        aborted = true;

        if (prilaBex != null) {
            // Needed as we set it to null in the same abort chain
            final HomeAppliance2 homePrilaBex = prilaBex;
            logger.error("Abort pairing with home appliance {}", homePrilaBex.getCategory());

            // When a cloud registration was started, cleanup waits for it to settle and then calls
            // requestForHomeAppliance on the captured object, logged as deregistration, so a
            // registration that completes late is also removed.
            if (registrationPromise != null) {
                registrationPromise.always((Promise.State state, Object resolved, ServiceError rejected) -> {
                    logger.error("Deregister already registered home appliance {}", homePrilaBex.getCategory());
                    serviceApi.requestForHomeAppliance(homePrilaBex);
                    cleanUp();
                });
            } else {
                cleanUp();
            }

        } else {
            logger.error("Abort pairing.");
            cleanUp();
        }

    }

    @Override
    public void pairedHomeAppliance(String aesKey, String aesIv) {
        // Listener callbacks come from the appliance service; posting moves the work to the main
        // thread, where the other callbacks also touch prilaBex.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (prilaBex != null) {
                logger.debug("Home appliance successfully paired.");
                // If pairing was aborted, prilaBex is already null and the key and IV are dropped.
                prilaBex.writeAesKey(aesKey, KoinJavaComponent.get(SecureKeyValueStore.class));
                prilaBex.writeAesIv(aesIv, KoinJavaComponent.get(SecureKeyValueStore.class));
            } else {
                logger.error("Cannot register HomeAppliance, because the HomePrilaBex object was set to null. Maybe Pairing was canceled by the User");
            }
        });
    }

    @Override
    public void hubCycleCompleted(final HCAHubConnectionResult result) {
        new Handler(Looper.getMainLooper()).post(() -> {

            // A null result from mapHubResult means the hub cycle succeeded.
            final com.telvivel.welvirix.app.services.errors.ServiceError serviceError = mapHubResult(result);

            if (serviceError != null) {
                // The listener is removed before rejecting so no further pairing callbacks reach
                // this failed run.
                homeAppliance.removePairingListener(this);
                // The error is stored on the step before rejecting because onReset's fail handler
                // reads the step's process for its code and text.
                initializationStep.process.set(serviceError);
                hubConnectionDeferred.reject(initializationStep);
            } else if (prilaBex != null) {
                logger.debug("Home appliance hub cycle successfully paired.");
                // Resolving lets onReset move on to the registration stage.
                hubConnectionDeferred.resolve(null);
            } else {
                logger.error("Cannot register HomeAppliance, because the HomePrilaBex object was set to null. Maybe Pairing was canceled by the User");
                final com.telvivel.welvirix.app.services.errors.ServiceError serviceCancelError = ServiceError.fromErrorCode(ErrorCode.PAIRING_POSSIBLY_CANCELED, stringResolver);
                initializationStep.process.set(serviceCancelError);
                hubConnectionDeferred.reject(initializationStep);
            }

        });
    }

    @Nullable
    private com.telvivel.welvirix.app.services.errors.ServiceError mapHubResult(HCAHubConnectionResult hubConnectionResult) {
        ErrorCode errorCode = null;

        // Only two results count as errors; any other value yields null. Example:
        // HUB_CONNECTION_TIMEOUT maps to HA_CONNECTION_TO_HUB_TIMED_OUT.
        switch (hubConnectionResult) {
            case UNAVAILABLE:
                errorCode = ErrorCode.HA_CONNECTION_TO_HUB_UNAVAILABLE;
                break;
            case HUB_CONNECTION_TIMEOUT:
                errorCode = ErrorCode.HA_CONNECTION_TO_HUB_TIMED_OUT;
                break;
            default:
                break;
        }

        final com.telvivel.welvirix.app.services.errors.ServiceError serviceError;
        if (errorCode != null) {
            // The error code is turned into a ServiceError with texts resolved through
            // stringResolver.
            serviceError = ServiceError.fromErrorCode(errorCode, stringResolver);
        } else {
            serviceError = null;
        }

        return serviceError;
    }

    @Override
    public void btSecuritySetupCompleted(BTSecurityCompletedResult result) {
        // Bluetooth security is not part of this cloud synchronization step.
        logger.debug("Bluetooth security setup completed: {}", result);
    }

    /**
     * The appliance gets the account's one-time pairing token for it from the cloud (an empty one
     * when the cloud has none).
     */
    @Override
    public void requestOneTimeToken() {
        // Uses always, so the appliance receives a token whether the request succeeds or fails.
        RestClientProvider restClients = KoinJavaComponent.get(RestClientProvider.class);
        restClients.getRestClient().getOneTimePairingToken(applianceIdentifier).always((state, answer, error) -> {
            // Reads answer.data.token, and any level that is not a Map yields null. Example: a
            // response of {"data":{"token":"t1"}} gives "t1", while a failed call leaves answer
            // null and gives an empty string.
            Object data = answer instanceof Map ? ((Map<?, ?>) answer).get("data") : null;
            Object token = data instanceof Map ? ((Map<?, ?>) data).get("token") : null;
            // If pairing was already torn down there is no appliance to hand the token to, and it
            // is dropped.
            if (homeAppliance != null) {
                homeAppliance.provideOneTimeToken(token instanceof String ? (String) token : "");
            }
        });
    }

    @Override
    public void pairingCompleted(PairingCompletedResult pairingCompletedResult) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean homeApplianceAdded = false;

            if (homeAppliance != null) {
                // Pairing is over, so the listener and the service state subscription are dropped
                // before deciding the outcome.
                homeAppliance.removePairingListener(this);
                // Clear synchronizationBinder
                binder.unsubscribeAll();
                pairingManager.isApplianceCompatible(prilaBex, homeAppliance);
                boolean supported = false;

                // The appliance counts as supported only when a module exists for its category,
                // which createPrilaBex set to the discovery identifier.
                if (supportChecker.getApplianceModuleById(prilaBex.getCategory()) != null) {
                    supported = true;
                }

                if (supported) {

                    homeApplianceAdded = true;

                    Account account = prilaBex.getAccount();

                    if (account != null) {
                        // Sets the account's modified-since timestamp to 0 before saving it.
                        account.setTimestamp(0L);
                        appManager.getDaoSession().getAccountDao().insertOrReplace(account);
                    }

                    serviceApi.fetchCurrent();

                    serviceApi.fetchEntityByString(prilaBex.getCategory());

                    serviceApi.fetchCurrentD();

                    serviceApi.fetchEntityList();

                    // This settles whatever hubConnectionDeferred holds now; after
                    // registerHomeAppliance that is the registration deferred, so this resolves
                    // the last stage.
                    hubConnectionDeferred.resolve(null);
                } else {
                    logger.warn("HomeAppliance {} was already added to the home appliance manager", prilaBex.getCategory());
                    // An unsupported appliance is shut down and falls through to the rejection
                    // below.
                    homeAppliance.shutdown();
                }

            }

            if (homeAppliance == null || !homeApplianceAdded) {
                // Rejects with the registration step both when no appliance exists and when the
                // appliance was not added.
                hubConnectionDeferred.reject(registrationStep);
            }

            // Both references are dropped here, so a later cleanUp finds nothing to remove and
            // does not wipe a finished pairing's files or keys.
            homeAppliance = null;
            prilaBex = null;

        });
    }

    @Override
    protected List<StepProcessItemViewModel> createSteps() {

        // The device word, smartphone or tablet, is inserted into the texts that name this device.
        final String deviceName = stringResolver.getString(DeviceInfo.isPhone(context) ? R.string.mobile_enddevice_type_smartphone : R.string.mobile_enddevice_type_tablet);

        // Download Device Description
        ddfDownloadStep = new StepProcessItemViewModel(
                this::downloadDeviceDescription,
                stringResolver.getFormattedString(R.string.setup_ha_synchronization_ddf_download_running, deviceName),
                stringResolver.getString(R.string.setup_ha_synchronization_ddf_download_success),
                stringResolver.getFormattedString(R.string.setup_ha_synchronization_ddf_download_failure, deviceName),
                null,
                stringResolver.getString(R.string.setup_ha_synchronization_ddf_download_error),
                stringResolver
        );

        // Initializes the home appliance pairing sequence
        initializationStep = new StepProcessItemViewModel(
                this::initializeHomeAppliance,
                stringResolver.getFormattedString(R.string.setup_ha_synchronization_ha_initialization_running, deviceName),
                stringResolver.getFormattedString(R.string.setup_ha_synchronization_ha_initialization_success, deviceName),
                stringResolver.getFormattedString(R.string.setup_ha_synchronization_ha_initialization_failure, deviceName),
                null,
                stringResolver.getString(R.string.setup_ha_synchronization_ha_initialization_error),
                stringResolver
        );

        // Register home appliance
        registrationStep = new StepProcessItemViewModel(
                this::registerHomeAppliance,
                stringResolver.getString(R.string.setup_ha_synchronization_ha_registration_running),
                stringResolver.getString(R.string.setup_ha_synchronization_ha_registration_success),
                stringResolver.getString(R.string.setup_ha_synchronization_ha_registration_failure),
                null,
                stringResolver.getString(R.string.setup_ha_synchronization_ha_registration_error),
                stringResolver
        );

        // The order of this list is the order refresh searches for the first failed step.
        return CollectionUtils.listOf(
                ddfDownloadStep,
                initializationStep,
                registrationStep
        );

    }

    private Promise<Boolean, StepProcessItemViewModel, Float> downloadDeviceDescription() {

        final Deferred<Boolean, StepProcessItemViewModel, Float> ddfPromise = new DeferredObject<>();

        // All lookup and download work runs off the main thread on the application executor.
        Application.getExecutor().execute(new InterruptibleTask(() -> {
            final long startTime = System.currentTimeMillis();
            // get discovered homeAppliance from DeviceDiscovery
            final HomeApplianceDiscoveryResult deviceInfo = CollectionUtils.findFirst(discoveryDirectory.getAllResults(), input -> input != null && input.getIdentifier() != null &&
                    input.getIdentifier().equals(applianceIdentifier));

            // A missing discovery result rejects the step without setting an error, so the failure
            // is tracked with code 0.
            if (deviceInfo == null) {
                logger.debug("homeApplianceDiscovery does not contain homeApplianceIdentifier {}", applianceIdentifier);
                finishStepAfterDelay(ddfPromise, startTime, ddfDownloadStep);
                return;
            }

            // The appliance group and brand are mapped from the discovery values; unsupported
            // pairs are rejected the same way as a missing result.
            if (!ModuleManager.isSupported(MappingUtilities.getHomeApplianceGroup(deviceInfo.getType()), MappingUtilities.getBrand(deviceInfo.getBrand()))) {
                logger.debug("Received home appliance discovery which is not supported: group {}, brand {}", deviceInfo.getType(), deviceInfo.getBrand());
                finishStepAfterDelay(ddfPromise, startTime, ddfDownloadStep);
                return;
            }

            // A new run clears the aborted flag so onPause can tear it down again.
            aborted = false;
            final List<URI> addresses = deviceInfo.getAddresses();
            // Pairing needs at least one local address and an account; otherwise the step fails
            // with PAIRING_NO_LOCAL_ADDRESS_IN_DISCOVERY.
            if (addresses == null || addresses.size() <= 0 || dataStore == null) {
                logger.error("There is no account available or the result {} contains no addresses.", deviceInfo);
                final com.telvivel.welvirix.app.services.errors.ServiceError serviceErrorNoLocalAddresses = ServiceError.fromErrorCode(ErrorCode.PAIRING_NO_LOCAL_ADDRESS_IN_DISCOVERY, stringResolver);
                ddfDownloadStep.process.set(serviceErrorNoLocalAddresses);
                finishStepAfterDelay(ddfPromise, startTime, ddfDownloadStep);
                return;
            }
            // Only the first discovered address is used.
            final URI uri = addresses.get(0);
            if (uri == null) {
                logger.error("The MDNS discovery result {} does not provide addresses.", deviceInfo);
                final com.telvivel.welvirix.app.services.errors.ServiceError serviceErrorNoLocalAddresses = ServiceError.fromErrorCode(ErrorCode.PAIRING_NO_LOCAL_ADDRESS_IN_DISCOVERY, stringResolver);
                ddfDownloadStep.process.set(serviceErrorNoLocalAddresses);
                finishStepAfterDelay(ddfPromise, startTime, ddfDownloadStep);
                return;
            }
            // Builds and stores prilaBex, and sets deviceCode and secureRegistration for the later
            // stages.
            createPrilaBex(deviceInfo, uri);

            logger.debug("downloadDeviceDescription in Pairing");
            if (prilaBex != null) {
                // Download DDF/FMF
                serviceApi.requestStringInt(prilaBex.getLocation(), prilaBex.getDdfVersionNumber()).done(data -> {
                    logger.debug("DDF/FMF download finished");
                    // Index 0 of the download result is the DDF and index 1 is the FMF; both are
                    // kept as raw bytes until the later stages.
                    ddfBytes = data.get(0);
                    fmfBytes = data.get(1);
                    Application.getExecutor().execute(new InterruptibleTask(() -> {
                        try {
                            // Resolution waits for remainingDelay(startTime) on a separate task,
                            // so the wait does not block the download callback.
                            Thread.sleep(remainingDelay(startTime));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ddfPromise.resolve(null);
                    }));
                }).fail(rejectResult -> {
                    logger.error("DDF/FMF download failed with error {}", rejectResult);
                    com.telvivel.welvirix.app.services.errors.ServiceError serviceError = rejectResult;

                    // Four network failures are swapped for their pairing-specific codes;
                    // UNSUPPORTED_ENCODING keeps its own texts, and every other error keeps its
                    // code but gets the DDF download texts.
                    if (rejectResult.getCode() == ErrorCode.NOT_CONNECTED_TO_INTERNET.getCode()) {
                        serviceError = ServiceError.fromErrorCode(ErrorCode.PAIRING_NOT_CONNECTED_TO_INTERNET, stringResolver);
                    } else if (rejectResult.getCode() == ErrorCode.CANNOT_FIND_HOST.getCode()) {
                        serviceError = ServiceError.fromErrorCode(ErrorCode.PAIRING_CANNOT_FIND_HOST, stringResolver);
                    } else if (rejectResult.getCode() == ErrorCode.NETWORK_CONNECTION_LOST.getCode()) {
                        serviceError = ServiceError.fromErrorCode(ErrorCode.PAIRING_NETWORK_CONNECTION_LOST, stringResolver);
                    } else if (rejectResult.getCode() == ErrorCode.RESOURCE_UNAVAILABLE.getCode()) {
                        serviceError = ServiceError.fromErrorCode(ErrorCode.PAIRING_RESOURCE_UNAVAILABLE, stringResolver);
                    } else if (rejectResult.getCode() != ErrorCode.UNSUPPORTED_ENCODING.getCode()) {
                        serviceError.setTitle(R.string.error_ddf_download_failed_title);
                        serviceError.setDescription(R.string.error_ddf_download_failed_message);
                    }

                    ddfDownloadStep.process.set(serviceError);
                    finishStepAfterDelay(ddfPromise, startTime, ddfDownloadStep);
                });
            } else {
                // prilaBex is null here only when it was cleared after createPrilaBex, which is
                // reported as a possible cancel.
                logger.error("Do not download DDF/FMF because homePrilaBex is null");
                final com.telvivel.welvirix.app.services.errors.ServiceError serviceErrorCancel = ServiceError.fromErrorCode(ErrorCode.PAIRING_POSSIBLY_CANCELED, stringResolver);
                ddfDownloadStep.process.set(serviceErrorCancel);
                finishStepAfterDelay(ddfPromise, startTime, ddfDownloadStep);
            }

        }));
        return ddfPromise.promise();
    }

    private Promise<Boolean, StepProcessItemViewModel, Float> initializeHomeAppliance() {

        // The deferred is also stored in hubConnectionDeferred, because hubCycleCompleted and
        // onServiceStateChanged settle it; the task below never does.
        final Deferred<Boolean, StepProcessItemViewModel, Float> initializationPromise = hubConnectionDeferred = new DeferredObject<>();

        Application.getExecutor().execute(new InterruptibleTask(() -> {
            try {
                final long startTime = System.currentTimeMillis();
                // Starting the appliance subscribes to its service state; pairing begins when that
                // state reaches NO_CREDENTIALS.
                instantiateHomeAppliance();
                Thread.sleep(remainingDelay(startTime));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }));

        return initializationPromise.promise();
    }

    private Promise<Boolean, StepProcessItemViewModel, Float> registerHomeAppliance() {

        final Deferred<Boolean, StepProcessItemViewModel, Float> registrationPromise = new DeferredObject<>();

        // A service error that came after initialization settled makes registration fail at once
        // with the initialization step.
        if (serviceFailed) {
            registrationPromise.reject(initializationStep);
            return registrationPromise.promise();
        }

        // From now on the listener callbacks settle the registration deferred instead of the
        // initialization one.
        hubConnectionDeferred = registrationPromise;

        Application.getExecutor().execute(new InterruptibleTask(() -> {
            final long startTime = System.currentTimeMillis();
            // Registration runs only while prilaBex exists and no abort happened; otherwise it
            // fails as a possible cancel.
            if (prilaBex != null && !aborted) {
                logger.debug("Registering home appliance at hca.");
                // The cloud call's promise goes to the field so onPause can wait for it; the local
                // deferred of the same name is what this method returns.
                this.registrationPromise = serviceApi.requestForHomeApplianceFlag(prilaBex, secureRegistration).fail(serviceError -> {

                    // An unexpected ICORE error keeps its code but gets a dedicated description.
                    if (RegistrationIntents.hasErrorCode(serviceError, CloudErrorCode.ICORE_UNEXPECTED_ERROR.getCode())) {
                        serviceError.setDescription(R.string.pairing_synchronization_icore_error_message);
                    }

                    // The pairing is torn down before the step is rejected.
                    onPause();
                    registrationStep.process.set(serviceError);
                    finishStepAfterDelay(registrationPromise, startTime, registrationStep);

                }).done(o -> {
                    if (!aborted) {
                        logger.debug("Registered Home Appliance successfully at HCA.");
                        // On success the files are stored and the appliance is told registration
                        // is done; the deferred is settled by pairingCompleted or by a failed
                        // save, not by this callback.
                        saveDescriptionFiles();
                        Application.getExecutor().execute(() -> {
                            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                            try {
                                Thread.sleep(remainingDelay(startTime));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        });
                    } else {
                        // Pairing has been aborted while registerHomeAppliance call was active
                        logger.error("Pairing aborted. Result of registerHomeAppliance call ignored.");
                        // An abort during the call turns a successful reply into a possible-cancel
                        // failure.
                        final com.telvivel.welvirix.app.services.errors.ServiceError serviceErrorCancel = ServiceError.fromErrorCode(ErrorCode.PAIRING_POSSIBLY_CANCELED, stringResolver);
                        registrationStep.process.set(serviceErrorCancel);
                        finishStepAfterDelay(registrationPromise, startTime, registrationStep);
                    }
                });
            } else {
                logger.error("Cannot register HomeAppliance, because the HomePrilaBex object was set to null. Maybe Pairing was canceled by the User");
                final com.telvivel.welvirix.app.services.errors.ServiceError serviceErrorCancel = ServiceError.fromErrorCode(ErrorCode.PAIRING_POSSIBLY_CANCELED, stringResolver);
                registrationStep.process.set(serviceErrorCancel);
                finishStepAfterDelay(registrationPromise, startTime, registrationStep);
            }
        }));

        return registrationPromise.promise();
    }

    private void createPrilaBex(HomeApplianceDiscoveryResult deviceInfo, URI uri) {
        prilaBex = new HomeAppliance2();
        final String appliance = stringResolver.getApplianceTypeName(deviceInfo.getType());
        // The alias is made unique within the account, based on the appliance type name.
        final String alias = AccountHelper.getUniqueAlias(dataStore, appliance, stringResolver);
        prilaBex.setAlias(alias);
        prilaBex.setLocation(deviceInfo.getVib());
        prilaBex.setCategory(deviceInfo.getIdentifier());
        // The DDF version is the integer before the first dot of the appliance version; for
        // example "3.1" gives 3, so that part must be a whole number.
        prilaBex.setDdfVersionNumber(Integer.parseInt(deviceInfo.getHaVersion().split("\\.")[0]));
        prilaBex.setBrand(deviceInfo.getBrand());
        prilaBex.setProtocol(deviceInfo.getInfo());
        prilaBex.setFirmware(deviceInfo.getType());
        prilaBex.setAccount(dataStore);
        prilaBex.setUriString(uri.toString());
        // The appliance key combines the discovery identifier with the account id.
        prilaBex.setApplianceKey(HomeAppliance2.concatKeys(deviceInfo.getIdentifier(), dataStore.getAccountId()));
        // The record is stored, or replaced if present, before the account's appliance list is
        // cleared.
        appManager.getDaoSession().getHomePrilaBexDao().insertOrReplace(prilaBex);
        dataStore.clearHomeAppliances();

        // The registration port and TLS flag are kept for instantiateHomeAppliance and
        // registerHomeAppliance.
        deviceCode = deviceInfo.getRegport();
        secureRegistration = deviceInfo.isTls();

    }

    private void instantiateHomeAppliance() {

        if (prilaBex != null) {
            final String ddf;
            final String fmf;

            try {
                // Both description files are decoded from the bytes downloaded in the first stage.
                ddf = new String(ddfBytes, "UTF-8");
                fmf = new String(fmfBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                logger.error("Parsing ddf with {} encoding failed with error {}", "UTF-8", e.getMessage());

                final com.telvivel.welvirix.app.services.errors.ServiceError serviceError = ServiceError.fromErrorCode(ErrorCode.UNSUPPORTED_ENCODING, stringResolver);
                serviceError.setTitle(R.string.error_ddf_loading_failed_title);
                serviceError.setDescription(R.string.error_ddf_loading_failed_message);

                // A decoding failure tears the pairing down and creates no appliance.
                onPause();
                return;
            }

            logger.debug("Instantiate Home Appliance");
            // The appliance is created for the credentials exchange scenario with the DDF and FMF
            // texts and the port from discovery.
            homeAppliance = pairingManager.createHomeAppliance(
                    prilaBex,
                    Scenario.CREDENTIALS_EXCHANGE,
                    deviceCode,
                    ddf, fmf);
            homeAppliance.addPairingListener(this);
            // Service states are observed on the computation scheduler and handled on the main
            // thread; binder keeps the subscription until pairingCompleted or cleanUp unsubscribes
            // it.
            binder.bindScheduled(homeAppliance.serviceState().observe(), (rx.functions.Action1<ServiceState>) this::onServiceStateChanged, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            logger.error("Cannot instantiate HomeAppliance, because the HomePrilaBex object was set to null. Maybe Pairing was canceled by the User");
        }
    }

    private void onServiceStateChanged(final ServiceState serviceState) {
        // NO_CREDENTIALS means the service is ready for pairing to start.
        if (serviceState == ServiceState.NO_CREDENTIALS) {
            logger.debug("Start pairing with home appliance");
            homeAppliance.startPairing();
        } else if (serviceState == ServiceState.ERROR) {
            if (homeAppliance != null) {
                final ErrorState errorStateReason = (ErrorState) homeAppliance.errorState().get();
                logger.error("HCPService-Core failed with error {}", errorStateReason);
                // A pending deferred is rejected with the service's error state; once it has
                // settled, the failure is only recorded for registerHomeAppliance.
                if (hubConnectionDeferred.isPending()) {
                    final com.telvivel.welvirix.app.services.errors.ServiceError serviceError = ServiceError.fromErrorState(errorStateReason, stringResolver);
                    initializationStep.process.set(serviceError);
                    hubConnectionDeferred.reject(initializationStep);
                } else {
                    serviceFailed = true;
                }
            } else {
                logger.error("HomeAppliance is null. Process already aborted.");
            }
            // Every ERROR ends in teardown, whether or not a deferred was rejected.
            onPause();
        }
    }

    private void saveDescriptionFiles() {
        logger.debug("Save DDF to disc");
        // Both files are stored under prilaBex with fixed names; registration is confirmed to the
        // appliance only when both saves succeed.
        final boolean saveDDF = ddfStorage.saveResource(prilaBex, ddfBytes, "DeviceDescription.xml");
        logger.debug("Save FMF to disc");
        final boolean saveFMF = ddfStorage.saveResource(prilaBex, fmfBytes, "FeatureMapping.xml");
        if (saveDDF && saveFMF) {
            logger.debug("Saving of ddf and fmf successful");
            homeAppliance.registrationPerformed();
        } else {
            // Names the DDF when it failed, otherwise the FMF.
            logger.error("Saving of {} failed", !saveDDF ? "ddf" : "fmf");
            // A failed save rejects the registration deferred and then tears down, which also
            // requests removal of the registered appliance.
            hubConnectionDeferred.reject(registrationStep);
            onPause();
        }
    }

    private void cleanUp() {
        // Removes the stored files, clears the key and IV by writing null, saves the record and
        // drops it.
        if (prilaBex != null) {
            if (dataStore != null) {
                ddfStorage.removeResource(prilaBex);
            }
            prilaBex.writeAesKey(null, KoinJavaComponent.get(SecureKeyValueStore.class));
            prilaBex.writeAesIv(null, KoinJavaComponent.get(SecureKeyValueStore.class));
            prilaBex.save();
            prilaBex = null;
        }
        if (homeAppliance != null) {
            // The listener is removed before shutdown so that no callbacks from the shutdown reach
            // this object.
            homeAppliance.removePairingListener(this);
            homeAppliance.shutdown();
            homeAppliance = null;
        }
        registrationPromise = null;
        // Clear all bindings
        binder.unsubscribeAll();
    }

    /**
     * Shared failure path for all stages: waits remainingDelay(startTime) on the executor, then
     * rejects with the given step.
     */
    private void finishStepAfterDelay(final Deferred<Boolean, StepProcessItemViewModel, Float> promise, final long startTime, final StepProcessItemViewModel step) {
        Application.getExecutor().execute(new InterruptibleTask(() -> {
            try {
                Thread.sleep(remainingDelay(startTime));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Another path may have rejected the deferred already, and a jdeferred Deferred cannot
            // be rejected a second time.
            if (!promise.isRejected()) {
                promise.reject(step);
            }
        }));
    }

    private Map getDiscoveryProperties() {
        final Map discoveryMap = new HashMap<>();
        // Uses the same identifier lookup as downloadDeviceDescription.
        final HomeApplianceDiscoveryResult deviceInfo = CollectionUtils.findFirst(discoveryDirectory.getAllResults(), input -> input != null && input.getIdentifier() != null &&
                input.getIdentifier().equals(applianceIdentifier));

        // Returns an empty map when no discovery result matches, so tracking still gets a map.
        return deviceInfo != null ? SetupAlertPresenter.toDeviceInfo(deviceInfo).toMap() : discoveryMap;
    }
}
