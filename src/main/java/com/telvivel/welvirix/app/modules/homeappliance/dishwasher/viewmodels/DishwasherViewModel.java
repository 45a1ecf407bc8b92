/*
 * Adds dishwasher behaviour to HomeApplianceViewModel: program progress, two sections, option view
 * models for specific option keys, and the easy-start tab-counter state exposed through
 * DishwasherEasyStartState. For a real appliance, initialize() loads the account immediately and
 * again after each foreground event. It then binds to the appliance's change subject, and to the
 * counter data's change subject, so that both copy their values into the four properties. In demo
 * mode the properties get fixed values instead, and the counter goes down on each finished
 * program. Setting a new start delay writes it back through the DAO session as the counter data's
 * capacity.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;
import app.toggles.FeatureToggleChecker;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.ForegroundLifecycleObserver;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapters.DishwasherHintsAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapters.DishwasherNotificationsAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BasicOptionViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

import app.events.Event2;

import app.properties.ValueProperty;
import app.properties.BaseProperty;

import rx.Observable;
import rx.Subscription;

/**
 * Dishwasher view model implementation for creating Dishwasher specific functionality.
 */
public class DishwasherViewModel extends HomeApplianceViewModel implements DishwasherEasyStartState {

    /**
     * Cache key under which the account-derived easy-start flag stream is stored.
     */
    private static final String easyStartObservableKey = "EASY_START_ENABLED_OBSERVABLE_KEY";

    /**
     * Threshold used only in demo mode.
     */
    private static final int easyStartThresholdValue = 5;

    /**
     * Start delay used initially and whenever the appliance has no counter data.
     */
    private static final int defaultStartDelay = 15;

    /**
     * Null values are ignored, so the flag always holds a non-null Boolean.
     */
    private final BaseProperty<Boolean> easyStartEnabled = new ValueProperty<Boolean>(false) {
        @Override
        public void set(Boolean value) {
            if (value != null) {
                super.set(value);
            }
        }
    };

    /**
     * Both null and unchanged values are ignored, so observers are only told about real changes.
     */
    private final BaseProperty<Integer> easyStartCounter = new ValueProperty<Integer>(0) {
        @Override
        public void set(Integer value) {
            if (value != null && !value.equals(get())) {
                super.set(value);
            }
        }
    };

    private final BaseProperty<Integer> easyStartThreshold = new ValueProperty<Integer>(0) {
        @Override
        public void set(Integer value) {
            if (value != null && !value.equals(get())) {
                super.set(value);
            }
        }
    };

    /**
     * When a new value differs from the stored capacity, it is saved as that capacity. The counter
     * row is written first; the data is then set back on homePrilaBex and the appliance row is
     * written, so both tables hold the same capacity.
     */
    private final BaseProperty<Integer> startDelay = new ValueProperty<Integer>(defaultStartDelay) {
        @Override
        public void set(Integer value) {
            if (value != null && !value.equals(get())) {
                super.set(value);

                DishwasherTabCounterData dishwasherCounterData = homePrilaBex.getDishwasherCounterData();
                if (dishwasherCounterData != null && !value.equals(dishwasherCounterData.getCapacity())) {
                    AbstractDao homeAppliance2Dao = dao.getDaoSession().getHomePrilaBexDao();
                    AbstractDao dishwasherTabsCounterDao = dao.getDaoSession().getDishwasherTabCounterDataDao();

                    dishwasherCounterData.setCapacity(value);

                    // update tabs counter related info in db
                    dishwasherTabsCounterDao.insertOrReplace(dishwasherCounterData);
                    homePrilaBex.setDishwasherCounterData(dishwasherCounterData);
                    homeAppliance2Dao.insertOrReplace(homePrilaBex);
                }
            }
        }
    };

    private Subscription subscription;
    private boolean applianceChangesBound;
    private final NotificationActionRouter actionHandler;

    private Observable<Boolean> observeEasyStartEnabled() {
        return observableCache.cache(easyStartObservableKey, this::observeEasyStart);
    }

    private Observable<Event2<Account>> fetchAccount() {
        // homePrilaBex may be null here; then the event carries a null account.
        return RestClient.secondaryAccountHolder.getObservable()
                .startWith(Event2.of(null, homePrilaBex != null ? homePrilaBex.getAccount() : null));
    }

    private static Boolean isEasyStartFeature(OtherAsset a) {
        return a.getExtra().equals("Feature.Dishwasher.EasyStart.Enabled");
    }

