/*
 * Drives the demo-mode loading screen. It fetches demo accounts, either starts the first one or
 * lets the user pick through a list dialog, starts demo mode and waits for every appliance module
 * to finish initializing before opening MainActivity. Screen state lives in the hasError,
 * isLoading, isOffline and statusText values, and the DemoModeViewModel getters derive texts and
 * visibility from them. Every failure sets hasError and isLoading with a message, which shows
 * retry and cancel. Appliance progress runs through a shared promise that
 * DemoModeApplianceListener instances feed via onApplianceState.
 */
package com.telvivel.welvirix.app.demo_mode;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.InterruptibleTask;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.main.MainActivity;
import com.telvivel.welvirix.app.model.dao.DemoAccount;
import com.telvivel.welvirix.app.model.dao.DemoAccountQueries;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.services.appliances.HomeApplianceManager;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.Deferreds;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.event.Signal;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.DonePipe;
import org.jdeferred.FailPipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;

public class DemoModeLoadingViewModel extends BaseViewModel implements DemoModeViewModel {

    private static final Logger logger = LoggerFactory.getLogger(DemoModeLoadingViewModel.class);
    private static final Map<String, String> analyticsSection = Collections.unmodifiableMap(MapUtils.mapOf("APP_SECTION1", "DemoModeLoading"));

    /**
     * Static, so a cancel from any instance fires this one signal, passing the firing view model;
     * listeners subscribe through closeSignal().
     */
    private static final Signal<Void> closeSignal = Signal.create();
    public static Signal<Void> closeSignal() { return closeSignal; }

    private final ServiceApi accountLoader;
    private final EventBus eventBus;
    private final BackendSelector backendSelector;
    private final ModuleManager moduleManager;
    private final TrackingManager analytics;
    private final DemoModeController demoModeController;

    /**
     * Set by load and reused by the retry command, so a retry repeats the same picker or
     * default-account path.
     */
    private boolean showAccountPicker;

    private final ObservableValue<Boolean> hasError = BaseObservable.create(false);
    /**
     * Set true in every failure and no-selection path and false on refresh. headerText,
     * progressVisible and errorIconVisible derive from it, so true means error header, error icon
     * and no progress indicator.
     */
    private final ObservableValue<Boolean> isLoading = BaseObservable.create(false);
    /**
     * True when the accounts came from the local database after a failed download. startDemoWith
     * then starts demo mode synchronously instead of waiting for an appliance load event.
     */
    private final ObservableValue<Boolean> isOffline = BaseObservable.create(false);
    private final ObservableValue<String> statusText = BaseObservable.create();
    /**
     * Appliances already counted as finished in the current initialization.
     */
    private final Set<HomeApplianceModule> finishedAppliances = Collections.synchronizedSet(new HashSet<>());

    public DemoModeLoadingViewModel(DatabaseManager dao, ResourceHelper resourceHelper, Context context, ServiceApi accountLoader, EventBus eventBus, BackendSelector backendSelector, ModuleManager moduleManager, TrackingManager analytics, DemoModeController demoModeController) {
        super(dao, resourceHelper, context);
        this.accountLoader = accountLoader;
        this.eventBus = eventBus;
        this.backendSelector = backendSelector;
        this.moduleManager = moduleManager;
        this.analytics = analytics;
        this.demoModeController = demoModeController;
    }

    @Override
    public Observable<String> cancelButtonText() {
        return Observable.just(resourceHelper.getString(R.string.demo_mode_loading_cancel_button));
    }

    @Override
    public Command cancelCommand() {
        return new ActionCommand(() -> {
            analytics.trackAction("Tap.Button.Cancel", analyticsSection);
            closeSignal.fire(this);
            return null;
        });
    }

    @Override
    public Observable<String> retryButtonText() {
        return Observable.just(resourceHelper.getString(R.string.demo_mode_loading_retry_button));
    }

    @Override
    public Command retryCommand() {
        return new ActionCommand(() -> {
            analytics.trackAction("Tap.Button.Retry", analyticsSection);
            refresh();
            return null;
        });
    }

    @Override
    public float gradientOffset() {
        return resourceHelper.getDimension(R.dimen.demo_mode_loading_gradient_offset);
    }

    @Override
    public int[] gradientColors() {
        return new int[]{
                resourceHelper.getColor(R.color.transparent),
                resourceHelper.getColor(R.color.dark1_50_opacity),
                resourceHelper.getColor(R.color.dark1_60_opacity)
        };
    }

    @Override
    public Observable<Drawable> backgroundImage() {
        return Observable.just(resourceHelper.getDrawableById(resourceHelper.getDefaultApplianceImage()));
    }

    @Override
    public Observable<String> backgroundImageUri() {
        return Observable.just(resourceHelper.getDefaultImageUri());
    }

    @Override
    public Observable<Boolean> errorVisible() {
        return hasError.observe();
    }

    @Override
    public Observable<Boolean> buttonsVisible() {
        // Buttons share the error flag, so retry and cancel appear only after a failure or a
        // cancelled selection.
        return hasError.observe();
    }

