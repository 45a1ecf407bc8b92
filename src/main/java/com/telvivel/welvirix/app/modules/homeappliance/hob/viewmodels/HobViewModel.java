/*
 * Adapts the zoned-cooking base view model to a hob: it supplies the hob's program group keys,
 * status keys and zone keys, chooses a control for each option, and picks a preselected program.
 * It also tracks a dirty flag from two sources, the base class's program-dirty stream and the
 * pending-change streams of the option view models. Each dirty signal restarts a 30-second daemon
 * timer and each clean signal cancels it. When the timer fires, the view model calls
 * synchronizeWithAppliance. initialize must run before dirty tracking starts, and shutdown cancels
 * any pending reset.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels;

import app.devsettings.DeveloperSettings;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.properties.BaseProperty;
import app.properties.ValueProperty;
import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.hob.adapters.HobHintsAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.hob.adapters.HobNotificationsAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CoffeeBeanEqualizerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BasicOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EnumOptionSelectorViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TimeOffsetPickerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ZonedCookingViewModel;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpEnumOptionDataSource;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Zone view models are HobZoneViewModel, built by createZoneModel from the ids the base class
 * discovers.
 */
public class HobViewModel extends ZonedCookingViewModel<HobZoneViewModel> {
    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(HobViewModel.class);

    private static final String ZONE_STATUS_LIST_KEY = "Cooking.Hob.StatusList.Zone";
    private static final String ZONE_STATUS_PREFIX = "Cooking.Hob.Status.Zone.";
    private static final long RESET_DELAY_MS = 30000;


    /**
     * Starts false and is exposed through dirtyObservable; it is written from both onDirtyChanged
     * and applyDirtyChange.
     */
    private final BaseProperty<Boolean> dirtyState = ValueProperty.create(false);
    /**
     * Only used as a monitor, so it guards timer and resetTask between the caller's thread and the
     * timer thread.
     */
    private final Object lock = new Object[]{};
    /**
     * A daemon timer, so it never keeps the JVM alive. It exists only while a reset is pending
     * and is cancelled once that reset runs or is replaced. Guarded by lock.
     */
    private Timer timer;
    /**
     * The task the current timer will run, or null when no reset is pending. run() compares itself
     * with this field to tell whether it is still the current task. Guarded by lock.
     */
    private TimerTask resetTask;

    public HobViewModel(HomeAppliance homeAppliance, HomeAppliance2 homePrilaBex, UnitFormatting unitFormatting, DaoManager dao,
                        ResourceHelper resourceHelper, Context context, FileManager fileManager, RestClient restClient,
                        TrackActionUC trackActionUC, HomeApplianceController hostController, EventBus bus,
                        @NonNull FeatureToggleChecker toggleManager, @NonNull GetOtherAssetsUC getOtherAssetsUC,
                        @NonNull DeveloperSettings developerSettings, NotificationRepository globalNotificationManager, @NonNull ApplianceModel applianceModel) {
        // Every constructor argument is handed to the base class, with false and the computation
        // scheduler added.
        super(homeAppliance, homePrilaBex, unitFormatting, false, dao, resourceHelper, context, fileManager,
                restClient, trackActionUC, hostController, bus, toggleManager, getOtherAssetsUC, developerSettings, globalNotificationManager, applianceModel, Schedulers.computation());
    }

    @Override
    public Observable<List<HobZoneViewModel>> observeZones() {
        // Cached under a fixed key, so repeated calls share one zone list observable instead of
        // rebuilding it.
        return observableCache.cache("HobViewModel.getZoneList", this::loadZones);
    }

