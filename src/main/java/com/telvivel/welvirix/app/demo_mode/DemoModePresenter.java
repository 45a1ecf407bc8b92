/*
 * Drives the demo-mode start screen: it fetches demo accounts from the backend, falling back to
 * locally stored ones when the download fails, starts the demo session for the chosen account and
 * waits until every appliance module reports INITIALIZED or ERROR before opening MainActivity.
 * Errors from any step are pushed into accountSubject, whose latest value, null meaning no error,
 * is mirrored into errorCode and drives the label colour, description and start-enabled streams.
 * Appliance progress flows into initializationProgress, which the loading title observes.
 * initialize must run before the start methods, because it creates the bindings that copy
 * controller status and errors into errorCode.
 */
package com.telvivel.welvirix.app.demo_mode;

import android.content.Context;
import android.os.Bundle;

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
import com.telvivel.welvirix.app.util.Deferreds;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.DonePipe;
import org.jdeferred.FailPipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.BaseObservable;

public class DemoModePresenter extends BaseViewModel {

    private static final Logger LOGGER = LoggerFactory.getLogger(DemoModePresenter.class);

    /**
     * Bundle keys written in handleOnSaveInstanceState and read back in handleOnCreate; both sides
     * must use the same keys.
     */
    private static final String KEY_SELECTED_INDEX = "key_selectedIndex";
    private static final String KEY_INITIALIZATION_PROGRESS = "key_initializationProgress";
    private static final String KEY_PROGRESS_VIEW_VISIBLE = "key_progressViewVisible";
    private static final String KEY_ERROR_CODE = "key_errorCode";
    private static final String KEY_USE_STORED_ACCOUNT = "key_useStoredAccount";

    private static final String DEMO_ACCOUNT_PICKER_KEY = "demo_account_picker";

    /**
     * Fraction from 0.0 to 1.0; appliance initialisation raises it to at most 0.9 and a successful
     * start sets 1.0.
     */
    private final ObservableValue<Float> initializationProgress = BaseObservable.create(0.0f);
    private final ObservableValue<Boolean> progressViewVisible = BaseObservable.create(false);
    /**
     * Copy of the last accountSubject value, kept so it can be saved in the bundle and emitted
     * again on resume.
     */
    private final ObservableValue<ServiceError> errorCode = BaseObservable.create();
    /**
     * Current error of the start flow, null meaning none; as a BehaviorSubject it hands its latest
     * value to each new subscriber, such as the combineLatest streams below.
     */
    private final BehaviorSubject<ServiceError> accountSubject = BehaviorSubject.create();

    /**
     * True when loadAccounts fell back to stored accounts; it selects the synchronous start path
     * in startAccount and keeps the label and description in their normal state despite an error.
     */
    private final ObservableValue<Boolean> useStoredAccount = BaseObservable.create(false);

    /**
     * Index into the loaded list used when no account was picked; startFirstAccount sets it to 0
     * and it survives recreation through the bundle.
     */
    private int selectedIndex;

    private final DatabaseManager databaseManager;
    private final ResourceHelper stringProvider;
    private final Context context;
    private final EventBus eventBus;
    private final ServiceApi restService;
    private final DemoModeController demoAccountService;
    private final ModuleManager modules;
    private final BackendSelector backendSelector;

    /**
     * Account last passed to startAccount; startDemoMode reuses it instead of reloading the list.
     * It is not saved in the bundle, so it is null after recreation.
     */
    private DemoAccount selectedAccount;

    public DemoModePresenter(final DatabaseManager databaseManager,
                      final ResourceHelper resourceHelper,
                      final Context context,
                      final ServiceApi restService,
                      final DemoModeController demoAccountService,
                      final ModuleManager modules,
                      final BackendSelector backendSelector,
                      final EventBus eventBus) {
        super(databaseManager, resourceHelper, context);

        this.databaseManager = databaseManager;
        this.stringProvider = resourceHelper;
        this.context = context;
        this.eventBus = eventBus;
        this.restService = restService;
        this.demoAccountService = demoAccountService;
        this.modules = modules;
        this.backendSelector = backendSelector;
    }