    @Override
    public Observable<String> headerText() {
        return isLoading.observe().map(loading -> loading
                ? resourceHelper.getString(R.string.demo_mode_loading_header_error_label)
                : resourceHelper.getString(R.string.demo_mode_loading_header_title_label));
    }

    @Override
    public Observable<String> descriptionText() {
        return statusText.observe();
    }

    @Override
    public Observable<Boolean> progressVisible() {
        return isLoading.observe().map(loading -> !loading);
    }

    @Override
    public Observable<Boolean> errorIconVisible() {
        return isLoading.observe();
    }

    @Override
    public Observable<Drawable> errorIcon() {
        return Observable.just(DrawableUtils.tintDrawable(resourceHelper.getDrawableById(R.drawable.error_mark_icon), resourceHelper.getColor(R.color.light1)));
    }

    @Override
    public void load(boolean showAccountPicker) {
        this.showAccountPicker = showAccountPicker;
        refresh();
    }

    /**
     * Resets message and flags before each attempt, so a retry clears the previous error state.
     */
    private void refresh() {
        statusText.set(resourceHelper.getString(R.string.demo_mode_loading_description_text_label));
        hasError.set(false);
        isLoading.set(false);

        if (showAccountPicker) {
            loadAccountPicker();
        } else {
            loadDefaultAccount();
        }
    }

    private void loadDefaultAccount() {
        // Takes the first account of the list, relying on the resolved list being non-empty.
        loadAccounts().done(
                accounts -> startDemoWith(accounts.get(0))
        ).fail(
                error -> {
                    statusText.set(error.getMessage());
                    hasError.set(true);
                    isLoading.set(true);
                }
        );
    }

    private void loadAccountPicker() {
        loadAccounts().done(
                accounts -> {
                    // Selecting an account starts demo mode and clears both flags. Cancelling
                    // shows the no-selection message along with the retry and cancel buttons.
                    Action1<DemoAccount> onAccountSelected = demoAccount -> {
                        startDemoWith(demoAccount);
                        isLoading.set(false);
                        hasError.set(false);
                    };
                    Action1<DemoAccount> onAccountCancel = demoAccount -> {
                        hasError.set(true);
                        isLoading.set(true);
                        statusText.set(resourceHelper.getString(R.string.demo_mode_loading_no_selection_label));
                    };

                    Observable<String> dialogTitle = Observable.just(resourceHelper.getString(R.string.demo_mode_select_alertview_title));
                    Observable<String> dialogText = Observable.just(resourceHelper.getString(R.string.demo_mode_select_alertview_message));
                    ObservableValue<List<DemoAccount>> items = BaseObservable.create(accounts);
                    Observable<DemoAccount> defaultItem = Observable.just(accounts.get(0));

                    // The dialog gets the accounts, DemoAccount::getRegion, the first account as
                    // default item and both callbacks. It is handed to whatever displays dialogs
                    // by posting a ControlDialogRef on the event bus.
                    EnumListDialog<DemoAccount> dialog = new EnumListDialog<>(resourceHelper, eventBus, dialogTitle, dialogText, items, DemoAccount::getRegion, null, defaultItem, onAccountSelected, onAccountCancel);
                    eventBus.post(new ControlDialogRef(dialog));
                }
        ).fail(
                error -> {
                    hasError.set(true);
                    isLoading.set(true);
                    statusText.set(error.getMessage());
                }
        );
    }

    private void startDemoWith(DemoAccount demoAccount) {
        // With stored accounts, demo mode starts on this thread and appliance initialization
        // follows directly.
        if (isOffline.get()) {
            demoModeController.start(demoAccount);
            // initializeAppliances rejects when demo mode is not yet running, so the start above
            // completes before this call.
            initializeAppliances(moduleManager.getApplianceModules()).done(
                    r -> context.startActivity(MainActivity.createIntent(context))
            ).fail(
                    error -> {
                        hasError.set(true);
                        isLoading.set(true);
                        statusText.set(error.getMessage());
                        // The analytics key is built from the error code, so each failure reason
                        // is counted separately.
                        analytics.trackAction(ResultKeys.resultKey("Check.DemoModeLoading", error.getCode()), analyticsSection);
                    }
            );
        } else {
            // start the appliances once the appliance manager reports a load event
            binder.bind(HomeApplianceManager.applianceLoadEvents.getObservable().take(1), (Action1<Object>) r ->
                    initializeAppliances(moduleManager.getApplianceModules()).done(
                            r1 -> {
                                // Only this online path marks the account active and saves it to
                                // the local DemoAccount table; the offline path leaves stored
                                // accounts untouched.
                                demoAccount.setActive(true);
                                context.startActivity(MainActivity.createIntent(context));
                                this.dao.getDaoSession().getDemoAccountDao().insertOrReplace(demoAccount);
                            }
                    ).fail(
                            error -> {
                                hasError.set(true);
                                isLoading.set(true);
                                statusText.set(error.getMessage());
                                analytics.trackAction(ResultKeys.resultKey("Check.DemoModeLoading", error.getCode()), analyticsSection);
                            }
                    )
            );
            // The listener bound above reacts to only the first appliance load event, and only
            // then initializes appliances. Demo mode starts here on a background executor task,
            // which must set the running flag before that event is handled, or
            // initializeAppliances rejects with DEMO_MODE_NOT_RUNNING.
            Application.getExecutor().execute(new InterruptibleTask(() -> demoModeController.start(demoAccount)));
        }
    }