    @Override
    protected void onProgramSelected() {
        // Pushes each value view model back to its property's current value after a program
        // change; sources that are not BaseValueViewModel are left alone.
        List<McpDataSource> optionWidgets = controlOptions.get();
        for (McpDataSource controlOption : optionWidgets) {
            if (controlOption instanceof BaseValueViewModel) {
                ((BaseValueViewModel) controlOption).syncFromProperty();
            }
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        // Program-level dirtiness from the base class feeds onDirtyChanged.
        binder.subscribeBinding(isProgramDirty(), this::onDirtyChanged);
        // switchMap drops the previous options' combined stream whenever the option list changes;
        // throttleLast passes on at most the latest value per second, and the result reaches
        // applyDirtyChange on the main thread.
        binder.subscribeBinding(
                controlOptions.observe().switchMap(HobViewModel::combineZoneStates).throttleLast(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()),
                this::applyDirtyChange
        );
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // A pending reset must not fire, nor its timer thread stay, once the view model is gone.
        scheduleReset(false);
    }

    /**
     * Loads the list of all HobZones
     */
    private Observable<List<HobZoneViewModel>> loadZones() {
        // Calls the base implementation explicitly, because calling observeZones here would go
        // back into the cache that invokes this method.
        return super.observeZones();
    }

    /**
     * Factory method for creating instances of the corresponding ZoneModel
     */
    @Override
    protected HobZoneViewModel createZoneModel(String id) {
        return new HobZoneViewModel(id, homeAppliance, resourceHelper, Schedulers.computation(), zoneHandling, homePrilaBex, dao);
    }

    public BaseProperty<Boolean> dirtyObservable() {
        return dirtyState;
    }

    @Override
    protected List<String> getSectionIds() {
        // The order here is the order of the returned sections.
        List<String> sections = CollectionUtils.listOf(new String[]{
                "Cooking.Hob.Group.CookingModes",
                "Cooking.Hob.Group.Dishes",
                "Cooking.Hob.ProgramGroup.CookingModes",
                "Cooking.Hob.ProgramGroup.Dishes"});
        // Keeps only groups for which the appliance reports programs, for example just the two
        // ProgramGroup keys when only those have programs.
        return CollectionUtils.filter(sections, homeAppliance::hasPrograms);
    }

    @Override
    protected String getDefaultSectionId() {
        // Prefers the ProgramGroup key and falls back to the Group key without checking whether
        // the fallback has programs.
        return homeAppliance.hasPrograms("Cooking.Hob.ProgramGroup.CookingModes") ? "Cooking.Hob.ProgramGroup.CookingModes" : "Cooking.Hob.Group.CookingModes";
    }

    @Override
    protected String getProgramGroupKey() {
        // Uses the same preference as getDefaultSectionId, applied to the dishes groups.
        return homeAppliance.hasPrograms("Cooking.Hob.ProgramGroup.Dishes") ? "Cooking.Hob.ProgramGroup.Dishes" : "Cooking.Hob.Group.Dishes";
    }

    @Override
    protected String getPrimaryValueKey() {
        return "Cooking.Hob.Status.Size.LengthX";
    }

    @Override
    protected String getSecondaryValueKey() {
        return "Cooking.Hob.Status.Size.LengthY";
    }

    @Override
    protected String getEntityListPrefix() {
        return ZONE_STATUS_LIST_KEY;
    }

    @Override
    public String getZoneGroupName() {
        return ZONE_STATUS_PREFIX;
    }

    @Override
    public String getZoneSettingKey() {
        return "Cooking.Hob.Option.ZoneSelector";
    }

    /**
     * The program can be changed whenever the hob is connected.
     *
     * @return Observable of the connection state
     */
    @Override
    public Observable<Boolean> canChangeProgram() {
        return isConnected();
    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        return new HobNotificationsAdapter(resourceHelper, this);
    }

    @Override
    protected Observable<Boolean> createMonitoringObservable() {
        return sectionEnabledState.observe();
    }

    @Nullable
    @Override
    protected BaseValueViewModel createOptionViewModel(OptionDescription option) {
        // Maps the option's referenced property key to a control type; any key not listed here
        // goes to the base class, which may return null.
        BaseValueViewModel optionModel;
        String propertyKey = option.getReferencedProperty().getKey();
        switch (propertyKey) {
            case "Cooking.Hob.Option.ZoneSelector":
                optionModel = new BasicOptionViewModel(resourceHelper, this, option);
                break;
            case "Cooking.Hob.Option.FreeControlModePotPosition":
                optionModel = new BasicOptionViewModel(resourceHelper, this, option);
                break;
            case "Cooking.Hob.Option.FreeControlModeValueFrontMiddle":
            case "Cooking.Hob.Option.FreeControlModeValueFront":
            case "Cooking.Hob.Option.FreeControlModeValueRear":
            case "Cooking.Hob.Option.FreeControlModeValueMiddleRear":
            case "Cooking.Hob.Option.FreeControlModeValueMiddle":
                // The free-control-mode values use a selector shown as a horizontal wheel.
                optionModel = new EnumOptionSelectorViewModel(resourceHelper, this, option);
                ((EnumOptionSelectorViewModel) optionModel).setSelectorStyle(McpEnumOptionDataSource.SelectorStyle.HORIZONTAL_WHEEL);
                break;
            case "BSH.Common.Option.Duration":
                optionModel = new TimeOffsetPickerViewModel(resourceHelper, this, option);
                break;
            case "Cooking.Hob.Option.CookingSensorLevel":
            case "Cooking.Hob.Option.FryingSensorLevel":
            case "Cooking.Hob.Option.PowerMoveModeValueFront":
            case "Cooking.Hob.Option.PowerMoveModeValueMiddle":
            case "Cooking.Hob.Option.PowerMoveModeValueRear":
            case "Cooking.Hob.Option.PowerLevel":
                optionModel = new CoffeeBeanEqualizerViewModel(resourceHelper, this, option);
                break;
            default:
                return super.createOptionViewModel(option);
        }
        return optionModel;
    }

    @Override
    protected ProgramHintsViewModel createProgramHintDataSource() {
        return new HobHintsAdapter(resourceHelper, this);
    }

    @Override
    protected List<String> getChosenProgramOptionSortKeys() {
        // Orders the chosen program's position options from rear to front.
        return CollectionUtils.listOf(new String[]{
                "Cooking.Hob.Option.FreeControlModeValueRear",
                "Cooking.Hob.Option.PowerMoveModeValueRear",
                "Cooking.Hob.Option.FreeControlModeValueMiddleRear",
                "Cooking.Hob.Option.FreeControlModeValueMiddle",
                "Cooking.Hob.Option.PowerMoveModeValueMiddle",
                "Cooking.Hob.Option.FreeControlModeValueFrontMiddle",
                "Cooking.Hob.Option.FreeControlModeValueFront",
                "Cooking.Hob.Option.PowerMoveModeValueFront"
        });
    }

    /**
     * @param program Is the key of the program group
     * @return The first available program inside the group, none for the dishes groups
     */
    @Override
    protected ProgramDescription getPreselectedProgram(String program) {
        // Clearing the key makes both dishes groups return null, so no dish is ever preselected.
        if ("Cooking.Hob.Group.Dishes".equals(program) || "Cooking.Hob.ProgramGroup.Dishes".equals(program)) {
            program = null;
        }
        ProgramDescription description = null;
        if (program != null) {
            List<ProgramDescription> programs = homeAppliance.getPrograms(program);
            // Returns the first program, in the appliance's list order, whose available flag is
            // true; if none is available the result is null.
            for (ProgramDescription pd : programs) {
                if (pd.available().get()) {
                    return pd;
                }
            }
        }

        return description;
    }

    /**
     * Hob doesn't support a progress view.
     *
     * @return the state which marks the progress view as unavailable
     */
    @Override
    public Observable<ProgressViewState> getProgressViewState() {
        return Observable.just(ProgressViewState.PROGRESS_VIEW_STATE_UNAVAILABLE);
    }

    private void onDirtyChanged(Boolean dirty) {
        // Writes only on a real change so that dirtyState observers are not notified again for the
        // same value, but the reset timer is restarted every time.
        if (!dirtyState.get().equals(dirty)) {
            dirtyState.set(dirty);
        }
        scheduleReset(dirty);
    }

    //region Zone Control Options

    private static Observable extractZoneObservable(McpDataSource zone) {
        // Only BaseValueViewModel sources have a pending-change stream; any other source yields
        // null.
        return (zone instanceof BaseValueViewModel) ? ((BaseValueViewModel) zone).observeHasPendingChange() : null;
    }

    private static Observable combineZoneStates(List zones) {
        // combineLatest emits only once every zone stream has emitted, then emits anyTrue over the
        // latest values; skip(1) drops that first combined value, so the initial snapshot alone
        // does not reach applyDirtyChange.
        return Observable.combineLatest(CollectionUtils.mapNonNull(zones, zone -> extractZoneObservable((McpDataSource) zone)),
                HobViewModel::anyTrue).skip(1);
    }

    private static Boolean anyTrue(Object[] array) {
        for (Object b : array) {
            // Each element is a Boolean from observeHasPendingChange and is unboxed here.
            if ((boolean) b) return true;
        }
        return false;
    }

    //endregion

    private void applyDirtyChange(Boolean dirty) {
        // Unlike onDirtyChanged, this sets dirtyState even when the value is unchanged.
        scheduleReset(dirty);
        dirtyState.set(dirty);
    }

    private void scheduleReset(boolean dirty) {
        // Any earlier task and timer are cancelled first, so each call restarts the countdown. For
        // example, dirty at 0 s and again at 10 s gives one reset at 40 s, while a clean signal at
        // 20 s leaves no reset at all.
        synchronized (lock) {
            if (resetTask != null) {
                resetTask.cancel();
                resetTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (dirty) {
                LOG.warn("Start the reset timer");
                resetTask = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            // A task that had already fired when a newer call replaced it finds a
                            // different resetTask and does nothing.
                            if (resetTask != this) return;
                            resetTask = null;
                            // Cancelling its own timer from inside its task lets the timer thread
                            // end after this run.
                            timer.cancel();
                            timer = null;
                        }
                        // Runs outside the lock, so the lock is not held during the appliance
                        // sync.
                        synchronizeWithAppliance();
                    }
                };
                // A fresh daemon timer is created for each pending reset and runs the task once
                // after RESET_DELAY_MS.
                timer = new Timer(true);
                timer.schedule(resetTask, RESET_DELAY_MS);
            }
        }
    }
}
