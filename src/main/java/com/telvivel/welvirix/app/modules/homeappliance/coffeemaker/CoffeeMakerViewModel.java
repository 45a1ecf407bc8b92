package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import android.text.TextUtils;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;
import reactive.bindings.validation.Validators;
import reactive.bindings.validation.Validator;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.model.dao.Playlist;
import com.telvivel.welvirix.app.model.dao.PlaylistDao;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceStatus;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.notifications.CoffeeMakerHints;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.notifications.CoffeeMakerNotifications;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CleaningModesProgramViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DrawableOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.IntegerOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.MyCoffeeViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.OptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.PlaylistSectionItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramPickerItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.PropertyViewModel;
import com.telvivel.welvirix.app.notification.NotificationSource2;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.PropertyAccessor;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.mcp.McpPropertyView;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.COMBasicInfo;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.NumericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProductBrand;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.ProgramExecution;
import com.telvivel.welvirix.hcpservice.StringValueDescription;
import com.telvivel.welvirix.hcpservice.SynchronizationState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class CoffeeMakerViewModel extends HomeApplianceViewModel implements PlaylistEntryControls, PlaylistStatusSource {

    public static final String PLAYLIST_SECTION_ID = "Section.Id.CoffeePlaylist";
    private static final Logger LOG = LoggerFactory.getLogger(CoffeeMakerViewModel.class);
    public static final String STATE_ON = "On";
    public static final String COFFEE_BREWING = "CoffeeBrewing";
    public static final String MILK = "Milk";
    public static final String WATER = "Water";

    private static final String PLAYLIST_AVAILABLE_KEY = "IS_PLAYLIST_AVAILABLE_OBSERVABLE";
    private static final String ADD_PLAYLIST_ENTRY_POSSIBLE_KEY = "ADD_PLAYLIST_ENTRY_POSSIBLE_OBSERVABLE";
    private static final String DISPLAYNAME_KEY = "DISPLAYNAME_OBSERVABLE";

    public static final String MY_COFFEE_ALERT_VIEW_ID = "MY_COFFEE_ALERT_VIEW";
    public static final String ADD_TO_PLAYLIST_ALERT_VIEW_ID = "ADD_TO_PLAYLIST_ALERT_VIEW";
    public static final String MY_COFFEE_RENAME_ALERT_VIEW_ID = "MY_COFFEE_RENAME_ALERT_VIEW";
    public static final String MY_COFFEE_DELETE_ALERT_VIEW_ID = "MY_COFFEE_DELETE_ALERT_VIEW";
    private final GenericProperty<Boolean> playlistModeProperty;
    protected CoffeeMakerPlaylistViewModel playlistController;

    private final PlaylistDao playlistDao;
    private final HomePrilaBexDao homePrilaBexDao;
    protected List<String> sectionIds;
    private ChosenProgramViewModel coffeeWorldViewModel;
    private MyCoffeeViewModel myCoffeeViewModel;
    private CleaningModesProgramViewModel cleaningModesViewModel;
    public final ObservableValue<Boolean> playlistEnabled;
    public final ObservableValue<Boolean> playlistRunning;

    public CoffeeMakerViewModel(HomeAppliance ha,
                                HomeAppliance2 hom,
                                UnitFormatter2 unitFormatter2,
                                DatabaseManager dbMgr,
                                ResourceHelper resourceHelper,
                                Context context,
                                AppContainer appContainer,
                                FileStorage fileStorage,
                                ServiceApi serviceApi,
                                TrackingManager trackingManager,
                                HomeApplianceModule homeApplianceModule,
                                EventBus eventBus,
                                NotificationSource notificationSource) {
        super(ha, hom, unitFormatter2, dbMgr, resourceHelper, context, appContainer, fileStorage, serviceApi, trackingManager, homeApplianceModule, eventBus, notificationSource);
        sectionIds = CollectionUtils.filter(CollectionUtils.listOf(
                "ConsumerProducts.CoffeeMaker.Group.Beverages",
                "ConsumerProducts.CoffeeMaker.Group.MyCoffee",
                "ConsumerProducts.CoffeeMaker.Group.CoffeeWorld",
                "ConsumerProducts.CoffeeMaker.Group.CleaningModes",
                "ConsumerProducts.CoffeeMaker.ProgramGroup.Beverages",
                "ConsumerProducts.CoffeeMaker.ProgramGroup.MyCoffee",
                "ConsumerProducts.CoffeeMaker.ProgramGroup.CoffeeWorld",
                "ConsumerProducts.CoffeeMaker.ProgramGroup.CleaningModes"),
                sectionId -> {
                    boolean programsAvailable = false;
                    if (ha != null) {
                        List<ProgramDescription> programs = ha.getPrograms(sectionId);
                        programsAvailable = programs != null && programs
                                .size() > 0;
                    }
                    return programsAvailable;
                });

        if (hasProperty("ConsumerProducts.CoffeeMaker.Setting.PlaylistMode")
                && hasProperty("ConsumerProducts.CoffeeMaker.Option.DisplayName")) {

            int index = sectionIds.indexOf("ConsumerProducts.CoffeeMaker.Group.CleaningModes");
            if (index < 0) {
                index = sectionIds.indexOf("ConsumerProducts.CoffeeMaker.ProgramGroup.CleaningModes");
            }

            if (index >= 0) {
                sectionIds.add(index, PLAYLIST_SECTION_ID);
            } else {
                sectionIds.add(PLAYLIST_SECTION_ID);
            }

        }

        playlistModeProperty = getGenericProperty("ConsumerProducts.CoffeeMaker.Setting.PlaylistMode");
        playlistDao = dbMgr.getDaoSession().getPlaylistDao();
        homePrilaBexDao = dbMgr.getDaoSession().getHomePrilaBexDao();

        playlistEnabled = new BaseObservable<Boolean>(false) {

            @Override
            public void set(Boolean newValue) {
                applyValue(newValue);
            }

            public void applyValue(Boolean o) {

                if (playlistModeProperty == null || !playlistModeProperty.available().get()) {
                    return;
                }

                if (o == null) {
                    super.set(false);
                } else if (!o.equals(get())) {
                    if (!o.equals(playlistModeProperty.value().get())) {
                        changePropertyAndTrack("ConsumerProducts.CoffeeMaker.Setting.PlaylistMode", o);
                    } else {
                        super.set(o);
                    }
                }
            }
        };

        playlistRunning = new BaseObservable<Boolean>(false) {
            @Override
            public void set(Boolean newValue) {
                applyValue(newValue);
            }

            public void applyValue(Boolean o) {
                if (get() != o) {
                    super.set(o);
                    setPlaylistRunning(o);
                }
            }
        };
    }

    @Override
    public void initialize() {
        super.initialize();
        if (playlistModeProperty != null) {
            binder.subscribeBinding(playlistModeProperty.value().observe(), o -> {

                if (o != null && o) {
                    if (playlistController == null) {
                        getPlaylistController();
                    }
                }

                playlistEnabled.set(o);
                playlistRunning.set(false);
            });
        }

    }

    @Override
    public void shutdown() {

        super.shutdown();

        if (playlistController != null) {
            playlistController.shutdown();
        }

        if (myCoffeeViewModel != null) {
            myCoffeeViewModel.shutdown();
        }
        if (coffeeWorldViewModel != null) {
            coffeeWorldViewModel.shutdown();
        }
        if (cleaningModesViewModel != null) {
            cleaningModesViewModel.shutdown();
        }

    }

    @Override
    public void adjustSectionIndex(ProgramDescription programToSelect) {

        String id = selectedSectionId().get();
        if (!PLAYLIST_SECTION_ID.equals(id)) {
            super.adjustSectionIndex(programToSelect);
        }
    }

    @Override
    protected ProgramDescription getPreselectedProgram(String sectionId) {
        String property = null;

        switch (sectionId) {
            case "ConsumerProducts.CoffeeMaker.Group.Beverages":
            case "ConsumerProducts.CoffeeMaker.ProgramGroup.Beverages":
                property = "ConsumerProducts.CoffeeMaker.Status.LastSelectedBeverage";
                break;
            case "ConsumerProducts.CoffeeMaker.Group.MyCoffee":
            case "ConsumerProducts.CoffeeMaker.ProgramGroup.MyCoffee":
                property = "ConsumerProducts.CoffeeMaker.Status.LastSelectedMyCoffee";
                break;
            case "ConsumerProducts.CoffeeMaker.Group.CoffeeWorld":
            case "ConsumerProducts.CoffeeMaker.ProgramGroup.CoffeeWorld":
                property = "ConsumerProducts.CoffeeMaker.Status.LastSelectedCoffeeWorldBeverage";
                break;
            case "ConsumerProducts.CoffeeMaker.Group.CleaningModes":
            case "ConsumerProducts.CoffeeMaker.ProgramGroup.CleaningModes":
                property = null;
                break;
            case PLAYLIST_SECTION_ID:
                return chosenProgram().get();
            default:
                sectionId = null;
                break;
        }

        GenericProperty<ProgramDescription> lastSelected = (GenericProperty<ProgramDescription>) getGenericProperty(property);
        ProgramDescription program = lastSelected != null && lastSelected.value().get() instanceof ProgramDescription ? lastSelected.value().get() : null;

        if (program == null) {
            List<ProgramDescription> programs = homeAppliance.getPrograms(sectionId);

            for (ProgramDescription p : programs) {
                if (p.available().get()) {
                    program = p;
                    break;
                }
            }
        }
        return program;
    }

    @Override
    public List<TaskFilterItem> getSections() {
        return CollectionUtils.map(sectionIds, sectionId -> {
            TaskFilterItem item;

            if (PLAYLIST_SECTION_ID.equals(sectionId)) {
                String title = resourceHelper.getString(R.string.coffeemaker_tab_playlist_title);
                PlaylistSectionItem viewModelItem = new PlaylistSectionItem(getPlaylistController().getEntryCount(), playlistEnabled.observe());
                item = new TaskFilterItem(sectionId, title, canChangeProgram(), Observable.just(true), viewModelItem);
            } else {
                String title = resourceHelper.getTitleFromDao(sectionId, homePrilaBex);
                item = new TaskFilterItem(sectionId, title, getSectionEnabledObservable(sectionId), getSectionAvailableObservable(sectionId));
            }
            return item;
        });
    }

    @Override
    public Observable<String> getProgramsGroup() {
        return selectedSectionId().observe();
    }

    @Override
    protected Observable<McpPropertyView> getProgramsViewModel() {

        return observableCache.cache("CoffeeMakerViewModel.getProgramsViewModel", () -> Observable.combineLatest(selectedSectionId().observe(), super.getProgramsViewModel(), (s, mcpPropertyView) -> {

            if ("ConsumerProducts.CoffeeMaker.Group.MyCoffee".equals(s) ||
                    "ConsumerProducts.CoffeeMaker.ProgramGroup.MyCoffee".equals(s)) {
                if (myCoffeeViewModel == null) {
                    myCoffeeViewModel = new MyCoffeeViewModel(resourceHelper, eventBus, this);
                }

                return myCoffeeViewModel;

            } else if ("ConsumerProducts.CoffeeMaker.Group.CoffeeWorld".equals(s) ||
                    "ConsumerProducts.CoffeeMaker.ProgramGroup.CoffeeWorld".equals(s)) {
                if (coffeeWorldViewModel == null) {
                    coffeeWorldViewModel = new ChosenProgramViewModel(resourceHelper, this);
                }
                return coffeeWorldViewModel;
            } else if ("ConsumerProducts.CoffeeMaker.Group.CleaningModes".equals(s) ||
                    "ConsumerProducts.CoffeeMaker.ProgramGroup.CleaningModes".equals(s)) {
                if (cleaningModesViewModel == null) {
                    cleaningModesViewModel = new CleaningModesProgramViewModel(resourceHelper, this);
                }
                return cleaningModesViewModel;
            }

            return mcpPropertyView;
        }));
    }

    @Nullable
    @Override
    protected PropertyViewModel createOptionViewModel(OptionDescription optionDescription) {
        switch (optionDescription.getReferencedProperty().getKey()) {
            case "ConsumerProducts.CoffeeMaker.Option.Cups":
                return new DrawableOptionViewModel(resourceHelper, trackingManager, this, optionDescription);
            case "ConsumerProducts.CoffeeMaker.Option.MyCoffeeName":
            case "ConsumerProducts.CoffeeMaker.Option.DisplayName":
            case "ConsumerProducts.CoffeeMaker.Option.SlotUsed":
                return new OptionViewModel(resourceHelper, trackingManager, this, optionDescription);
            case "ConsumerProducts.CoffeeMaker.Option.FillQuantity":
                return new IntegerOptionViewModel(resourceHelper, trackingManager, this, optionDescription);
            case "ConsumerProducts.CoffeeMaker.Option.BaseBeverage":
                return new PlaylistEntryIconViewModel(resourceHelper, trackingManager, this, optionDescription);
            case "ConsumerProducts.CoffeeMaker.Option.BeanAmount":
                return new DrawableOptionViewModel(resourceHelper, trackingManager, this, optionDescription);
            case "BSH.Common.Option.EstimatedTotalProgramTime":
                return new ProgramPickerItem(resourceHelper, trackingManager, this, optionDescription);
            default:
                break;
        }

        return super.createOptionViewModel(optionDescription);
    }


    @Override
    public Observable<String> keyVisualImageState() {
        return Observable.combineLatest(operationState().observe(), getValueObservable("ConsumerProducts.CoffeeMaker.Status.ProcessPhase"), (state, processPhase) -> {
            String returnValue = "Default";

            if (state == null) {
                returnValue = "Default";
            } else {
                switch (state) {
                    case "BSH.Common.EnumType.OperationState.Ready":
                        returnValue = STATE_ON;
                        break;
                    case "BSH.Common.EnumType.OperationState.ActionRequired":
                    case "BSH.Common.EnumType.OperationState.Pause":
                    case "BSH.Common.EnumType.OperationState.Aborting":
                        returnValue = "Ready";
                        break;
                    case "BSH.Common.EnumType.OperationState.Finished":
                        returnValue = "Finished";
                        break;
                    default:
                        break;
                }

                if (state.equals("BSH.Common.EnumType.OperationState.Run")) {
                    if (processPhase != null) {
                        int res = -1;
                        switch ((String) processPhase) {
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.CleaningMode":
                                res = 4;
                                break;
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.CoffeeBrewing":
                                res = 0;
                                break;
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.MilkFroth":
                                res = 1;
                                break;
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.HotWaterDispensing":
                                res = 2;
                                break;
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.CleaningMilkSystem":
                                res = 3;
                                break;
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.BeverageAborting":
                                res = 5;
                                break;
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.BrewingUnitMovesDown":
                                res = 6;
                                break;
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.BrewingUnitMovesUp":
                                res = 7;
                                break;
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.Grinding":
                                res = 8;
                                break;
                            default:
                                break;
                        }

                        switch (res) {
                            case 0:
                                returnValue = COFFEE_BREWING;
                                break;
                            case 1:
                                returnValue = MILK;
                                break;
                            case 2:
                                returnValue = WATER;
                                break;
                            case 3:
                                returnValue = MILK;
                                break;
                            case 4:
                                returnValue = WATER;
                                break;
                            case 5:
                                returnValue = "Ready";
                                break;
                            case 6:
                                returnValue = COFFEE_BREWING;
                                break;
                            case 7:
                                returnValue = COFFEE_BREWING;
                                break;
                            case 8:
                                returnValue = "Ready";
                                break;
                            default:
                                returnValue = "Default";
                                break;
                        }
                    }
                }
            }

            return returnValue;
        });
    }

    @Override
    public Observable<String> keyVisualVideoState() {
        return Observable.combineLatest(operationState().observe(), getValueObservable("ConsumerProducts.CoffeeMaker.Status.ProcessPhase"), (state, processPhase) -> {
            String returnValue = "Default";
            if (state == null) {
                returnValue = "Default";
            } else {
                if (state.equals("BSH.Common.EnumType.OperationState.Run")) {
                    if (processPhase != null) {
                        switch ((String) processPhase) {
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.MilkFroth":
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.CleaningMilkSystem":
                                returnValue = MILK;
                                break;
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.CoffeeBrewing":
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.BrewingUnitMovesDown":
                                returnValue = COFFEE_BREWING;
                                break;
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.HotWaterDispensing":
                            case "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.CleaningMode":
                                returnValue = WATER;
                                break;
                            default:
                                returnValue = "Default";
                                break;
                        }
                    }
                }
            }

            return returnValue;
        });
    }

    @Override
    protected void initSectionId() {
        if (sectionIds.size() > 0) {
            _selectedSectionId.set(sectionIds.get(0));
        }
    }

    @Override
    public Observable<List<Pair<String, Command>>> getActions() {
        return Observable.combineLatest(chosenProgram().observe(), operationState().observe(), getSlotUsedObservable(), playlistEnabled.observe(), (p, s, s2, o) -> {
            List<Pair<String, Command>> returnValues = CollectionUtils.listOf();

            if (p == null || s == null) {
                Command startEmptyCommand = new ActionCommand(() -> null, Observable.just(false));
                returnValues.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_start_button), startEmptyCommand));
            } else {
                if (o != null && o) {
                    Command addToPlaylistCommand = showAddToPlaylistAlert();
                    if (addToPlaylistCommand != null) {
                        returnValues.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_add_to_playlist_button), addToPlaylistCommand));
                    }
                } else {
                    if ("BSH.Common.EnumType.OperationState.Ready".equals(s)) {
                        ProgramExecution execution = p.programExecution().get();

                        boolean canApply = p.getOption("ConsumerProducts.CoffeeMaker.Option.SlotUsed") != null;
                        if (canApply && s2 != null && !s2) {
                            Command applyCommand = showMyCoffeeAlert();

                            if (applyCommand != null) {
                                returnValues.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_apply_button), applyCommand));
                            }

                        } else if (execution == ProgramExecution.START_ONLY || execution == ProgramExecution.SELECT_AND_START) {
                            Command startCommand = getStartCommand();
                            if (startCommand != null) {
                                returnValues.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_start_button), startCommand));
                            }
                        }

                    } else if ("BSH.Common.EnumType.OperationState.DelayedStart".equals(s) ||
                            "BSH.Common.EnumType.OperationState.Run".equals(s) ||
                            "BSH.Common.EnumType.OperationState.Aborting".equals(s) ||
                            "BSH.Common.EnumType.OperationState.Finished".equals(s)) {
                        Command abortCommand = getAbortCommand();
                        if (abortCommand != null) {
                            returnValues.add(0, Pair.create(resourceHelper.getString(R.string.multicontrolpanel_stop_button), abortCommand));
                        }
                    } else if ((boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Coffeemaker.2018").get() && ("BSH.Common.EnumType.OperationState.ActionRequired".equals(s))) {
                        Command continueCommand = getResumeCommand();
                        if (continueCommand != null) {
                            returnValues.add(0, Pair.create(resourceHelper.getString(R.string.multicontrolpanel_continue_button), continueCommand));
                        }
                        Command abortCommand = getAbortCommand();
                        if (abortCommand != null) {
                            returnValues.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_stop_button), abortCommand));
                        }
                    } else {
                        Command startEmptyCommand = new ActionCommand(() -> null, Observable.just(false));
                        returnValues.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_start_button), startEmptyCommand));
                    }
                }
            }
            return returnValues;
        });
    }

    @Override
    public Observable<String> getChosenProgramName() {
        return chosenProgram().observe().map(currentSelectedProgram -> {
            return getMyCoffeeName();
        });
    }

    @Override
    public Observable<Drawable> getChosenProgramIcon() {
        return Observable.switchOnNext(selectedSectionId().observe().map(sectionId -> {
            if (("ConsumerProducts.CoffeeMaker.Group.CleaningModes".equals(sectionId)) || ("ConsumerProducts.CoffeeMaker.ProgramGroup.CleaningModes".equals(sectionId))) {
                return Observable.<Drawable>just(null);
            }
            return super.getChosenProgramIcon();
        }));
    }

    @Override
    public Observable<Integer> getRemainingProgramTime() {
        boolean newTimeCalculation = (boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Coffeemaker.2018").get();

        if (newTimeCalculation) {
            return Observable.combineLatest(super.getRemainingProgramTime(), getCleaningProgramActiveObservable(), (remainingProgramTime, activeProgram) -> {
                if (activeProgram) {
                    return remainingProgramTime;
                }
                return -1;
            });
        } else {
            return Observable.just(-1);
        }
    }

    @Override
    protected ProgramHintProvider createProgramHintDataSource() {
        return new CoffeeMakerHints(resourceHelper, this);
    }

    @Override
    protected NotificationSource2 createDetailNotificationDataSource() {
        return new CoffeeMakerNotifications(resourceHelper, this);
    }

    @Override
    public Observable<HomeApplianceStatus> getHomeApplianceStatus() {
        return Observable.combineLatest(powerState().observe(), isConnected(), operationState.observe(), getProgramProgress(), (powerState1, isConnected, operationState1, programProgress) -> {

            if (isConnected == null || !isConnected) {
                return null;
            }

            if (powerState1 == null || !powerState1) {
                return null;
            }

            String status = getHomeApplianceStatusText(operationState1, programProgress);
            return new HomeApplianceStatus(resourceHelper.getStatusbarIcon(homePrilaBex.getFirmware()), status);
        });
    }

    @Override
    public Observable<Boolean> isOverviewProgressViewInPercentMode() {
        return getPercentModeObservable();
    }

    @Override
    public Observable<Boolean> isHAControlProgressViewInPercentMode() {
        return getPercentModeObservable();
    }

    @Override
    public boolean isSelected() {
        return homeAppliance.hasProperty("ConsumerProducts.CoffeeMaker.Setting.CupWarmer");
    }

    @Override
    public Observable<Boolean> observeEnabled2() {
        return isPropertyWritable("ConsumerProducts.CoffeeMaker.Setting.CupWarmer");
    }

    @Override
    public Observable<Boolean> observeVisible() {
        return getValueObservable("ConsumerProducts.CoffeeMaker.Setting.CupWarmer");
    }

    @Override
    public void setSelected(boolean selected) {
        GenericProperty<Boolean> targetProperty = (GenericProperty<Boolean>) getGenericProperty("ConsumerProducts.CoffeeMaker.Setting.CupWarmer");

        if (targetProperty != null) {
            Boolean currentVal = targetProperty.value().get();
            if (currentVal != null) {
                if (!currentVal.equals(selected)) {
                    changePropertyAndTrack("ConsumerProducts.CoffeeMaker.Setting.CupWarmer", selected);
                }
            }
        }
    }

    @Override
    public String getLabel() {
        return "ConsumerProducts.CoffeeMaker.Setting.CupWarmer";
    }

    @Override
    public Observable<Drawable> observeIcon() {
        String iconKey = getLabel();
        return getFeatureKeyIcon(iconKey);
    }

    @Override
    public Observable<Boolean> observeProgress() {
        return Observables.all(isPropertyReadable("ConsumerProducts.CoffeeMaker.Setting.CupWarmer"), isConnected());
    }

    @Override
    public boolean isActive() {
        return homeAppliance.hasProperty("ConsumerProducts.CoffeeMaker.Option.BeanContainerSelection");
    }

    @Override
    public Observable<Boolean> observeActive() {
        return isPropertyWritable("ConsumerProducts.CoffeeMaker.Option.BeanContainerSelection");
    }

    @Override
    public Observable<String> observeText() {
        return getValueObservable("ConsumerProducts.CoffeeMaker.Option.BeanContainerSelection");
    }

    @Override
    public Observable<Drawable> observeImage() {
        return Observable.switchOnNext(observeText().filter(s -> s != null).map(s -> resourceHelper.getIconByKey(s, homePrilaBex))).map(drawable -> DrawableUtils.tintDrawable(drawable, resourceHelper.getColor(R.color.hc_blue)));
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        return Observables.all(isPropertyReadable("ConsumerProducts.CoffeeMaker.Option.BeanContainerSelection"), isConnected());
    }

    @Override
    public void reset() {
        final GenericProperty<String> targetProperty = (GenericProperty<String>) getGenericProperty("ConsumerProducts.CoffeeMaker.Option.BeanContainerSelection");
        if (targetProperty != null) {
            String currentVal = targetProperty.value().get();
            if ("ConsumerProducts.CoffeeMaker.EnumType.BeanContainerSelection.Left".equals(currentVal)) {
                changePropertyAndTrack("ConsumerProducts.CoffeeMaker.Option.BeanContainerSelection", "ConsumerProducts.CoffeeMaker.EnumType.BeanContainerSelection.Right");
            } else {
                changePropertyAndTrack("ConsumerProducts.CoffeeMaker.Option.BeanContainerSelection", "ConsumerProducts.CoffeeMaker.EnumType.BeanContainerSelection.Left");
            }
        }
    }

    public Observable<Boolean> getSlotUsedObservable() {
        return getValueObservable("ConsumerProducts.CoffeeMaker.Option.SlotUsed");
    }

    @Nullable
    public String getMyCoffeeName() {
        // Shows the My Coffee name of the selected program, or the program title if no name is set
        ProgramDescription selectedProgram = chosenProgram().get();
        OptionDescription selectedName = null;
        if (selectedProgram != null) {
            selectedName = selectedProgram.getOption("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName");
        }

        final GenericProperty<String> targetProperty = (GenericProperty<String>) getGenericProperty("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName");

        String currentPropertyVal = null;
        String currentMyFeatureCoffeeName = null;
        if (selectedName != null) {
            currentPropertyVal = selectedName.getReferencedProperty().value().get();
        }
        if (targetProperty != null && currentPropertyVal != null && currentPropertyVal.length() > 0) {
            currentMyFeatureCoffeeName = targetProperty.value().get();
            return currentMyFeatureCoffeeName;
        }

        return resourceHelper.getTitleFromDao(chosenProgram().get() != null ? chosenProgram().get().getKey() : null, homePrilaBex);

    }

    public void saveMyCoffeeSlot(String name) {
        if (!TextUtils.isEmpty(name)) {
            Map<String, Object> options = new HashMap<>();
            options.put("ConsumerProducts.CoffeeMaker.Option.SlotUsed", true);
            options.put("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName", name);
            homeAppliance.selectProgram(chosenProgram().get().getKey(), options, 5000);
        }
    }

    public void clearMyCoffeeSlot() {
        Map<String, Object> options = new HashMap<>();
        options.put("ConsumerProducts.CoffeeMaker.Option.SlotUsed", false);
        homeAppliance.selectProgram(chosenProgram().get().getKey(), options, 5000);
    }

    public Observable<Integer> getRemainingBeveragesMaxObservable() {
        return Observable.switchOnNext(chosenProgram().observe().map(selectedProgram -> {
            Observable<Integer> returnValue = Observable.just(-1);
            if (selectedProgram != null) {
                OptionDescription beveragesRemaining = selectedProgram.getOption("ConsumerProducts.CoffeeMaker.Option.BeveragesRemaining");

                if (beveragesRemaining != null) {
                    NumericValueDescription numVal = (NumericValueDescription) beveragesRemaining.getValueDescription();
                    returnValue = numVal.max().observe();
                }
            }
            return returnValue;
        }));
    }

    public Observable<Boolean> hasRemainingBeveragesObservable() {
        return Observable.switchOnNext(chosenProgram().observe().map(selectedProgram -> {
            Observable<Boolean> isRemaining = Observable.just(false);
            if (selectedProgram != null) {
                OptionDescription beveragesRemaining = selectedProgram.getOption("ConsumerProducts.CoffeeMaker.Option.BeveragesRemaining");

                if (beveragesRemaining != null) {
                    isRemaining = beveragesRemaining.getReferencedProperty().value().observe().map(val -> val != null);
                }
            }
            return isRemaining;
        }));
    }

    public Observable<Integer> getRemainingBeveragesObservable() {

        return observableCache.cache("CoffeeMakerViewModel.getRemainingBeverages", () ->
                getValueObservable("ConsumerProducts.CoffeeMaker.Option.BeveragesRemaining").map(val -> val == null ? -1 : val)
        );
    }

    @Nullable
    public String getChosenProgramKey2() {
        ProgramDescription currentSelectedProgram = chosenProgram().get();
        return currentSelectedProgram != null ? currentSelectedProgram.getKey() : null;
    }

    @Override
    public Command getAbortCommand() {
        if (homeAppliance.hasProperty("BSH.Common.Command.AbortProgram")) {
            return new ActionCommand(() -> {
                if (homeAppliance.hasProperty("BSH.Common.Command.AbortProgram")) {
                    homeAppliance.executeCommand("BSH.Common.Command.AbortProgram", true, "");
                }
                return Observable.empty();
            }, isCommandExecutable("BSH.Common.Command.AbortProgram"));
        }
        return new ActionCommand(() -> null, Observable.just(false));
    }

    public Validator<String> getDisplayNameValidator() {
        return Validators.matchesPattern("[\\u0000-\\u00FF]*", "The supplied display name does not match the requirements.");
    }

    public CoffeeMakerPlaylistViewModel getPlaylistController() {

        if (playlistController == null) {
            Playlist playlist = homePrilaBex.getPlaylist();

            if (playlist == null) {
                playlist = new Playlist();
                playlist.setDevice(homePrilaBex);
                playlistDao.insertOrReplace(playlist);
                homePrilaBex.setPlaylist(playlist);
                homePrilaBexDao.insertOrReplace(homePrilaBex);
                homePrilaBex.publishUpdate();
                playlist.publishUpdate();
            }

            playlistController = new CoffeeMakerPlaylistViewModel(AppContainer.getInstance().getDatabaseManager(), resourceHelper, context, homeApplianceModule, this, playlist);
            playlistController.initialize();
        }

        return playlistController;

    }

    public Observable<Boolean> isPlaylistAvailableObservable() {
        return observableCache.cache(PLAYLIST_AVAILABLE_KEY, () -> {
            if (playlistModeProperty != null) {
                return playlistModeProperty.available().observe().map(o -> o != null ? o : false);
            } else {
                return Observable.just(false);
            }
        });
    }

    public Observable<Boolean> isPlaylistModeWritable() {
        return isPropertyWritable("ConsumerProducts.CoffeeMaker.Setting.PlaylistMode");
    }

    public Observable<Boolean> isPlaylistRunningWritable() {
        return isPropertyWritable("ConsumerProducts.CoffeeMaker.Setting.PlaylistRunning");
    }

    public void setPlaylistRunning(boolean on) {
        if (hasProperty("ConsumerProducts.CoffeeMaker.Setting.PlaylistRunning")) {
            changePropertyAndTrack("ConsumerProducts.CoffeeMaker.Setting.PlaylistRunning", on);
        }
    }

    @Override
    protected Observable<Boolean> isProgressViewExactTime() {
        return Observable.just(false);
    }

    @Override
    protected Promise<String, ServiceError, Float> handleCommandString(Map commandDescription) {

        LOG.info("Going to send program to home appliance {}", getHomePrilaBex().getCategory());

        if (!validationActive()) {
            return super.handleCommandString(commandDescription);
        } else {

            return new AndroidDeferredManager().when((Callable<Object>) () -> {
                if (commandDescription == null) {
                    LOG.error("The supplied command cannot be null.");
                    return ServiceError.fromErrorCode(ErrorCode.SEND_DATA_TO_HA_FAILED, resourceHelper);
                }

                Map programToSend = (Map) PropertyAccessor.getProperty(commandDescription,
                        "commandDescriptionV1.program", resourceHelper);

                if (programToSend != null) {

                    String programKey = (String) programToSend.get("featureKey");
                    ProgramDescription programDescription = CollectionUtils.firstOrNull(homeAppliance.getPrograms(programKey));

                    if (programDescription != null && (programDescription.programExecution()
                            .get() == ProgramExecution.SELECT_AND_START || programDescription.programExecution().get() == ProgramExecution.SELECT_ONLY)) {

                        List<Map> transmittedOptions = (List<Map>) programToSend.get("options");

                        OptionDescription optionDescription = programDescription.getOption("ConsumerProducts.CoffeeMaker.Option.DisplayName");

                        Map displayNameOption = CollectionUtils.findFirst(transmittedOptions, option -> "ConsumerProducts.CoffeeMaker.Option.DisplayName".equals(option.get("featureKey")));

                        Map<String, Object> options = MapUtils.mapOf();

                        if (displayNameOption != null) {

                            //We can assign Option.DisplayName exclusively
                            if ((optionDescription == null || !ObjectUtils.containsEqual(optionDescription.access()
                                    .get(), Access.READWRITE, Access.WRITE)) && validationActive()) {
                                return ServiceError.fromErrorCode(ErrorCode.REQUEST_FORBIDDEN, resourceHelper);
                            }
                            options.put("ConsumerProducts.CoffeeMaker.Option.DisplayName", (String) displayNameOption
                                    .get("value"));
                        }

                        String id = programDescription.getKey();
                        LOG.info("Sending program '{}' to home appliance '{}' with options '{}'", id, homePrilaBex
                                .getCategory(), options);
                        boolean success = homeAppliance.selectProgram(id, options, 5000);
                        if (success) {

                            // Wait until the appliance has finished processing the program selection.
                            Thread.sleep(500);
                            while (homeAppliance.getHomeApplianceDescription()
                                    .getProperty("BSH.Common.Root.SelectedProgram").state()
                                    .get() == SynchronizationState.PROCESSING) {
                                Thread.sleep(100);
                            }
                            return sendProgramWhen(programDescription, programToSend);
                        } else {
                            return ServiceError.fromErrorCode(ErrorCode.SEND_DATA_TO_HA_FAILED, resourceHelper);
                        }
                    } else {
                        return ServiceError.fromErrorCode(ErrorCode.REQUEST_FORBIDDEN, resourceHelper);
                    }


                } else {
                    return ServiceError.fromErrorCode(ErrorCode.REQUEST_FORBIDDEN, resourceHelper);
                }

            }).then((DonePipe<Object, String, ServiceError, Float>) result -> sendProgramThen(result).promise());
        }
    }

    @Nullable
    @Override
    protected String getStatusBarRunningText(Number progressValue) {
        double numericProgressValue = progressValue != null ? progressValue.doubleValue() : -1;

        if (numericProgressValue >= 0 && numericProgressValue <= 1) {
            Object[] params = {Math.round(numericProgressValue * 100)};
            return resourceHelper.formatString(resourceHelper.getString(R.string.coffeemaker_statusbar_progress_label), params);
        }
        return "";
    }

    @Nullable
    private Command showMyCoffeeAlert() {
        if (homeAppliance.hasProperty("BSH.Common.Root.SelectedProgram")) {
            return new ActionCommand(() -> {
                int maxLength = 0;
                ProgramDescription currentSelectedProgram = chosenProgram().get();
                if (currentSelectedProgram != null) {
                    OptionDescription selectedName = currentSelectedProgram.getOption("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName");
                    if (selectedName != null) {
                        GenericValueDescription<String> value = (GenericValueDescription<String>) selectedName
                                .getValueDescription();
                        if (value instanceof StringValueDescription) {
                            StringValueDescription valueDescription = (StringValueDescription) value;
                            Integer tempMax = valueDescription.maxLength().get();
                            maxLength = tempMax;
                        }
                    }
                }

                AlertViewFragment.Builder alertViewBuilder = new TextAlertDialog.Factory().setTitle(resourceHelper.getString(R.string.coffeemaker_alertview_apply_mycoffee_title)).setMessage(resourceHelper.getString(R.string.coffeemaker_alertview_apply_mycoffee_message)).setButtonNames(new String[]{resourceHelper.getString(R.string.coffeemaker_alertview_cancel_mycoffee_button_title), resourceHelper.getString(R.string.coffeemaker_alertview_save_mycoffee_button_title)}).setMaxLength(maxLength).setHasTextInput(true).setTextInputPlaceholder(getMyCoffeeName());
                ButtonTapListener listener = (which, dialog) -> {
                    if (which == 1) {
                        String name = dialog.getTextInputText() == null ? dialog.getTextInputPlaceholder() : dialog.getTextInputText();
                        HashMap<String, Object> options = new HashMap<>();
                        options.put("ConsumerProducts.CoffeeMaker.Option.SlotUsed", true);
                        options.put("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName", name);
                        ProgramDescription currenProgram = chosenProgram().get();
                        if (currenProgram != null) {
                            homeAppliance.selectProgram(currenProgram.getKey(), options, 5000);
                        }
                    }
                };
                eventBus.post(new DialogConfig(alertViewBuilder, MY_COFFEE_ALERT_VIEW_ID, listener, getDisplayNameValidator(), resourceHelper.getString(R.string.coffeemaker_character_validation_invalid_characters)));

                return null;
            });
        }

        return null;
    }

    private boolean isSiemensOrNeffBrand() {

        boolean ret = false;
        if (homeAppliance == null || homeAppliance.getHomeApplianceDescription() == null) {
            return ret;
        }

        ReadOnlyValue<COMBasicInfo> comInfo = homeAppliance.comInfo();

        if (comInfo != null) {
            COMBasicInfo basicInfo = comInfo.get();
            if (basicInfo != null) {
                ProductBrand brand = basicInfo.getBrand();
                if (brand != null) {
                    switch (brand) {
                        case NEFF:
                        case SIEMENS:
                            ret = true;
                            break;
                        default:
                        case BOSCH:
                            ret = false;
                            break;
                    }
                }
            }
        }
        return ret;
    }

    private Observable<Boolean> getPercentModeObservable() {
        return Observable.combineLatest(FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Coffeemaker.2018").observe(), getCleaningProgramActiveObservable(), (newTimeCalculation, activeProgram) -> {
            if (newTimeCalculation && activeProgram) {
                return false;
            }
            return true;
        });
    }

    private Observable<Boolean> getCleaningProgramActiveObservable() {
        GenericProperty<ProgramDescription> activeProgram = homeAppliance.getHomeApplianceDescription().getProperty("BSH.Common.Root.ActiveProgram");

        if (activeProgram != null) {

            return activeProgram.value().observe()
                    .filter(currentValue -> currentValue != null)
                    .map(programDescription -> {
                        return isCleaningProgram(programDescription);
                    });

        } else {
            return Observable.just(false);
        }

    }

    private boolean isCleaningProgram(ProgramDescription program) {
        List<ProgramDescription> cleaningModes = this.homeAppliance.getPrograms("ConsumerProducts.CoffeeMaker.Group.CleaningModes");
        cleaningModes.addAll(homeAppliance.getPrograms("ConsumerProducts.CoffeeMaker.ProgramGroup.CleaningModes"));
        return CollectionUtils.any(cleaningModes, description -> description.getKey()
                .equals(program.getKey()));
    }

    private Command showAddToPlaylistAlert() {
        if (homeAppliance.hasProperty("BSH.Common.Root.SelectedProgram")) {
            return new ActionCommand(() -> {
                ProgramDescription currentSelectedProgram = chosenProgram().get();
                if (currentSelectedProgram != null) {
                    String defaultName = null;
                    OptionDescription selectedName = currentSelectedProgram.getOption("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName");
                    if (selectedName != null && selectedName.getReferencedProperty() != null) {
                        defaultName = getMyCoffeeName();
                    } else {
                        defaultName = resourceHelper.getTitleFromDao(currentSelectedProgram.getKey(), homePrilaBex);
                    }

                    int maxLength = 0;
                    OptionDescription nameSelection = currentSelectedProgram.getOption("ConsumerProducts.CoffeeMaker.Option.DisplayName");
                    if (nameSelection != null) {
                        GenericValueDescription<String> value = (GenericValueDescription<String>) nameSelection
                                .getValueDescription();
                        if (value instanceof StringValueDescription) {
                            StringValueDescription valueDescription = (StringValueDescription) value;
                            Integer tempMax = valueDescription.maxLength().get();
                            maxLength = tempMax;
                        }
                    }

                    AlertViewFragment.Builder alertViewBuilder = new TextAlertDialog.Factory().setTitle(resourceHelper.getString(R.string.playlist_alertview_title)).setMessage(resourceHelper.getString(R.string.playlist_alertview_description)).setHasTextInput(true).setTextInputPlaceholder(defaultName).setTextInputText(defaultName).setButtonNames(new String[]{resourceHelper.getString(R.string.coffeemaker_alertview_add_to_playlist_cancel), resourceHelper.getString(R.string.coffeemaker_alertview_add_to_playlist_ok)}).setMaxLength(maxLength);
                    ButtonTapListener listener = (which, dialog) -> {
                        if (which == 1) {
                            String input = dialog.getTextInputText();
                            if (isSiemensOrNeffBrand()) {
                                input = input.toUpperCase();
                            }
                            Map<String, Object> options = MapUtils.mapOf("ConsumerProducts.CoffeeMaker.Option.DisplayName", input);
                            ProgramDescription currentProgram = chosenProgram().get();
                            String commandString = createCommandString(options);
                            String mcpKey = null;
                            if (currentProgram != null) {
                                mcpKey = currentProgram.getKey();
                            }
                            playlistController.addEntry(input, mcpKey, commandString);
                        }
                    };

                    eventBus.post(new DialogConfig(alertViewBuilder, ADD_TO_PLAYLIST_ALERT_VIEW_ID, listener, getDisplayNameValidator(), resourceHelper.getString(R.string.coffeemaker_character_validation_invalid_characters)));
                }
                return null;
            }, isAddToPlaylistPossibleObservable());
        }

        return null;
    }

    private Observable<Boolean> isAddToPlaylistPossibleObservable() {
        return observableCache.cache(ADD_PLAYLIST_ENTRY_POSSIBLE_KEY, () -> {
            return Observable.combineLatest(chosenProgram().observe(), getSlotUsedObservable(), getValueObservable("BSH.Common.Status.LocalControlActive"), operationState().observe(), (p, s, local, operationState) -> {
                boolean disablingCondition = false;
                if (p == null || (local != null && local) || !"BSH.Common.EnumType.OperationState.Ready".equals(operationState)) {
                    disablingCondition = true;
                }
                if (!disablingCondition) {
                    disablingCondition = CollectionUtils.any(homeAppliance.getPrograms("ConsumerProducts.CoffeeMaker.Group.CleaningModes"), description -> description.getKey().equals(p.getKey())) || CollectionUtils.any(homeAppliance.getPrograms("ConsumerProducts.CoffeeMaker.ProgramGroup.CleaningModes"), description -> description.getKey().equals(p.getKey()));
                }
                if (!disablingCondition) {
                    disablingCondition =
                            CollectionUtils.any(homeAppliance.getPrograms("ConsumerProducts.CoffeeMaker.Group.MyCoffee"), description -> description.getKey().equals(p.getKey()))
                                    |
                                    CollectionUtils.any(homeAppliance.getPrograms("ConsumerProducts.CoffeeMaker.ProgramGroup.MyCoffee"), description -> description.getKey().equals(p.getKey()))
                                    &&
                                    (s != null && !s);
                }
                return !disablingCondition;
            });
        });
    }

    @Override
    protected Observable<Boolean> getSectionEnabledObservable(String sectionId) {
        GenericProperty<ProgramDescription> activeProgram = homeAppliance.getHomeApplianceDescription().getProperty("BSH.Common.Root.ActiveProgram");
        return Observable.combineLatest(canChangeProgram(), playlistRunning.observe(), activeProgram != null ? activeProgram.value().observe() : Observable.<ProgramDescription>just(null), (canChangeProgram, playlistRunning, activeProgramDescription) -> {
            if (playlistRunning) {
                return false;
            }
            if (!canChangeProgram) {
                List<ProgramDescription> programs = homeAppliance.getPrograms(sectionId);
                return programs != null ? programs.contains(activeProgramDescription) : false;
            }
            return true;
        });
    }

}