    private static Boolean isEasyStartEnabledAccount(Event2<Account> e) {
        Account account = e.getValue();
        if (account != null) {
            // The first asset whose extra equals the easy-start feature key decides the result. A
            // null account or a missing asset gives false.
            OtherAsset easyStartFeatureFlag = CollectionUtils.find(account.otherAssets(), d -> isEasyStartFeature(d));
            return easyStartFeatureFlag != null ? easyStartFeatureFlag.isValueTrue() : false;
        }
        return false;
    }

    private Observable observeEasyStart() {
        return fetchAccount()
                .map(DishwasherViewModel::isEasyStartEnabledAccount);
    }

    private static Integer computeProgramProgress(String s, Double d) {
        // A null operation state gives 0 whatever the progress value. Finished forces 100 and
        // Aborting forces 98. Any other state truncates the reported progress, so 42.7 gives 42,
        // and a null progress gives 0.
        int result = 0;
        if (s != null) {
            switch (s) {
                case "BSH.Common.EnumType.OperationState.Finished":
                    result = 100;
                    break;
                case "BSH.Common.EnumType.OperationState.Aborting":
                    result = 98;
                    break;
                default:
                    result = d != null ? d.intValue() : 0;
            }
        }
        return result;
    }

    /**
     * @param e event updating available tabs counter settings
     * @see DishwasherTabCounterData
     */
    private void applySettings(Event2<DishwasherTabCounterData> e) {
        // Expects an event with a non-null value; each set below skips nulls, and most also skip
        // unchanged values.
        this.easyStartCounter.set(e.getValue().getAvailableTabs());
        this.easyStartThreshold.set(e.getValue().getLackThreshold());
        this.easyStartEnabled.set(e.getValue().getTabsCounterEnabled());
        this.startDelay.set(e.getValue().getCapacity());
    }

    private void applyApplianceSettings(Event2<HomeAppliance2> homeAppliance2Event2) {
        DishwasherTabCounterData data = homeAppliance2Event2.getValue().getDishwasherCounterData();
        // The counter data's change subject is bound only once, guarded by subscription. Later
        // appliance events still copy their values directly.
        if (data != null) {
            easyStartCounter.set(data.getAvailableTabs());
            easyStartThreshold.set(data.getLackThreshold());
            easyStartEnabled.set(data.getTabsCounterEnabled());
            startDelay.set(data.getCapacity());

            if (subscription == null) {
                subscription = binder.bindObservable(data.getChangeSubject(), tabsCounterEvent -> applySettings(tabsCounterEvent));
            }
        } else {
            // Without counter data, every property returns to its default: disabled, 0, 0, and the
            // default delay.
            easyStartEnabled.set(false);
            easyStartCounter.set(0);
            easyStartThreshold.set(0);
            startDelay.set(defaultStartDelay);
        }
    }

    private void loadSettings(Account account) {
        // The first call binds to the appliance's change subject and, through startWith, applies
        // the current appliance at once. Later calls, after each account reload, only reapply the
        // current values, so no second binding is added.
        if (applianceChangesBound) {
            applyApplianceSettings(Event2.of(homePrilaBex, homePrilaBex));
            return;
        }
        applianceChangesBound = true;
        binder.subscribeBinding(homePrilaBex.getChangeSubject().getObservable()
                        .startWith(Event2.of(homePrilaBex, homePrilaBex)),
                homeAppliance2Event2 -> applyApplianceSettings(homeAppliance2Event2));
    }

    private void connectToAccount(Event2<?> event2) {
        // Settings are loaded only after the account request succeeds. Each call triggers a new
        // request.
        restClient.loadAccount().then(account -> {
            loadSettings(account);
        });
    }

    private void onOperationStateChanged(String operationStateId) {
        // Demo-only handler: each Finished state uses one tab while easy start is on and tabs
        // remain. Starting from the demo value 6, one finished program leaves 5, and the counter
        // never drops below 0.
        if ("BSH.Common.EnumType.OperationState.Finished".equals(operationStateId)
                && Boolean.TRUE.equals(easyStartEnabled.get())
                && easyStartCounter.get() > 0) {
            easyStartCounter.set(easyStartCounter.get() - 1);
        }
    }

    public DishwasherViewModel(HomeAppliance homeAppliance,
                               HomeAppliance2 homePrilaBex,
                               UnitFormatting unitFormatting,
                               DaoManager dao,
                               ResourceHelper resourceHelper,
                               Context context,
                               FileManager fileManager,
                               RestClient restClient,
                               TrackActionUC track,
                               HomeApplianceController controller,
                               EventBus bus,
                               @NonNull FeatureToggleChecker featureToggleChecker,
                               @NonNull GetOtherAssetsUC getOtherAssetsUC,
                               @NonNull DeveloperSettings developerSettings,
                               NotificationRepository notificationRepository,
                               @NonNull NotificationActionRouter actionHandler) {
        super(homeAppliance,
                homePrilaBex,
                unitFormatting,
                dao,
                resourceHelper,
                developerSettings,
                context,
                fileManager,
                restClient,
                track,
                controller,
                bus,
                featureToggleChecker, getOtherAssetsUC, notificationRepository);
        // Kept so that each relative-start option view model can be given the same router.
        this.actionHandler = actionHandler;
    }