    /**
     * On download success it clears isOffline, so a retry that reaches the server leaves offline
     * mode, and maps a null or empty list to DEMO_MODE_NOT_AVAILABLE. On failure it reads enabled
     * stored accounts for the current backend and sets isOffline. If there are none, it yields the
     * download error retitled with the demo_mode_error_1032 strings. Both branches run through
     * Deferreds.runAsync.
     */
    private Promise<List<DemoAccount>, ServiceError, Float> loadAccounts() {
        return accountLoader.requestLocalizedList(backendSelector).then(
                (DonePipe<List<DemoAccount>, List<DemoAccount>, ServiceError, Float>) r -> {
                    isOffline.set(false);
                    return Deferreds.runAsync(() -> (r != null && !r.isEmpty())
                            ? r
                            : ServiceError.fromErrorCode(ErrorCode.DEMO_MODE_NOT_AVAILABLE, resourceHelper)
                    );
                },
                (FailPipe<ServiceError, List<DemoAccount>, ServiceError, Float>) error -> Deferreds.runAsync(() -> {
                    logger.info("Download of Demo Mode Accounts failed. Reason: '{}' Going to use stored accounts, if available.", error.getMessage());

                    List<DemoAccount> storedAccounts = DemoAccountQueries.findEnabledByType(dao, backendSelector.getBackend());
                    if (storedAccounts != null && !storedAccounts.isEmpty()) {
                        isOffline.set(true);
                        return storedAccounts;
                    } else {
                        error.setTitle(resourceHelper.getString(R.string.demo_mode_error_1032_title));
                        error.setDescription(resourceHelper.getString(R.string.demo_mode_error_1032_message));

                        return error;
                    }
                })
        );
    }

    /**
     * Returns a promise that rejects if demo mode is not running. Otherwise it resolves once every
     * given appliance has reported INITIALIZED or ERROR, notifying progress on the way. The
     * one-element counter array is shared and mutated by all listeners of this call and doubles as
     * their lock. finishedAppliances is cleared first, so each call counts from zero; an empty
     * list resolves at once.
     */
    private Promise<Object, ServiceError, Float> initializeAppliances(List<HomeApplianceModule> appliances) {

        final DeferredObject<Object, ServiceError, Float> deferred = new DeferredObject<>();

        final int[] counter = {0};
        final int size = appliances.size();
        finishedAppliances.clear();

        if (!DemoModeController.isRunning()) {
            deferred.reject(ServiceError.fromErrorCode(ErrorCode.DEMO_MODE_NOT_RUNNING, resourceHelper));
            return deferred;
        }

        if (size > 0) {
            // Progress spans 0.9 in equal steps. With 3 appliances each step is 0.3 and the
            // notifications are 0.3, 0.6 and 0.9, so this code never notifies above 0.9.
            final float stepSize = (1 - 0.1f) / size;

            for (final HomeApplianceModule appliance : appliances) {

                // Emissions arriving after the promise has settled are ignored by the isPending
                // check in onApplianceState.
                binder.bind(appliance.getHomeAppliance().serviceState().observe(), new DemoModeApplianceListener(this, deferred, appliance, counter, stepSize, size));

            }
        } else {
            deferred.resolve(null);
        }

        return deferred;
    }

    /**
     * Called by DemoModeApplianceListener for each state emission. If demo mode stops while
     * appliances initialize, the next emission turns into a DEMO_MODE_NOT_RUNNING rejection.
     */
    final void onApplianceState(DeferredObject deferred, HomeApplianceModule appliance, int[] counter, float stepSize, int size, ServiceState state) {
        if (deferred.isPending()) {

            if (!DemoModeController.isRunning()) {
                deferred.reject(ServiceError.fromErrorCode(ErrorCode.DEMO_MODE_NOT_RUNNING, resourceHelper));
            } else {
                // Both INITIALIZED and ERROR count as finished, so a failing appliance does not
                // hold back the demo start.
                if (ObjectUtils.containsEqual(state, ServiceState.INITIALIZED, ServiceState.ERROR)) {
                    logger.debug("DemoMode: finished initialization of {}.", appliance.getHomePrilaBex().getApplianceKey());

                    // Locking on the shared counter array serializes the check, increment and
                    // resolve across listeners. The set ensures repeated finished states from one
                    // appliance are counted once.
                    synchronized (counter) {
                        if (!finishedAppliances.add(appliance)) {
                            return;
                        }
                        counter[0]++;
                        deferred.notify(((float) counter[0]) * stepSize);

                        // Resolves exactly when the count reaches the appliance count; with three
                        // appliances, the third distinct one resolves right after notifying 0.9.
                        if (counter[0] == size) {
                            deferred.resolve(null);
                        }
                    }
                }
            }
        }
    }

}
