/*
 * Drives a hob's multi-zone control panel on top of CookingZoneViewModel, choosing which program
 * sections, option widgets and action buttons fit the appliance. initialize links the dirty flags
 * of the program and its option view models to zoneActive. zoneActive then picks the buttons that
 * getActions emits: Send and Abort while changes are pending, Stop while a program runs, or Send
 * alone. Each dirty change restarts a 30-second timer that calls synchronize if no further change
 * arrives. Sending a program first posts a zone-selection dialog on the event bus and passes the
 * values on to the base send only after OK; filterOptions and sendProgramWhen shape the request on
 * the way.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob2;

import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.hob.detail.HobDetailNotifications;
import com.telvivel.welvirix.app.modules.homeappliance.hob.detail.HobHintProvider;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZone;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZoneViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DrawableOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.OptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramPickerItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.PropertyViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TitledIconItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ViewModeItem;
import com.telvivel.welvirix.app.notification.NotificationSource2;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.HobAlertDialog;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.SelectorModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.FuncN;

public class HobViewModel extends CookingZoneViewModel {

    /**
     * Tag handed to the DialogConfig posted in sendProgram, identifying the zone selection pop-up.
     */
    private static final String POP_UP_TAG = "HOB_POP_UP_TAG";

    /**
     * Returned by getPrefix; ZoneViewModel keeps its own copy of the same prefix for getZoneKey.
     */
    private static final String ZONE_STATUS_PREFIX = "Cooking.Hob.Status.Zone.";

    private static final String ZONE_STATUS_LIST_KEY = "Cooking.Hob.StatusList.Zone";

    /**
     * 30 000 ms, that is 30 seconds without a new dirty event before the reset task calls
     * synchronize.
     */
    private static final long RESET_DELAY_MS = 30000;

    private static final Logger LOG4 = LoggerFactory.getLogger(HobViewModel.class);

    /**
     * Contains the options required for the Stopwatch feature.
     */
    public static final List<String> STOP_WATCH_OPTIONS = Collections.unmodifiableList(CollectionUtils.listOf(
            "BSH.Common.Option.ElapsedProgramTime",
            "Cooking.Hob.Option.StopWatch",
            "Cooking.Hob.Option.PauseStopWatch"
    ));

    /**
     * Monitor for scheduleResetTimer, so that cancelling the pending task and scheduling its
     * replacement run as one step when called from different threads.
     */
    private final Object lock = new Object[0];

    /**
     * True while the control panel holds unsent changes; set by the two bindings in initialize and
     * cleared by the abort command, it selects which buttons getActions offers.
     */
    private final ObservableValue<Boolean> zoneActive = BaseObservable.create(false);
    /**
     * Daemon timer, so its thread does not keep the process alive; reset tasks run on this
     * background thread, not on the main thread.
     */
    private final Timer resetTimer = new Timer(true);

    /**
     * The pending reset task, or null when none is scheduled; read and replaced only under lock.
     */
    private TimerTask resetTask;

    /**
     * Routes zone creation through createZone2, which a subclass can override to supply another
     * ZoneViewModel.
     */
    @Override
    protected CookingZone createZone(String zoneKey) {
        return createZone2(zoneKey);
    }

    public HobViewModel(HomeAppliance homeAppliance,
                        HomeAppliance2 homePrilaBex,
                        UnitFormatter2 unitFormatter,
                        DatabaseManager databaseManager,
                        ResourceHelper resourceHelper,
                        Context context,
                        AppContainer appContainer,
                        FileStorage storage,
                        ServiceApi serviceApi,
                        TrackingManager trackingManager,
                        HomeApplianceModule module,
                        EventBus eventBus,
                        NotificationSource notificationDataSource) {
        super(homeAppliance, homePrilaBex, unitFormatter, databaseManager, resourceHelper, context, appContainer, storage, serviceApi, trackingManager, module, eventBus, notificationDataSource);
    }

    /**
     * Goes through observableCache with a fixed key, passing super.getZones() as the supplier for
     * that key.
     */
    @Override
    public Observable<List<ZoneViewModel>> getZones() {
        return observableCache.cache("HobViewModel.getZoneList", () -> super.getZones());
    }

    /**
     * Refreshes only the PropertyViewModel entries of controlOptions from their properties; other
     * ProgramViewModel kinds are left as they are.
     */
    @Override
    protected void refreshZones() {
        List<ProgramViewModel> contolOptionsList = controlOptions.get();
        for (ProgramViewModel controlOption : contolOptionsList) {
            if (controlOption instanceof PropertyViewModel) {
                PropertyViewModel optionViewModel = (PropertyViewModel) controlOption;
                optionViewModel.updateFromProperty();
            }
        }
    }

    @Override
    protected String toKey(String key) {
        return super.toKey(key);
    }

    /**
     * Keeps, in the listed order, only the section keys under which the appliance has programs; if
     * it has none of the four, the list is empty.
     */
    @Override
    protected List<String> createSectionIds() {
        return CollectionUtils.filter(
                CollectionUtils.listOf("Cooking.Hob.Group.CookingModes",
                        "Cooking.Hob.Group.Dishes",
                        "Cooking.Hob.ProgramGroup.CookingModes",
                        "Cooking.Hob.ProgramGroup.Dishes"),
                HasProgramsFilter.of(homeAppliance)
        );
    }

    @Override
    protected String getDishesSectionId() {
        // Prefers the ProgramGroup key; the Group key is returned whenever ProgramGroup has no
        // programs, even if Group has none either.
        return homeAppliance.hasPrograms("Cooking.Hob.ProgramGroup.Dishes") ? "Cooking.Hob.ProgramGroup.Dishes" : "Cooking.Hob.Group.Dishes";
    }

    @Override
    protected String getDefaultSectionId() {
        // Same fallback as getDishesSectionId, applied to the cooking-modes section.
        return homeAppliance.hasPrograms("Cooking.Hob.ProgramGroup.CookingModes") ? "Cooking.Hob.ProgramGroup.CookingModes" : "Cooking.Hob.Group.CookingModes";
    }

    protected ZoneViewModel createZone2(String zoneKey) {
        return new ZoneViewModel(zoneKey, this, homeAppliance, resourceHelper);
    }

    @Override
    public void initialize() {
        super.initialize();
        // First source of zoneActive: the program's own dirty flag, written only when it differs;
        // every value, changed or not, restarts or stops the reset timer.
        binder.subscribeBinding(isProgramDirty(), dirty -> {
            if (zoneActive.get() != dirty)
                zoneActive.set(dirty);

            scheduleResetTimer(dirty);
        });

        // Second source: true while any PropertyViewModel among the current options is dirty.
        // switchMap drops the previous combination whenever controlOptions emits a new list, and
        // throttleLast passes on at most the latest value per second.
        Observable<Boolean> dirty = controlOptions.observe()
                .switchMap(options -> {
                    // Non-property options map to null and are dropped by mapNotNull, so only the
                    // isDirty streams of property options are combined.
                    List<Observable<Boolean>> list = CollectionUtils.mapNotNull(options, (option) -> {
                        if (option instanceof PropertyViewModel) {
                            PropertyViewModel optionViewModel = (PropertyViewModel) option;
                            return optionViewModel.isDirty();
                        }
                        return null;
                    });

                    // combineLatest emits once every stream has a value; the function returns true
                    // if any value is true, e.g. [false, true, false] gives true. skip(1) drops
                    // the first combined value for each options list, so only later changes pass.
                    return Observable.combineLatest(list, (FuncN<Boolean>) values -> {
                        for (Object item : Arrays.asList(values)) {
                            if ((Boolean) item)
                                return true;
                        }
                        return false;
                    }).skip(1);
                })
                .throttleLast(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());

        // Values arrive on the main thread; unlike the first binding, zoneActive is written even
        // when it already holds the value.
        binder.subscribeBinding(dirty, isDirty -> {
            scheduleResetTimer(isDirty);
            zoneActive.set(isDirty);
        });
    }

    @Override
    public Observable<List<Pair<String, Command>>> getActions() {
        // Rebuilds the button list whenever the chosen program, the loading flag or zoneActive
        // changes; each list is wrapped in Observable.just, and switchOnNext forwards the newest
        // one.
        return Observable.switchOnNext(
                Observable.combineLatest(
                        chosenProgram().observe(),
                        isLoading.observe(),
                        zoneActive.observe(),
                        ((program, isLoading, zoneActive) -> {
                            // Three cases: pending changes give Send (when getSendCommand returns
                            // one) plus Abort; a running program on an appliance with the
                            // AbortProgram command gives Stop; otherwise Send alone. Example:
                            // zoneActive false, isLoading true and no AbortProgram property fall
                            // through to the Send-only case.
                            List<Pair<String, Command>> commands = new ArrayList<>();
                            //First, check if we have a pending state
                            if (zoneActive) {
                                Command sendCommand = getSendCommand();
                                if (sendCommand != null) {
                                    commands.add(Pair.create(
                                            resourceHelper.getString(R.string.multicontrolpanel_send_button),
                                            sendCommand));
                                }
                                // Abort is always added here and is built locally rather than
                                // taken from getAbortCommand, so pending changes can be discarded
                                // even when no abort command exists.
                                Command abort = createAbortCommand();
                                commands.add(Pair.create(
                                        resourceHelper.getString(R.string.multicontrolpanel_abort_button),
                                        abort));
                            } else if (isLoading && homeAppliance.hasProperty("BSH.Common.Command.AbortProgram")) {
                                // Abort existing program
                                Command abort = getAbortCommand();
                                if (abort != null) {
                                    // The list is still empty here, so index 0 simply makes Stop
                                    // the only entry.
                                    commands.add(0, Pair.create(
                                            resourceHelper.getString(R.string.multicontrolpanel_stop_button),
                                            abort));
                                }
                            } else {
                                // Start new program
                                Command sendCommand = getSendCommand();
                                if (sendCommand != null) {
                                    commands.add(Pair.create(
                                            resourceHelper.getString(R.string.multicontrolpanel_send_button),
                                            sendCommand));
                                }
                            }
                            return Observable.just(commands);
                        }
                        )));
    }

    @Override
    public Observable<Boolean> canChangeProgram() {
        // Program changes are allowed exactly while the appliance is connected.
        return isConnected();
    }

    @Override
    public Observable<ProgressViewState> getProgressViewState() {

        // Hide progress view
        return Observable.just(ProgressViewState.PROGRESS_VIEW_STATE_UNAVAILABLE);
    }


    @Override
    public Promise<String, ServiceError, Float> sendProgram(final Map programValues) {

        // The values are not sent directly: only the OK button resolves this deferred, which then
        // pipes into the base sendProgram. Any other button rejects it with
        // SEND_DATA_TO_HA_FAILED; the returned promise is then rejected with that error, and the
        // cancel is logged.
        final DeferredObject<Map, ServiceError, Float> deferred = new DeferredObject<>();

        AlertViewFragment.Builder builder = createZoneSelectionDialog();

        // Relies on the button order in createZoneSelectionDialog: cancel at 0, OK at 1.
        ButtonTapListener buttonTapListener = (button, description) -> {
            // Index 1 is the OK button of the zone selection dialog
            if (button == 1) {
                deferred.resolve(programValues);
            } else {
                deferred.reject(ServiceError.fromErrorCode(ErrorCode.SEND_DATA_TO_HA_FAILED, resourceHelper));
            }
        };

        // The dialog is shown by the subscriber that handles DialogConfig on the bus; until a
        // button is tapped, the returned promise stays pending.
        eventBus.post(new DialogConfig(builder, POP_UP_TAG, buttonTapListener, this));

        // The DonePipe runs super.sendProgram with the confirmed values, so the caller's promise
        // carries the base result, progress and errors.
        return deferred.then((DonePipe<Map, String, ServiceError, Float>) values -> super.sendProgram(values))
                .fail(error -> LOG4.info("The user cancelled sending program values."));
    }

    @Override
    protected ProgramHintProvider createProgramHintDataSource() {
        return new HobHintProvider(resourceHelper, this);
    }

    @Override
    protected NotificationSource2 createDetailNotificationDataSource() {
        return new HobDetailNotifications(resourceHelper, this);
    }

    @Override
    protected ProgramDescription getPreselectedProgram(String sectionID) {

        // Dishes sections never get a preselection; for any other section the first program whose
        // available flag is true is chosen, or null if none is available.
        String id = sectionID;

        if ("Cooking.Hob.Group.Dishes".equals(sectionID) ||
                "Cooking.Hob.ProgramGroup.Dishes".equals(sectionID)) {
            id = null;
        }

        if (id != null) {

            List<ProgramDescription> programDescs = homeAppliance.getPrograms(id);

            for (ProgramDescription desc : programDescs) {
                if (desc.available().get()) {
                    return desc;
                }
            }
        }
        return null;
    }

    @Override
    protected Observable<String> getOperationStatusText() {
        // With no zones, the generic overview label is shown. Otherwise the running text wins if
        // any zone is active, or if no zone is active and none holds residual heat, so 0 active
        // and 0 residual yield the running plural for 0. Example: 0 active and 2 residual give the
        // residual-heat text for 2, while 1 active and 3 residual give the running text for 1.
        return Observable.combineLatest(getZones(), countActiveZones(), countResidualHeatZones(), (zones, activeZones, residualHeatZones) -> {
            if (zones == null || zones.size() == 0) {
                return resourceHelper.getString(R.string.overview_to_appliance_label);
            } else if (activeZones > 0 || (activeZones == 0 && residualHeatZones == 0)) {
                return resourceHelper.getQuantityStringFormatted(R.plurals.hob_toast_running, activeZones, activeZones);
            } else {
                return resourceHelper.getQuantityStringFormatted(R.plurals.hob_toast_residual_heat, residualHeatZones, residualHeatZones);
            }
        });
    }

    /**
     * Removes the following options unless all of them are present:
     * <ul>
     * <li>"BSH.Common.Option.ElapsedProgramTime"</li>
     * <li>"Cooking.Hob.Option.StopWatch"</li>
     * <li>"Cooking.Hob.Option.PauseStopWatch"</li>
     * </ul>
     */
    @Override
    protected Map filterOptions(Map programRequestMap) {
        // keySet is a view of the map, so removing keys here deletes those entries from
        // programRequestMap itself before super.filterOptions sees it.
        Set<String> optionKeys = programRequestMap.keySet();

        // Remove stopwatch features.
        if (!optionKeys.containsAll(STOP_WATCH_OPTIONS)) {
            // Example: with ElapsedProgramTime and StopWatch present but PauseStopWatch missing,
            // both present keys are removed.
            optionKeys.removeAll(STOP_WATCH_OPTIONS);
        }

        // The pot position is only kept together with the power level
        if (optionKeys.contains("Cooking.Hob.Option.FreeControlModePotPosition") &&
                !optionKeys.contains("Cooking.Hob.Option.PowerLevel")) {
            optionKeys.remove("Cooking.Hob.Option.FreeControlModePotPosition");
        }

        return super.filterOptions(programRequestMap);
    }

    @Override
    protected Object sendProgramWhen(ProgramDescription description, Map values) {

        // Append the zone selector option.
        GenericProperty zoneSelectorProperty = getGenericProperty("Cooking.Hob.Option.ZoneSelector");

        // Expects values to hold a mutable list of option maps under "options"; the zone selector
        // is appended to that list in place as a featureKey/value map, and only when the property
        // exists and its value is non-null.
        if (zoneSelectorProperty != null) {
            String zoneSelector = zoneSelectorProperty.value().get();

            if (zoneSelector != null) {
                List<Map<String, Object>> optionsList = (List<Map<String, Object>>) values.get("options");
                Map<String, Object> zoneSelectorOption = new HashMap<>();
                zoneSelectorOption.put("featureKey", "Cooking.Hob.Option.ZoneSelector");
                zoneSelectorOption.put("value", zoneSelector);
                optionsList.add(zoneSelectorOption);
                values.put("options", optionsList);
            }
        }

        return super.sendProgramWhen(description, values);
    }

    @Nullable
    @Override
    protected PropertyViewModel createOptionViewModel(OptionDescription option) {

        PropertyViewModel optionViewModel;

        // Picks the widget type by the referenced property's key: pickers for duration and elapsed
        // time, an icon item for pot position, horizontal wheels for the free-control zone values,
        // a plain option for the zone selector and custom drawables for levels. Any other key goes
        // to the base, which may return null.
        switch (option.getReferencedProperty().getKey()) {

            case "BSH.Common.Option.ElapsedProgramTime":
            case "BSH.Common.Option.Duration":
                optionViewModel = new ProgramPickerItem(resourceHelper, trackingManager, this, option);
                break;

            // Use title icon view for mode selection.
            case "Cooking.Hob.Option.FreeControlModePotPosition":
                optionViewModel = new TitledIconItem(resourceHelper, trackingManager, this, option);
                break;

            case "Cooking.Hob.Option.FreeControlModeValueFront":
            case "Cooking.Hob.Option.FreeControlModeValueRear":
            case "Cooking.Hob.Option.FreeControlModeValueMiddle":
            case "Cooking.Hob.Option.FreeControlModeValueMiddleRear":
            case "Cooking.Hob.Option.FreeControlModeValueFrontMiddle":
                optionViewModel = new ViewModeItem(resourceHelper, trackingManager, this, option);
                ((ViewModeItem) optionViewModel).setViewMode(SelectorModel.SelectorStyle.HORIZONTAL_WHEEL);
                break;

            case "Cooking.Hob.Option.ZoneSelector":
                optionViewModel = new OptionViewModel(resourceHelper, trackingManager, this, option);
                break;

            // Custom image definition
            case "Cooking.Hob.Option.PowerLevel":
            case "Cooking.Hob.Option.FryingSensorLevel":
            case "Cooking.Hob.Option.CookingSensorLevel":
            case "Cooking.Hob.Option.PowerMoveModeValueFront":
            case "Cooking.Hob.Option.PowerMoveModeValueRear":
            case "Cooking.Hob.Option.PowerMoveModeValueMiddle":
                optionViewModel = new DrawableOptionViewModel(resourceHelper, trackingManager, this, option);
                break;

            default:
                optionViewModel = super.createOptionViewModel(option);
                break;
        }

        return optionViewModel;
    }

    @Override
    protected Observable<Boolean> isSendCommandEnabled() {
        // Send is enabled only while the base conditions hold and getEnabledObservable reports
        // true; both streams must have emitted before any value comes out.
        return Observable.combineLatest(super.isSendCommandEnabled(), getEnabledObservable(),
                (isEnabled, isOn) -> isEnabled && isOn);
    }

    @Nullable
    @Override
    protected String getStatusBarRunningText(Number programProgress) {
        // The running label is fixed; programProgress is not used.
        return resourceHelper.getString(R.string.appliance_hob_statusbar_running_label);
    }

    /**
     * Hides the active program view in the overview header.
     */
    @Override
    public Observable<Boolean> isOverviewProgramViewVisible() {
        return Observable.just(false);
    }

    /**
     * Creates the abort command for pending changes. This command is always enabled.
     *
     * @return Return a ready-to-use abort command.
     */
    private Command createAbortCommand() {
        return new ActionCommand(() -> {
            synchronize();
            // Hide the control panel, once the abort command was executed.
            zoneActive.set(false);
            // Completes at once with no value; the command's enablement is the constant true
            // passed below.
            return Observable.empty();
        }, Observable.just(true));
    }

    @Override
    public String getPropertyKey() {
        // The same key that sendProgramWhen reads and that createOptionViewModel maps to an
        // OptionViewModel.
        return "Cooking.Hob.Option.ZoneSelector";
    }

    private void scheduleResetTimer(boolean enable) {
        // Debounces the reset: every call cancels the pending task, and enable true starts a fresh
        // 30-second one. Example: dirty at 0 s and again at 10 s moves synchronize to 40 s; a
        // false at 20 s cancels it.
        synchronized (lock) {
            if (resetTask != null) {
                // Cancel a pending reset task anyway.
                resetTask.cancel();
                resetTask = null;
            }

            if (enable) {
                LOG4.trace("Start the reset timer");
                // A new TimerTask is needed each time, since java.util.Timer does not accept a
                // task that was already scheduled or cancelled.
                resetTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's background thread.
                        synchronize();
                    }
                };
                resetTimer.schedule(resetTask, RESET_DELAY_MS);
            }
        }
    }

    private AlertViewFragment.Builder createZoneSelectionDialog() {
        // The array order fixes the button indices that sendProgram's listener checks, so both
        // must change together.
        return new HobAlertDialog.Factory()
                .setTitle(resourceHelper.getString(R.string.hob_alertview_select_zone_title))
                .setMessage(resourceHelper.getString(R.string.hob_alertview_select_zone_message))
                .setButtonNames(new String[]{resourceHelper.getString(R.string.hob_alertview_select_zone_button_cancel),
                        resourceHelper.getString(R.string.hob_alertview_select_zone_button_ok)});
    }

    @Override
    public String getPrefix() {
        return ZONE_STATUS_PREFIX;
    }

    @Override
    protected String getLengthXKey() {
        return "Cooking.Hob.Status.Size.LengthX";
    }

    @Override
    protected String getLengthYKey() {
        return "Cooking.Hob.Status.Size.LengthY";
    }

    @Override
    protected String getSectionPrefix() {
        // The section prefix is the zone status list key, unlike getPrefix, which returns the
        // per-zone status prefix.
        return ZONE_STATUS_LIST_KEY;
    }
}