    @Override
    public BaseProperty<Integer> getEasyStartCounter() {
        return easyStartCounter;
    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        return new DishwasherNotificationsAdapter(resourceHelper, this, new NotificationActionUris());
    }

    @Override
    protected BaseValueViewModel createOptionViewModel(OptionDescription description) {
        // The four listed keys get a plain option view model. The relative start key gets the
        // dishwasher time view model with a new DateTimeProvider, and all other keys go to the
        // base class.
        switch (description.getReferencedProperty().getKey()) {
            case "BSH.Common.Option.RemainingProgramTimeIsEstimated":
            case "Dishcare.Dishwasher.Option.LearningDishwasher.DryingLevel":
            case "Dishcare.Dishwasher.Option.LearningDishwasher.CleaningLevel":
            case "Dishcare.Dishwasher.Option.LearningDishwasher.DurationLevel":
                return new BasicOptionViewModel(resourceHelper, this, description);

            case "BSH.Common.Option.StartInRelative":
                return new DishwasherTimeOptionViewModel(resourceHelper, this, description, new DateTimeProvider(), actionHandler);

            default:
                return super.createOptionViewModel(description);
        }
    }

    @Override
    protected ProgramHintsViewModel createProgramHintDataSource() {
        return new DishwasherHintsAdapter(resourceHelper, this);
    }

    @Override
    public Observable<Integer> getProgramProgress() {
        // Emits only after both the operation state and the progress have reported once, and again
        // whenever either changes.
        return Observable.combineLatest(
                getValueObservable("BSH.Common.Status.OperationState"),
                getValueObservable("BSH.Common.Option.ProgramProgress"),
                (Object s, Object d) -> computeProgramProgress((String) s, (Double) d)
        );
    }

    @Override
    public List<ValueItemViewModel> getSections() {
        // Exactly two sections, Manual first. The easy-start section is also given the negation of
        // isAdjustable() and the cached account-derived easy-start flag.
        return CollectionUtils.listOf(
                new ValueItemViewModel("Section.Id.Manual",
                        resourceHelper.getString(R.string.content_dishwasher_tabbar_startstraight_label)),
                new ValueItemViewModel("Section.Id.EasyStart",
                        resourceHelper.getString(R.string.content_dishwasher_tabbar_easystart_label),
                        ObservableUtils.negate(isAdjustable()), observeEasyStartEnabled())
        );
    }

    @Override
    protected void initSectionId() {
        // Selects the first section, which is Manual given the list built by getSections().
        List<ValueItemViewModel> sections = getSections();
        if (sections != null && !sections.isEmpty()) {
            _selectedSectionId.set(sections.get(0).getName());
        }
    }

    @Override
    public void initialize() {
        // The base initialization runs first, so binder and the appliance streams are ready before
        // the bindings below.
        super.initialize();
        if (!homePrilaBex.getDemo()) {
            // startWith makes the first account load happen immediately, not only after the app
            // next comes to the foreground.
            binder.subscribeBinding(ForegroundLifecycleObserver.foregroundEvent.getObservable()
                            .startWith(Event2.of(this, null)),
                    eventDishwasherViewModelEvent2 -> connectToAccount(eventDishwasherViewModelEvent2));
        } else {
            // Demo values: six tabs, the constant threshold, and easy start on. The counter is
            // then decremented by the operation-state binding below.
            easyStartCounter.set(6);
            easyStartThreshold.set(easyStartThresholdValue);
            easyStartEnabled.set(true);

            binder.subscribeBinding(operationState().observe(), operationState -> onOperationStateChanged(operationState));
        }
    }

    @Override
    public BaseProperty<Integer> getEasyStartThreshold() {
        return easyStartThreshold;
    }

    @Override
    public BaseProperty<Boolean> isEasyStartEnabled() {
        return easyStartEnabled;
    }

    @Override
    public boolean supportsFlexStart() {
        // Flex start is supported exactly when the appliance exposes the allow-flex-start setting.
        return homeAppliance.hasProperty("BSH.Common.Setting.AllowFlexStart");
    }

    @Override
    public BaseProperty<Integer> getStartDelay() {
        return startDelay;
    }

    @Override
    public Observable<Boolean> getBackendConnected() {
        return getValueObservable("BSH.Common.Status.BackendConnected");
    }
}