    @Override
    public void initialize() {
        super.initialize();
        // skip(1) drops the first status the controller emits, so only later status changes become
        // the current error.
        binder.bind(demoAccountService.observeStatus().skip(1), SubjectEmitter.create(accountSubject));
        // Keeps errorCode equal to the latest accountSubject value, which
        // handleOnSaveInstanceState relies on.
        binder.bind(accountSubject, ValueSetter.create(errorCode));
    }

    @Override
    public void handleOnResume() {
        super.handleOnResume();

        // Re-emits the stored error so the combined streams refresh; after recreation this is also
        // where the error restored from the bundle first reaches accountSubject.
        accountSubject.onNext(errorCode.get());
    }

    @Override
    public void handleOnCreate(final Bundle bundle) {
        super.handleOnCreate(bundle);
        // A null bundle means a fresh screen: start with no error and the progress view hidden.
        if (bundle == null) {
            accountSubject.onNext(null);
            this.progressViewVisible.set(false);
        } else {
            selectedIndex = bundle.getInt(KEY_SELECTED_INDEX);
            loadFloatProperty(bundle, KEY_INITIALIZATION_PROGRESS, initializationProgress);
            loadBooleanProperty(bundle, KEY_PROGRESS_VIEW_VISIBLE, progressViewVisible);
            loadSerializableProperty(bundle, KEY_ERROR_CODE, errorCode);
            loadBooleanProperty(bundle, KEY_USE_STORED_ACCOUNT, useStoredAccount);
        }
    }

    @Override
    public void handleOnSaveInstanceState(final Bundle bundle) {
        super.handleOnSaveInstanceState(bundle);
        bundle.putInt(KEY_SELECTED_INDEX, selectedIndex);
        bundle.putFloat(KEY_INITIALIZATION_PROGRESS, initializationProgress.get());
        bundle.putBoolean(KEY_PROGRESS_VIEW_VISIBLE, progressViewVisible.get());
        if (errorCode.get() != null) {

            bundle.putSerializable(KEY_ERROR_CODE, errorCode.get());
        }
        bundle.putBoolean(KEY_USE_STORED_ACCOUNT, useStoredAccount.get());
    }

    public void startFirstAccount() {
        selectedIndex = 0;
        // loadAccounts hands on a list only when it is non-empty, so index 0 exists on the done
        // path; failures become the current error.
        loadAccounts().done(accounts -> startAccount(accounts.get(selectedIndex))).fail(FailForwarder.create(accountSubject));
    }

    public void showAccountPicker() {
        // Opens a dialog listing the loaded accounts labelled by region, and choosing one calls
        // startAccount; the dialog is shown by posting a ControlDialogRef on the event bus rather
        // than here.
        loadAccounts()
                .done(accounts -> {
                    final EnumListDialog<DemoAccount> accountSelector =
                            new EnumListDialog<>(stringProvider,
                                    eventBus,
                                    Observable.just(stringProvider.getString(R.string.demo_mode_select_alertview_title)),
                                    Observable.just(stringProvider.getString(R.string.demo_mode_select_alertview_message)),
                                    BaseObservable.create(accounts),
                                    DemoAccount::getRegion,
                                    null,
                                    this::startAccount);
                    eventBus.post(new ControlDialogRef(accountSelector));
                })
                .fail(AccountErrorForwarder.create(accountSubject));
    }

    public void startDemoMode() {
        // Stops any session still running before a new start, then shows progress and clears the
        // previous error.
        this.demoAccountService.stop();
        progressViewVisible.set(true);
        accountSubject.onNext(null);
        // An account chosen earlier is reused; otherwise the list is reloaded and the entry at
        // selectedIndex, possibly restored from the bundle, is started.
        if (selectedAccount != null) {
            startAccount(selectedAccount);
        } else {
            loadAccounts()
                    .done(accounts -> startAccount(accounts.get(selectedIndex)))
                    .fail(FailSubjectForwarder.create(accountSubject));
        }
    }

    public void cancelDemoMode() {
        this.demoAccountService.stop();
    }

