/*
 * View model for a dishwasher that turns appliance status values into key-visual state names, a
 * progress percent, action buttons and two UI sections. It also holds four observable fields
 * (activeFlag, startLevel, connectedFlag, lockedFlag), which the getters isOnline,
 * getRemainingSeconds, isDoorOpenState and isSuperUserState return as they are. Outside demo mode,
 * initialize() binds those fields to the account's dishwasher counter data and dash settings,
 * which come through the REST service. In demo mode the fields get fixed values instead, and
 * startLevel counts down as programs finish. setSelection sends a new counter state to the server,
 * or writes the fields directly in demo mode. The bindings exist only after initialize() has run,
 * and that method calls the base setup first.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher;

import android.content.Context;
import androidx.core.util.Pair;

import reactive.bindings.command.Command;
import reactive.bindings.event.EventArgs;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.ForegroundTracker;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AmazonDashSettings;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.enums.PlacementStatus;
import com.telvivel.welvirix.app.model.enums.RegistrationStatus;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapter.DishwasherHints;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.PropertyViewModel;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.units.UnitFormatter;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.app.services.rest.RestClient;
import app.events.Event2;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DishwasherViewModel extends HomeApplianceViewModel implements TimeOptionState {

    /**
     * Key passed to observableCache.cache when the easy-start enabled observable is built in
     * getEasyStartEnabledObservable.
     */
    private static final String EASY_START_ENABLED_OBSERVABLE_KEY = "EASY_START_ENABLED_OBSERVABLE_KEY";

    private static final Logger LOGGER = LoggerFactory.getLogger(DishwasherViewModel.class);

    /**
     * State names shared by keyVisualVideoState and keyVisualImageState; the other states there,
     * such as Running, Ready and Finished, are inline literals.
     */
    private static final String LOADING_STATE = "Loading";
    private static final String ACTION_REQUIRED_STATE = "ActionRequired";
    private static final String PREHEATING_STATE = "Preheating";
    private static final String DRYING_STATE = "Drying";
    /**
     * Value compared with each OtherAsset's getExtra() on the account to decide whether the
     * easy-start section is enabled.
     */
    private static final String EASY_START_ENABLED_FEATURE_KEY = "Feature.Dishwasher.EasyStart.Enabled";

    /**
     * Fallback emitted by getRemainingSecondsObservable when there is no counter data or its
     * threshold is null.
     */
    private static final int DEFAULT_START_LEVEL = 5;

    /**
     * Returned by isOnline(). Starts false, follows the counter data's tabs-counter-enabled flag,
     * is forced to false when counter data is missing and is true in demo mode. Null writes are
     * dropped, so the value never becomes null.
     */
    private final ObservableValue<Boolean> activeFlag = new BaseObservable<Boolean>(false) {
        @Override
        public void set(Boolean aBoolean) {
            setIfNotNull(aBoolean);
        }

        /**
         * Sets the new value while ignoring null values.
         * @param flag the new Boolean value
         */
        public void setIfNotNull(Boolean flag) {
            if (flag != null) super.set(flag);
        }
    };

    /**
     * Returned by getRemainingSeconds(). Holds the available-tabs count from the counter data; it
     * is 0 without counter data and starts at 6 in demo mode. Writes of null or of the current
     * value are dropped, so listeners fire only on a real change: setting 4 while it holds 4 emits
     * nothing.
     */
    private final ObservableValue<Integer> startLevel = new BaseObservable<Integer>(0) {
        @Override
        public void set(Integer value) {
            setIfNotNullAndChanged(value);
        }

        /**
         * Sets the new value only when it is not null and also different from the already set old value.
         * @param value the new Integer value
         */
        public void setIfNotNullAndChanged(Integer value) {
            // equals is used instead of == because boxed Integers outside the small cached range
            // would otherwise compare by reference.
            if (value != null && !value.equals(get())) super.set(value);
        }
    };

    /**
     * Returned by isDoorOpenState(). bindRegistrationState binds it to whether the dash settings'
     * setting type differs from UNREGISTERED. Starts false.
     */
    private final ObservableValue<Boolean> connectedFlag = new BaseObservable<Boolean>(false) {
        @Override
        public void set(Boolean flag) {
            setIfChanged(flag);
        }

        /**
         * Sets the new value only when it is not null and also different from the already set old value.
         * @param flag the new Boolean value
         */
        public void setIfChanged(Boolean flag) {
            // compareTo(get()) depends on get() never returning null; that holds because the
            // initial value is false and null is rejected before the comparison.
            if (flag != null && flag.compareTo(get()) != 0) {
                super.set(flag);
            }
        }
    };

    /**
     * Returned by isSuperUserState(). It is true in demo mode; otherwise bindRegistrationState
     * sets it.
     */
    private final ObservableValue<Boolean> lockedFlag = new BaseObservable<Boolean>(false) {
        @Override
        public void set(Boolean flag) {
            setIfChanged(flag);
        }

        /**
         * Sets the new value only when it is not null and also different from the already set old value.
         * @param flag the new Boolean value
         */
        public void setIfChanged(Boolean flag) {
            if (flag != null && flag.compareTo(get()) != 0) {
                super.set(flag);
            }
        }
    };

    /**
     * Assigned once, at the first non-null counter data seen; the null check keeps each later
     * change event from adding another subscription to the counter's change subject.
     */
    private Subscription easyStartSubscription;
    /**
     * Same object as restClient, kept as a ServiceApi for fetchEntityList, requestStringFlagInt
     * and triggerAdrsReorder.
     */
    private final ServiceApi serviceApi;

    public DishwasherViewModel(HomeAppliance homeAppliance, HomeAppliance2 homePrilaBex, UnitFormatter unitFormatter, DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context, AppContainer appContainer, FileStorage fileStorage, ServiceApi restClient, TrackingManager trackingManager, HomeApplianceModule appModule, EventBus eventBus, NotificationSource notificationSource) {
        super(homeAppliance, homePrilaBex, unitFormatter, databaseManager, resourceHelper, context, appContainer, fileStorage, restClient, trackingManager, appModule, eventBus, notificationSource);
        this.serviceApi = restClient;
    }

    @Override
    public void initialize() {
        super.initialize();

        if (!DemoModeController.isRunning()) {
            // One event comes immediately through startWith, and another each time the foreground
            // subject emits; each one reloads the account. Once the account has loaded, the
            // appliance's change subject, also primed with the current homePrilaBex, pushes its
            // counter data into startLevel and activeFlag.
            binder.subscribeBinding(ForegroundTracker.foregroundSubject.toObservable().startWith(EventArgs.create(this, null)), v ->
                restClient.loadAccount().done((c) ->
                    binder.subscribeBinding(homePrilaBex.getChangeSubject().getObservable().startWith(Event2.of(homePrilaBex, homePrilaBex)), arg -> {
                        DishwasherTabCounterData counterData = arg.getValue().getDishwasherCounterData();
                        if (counterData != null){
                            startLevel.set(counterData.getAvailableTabs());
                            activeFlag.set(counterData.getTabsCounterEnabled());
                            // Later updates to the same counter data object reach the fields
                            // through this subscription, not through the appliance's change
                            // subject.
                            if (easyStartSubscription == null){
                                easyStartSubscription = binder.bindObservable(counterData.getChangeSubject(), updateArg -> {
                                    startLevel.set(updateArg.getValue().getAvailableTabs());
                                    activeFlag.set(updateArg.getValue().getTabsCounterEnabled());
                                });
                            }
                        }
                        else {
                            // No counter data means the counter is shown as inactive with zero
                            // tabs.
                            activeFlag.set(false);
                            startLevel.set(0);
                        }
                    })
            ));
            // bindRegistrationState dereferences getDashSettings() without a null check, so when
            // the settings are missing the entity list is fetched first and the binding waits for
            // it.
            if (homePrilaBex.getDashSettings() == null){
                serviceApi.fetchEntityList().then(ent -> { bindRegistrationState(); });
            }
            else{
                bindRegistrationState();
            }
        }
        else {
            // Demo start: locked, six tabs, counter enabled.
            lockedFlag.set(true);
            startLevel.set(6);
            activeFlag.set(true);
            binder.subscribeBinding(operationState().observe(), operationState -> {
                // Each emission of the Finished state while the counter is active lowers the count
                // by one, and the count stops at 0. For example, 6 becomes 5 after one finished
                // program, and at 0 nothing changes.
                if (operationState.equals("BSH.Common.EnumType.OperationState.Finished") && activeFlag.get() && startLevel.get() > 0) {
                    startLevel.set(startLevel.get() - 1);
                }
            });
        }
    }

    @Override
    public Observable<String> keyVisualVideoState() {
        // Run with the Drying phase gives Drying, Run in any other phase gives Running, and every
        // other or null operation state gives null.
        return Observable.combineLatest(operationState().observe(), getValueObservable("Dishcare.Dishwasher.Status.ProgramPhase"), (operation, phase) -> {
            if (operation != null && operation.equals("BSH.Common.EnumType.OperationState.Run") ) {
                if (phase != null && phase.equals("Dishcare.Dishwasher.EnumType.ProgramPhase.Drying")) {
                    return DRYING_STATE;
                } else {
                    return "Running";
                }
            }
            return null;
        });
    }

    @Override
    protected void initSectionId() {
        List<ValueItemViewModel> sections = getSections();

        // A null or empty list leaves the selection untouched; with getSections below, the first
        // entry is the Manual section.
        if (sections != null && sections.size() > 0){
            _selectedSectionId.set(sections.get(0).getName());
        }
    }

    @Override
    public Observable<String> keyVisualImageState() {
        // The turbo-speed check comes before the phase check, so Run with a PreHeat turbo state
        // gives Preheating even in the Drying phase, while Run with the Drying phase alone gives
        // Finished. ActionRequired gives Loading only when the turbo state is Load. Null or
        // unlisted operation states give Default.
        return Observable.combineLatest(operationState().observe(), getValueObservable("Dishcare.Dishwasher.Status.ProgramPhase"), getValueObservable("Dishcare.Dishwasher.Status.TurboSpeedProgramState"), (operation, phase, state) -> {
            if (operation == null) return "Default";
            switch (operation) {
                case "BSH.Common.EnumType.OperationState.Inactive":
                case "BSH.Common.EnumType.OperationState.Error":
                    return "Default";
                case "BSH.Common.EnumType.OperationState.DelayedStart":
                case "BSH.Common.EnumType.OperationState.Aborting":
                case "BSH.Common.EnumType.OperationState.Pause":
                    return "Running";
                case "BSH.Common.EnumType.OperationState.Ready":
                    return "Ready";
                case "BSH.Common.EnumType.OperationState.Run":
                    if (state != null && state.equals("Dishcare.Dishwasher.EnumType.TurboSpeedProgramState.PreHeat")) {
                        return PREHEATING_STATE;
                    } else if (phase != null && phase.equals("Dishcare.Dishwasher.EnumType.ProgramPhase.Drying")) {
                        return "Finished";
                    }
                    return "Running";
                case "BSH.Common.EnumType.OperationState.ActionRequired":
                    return state != null && state.equals("Dishcare.Dishwasher.EnumType.TurboSpeedProgramState.Load") ? LOADING_STATE : ACTION_REQUIRED_STATE;
                case "BSH.Common.EnumType.OperationState.Finished":
                    return "Finished";
            }

            return "Default";
        });
    }

    @Override
    public Observable<List<Pair<String, Command>>> getActions() {
        // The button list is rebuilt each time any of the four sources emits. combineLatest emits
        // only after all four sources have emitted once.
        return Observable.combineLatest(
                chosenProgram().observe(),
                isMonitoring().observe(),
                getValueObservable("Dishcare.Dishwasher.Status.TurboSpeedProgramState"),
                operationState().observe(),
                (program, isMonitoring, turboSpeedProgramState, operationStateState) -> {
                    List<Pair<String, Command>> actions = new ArrayList<>();

                    // ActionRequired takes precedence over monitoring. It offers stop and
                    // continue, and stop is inserted at index 0 so it comes first even though it
                    // is built second.
                    if ("BSH.Common.EnumType.OperationState.ActionRequired".equals(operationStateState)){

                        Command resume = getResumeCommand();
                        if (resume != null) {
                            actions.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_continue_button), resume));
                        }
                        Command cancel = getAbortCommand();
                        if (cancel != null){
                            actions.add(0, Pair.create(resourceHelper.getString(R.string.multicontrolpanel_stop_button), cancel));
                        }
                    }
                    else if (isMonitoring){
                        Command cancel = getAbortCommand();
                        if (cancel != null) {
                            actions.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_stop_button), cancel));
                        }
                    }
                    else{
                        Command start = getStartCommand();
                        if (start != null){
                            actions.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_start_button), start));
                        }
                    }

                    return actions;
                });
    }

    @Override
    public List<ValueItemViewModel> getSections() {
        // The list always has two sections. The easy-start section also receives the negated
        // isAdjustable() observable and the easy-start enabled observable.
        return CollectionUtils.listOf(
                new ValueItemViewModel(new TaskFilterItem("Section.Id.Manual", resourceHelper.getString(R.string.content_dishwasher_tabbar_startstraight_label))),
                new ValueItemViewModel(new TaskFilterItem("Section.Id.EasyStart", resourceHelper.getString(R.string.content_dishwasher_tabbar_easystart_label), Observables.not(isAdjustable()), getEasyStartEnabledObservable())));
    }

    @Override
    protected PropertyViewModel createPropertyViewModel(OptionDescription definition){
        String key = definition.getReferencedProperty().getKey();
        // Only the relative start-time option gets the dishwasher time view model; every other
        // option uses the base factory.
        if (key.equals("BSH.Common.Option.StartInRelative")){
            return new DishwasherTimeOptionViewModel(resourceHelper, trackingManager, this, definition);
        }

        return super.createPropertyViewModel(definition);
    }

    @Override
    protected ProgramHintProvider createProgramHintDataSource(){
        return new DishwasherHints(resourceHelper, this);
    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        return new HomeApplianceNotificationProvider(resourceHelper, this, new NotificationActionUris());
    }

    @Override
    public boolean supportsFlexStart() {
        // Support depends only on whether the appliance has the AllowFlexStart property, not on
        // the property's value.
        return homeAppliance.hasProperty("BSH.Common.Setting.AllowFlexStart");
    }

    @Override
    public Observable<Boolean> isProgressViewExactTime() {
        return Observable.just(false);
    }

    @Override
    public Observable<Integer> getProgramProgress() {
        // Finished maps to 100 and Aborting to 98 percent. In other states the percent value is
        // taken as it is; a null progress gives 0.
        return Observable.combineLatest(getValueObservable("BSH.Common.Status.OperationState"), getValueObservable("BSH.Common.Option.ProgramProgress"), (operationState, programProgress) -> {
            if (operationState == null) {
                return 0;
            }
            switch ((String) operationState) {
                case "BSH.Common.EnumType.OperationState.Finished":
                    return 100;
                case "BSH.Common.EnumType.OperationState.Aborting":
                    return 98;
                default:
                    // intValue truncates, so a progress value of 42.7 becomes 42.
                    return programProgress != null ? ((Number) programProgress).intValue() : 0;
            }
        });
    }

    @Override
    public ObservableValue<Boolean> isOnline() {
        // Returns the field itself, so callers observe and can write the same instance that
        // initialize() and setSelection update; the three getters below do the same with their
        // fields.
        return activeFlag;
    }

    @Override
    public ObservableValue<Integer> getRemainingSeconds() {
        return startLevel;
    }

    @Override
    public void setSelection(boolean flag, int value) {
        // Outside demo mode, the local fields are not written here. After the request succeeds, a
        // reorder is triggered only when the dash settings have a position, the new value is at or
        // below it, the setting type is ACTIVE and the device type is POSSIBLE. With position 3, a
        // value of 3 triggers the reorder and 4 does not.
        if (!DemoModeController.isRunning()) {
            serviceApi.requestStringFlagInt(homePrilaBex.getCategory(), flag, value).done( (c) -> {
                AmazonDashSettings dashSettings = homePrilaBex.getDashSettings();
                if (dashSettings != null && dashSettings.getPosition() != null && value <= dashSettings.getPosition() && dashSettings.getSettingType() == RegistrationStatus.ACTIVE && dashSettings.getDeviceType() == PlacementStatus.POSSIBLE) {
                    serviceApi.triggerAdrsReorder(homePrilaBex.getCategory());
                }
            });
        }
        else {
            // In demo mode there is no server, so the fields are written directly.
            startLevel.set(value);
            activeFlag.set(flag);
        }
    }

    @Override
    public Observable<Integer> getRemainingSecondsObservable() {
        // switchMap follows only the current counter data's threshold stream and drops the
        // previous one when the counter data changes. A null counter or a null threshold becomes
        // DEFAULT_START_LEVEL, so a missing counter emits 5.
        return homePrilaBex.getDishwasherCounterDataObservable().switchMap((counter) -> {
            if (counter != null){
                return counter.getTabsLackThresholdObservable();
            }

            return Observable.just(null);
        }).map((threshold) -> threshold != null ? threshold : DEFAULT_START_LEVEL);
    }

    @Override
    public Observable<Boolean> isSensorModeObservable() {
        // Emits the raw BackendConnected status value.
        return getValueObservable("BSH.Common.Status.BackendConnected");
    }

    @Override
    public ObservableValue<Boolean> isDoorOpenState() {
        return connectedFlag;
    }

    @Override
    public ObservableValue<Boolean> isSuperUserState() {
        return lockedFlag;
    }

    /**
     * Precondition: homePrilaBex.getDashSettings() is not null.
     */
    private void bindRegistrationState() {
        // Any setting type other than UNREGISTERED counts as connected, including a null type.
        Observable<Boolean> connectedObservable = homePrilaBex.getDashSettings().getSettingTypeObservable().<Boolean>map((t) -> {
            return t != RegistrationStatus.UNREGISTERED;
        });
        binder.subscribeBinding(connectedObservable, PropertySetAction.of(connectedFlag));

        Observable<Boolean> isSuperUserObservable = getIsSuperUserObservable();
        // startWith(false) lets the combination below emit as soon as the connected state is
        // known, without waiting for the super-user observable's first value.
        Observable<Boolean> combinedIsSuperUserObservable = Observable.combineLatest(connectedObservable, isSuperUserObservable, (connected, isSuperUser) -> {
            return connected && isSuperUser;
        }).startWith(false);

        // lockedFlag becomes true when not connected, and also when connected as a super user. It
        // is false only when connected without super-user rights.
        Observable<Boolean> combinedObservable = Observable.combineLatest(combinedIsSuperUserObservable, connectedObservable, (combinedIsSuperUser, connected) -> {
            return combinedIsSuperUser || !connected;
        });
        binder.subscribeBinding(combinedObservable, ValueSetAction.of(lockedFlag));
    }

    private Observable<Event2<Account>> getHomePrilaBexObservable() {
        // Emits the appliance's own account first, or null if homePrilaBex is null, then each
        // account event from secondaryAccountHolder.
        Account account = homePrilaBex != null ? homePrilaBex.getAccount() : null;
        return RestClient.secondaryAccountHolder.getObservable().startWith(Event2.of(null, account));
    }

    private Observable<Boolean> getEasyStartEnabledObservable() {
        // A null account, or an account without an OtherAsset whose extra matches the feature key,
        // yields false. Otherwise OtherAssets.isTrue decides the result.
        return observableCache.cache(EASY_START_ENABLED_OBSERVABLE_KEY, () -> getHomePrilaBexObservable().map((ea) -> {
            Account account = ea.getValue();
            boolean isEnabled = false;
            if (account != null) {
                OtherAsset otherAsset = CollectionUtils.findFirst(account.otherAssets(), (f) -> {
                    return f.getExtra().equals(EASY_START_ENABLED_FEATURE_KEY);
                });
                if (otherAsset != null) {
                    isEnabled = OtherAssets.isTrue(otherAsset);
                }
            }
            return isEnabled;
        }));
    }
}
