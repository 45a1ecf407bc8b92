/*
 * Drives a coffee machine's control screen on top of the shared home-appliance view model. The
 * constructor keeps only the program sections the appliance actually has programs for. Each
 * section's enabled state combines whether the program may be changed, whether a playlist is
 * running and which program is active. Two local flags mirror the appliance's playlist mode and
 * playlist running settings: UI writes are sent to the appliance, and initialize binds the
 * appliance's playlist mode back into the local flag through onPlaylistModeChanged. Per-section
 * and playlist child view models are built lazily on first use, reused afterwards and shut down
 * together in shutdown, while createOptionViewModel maps each option key to a matching option view
 * model.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels;

import app.toggles.FeatureToggleChecker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.NavGraphDirections;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.model.dao.Playlist;
import com.telvivel.welvirix.app.model.dao.PlaylistDao;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.CoffeeMakerFeatureDisplay;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.adapters.CoffeeMakerHintAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.adapters.CoffeeMakerNotificationAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BasicOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CoffeeBeanEqualizerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CoffeeMakerCounterViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.MyCoffeeNameViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.IntegerOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TimeOffsetPickerViewModel;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import reactive.bindings.validation.PasswordValidators;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpOptionsContract;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.NumericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.navigation.NavControllerExtensionsKtKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import reactive.bindings.command.Command;

import org.greenrobot.eventbus.EventBus;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import reactive.bindings.validation.Validator;

import rx.Observable;

public class CoffeeMakerViewModel extends HomeApplianceViewModel implements CoffeeMakerStatusProperties {

    /**
     * Group keys for My Coffee in both the "Group" and "ProgramGroup" spelling; isMyCoffeeProgram
     * collects programs from each so a key from either scheme matches.
     */
    private static final List<String> myCoffeeKeys = CollectionUtils.listOf(new String[]{"ConsumerProducts.CoffeeMaker.Group.MyCoffee",
            "ConsumerProducts.CoffeeMaker.ProgramGroup.MyCoffee"});

    /**
     * Section ids in the fixed constructor order, filtered to those with at least one program; the
     * first entry becomes the initial selection in initSectionId.
     */
    private final List<String> sectionIds;
    private final ApplianceBrandChecker applianceBrandChecker;

    /**
     * Null until getOptionsViewModel first runs, which happens when playlist mode turns on or a
     * caller asks for it directly; shutdown only stops it if it exists.
     */
    private CoffeeMakerPlaylistContract optionsViewModel;
    /**
     * This and the next two child view models are created on the first selection of their section
     * in selectProgramsViewModel and reused afterwards, so shutdown has to null-check each one.
     */
    private MyCoffeeNameViewModel myCoffeeViewModel;
    private CoffeeMakerProgramSelectionViewModel coffeeWorldViewModel;
    private CoffeeMakerCounterViewModel cleaningModesViewModel;

    /**
     * Can be null when the appliance doesn't describe the playlist mode setting; the
     * playlistModeSubject setter and initialize both check for that before using it.
     */
    private final GenericProperty<Boolean> playlistModeProperty;
    private final PlaylistDao playlistDao;
    private final HomePrilaBexDao homePrilaBexDao;

    /**
     * UI-facing playlist mode flag: a user change is written to the appliance first, and the local
     * value only moves once the appliance reports the same value back.
     */
    public final BaseProperty<Boolean> playlistModeSubject;
    /**
     * UI-facing playlist running flag; every real change is also written to the appliance's
     * running setting.
     */
    public final BaseProperty<Boolean> playlistRunningSubject;
    /**
     * Stays null until setAbortConfirmation builds it.
     */
    private PresenceStateSource confirmationCommand = null;

    public CoffeeMakerViewModel(
            HomeAppliance appliance,
            HomeAppliance2 homePrilaBex,
            UnitFormatting unitFormatting,
            DaoManager dao,
            ResourceHelper resourceHelper,
            Context context,
            FileManager fileManager,
            RestClient restClient,
            TrackActionUC trackAction,
            HomeApplianceController<?> homeApplianceModule,
            EventBus eventBus,
            @NonNull FeatureToggleChecker featureToggles,
            @NonNull GetOtherAssetsUC getOtherAssets,
            @NonNull DeveloperSettings userSettings,
            NotificationRepository notificationRepository,
            ApplianceBrandChecker applianceBrandChecker
    ) {
        super(appliance, homePrilaBex, unitFormatting, dao, resourceHelper, userSettings, context, fileManager, restClient, trackAction, homeApplianceModule, eventBus, featureToggles, getOtherAssets, notificationRepository);

        // Both key spellings are listed so sections appear whichever scheme the appliance uses;
        // duplicates of one section are not expected because hasPrograms drops groups without
        // programs.
        List<String> sectionIds = CollectionUtils.listOf(new String[]{
                "ConsumerProducts.CoffeeMaker.Group.Beverages",
                "ConsumerProducts.CoffeeMaker.Group.MyCoffee",
                "ConsumerProducts.CoffeeMaker.Group.CoffeeWorld",
                "ConsumerProducts.CoffeeMaker.Group.CleaningModes",

                "ConsumerProducts.CoffeeMaker.ProgramGroup.Beverages",
                "ConsumerProducts.CoffeeMaker.ProgramGroup.MyCoffee",
                "ConsumerProducts.CoffeeMaker.ProgramGroup.CoffeeWorld",
                "ConsumerProducts.CoffeeMaker.ProgramGroup.CleaningModes"
        });

        // For example, an appliance that only reports the four "ProgramGroup" keys with programs
        // keeps those four and drops all "Group" entries.
        this.sectionIds = CollectionUtils.filter(sectionIds, id -> CoffeeMakerViewModel.hasPrograms(appliance, id));

        this.playlistModeProperty = getGenericProperty("ConsumerProducts.CoffeeMaker.Setting.PlaylistMode");
        this.playlistDao = dao.getDaoSession().getPlaylistDao();
        this.homePrilaBexDao = dao.getDaoSession().getHomePrilaBexDao();
        // The setter does nothing when the setting is missing or unavailable and stores false for
        // null. A value equal to the local one is ignored. A new value that differs from the
        // appliance value is tracked and written to the appliance without touching the local
        // value. Example: local false, appliance false, user sets true, then the tap is tracked
        // and sent; the appliance reports true, onPlaylistModeChanged calls set(true), and because
        // true now equals the appliance value, the else branch stores it locally.
        this.playlistModeSubject = new ValueProperty<Boolean>(false) {
            @Override
            public void set(Boolean isActivated) {
                if ((CoffeeMakerViewModel.this.playlistModeProperty != null) && CoffeeMakerViewModel.this.playlistModeProperty.available().get()) {
                    if (isActivated == null) {
                        super.set(false);
                    } else if (!isActivated.equals(get())) {
                        if (!isActivated.equals(CoffeeMakerViewModel.this.playlistModeProperty.value().get())) {
                            trackAction.execute(isActivated ? "Tap.Playlist.Activate" : "Tap.Playlist.Deactivate", getContextDataForTracking());
                            changeProperty("ConsumerProducts.CoffeeMaker.Setting.PlaylistMode", isActivated);
                        } else {
                            super.set(isActivated);
                        }
                    }
                }
            }
        };

        // Only real changes get through, and each one is both stored and written to the appliance,
        // so the repeated set(false) from onPlaylistModeChanged causes no write while the flag is
        // already false.
        this.playlistRunningSubject = new ValueProperty<Boolean>(false) {
            @Override
            public void set(Boolean isRunning) {
                if (!ObjectUtils.isEqual(get(), isRunning)) {
                    super.set(isRunning);
                    setPlaylistRunning(isRunning);
                }
            }
        };

        // The inherited command string handler is replaced with the coffee-machine feature display
        // for this view model.
        this.commandStringHandler = new CoffeeMakerFeatureDisplay(this, resourceHelper);
        this.applianceBrandChecker = applianceBrandChecker;
    }

    // A running playlist locks all sections; otherwise a locked program change only leaves the active program's section enabled.
    private Boolean isSectionEnabled(String programGroupKey, Boolean canChangeProgram, Boolean isPlaylistRunning, ProgramDescription activeProgram) {
        if (!isPlaylistRunning) {
            if (!canChangeProgram) {
                // Enabled only when the active program belongs to this group. For example, with
                // the program locked and the active program in Beverages, the Beverages section
                // stays enabled and every other section is disabled; an unknown group or no active
                // program disables the section.
                List<ProgramDescription> programs = homeAppliance.getPrograms(programGroupKey);
                return programs != null && activeProgram != null && programs.contains(activeProgram);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected Observable<Boolean> getSectionEnabledObservable(String programGroupKey) {
        // The active program property may be absent; then the active program stream emits a single
        // null, so whenever program changes are locked every section is disabled.
        final GenericProperty activeProgramProperty = homeAppliance.getHomeApplianceDescription().getProperty("BSH.Common.Root.ActiveProgram");
        final Observable<Boolean> canChangeProgram = canChangeProgram();
        final Observable<Boolean> isPlaylistRunning = this.playlistRunningSubject.observe();
        final Observable<ProgramDescription> activeProgramObservable = activeProgramProperty != null ? activeProgramProperty.value().observe() : Observable.just(null);

        // combineLatest waits until all three sources have emitted once, then recomputes the flag
        // whenever any one of them changes.
        return Observable.combineLatest(canChangeProgram, isPlaylistRunning, activeProgramObservable, (canChange, isRunning, activeProgram) ->
                isSectionEnabled(programGroupKey, canChange, isRunning, activeProgram));
    }

    private ValueItemViewModel createSection(String programGroupKey) {
        // The title is looked up from stored appliance data by the group key.
        final String sectionTitle = resourceHelper.getTitleFromDao(programGroupKey, homePrilaBex);
        return new ValueItemViewModel(programGroupKey, sectionTitle, getSectionEnabledObservable(programGroupKey), getSectionAvailableObservable(programGroupKey));
    }

    @Override
    public List<ValueItemViewModel> getSections() {
        // Builds new item view models with their own enabled and available streams on every call.
        return CollectionUtils.map(sectionIds, this::createSection);
    }

    @Override
    protected void initSectionId() {
        // When no section has programs the selection is left untouched.
        if (!sectionIds.isEmpty()) {
            _selectedSectionId.set(sectionIds.get(0));
        }
    }

    private Observable<Integer> observeBeveragesRemaining() {
        // A missing count is mapped to -1 so subscribers always receive a number, for example a
        // null value arrives as -1.
        return this.<Integer>getValueObservable("ConsumerProducts.CoffeeMaker.Option.BeveragesRemaining").map(CoffeeMakerViewModel::nullToMinusOne);
    }

    private static Integer nullToMinusOne(Integer value) {
        return value == null ? -1 : value;
    }

    public Observable<Boolean> observeBeveragesAvailable() {
        // switchOnNext drops the previous program's stream whenever the chosen program changes.
        // The result is true while the current program's remaining-count option has a non-null
        // value.
        return Observable.switchOnNext(chosenProgram().observe().map(CoffeeMakerViewModel::observeRemainingBeveragesFlag));
    }


    private static Observable<Boolean> observeRemainingBeveragesFlag(ProgramDescription pd) {
        // False by default when no program is chosen or the program has no remaining-count option.
        Observable<Boolean> result = Observable.just(false);

        if (pd != null) {
            OptionDescription option = pd.getOption("ConsumerProducts.CoffeeMaker.Option.BeveragesRemaining");
            if (option != null) {
                result = option.getReferencedProperty().value().observe().map(ObjectUtils::isNotNull);
            }
        }

        return result;
    }

    /**
     * My Coffee, Coffee World and Cleaning Modes each get their own cached view model, matched by
     * either key spelling; any other section, such as Beverages, uses the editing view model
     * supplied by the base class.
     */
    private McpOptionsContract selectProgramsViewModel(String sectionKey, McpOptionsContract editProgramViewModel) {
        if ("ConsumerProducts.CoffeeMaker.Group.MyCoffee".equals(sectionKey) || "ConsumerProducts.CoffeeMaker.ProgramGroup.MyCoffee".equals(sectionKey)) {
            if (myCoffeeViewModel == null) {
                myCoffeeViewModel = new MyCoffeeNameViewModel(resourceHelper, eventBus, this);
            }

            return myCoffeeViewModel;
        } else if ("ConsumerProducts.CoffeeMaker.Group.CoffeeWorld".equals(sectionKey) || "ConsumerProducts.CoffeeMaker.ProgramGroup.CoffeeWorld".equals(sectionKey)) {
            if (coffeeWorldViewModel == null) {
                coffeeWorldViewModel = new CoffeeMakerProgramSelectionViewModel(resourceHelper, this);
            }

            return coffeeWorldViewModel;
        } else if ("ConsumerProducts.CoffeeMaker.Group.CleaningModes".equals(sectionKey) || "ConsumerProducts.CoffeeMaker.ProgramGroup.CleaningModes".equals(sectionKey)) {
            if (cleaningModesViewModel == null) {
                cleaningModesViewModel = new CoffeeMakerCounterViewModel(resourceHelper, this);
            }

            return cleaningModesViewModel;
        }

        return editProgramViewModel;
    }

    @Override
    protected Observable<McpOptionsContract> getProgramsViewModel() {
        // Cached under a fixed key so repeated callers share one combined stream and one set of
        // child view models.
        return observableCache.cache("CoffeeMakerViewModel.getProgramsViewModel", this::createProgramsViewModel);
    }

    @Override
    public Observable<String> getProgramsGroup() {
        // The program group follows the selected section id directly.
        return selectedSectionId().observe();
    }

    private Observable createProgramsViewModel() {
        // Re-emits whenever the selected section or the base class's view model changes, and picks
        // the result through selectProgramsViewModel.
        return Observable.combineLatest(
                selectedSectionId().observe(),
                super.getProgramsViewModel(),
                this::selectProgramsViewModel
        );
    }

    @Override
    @Nullable
    protected ProgramDescription getPreselectedProgram(@Nullable String sectionKey) {
        // Cleaning Modes leaves this null, so its selection comes only from the first-available
        // fallback below.
        String propertyKey = null;

        if (sectionKey != null) {
            switch (sectionKey) {
                case "ConsumerProducts.CoffeeMaker.Group.MyCoffee":
                case "ConsumerProducts.CoffeeMaker.ProgramGroup.MyCoffee": {
                    propertyKey = "ConsumerProducts.CoffeeMaker.Status.LastSelectedMyCoffee";
                    break;
                }
                case "ConsumerProducts.CoffeeMaker.Group.Beverages":
                case "ConsumerProducts.CoffeeMaker.ProgramGroup.Beverages": {
                    propertyKey = "ConsumerProducts.CoffeeMaker.Status.LastSelectedBeverage";
                    break;
                }
                case "ConsumerProducts.CoffeeMaker.Group.CoffeeWorld":
                case "ConsumerProducts.CoffeeMaker.ProgramGroup.CoffeeWorld": {
                    propertyKey = "ConsumerProducts.CoffeeMaker.Status.LastSelectedCoffeeWorldBeverage";
                    break;
                }
                case "ConsumerProducts.CoffeeMaker.Group.CleaningModes":
                case "ConsumerProducts.CoffeeMaker.ProgramGroup.CleaningModes": {
                    break;
                }
                default:
                    // Unknown section keys are cleared so the fallback asks the appliance for
                    // programs without a group key.
                    sectionKey = null;
                    break;
            }
        }

        ProgramDescription result = null;
        // The last program selected on the appliance for this section, when stored, takes priority
        // over the fallback.
        GenericProperty<ProgramDescription> preselectedProgramProperty = getGenericProperty(propertyKey);

        if (preselectedProgramProperty != null) {
            result = preselectedProgramProperty.value().get();
        }

        // Fallback: the first program in the section's list whose available flag is true. For
        // example, if the first program is unavailable and the second is available, the second is
        // returned; null is returned when none is available.
        if (result == null) {
            List<ProgramDescription> availablePrograms = homeAppliance.getPrograms(sectionKey);
            for (ProgramDescription description : availablePrograms) {
                if (description.available().get()) {
                    result = description;
                    break;
                }
            }
        }
        return result;
    }

    @Nullable
    public String getMyCoffeeName() {
        ProgramDescription programDescription = chosenProgram().get();
        // The name starts out as the chosen program's My Coffee name option value; a missing
        // program or option gives null.
        OptionDescription optionDescription = programDescription != null ? programDescription.getOption("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName") : null;
        String myCoffeeName = (optionDescription != null) ? (String) optionDescription.getReferencedProperty().value().get() : null;

	/*
      If a custom name has been set, return that.
	    Else, if the selected program is known, return its localized name.
	    If none of the cases above apply, return null.
	 */
        GenericProperty<String> myCoffeeNameProperty = getGenericProperty("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName");

        // A non-empty option value together with an existing appliance-level name property returns
        // that property's current value; otherwise the program's stored title is used.
        if (myCoffeeNameProperty != null && myCoffeeName != null && myCoffeeName.length() > 0) {
            myCoffeeName = myCoffeeNameProperty.value().get();
        } else if (programDescription != null) {
            // If there is no custom name set, use the program's title.
            myCoffeeName = resourceHelper.getTitleFromDao(programDescription.getKey(), homePrilaBex);
        } else {
            myCoffeeName = null;
        }

        return myCoffeeName;
    }

    public void setMyCoffeeName(String name) {
        ProgramDescription program = chosenProgram().get();

        // A null or empty name, or no chosen program, leaves the appliance unchanged.
        if (!TextUtils.isEmpty(name)) {
            if (program != null) {
                String myCoffeeName = formatName(name);

                Map<String, Object> options = new HashMap<>();

                // The program is marked as stored in a slot and given its new name in one select
                // request.
                options.put("ConsumerProducts.CoffeeMaker.Option.SlotUsed", true);
                options.put("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName", myCoffeeName);

                // The boolean result of the select request is not used.
                selectProgram(options, program.getKey());
            }
        }
    }

    private String formatName(String name) {
        // Names are upper-cased unless the brand checker matches this appliance, for example
        // "latte" becomes "LATTE".
        if (!applianceBrandChecker.isBoschOrGaggenauAppliance(homeAppliance)) {
            name = name.toUpperCase();
        }

        return name;
    }

    public Observable<Boolean> isPlaylistModeWritable() {
        // Lets the UI enable the playlist mode switch only while the appliance accepts writes to
        // it.
        return isPropertyWritable("ConsumerProducts.CoffeeMaker.Setting.PlaylistMode");
    }

    public Observable<Boolean> isPlaylistRunningWritable() {
        return isPropertyWritable("ConsumerProducts.CoffeeMaker.Setting.PlaylistRunning");
    }

    private void onPlaylistModeChanged(Boolean isActivated) {
        if (isActivated != null) {
            // The playlist view model is created and initialized the first time mode turns on;
            // later toggles reuse it.
            if (isActivated && (optionsViewModel == null)) {
                optionsViewModel = getOptionsViewModel();
                optionsViewModel.initialize();
            }
        }

        // The appliance value goes into the mode subject, which then stores it because it equals
        // the appliance value. Running is reset to false on every mode change, which writes false
        // to the appliance only if the local running flag was true.
        playlistModeSubject.set(isActivated);
        playlistRunningSubject.set(false);
    }

    @Override
    public void initialize() {
        super.initialize();
        if (this.playlistModeProperty != null) {
            // The mode subject only follows the appliance after initialize; before that it keeps
            // its initial false.
            binder.subscribeBinding(this.playlistModeProperty.value().observe(), this::onPlaylistModeChanged);
        }
    }

    /**
     * Lazily creates the playlist view model, first creating and storing a playlist
     * for the appliance if it has none.
     */
    public CoffeeMakerPlaylistContract getOptionsViewModel() {
        if (optionsViewModel == null) {
            final Playlist ddfRevision;
            // The playlist is inserted and linked to homePrilaBex before the view model is
            // built, so the view model always gets a stored playlist.
            if ((ddfRevision = homePrilaBex.getDdfRevision()) == null) {
                Playlist recentlyCreatedDdf = new Playlist();
                recentlyCreatedDdf.setAsset(this.homePrilaBex);
                // The new playlist is inserted first, then linked to the appliance entity, which
                // is saved with insertOrReplace so the link persists.
                this.playlistDao.insert(recentlyCreatedDdf);
                this.homePrilaBex.setDdfRevision(recentlyCreatedDdf);
                this.homePrilaBexDao.insertOrReplace(this.homePrilaBex);

                // Both entities are notified so observers of either one see the new link.
                this.homePrilaBex.notifyChange();
                recentlyCreatedDdf.notifyChange();

                this.optionsViewModel = new CoffeeMakerPlaylistViewModel(dao, resourceHelper, userSettings, context, homeApplianceModule, this, recentlyCreatedDdf);
            } else {
                this.optionsViewModel = new CoffeeMakerPlaylistViewModel(dao, resourceHelper, userSettings, context, homeApplianceModule, this, ddfRevision);
            }
        }
        return optionsViewModel;
    }

    public void setPlaylistRunning(boolean isStarted) {
        // When the appliance lacks the running setting, only the local subject changes and nothing
        // is written.
        if (hasProperty("ConsumerProducts.CoffeeMaker.Setting.PlaylistRunning")) {
            changeProperty("ConsumerProducts.CoffeeMaker.Setting.PlaylistRunning", isStarted);
        }
    }

    @Nullable
    public String getChosenProgramKey2() {
        ProgramDescription description = chosenProgram().get();
        if (description != null) {
            return description.getKey();
        } else {
            return null;
        }
    }

    private static Observable<Integer> observeBeveragesRemainingMax(ProgramDescription pd) {
        // -1 when no program is chosen or it has no remaining-count option; otherwise it follows
        // that option's maximum, which requires the option's value description to be numeric.
        Observable<Integer> result = Observable.just(-1);
        if (pd != null) {
            OptionDescription remaining = pd.getOption("ConsumerProducts.CoffeeMaker.Option.BeveragesRemaining");
            if (remaining != null) {
                result = ((NumericValueDescription) remaining.getValueDescription()).max().observe();
            }
        }

        return result;
    }

    public Observable<Integer> observeBeveragesRemainingMaxValue() {
        // As with observeBeveragesAvailable, only the current chosen program's maximum is
        // followed.
        return Observable.switchOnNext(chosenProgram().observe().map(CoffeeMakerViewModel::observeBeveragesRemainingMax));
    }

    public Observable<Integer> getRemainingBeverages() {
        // Cached so all callers share one remaining-count stream.
        return observableCache.cache("CoffeeMakerViewModel.getRemainingBeverages", this::observeBeveragesRemaining);
    }

    private static Boolean matchesKey(String key, ProgramDescription description) {
        // Compares the program key against the given key.
        return description.getKey().equals(key);
    }

    public boolean isMyCoffeeProgram(String key) {
        // Programs from both My Coffee group keys are merged, so a program listed under either
        // spelling counts.
        List<ProgramDescription> myCoffeePrograms = new ArrayList<>();
        for (String groupKey : myCoffeeKeys) {
            myCoffeePrograms.addAll(homeAppliance.getPrograms(groupKey));
        }

        return CollectionUtils.any(myCoffeePrograms, v -> matchesKey(key, v));
    }

    private static Boolean hasPrograms(HomeAppliance appliance, String idSectionId) {
        List<ProgramDescription> programs;
        // A null appliance, a null list or an empty list all count as having no programs.
        return (appliance != null) && ((programs = appliance.getPrograms(idSectionId)) != null) && !programs.isEmpty();
    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        return new CoffeeMakerNotificationAdapter(resourceHelper, this);
    }

    @Override
    protected ProgramHintsViewModel createProgramHintDataSource() {
        return new CoffeeMakerHintAdapter(resourceHelper, this);
    }

    @Override
    public Command getAbortCommand() {
        // With the abort command present, the command runs abortProgram and is enabled while the
        // appliance reports it executable; otherwise a command that is never enabled is returned.
        if (homeAppliance.hasProperty("BSH.Common.Command.AbortProgram")) {
            return new ObservableStateSource(this::abortProgram, isCommandExecutable("BSH.Common.Command.AbortProgram"));
        }

        return new ObservableStateSource(CoffeeMakerViewModel::noOpCommand, Observable.just(false));

    }

    @Override
    public boolean isConnected2() {
        // Reports whether the appliance describes the cup warmer setting.
        return homeAppliance.hasProperty("ConsumerProducts.CoffeeMaker.Setting.CupWarmer");
    }

    @Override
    public void setDrawerOpen(boolean open) {
        // The drawer state maps onto the cup warmer setting; it is written only when the current
        // value is known and differs, so a null current value leaves it alone.
        GenericProperty<Boolean> prop = getGenericProperty("ConsumerProducts.CoffeeMaker.Setting.CupWarmer");
        if (prop != null) {
            Boolean current = prop.value().get();
            if (current != null) {
                if (!current.equals(open)) {
                    changeProperty("ConsumerProducts.CoffeeMaker.Setting.CupWarmer", open);
                }
            }
        }
    }

    @Override
    public Observable<Boolean> getAddBeverageEnabled() {
        // Adding a beverage is enabled by the cup warmer value itself.
        return getValueObservable("ConsumerProducts.CoffeeMaker.Setting.CupWarmer");
    }

    @Override
    public Observable<Boolean> getPlayEnabled() {
        // Play is enabled while the cup warmer setting is writable.
        return isPropertyWritable("ConsumerProducts.CoffeeMaker.Setting.CupWarmer");
    }

    private Observable<Boolean> observeProgramTimes() {
        // True only while both the remaining and the estimated total program time are readable for
        // the chosen program.
        return ObservableUtils.allTrue(
                observeRemainingProgramTime(),
                observeEstimatedTotalProgramTime()
        );
    }

    private Observable<Boolean> observeRemainingProgramTime() {
        return observeOptionReadable("BSH.Common.Option.RemainingProgramTime");
    }

    private Observable<Boolean> observeEstimatedTotalProgramTime() {
        return observeOptionReadable("BSH.Common.Option.EstimatedTotalProgramTime");
    }

    private Observable<Boolean> observeOptionReadable(final String optionKey) {
        // False when the appliance lacks the property; otherwise recomputed for each chosen
        // program via switchMap.
        Observable<Boolean> result = Observable.just(false);

        GenericProperty key = getGenericProperty(optionKey);
        if (key != null) {
            result = chosenProgram().observe()
                    .switchMap(pgm -> CoffeeMakerViewModel.this.isOptionAvailableFor(optionKey, pgm));
        }

        return result;
    }

    @Override
    public Observable<Boolean> canChangeProgram() {
        // Program changes are refused while a playlist runs, and this in turn disables every
        // section through isSectionEnabled.
        return ObservableUtils.allTrue(
                super.canChangeProgram(),
                ObservableUtils.negate(this.playlistRunningSubject.observe())
        );
    }

    private Observable isOptionAvailableFor(String optionKey, ProgramDescription pgm) {
        Observable result = Observable.just(false);

        // The option must belong to the program and its property must be readable.
        if ((pgm != null) && (pgm.getOption(optionKey) != null)) {
            result = isPropertyReadable(optionKey);
        }

        return result;
    }

    @Override
    @Nullable
    protected BaseValueViewModel createOptionViewModel(OptionDescription option) {
        BaseValueViewModel result;

        // Dispatch on the referenced property key: equalizer-style options, plain options, integer
        // fill quantity, time offset and two dedicated view models; unknown keys fall back to the
        // base class.
        switch (option.getReferencedProperty().getKey()) {
            case "ConsumerProducts.CoffeeMaker.Option.AromaSelect":
            case "ConsumerProducts.CoffeeMaker.Option.BeanAmount":
            case "ConsumerProducts.CoffeeMaker.Option.Cups":
            case "ConsumerProducts.CoffeeMaker.Option.FlowRate":
            case "ConsumerProducts.CoffeeMaker.Option.Coarsness":
            case "ConsumerProducts.CoffeeMaker.Option.CoffeeMilkRatio":
            case "ConsumerProducts.CoffeeMaker.Option.CoffeeTemperature":
            case "ConsumerProducts.CoffeeMaker.Option.CoffeeStrength":
                result = new CoffeeBeanEqualizerViewModel(resourceHelper, this, option);
                break;

            case "ConsumerProducts.CoffeeMaker.Option.FlowRate.Recommendation":
            case "ConsumerProducts.CoffeeMaker.Option.DisplayName":
            case "ConsumerProducts.CoffeeMaker.Option.FillQuantity.Recommendation":
            case "ConsumerProducts.CoffeeMaker.Option.Coarsness.Recommendation":
            case "ConsumerProducts.CoffeeMaker.Option.SlotUsed":
            case "ConsumerProducts.CoffeeMaker.Option.MyCoffeeName":
            case "ConsumerProducts.CoffeeMaker.Option.CoffeeStrength.Recommendation":
            case "ConsumerProducts.CoffeeMaker.Option.CoffeeMilkRatio.Recommendation":
            case "ConsumerProducts.CoffeeMaker.Option.CoffeeTemperature.Recommendation":
                result = new BasicOptionViewModel(resourceHelper, this, option);
                break;

            case "ConsumerProducts.CoffeeMaker.Option.FillQuantity":
                result = new IntegerOptionViewModel(resourceHelper, this, option);
                break;
            case "ConsumerProducts.CoffeeMaker.Option.ElraTor":
                result = new ElraTorOptionViewModel(resourceHelper, this, option);
                break;
            case "BSH.Common.Option.EstimatedTotalProgramTime":
                result = new TimeOffsetPickerViewModel(resourceHelper, this, option);
                break;
            case "ConsumerProducts.CoffeeMaker.Option.BaseBeverage":
                result = new CoffeeMakerOptionViewModel(resourceHelper, this, option);
                break;
            default:
                result = super.createOptionViewModel(option);
        }

        return result;
    }

    public Validator<String> observeMessages() {
        // Returns the shared valid-characters validator for text input.
        return PasswordValidators.validCharacters();
    }

    private static Observable noOpCommand() {
        return null;
    }

    private Observable abortProgram() {
        if (homeAppliance.hasProperty("BSH.Common.Command.AbortProgram")) {
            // The presence check is repeated at run time, and the empty result lets the command
            // complete at once.
            homeAppliance.executeCommand("BSH.Common.Command.AbortProgram", true, "");
        }
        return Observable.empty();
    }

    private boolean selectProgram(Map<String, Object> options, String programKey) {
        return homeAppliance.selectProgram(programKey, options, 5000);
    }

    public void startProgramWithoutSlot() {
        // Does nothing when no program is chosen.
        ProgramDescription selectedProgram = chosenProgram().get();
        if (selectedProgram == null) {
            return;
        }

        Map<String, Object> options = new HashMap<>();
        // Sends only the slot-used flag as false, together with the program key.
        options.put("ConsumerProducts.CoffeeMaker.Option.SlotUsed", false);
        selectProgram(options, selectedProgram.getKey());
    }

    public Observable<Boolean> observeSlotUsed() {
        return getValueObservable("ConsumerProducts.CoffeeMaker.Option.SlotUsed");
    }

    @Nullable
    public PresenceStateSource getConfirmationCommand() {
        return confirmationCommand;

    }

    public void setAbortConfirmation(NavController currFrag, boolean isConfirmed) {
        // Replaces any earlier confirmation command and is always executable. When run with known
        // appliance data, a confirmation navigates to the playlist screen for this appliance;
        // otherwise it pops the back stack. Nothing happens when the appliance data is missing.
        confirmationCommand = new ObservableStateSource(() -> {
            if (getHomePrilaBex() != null && getHomeApplianceIdentifier() != null) {
                if (isConfirmed) {
                    NavControllerExtensionsKtKt.navigateWithOptions(currFrag, NavGraphDirections.NavDirectionFactory.navigateToCoffeePlaylist(getHomeApplianceIdentifier(), false));
                } else {
                    currFrag.popBackStack();
                }
            }
            return Observable.empty();
        }, Observable.just(true));
    }

    @Override
    public void shutdown() {
        // The base class shuts down first, then each child view model that was actually created.
        super.shutdown();

        if (optionsViewModel != null) {
            optionsViewModel.shutdown();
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
}