    public Observable<Boolean> observeProgressViewVisible() {
        return progressViewVisible.observe();
    }

    public Observable<Float> observeInitializationProgress() {
        return initializationProgress.observe();
    }

    public Observable<String> observeLoadingTitle() {
        // Progress becomes a whole percentage by truncation, e.g. 0.456 gives 45, so the title
        // reads the label plus " 45%" while the progress view is visible and the bare label
        // otherwise.
        return Observable.combineLatest(initializationProgress.observe().map(progress -> (int) (progress * 100)),
                progressViewVisible.observe(),
                (integer, visible) -> {
                    if (visible) {
                        return stringProvider.getString(R.string.demo_mode_loading_title_label) + " " + String.valueOf(integer) + "%";
                    }
                    return stringProvider.getString(R.string.demo_mode_loading_title_label);
                });
    }

    public Observable<Integer> observeLabelColor() {
        // Blue while stored accounts are in use or there is no error, red when an error is
        // present; combineLatest emits only once both sources have a value.
        return Observable.combineLatest(accountSubject, useStoredAccount.observe(), (serviceError, isUseStoredAccount) -> {
            if (isUseStoredAccount || serviceError == null) {
                return stringProvider.getColor(R.color.hc_blue);
            } else {
                return stringProvider.getColor(R.color.red1);
            }
        });
    }

    public Observable<String> observeDescription() {
        // Under the same condition that turns the label red, the error's message replaces the
        // normal description.
        return Observable.combineLatest(accountSubject, useStoredAccount.observe(), (serviceError, isUseStoredAccount) -> {
            if (isUseStoredAccount || serviceError == null) {
                return stringProvider.getString(R.string.demo_mode_loading_description_label);
            } else {
                return serviceError.getMessage();
            }
        });
    }

    public Observable<Boolean> observeStartEnabled() {
        // True only while an error is present and stored accounts are not in use, so in online
        // mode the start control is enabled after a failure.
        return Observable.combineLatest(accountSubject.map(serviceError -> serviceError != null), useStoredAccount.observe(), (isEnabled, isUseStoredAccount) -> isEnabled && !isUseStoredAccount);
    }

    /**
     * Starts the demo session for account and, once all appliance modules are ready, opens
     * MainActivity; failures become the current error.
     */
    private void startAccount(final DemoAccount account) {
        progressViewVisible.set(true);

        selectedAccount = account;

        // Stored-account path: the session starts synchronously, then appliance readiness is
        // awaited directly.
        if (useStoredAccount.get()) {
            // Started on this thread, so demo mode is running before initializeAppliances checks it.
            demoAccountService.start(selectedAccount);

            initializeAppliances(modules.getApplianceModules())
                    .done(result -> {
                        // Appliances bring progress to 0.9 at most; the remainder is filled just
                        // before the main screen opens.
                        initializationProgress.set(1.0f);
                        context.startActivity(MainActivity.createIntent(context));
                    })
                    .progress(ProgressValueSetter.create(initializationProgress))
                    .fail(ErrorEmitter.create(accountSubject));
        } else {
            // Online path: the listener for the first appliance load event is bound before the
            // start is launched, so an event raised by that start cannot arrive before the
            // listener exists; only then is appliance readiness awaited.
            binder.bind(HomeApplianceManager.applianceLoadEvents.getObservable().take(1), (Action1<Object>) result -> {
                initializeAppliances(modules.getApplianceModules())
                        .done(res -> {
                            // The account is marked active and saved with insertOrReplace, so it
                            // replaces any earlier row with the same key and is available to the
                            // stored-account fallback in loadAccounts.
                            selectedAccount.setActive(true);
                            initializationProgress.set(1.0f);
                            context.startActivity(MainActivity.createIntent(context));
                            databaseManager.getDaoSession().getDemoAccountDao().insertOrReplace(selectedAccount);
                        })
                        .progress(ProgressSetter.create(initializationProgress))
                        .fail(ErrorForwarder.create(accountSubject));
            });

            // Unlike the stored path, the start runs on the background executor, wrapped in an
            // InterruptibleTask.
            Application.getExecutor().execute(new InterruptibleTask(
                    () -> demoAccountService.start(selectedAccount)));
        }
    }

    private Promise<List<DemoAccount>, ServiceError, Float> loadAccounts() {
        // Resolves with the account list or rejects with a ServiceError; the raw casts adapt the
        // generic types of the REST promise to this signature.
        return restService.requestLocalizedList(backendSelector).then((DonePipe) ((DonePipe<List, Object, ServiceError, Float>) list -> {
                    // A successful download means online accounts are in use, so the
                    // stored-account flag is cleared; a null or empty list is turned into the
                    // DEMO_MODE_NOT_AVAILABLE error.
                    useStoredAccount.set(false);
                    return Deferreds.runAsync(() -> {
                        if (list != null && !list.isEmpty()) {
                            return list;
                        }
                        return ServiceError.fromErrorCode(ErrorCode.DEMO_MODE_NOT_AVAILABLE, stringProvider);
                    });
                }), (FailPipe) ((FailPipe<ServiceError, Object, ServiceError, Float>) error -> {
                    // On download failure, accounts stored for the current backend are used and
                    // the flag is set; if there are none, the original error is returned with
                    // demo-mode title and description.
                    return Deferreds.runAsync(() -> {
                        LOGGER.info("Download of Demo Mode Accounts failed. Reason: '{}' Going to use stored accounts, if available.", error);
                        final List<DemoAccount> list = DemoAccountQueries.findEnabledByType(databaseManager, backendSelector.getBackend());
                        if (list != null && !list.isEmpty()) {
                            useStoredAccount.set(true);
                            return list;
                        }
                        error.setTitle(stringProvider.getString(R.string.demo_mode_error_1032_title));
                        error.setDescription(stringProvider.getString(R.string.demo_mode_error_1032_message));
                        return error;
                    });
                })
        );
    }

    /**
     * Returns a promise that resolves once every module has reached INITIALIZED or ERROR,
     * notifying progress along the way, and rejects with null if demo mode is not running at the
     * start or at any later state change.
     */
    private Promise<Object, ServiceError, Float> initializeAppliances(final List<HomeApplianceModule> modules) {
        final DeferredObject<Object, ServiceError, Float> deferred = new DeferredObject<>();
        final int size = modules.size();
        if (!DemoModeController.isRunning()) {
            deferred.reject(null);
        } else {
            if (size > 0) {
                final int[] current = {0};
                // Modules already counted, so a repeated INITIALIZED or ERROR is not counted again.
                final Set<HomeApplianceModule> finished = new HashSet<>();
                // the appliances share 90% of the progress, the rest is set once the main screen starts
                final float increment = 0.9f / size;
                for (int i = 0; i < size; i++) {
                    final HomeApplianceModule module = modules.get(i);
                    binder.bind(module.getHomeAppliance().serviceState().observe(), (Action1<ServiceState>) state -> {
                        // Only a pending promise is acted on, so state changes after it has
                        // resolved or been rejected are ignored.
                        if (deferred.isPending()) {
                            if (!DemoModeController.isRunning()) {
                                deferred.reject(null);
                            } else if (ObjectUtils.containsEqual(state, ServiceState.INITIALIZED, ServiceState.ERROR)) {
                                LOGGER.debug("DemoMode: finished initialization of {}.",
                                        module.getHomePrilaBex().getApplianceKey());
                                // The lock serialises counting and notifying in case state
                                // callbacks for different modules arrive on different threads, so
                                // the count reaches size exactly once.
                                synchronized (current) {
                                    if (!finished.add(module)) {
                                        return;
                                    }
                                    current[0]++;
                                    deferred.notify(increment * current[0]);
                                    // Resolves when the last distinct module finishes, at which
                                    // point progress stands at about 0.9.
                                    if (current[0] == size) {
                                        deferred.resolve(null);
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                // With no modules nothing is awaited: progress jumps straight to 0.9 and the
                // promise resolves at once.
                initializationProgress.set(0.9f);
                deferred.resolve(null);
            }
        }
        return deferred;
    }
}
