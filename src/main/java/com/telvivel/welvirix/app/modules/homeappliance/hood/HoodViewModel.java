/*
 * Presents a hood appliance's state and controls to the UI by extending the shared appliance view
 * model and overriding its hooks for sections, progress text, commands, option pickers and program
 * times. Readings come from keyed value observables of the appliance, combined with the option
 * descriptions of the chosen program, and are exposed as Rx observables; several are memoized in
 * observableCache under fixed string keys so repeated calls share one stream. Writes go through
 * changePropertyAndTrack for lighting and brightness. Brightness also keeps a local observable
 * copy that the constructor binds to the appliance value and that setBrightness pushes back. The
 * heat lamp control opens a dialog posted on the event bus.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.HoodHeatingLampDialog;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.hood.adapter.HoodHints;
import com.telvivel.welvirix.app.modules.homeappliance.hood.adapters.HoodDetailNotificationSource;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CommandsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DrawableOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramPickerItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.PropertyViewModel;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CommandButtonListViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.NumericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.ValueType;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class HoodViewModel extends HomeApplianceViewModel {
    private static final Logger LOGGER = LoggerFactory.getLogger(HoodViewModel.class);

    /**
     * Local copy of the lighting brightness. Every set is routed through setIfChanged, so null
     * values and values equal to the current one are dropped. For example, with 40.0 stored,
     * set(40.0) does nothing, while set(55.0) reaches the base set.
     */
    private final ObservableValue<Double> brightness = new BaseObservable<Double>() {
        @Override
        public void set(Double value) {
            setIfChanged(value);
        }

        public void setIfChanged(Double value) {
            if (value != null && !value.equals(get())) {
                super.set(value);
            }
        }
    };

    /**
     * Returns the same brightness observable as getBrightness, typed as a raw read-only value.
     */
    public ReadOnlyValue getBrightnessValue() {
        return getBrightness();
    }

    public HoodViewModel(HomeAppliance appliance, HomeAppliance2 data,
                         UnitFormatter2 unitFormatter, DatabaseManager databaseManager,
                         ResourceHelper resourceHelper, Context context, AppContainer appContainer,
                         FileStorage fileStorage, ServiceApi serviceApi,
                         TrackingManager trackingManager,
                         HomeApplianceModule homeApplianceModule, EventBus eventBus,
                         NotificationSource dialogNotificationSource) {
        super(appliance, data, unitFormatter, false, true, databaseManager,
                resourceHelper, context, appContainer, fileStorage, serviceApi, trackingManager,
                homeApplianceModule, eventBus, dialogNotificationSource);

        // Mirrors the appliance's LightingBrightness value into the local field for as long as the
        // binder holds the subscription. The cast assumes the value arrives as a Double; nulls are
        // ignored by the field's setter.
        binder.subscribeBinding(getValueObservable("Cooking.Common.Setting.LightingBrightness"), v -> brightness.set((Double) v));
    }

    @Override
    public List<ValueItemViewModel> getSections() {
        // Returns a single manual-control section, so initSectionId has only one candidate to
        // select.
        return CollectionUtils.listOf(new ValueItemViewModel(new TaskFilterItem("Section.Id.Manual",
                resourceHelper.getString(R.string.content_hood_tabbar_control_label))));
    }

    // HomeApplianceViewModel
    @Override
    public void initialize() {
        super.initialize();
        // Runs programOptionsUpdated(true) only after the base initialization has completed.
        programOptionsUpdated(true);
    }

    @Override
    protected ProgramHintProvider createProgramHintDataSource() {
        return new HoodHints(resourceHelper, this);
    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        return new HoodDetailNotificationSource(resourceHelper, this);
    }

    @Override
    public Observable<String> getSuperiorProgressText() {
        // Yields the running label only when a program is chosen and either it declares neither
        // time option or both times are -1; otherwise yields null. For example, a program lacking
        // RemainingProgramTime makes getRemainingProgramTime emit -1; with elapsed also -1, the
        // label is shown. combineLatest emits only after all three sources have emitted.
        return Observable.combineLatest(chosenProgram().observe(),
                getRemainingProgramTime(), getElapsedProgramTime(),
                (chosenProgram, remainingTime, elapsedTime) -> {
                    if (chosenProgram != null) {
                        OptionDescription remainingProgramTimeOption = chosenProgram.getOption("BSH.Common.Option.RemainingProgramTime");
                        OptionDescription elapsedProgramTimeOption = chosenProgram.getOption("BSH.Common.Option.ElapsedProgramTime");
                        if ((remainingProgramTimeOption == null && elapsedProgramTimeOption == null)
                                || (remainingTime.equals(-1) && elapsedTime.equals(-1))) {
                            return resourceHelper.getString(R.string.appliance_hood_progressview_running_label);
                        }
                    }
                    return null;
                });
    }

    @Override
    protected Observable<CommandButtonListViewModel> getCommandsViewModel() {
        // Both the commands view and the action list depend on the abort-program command
        // description.
        CommandDescription abortCommand = getCommandDescription("BSH.Common.Command.AbortProgram");
        if (abortCommand != null) {
            // While abort is available, emits the commands view model, created lazily once and
            // reused on later emissions; otherwise emits null.
            return abortCommand.available().observe()
                    .map(commandAvailable -> {
                        if (Boolean.TRUE.equals(commandAvailable)) {
                            if (commandsViewModel == null) {
                                commandsViewModel = new CommandsViewModel(this);
                            }
                            return commandsViewModel;
                        } else {
                            return null;
                        }
                    });
        } else {
            // Without an abort description, a single null is emitted, so subscribers still receive
            // a value.
            return Observable.just((CommandButtonListViewModel) null);
        }
    }

    @Nullable
    @Override
    protected PropertyViewModel createPropertyViewModel(OptionDescription optionDescription) {
        // Venting and intensive levels get drawable pickers (the control panel's options), and
        // duration gets a program picker (a value view model, below).
        // All other keys fall back to the base class.
        switch (optionDescription.getReferencedProperty().getKey()) {
            case "Cooking.Common.Option.Hood.VentingLevel":
            case "Cooking.Common.Option.Hood.IntensiveLevel":
                return new DrawableOptionViewModel(resourceHelper, trackingManager, this,
                        optionDescription);
            default:
                return super.createPropertyViewModel(optionDescription);
        }

    }

    @Nullable
    @Override
    protected BaseValueViewModel createOptionViewModel(OptionDescription optionDescription) {
        switch (optionDescription.getReferencedProperty().getKey()) {
            case "BSH.Common.Option.Duration":
                return new ProgramPickerItem(resourceHelper, trackingManager, this,
                        optionDescription);
            default:
                return super.createOptionViewModel(optionDescription);
        }
    }

    @Override
    protected void initSectionId() {
        // Selects the first section's name; a null or empty list leaves the selected section
        // unchanged.
        List<ValueItemViewModel> items = getSections();
        if (items != null && items.size() > 0) {
            _selectedSectionId.set(items.get(0).getName());
        }
    }

    @Override
    public Observable<List<Pair<String, Command>>> getActions() {
        CommandDescription abortCommand = getCommandDescription("BSH.Common.Command.AbortProgram");
        if (abortCommand != null) {
            // Each change in abort availability rebuilds the list. Its content depends only on
            // getAbortCommand: one stop entry when that returns a command, otherwise an empty
            // list.
            return abortCommand.available().observe()
                    .map(commandAvailable -> {
                        List<Pair<String, Command>> actions = CollectionUtils.listOf();
                        Command abortAction = getAbortCommand();
                        if (abortAction != null) {
                            actions.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_stop_button),
                                    abortAction));
                        }
                        return actions;
                    });
        } else {
            // An empty action list, emitted once.
            return Observable.just(
                    CollectionUtils.<Pair<String, Command>>listOf());
        }
    }

    @Override
    public Observable<Boolean> isOverviewProgramViewButtonVisible() {
        // The overview program-view button is always hidden for this appliance.
        return Observable.just(false);
    }

    @Override
    public Observable<Integer> getElapsedProgramTime() {
        // Feeds the base computation with the operation state, the elapsed time and its
        // auto-counting flag, and the chosen program. distinctUntilChanged keeps a repeated
        // emission of the same program from re-triggering it.
        return observableCache.cache("HoodViewModel.getElapsedProgramTime",
                () -> super.getElapsedProgramTime(
                        getValueObservable("BSH.Common.Status.OperationState"),
                        getValueObservable("BSH.Common.Option.ElapsedProgramTime"),
                        getValueObservable("BSH.Common.Option.ElapsedProgramTime.AutoCounting"),
                        chosenProgram().observe().distinctUntilChanged()
                ));
    }

    @Override
    public Observable<Integer> getRemainingProgramTime() {
        // Passes the base remaining time through only when the chosen program declares
        // RemainingProgramTime. With no program, or without that option, -1 is emitted instead.
        // For example, base 300 with such a program yields 300, without it -1.
        return observableCache.cache("HoodViewModel.getRemainingProgramTime",
                () -> Observable.combineLatest(super.getRemainingProgramTime(),
                        chosenProgram().observe(), (remainingTime, chosenProgram) -> {
                            if (chosenProgram != null) {
                                Map<String, OptionDescription<?>> options = chosenProgram.getOptions();
                                if (options.containsKey("BSH.Common.Option.RemainingProgramTime")) {
                                    return remainingTime;
                                }
                            }
                            return -1;
                        }));
    }

    @Override
    public Observable<Integer> getProgramProgress() {
        // Nulls are filtered from the program stream, so nothing is emitted until a non-null
        // program has been chosen.
        return observableCache.cache("HoodViewModel.getProgramProgress",
                () -> Observable.combineLatest(getValueObservable("BSH.Common.Option.ProgramProgress"),
                        chosenProgram().observe().filter(description -> description != null),
                        (programProgress, chosenProgram) -> {
                            // The cast assumes the appliance reports progress as a Double.
                            Double progress = (Double) programProgress;
                            OptionDescription optionDescription = chosenProgram.getOption("BSH.Common.Option.ProgramProgress");
                            // When the option is not accessible, the reported value is replaced by
                            // the description's default value (a percentage, as the base reads it).
                            if (optionDescription != null && optionDescription.access().get() == Access.NONE) {
                                progress = (Double) optionDescription.getValueDescription().defaultValue().get();
                            }
                            // A null progress, whether reported or taken from the default, becomes
                            // 0; fractions are truncated, so 42.7 gives 42.
                            if (progress != null) {
                                return progress.intValue();
                            } else {
                                return 0;
                            }
                        }));
    }

    @Nullable
    @Override
    protected String getStatusBarRunningText(Number value) {
        // The value argument is not used; the same running label is returned every time.
        return resourceHelper.getString(R.string.appliance_hood_statusbar_running_label);
    }

    @Nullable
    @Override
    protected ProgramDescription getPreselectedProgram(String applianceType) {
        // An already chosen program always wins; the fallbacks below run only when none is chosen.
        ProgramDescription selectedProgram = chosenProgram().get();
        if (selectedProgram == null) {
            // In demo mode, picks the first program, in list order, whose availability reads true;
            // with no list or no available program, the result stays null.
            if (DemoModeController.isRunning()) {
                List<ProgramDescription> programs = homeAppliance.getPrograms(null);
                if (programs != null) {
                    for (ProgramDescription program : programs) {
                        if (program.available().get()) {
                            selectedProgram = program;
                            break;
                        }
                    }
                }
            } else {
                // Otherwise uses the appliance's active program property, returning null when that
                // property is absent or empty.
                GenericProperty chosenProgramProperty = getGenericProperty("BSH.Common.Root.ActiveProgram");
                if (chosenProgramProperty != null) {
                    selectedProgram = (ProgramDescription) chosenProgramProperty.value().get();
                }
            }
        }
        return selectedProgram;
    }

    @Override
    protected void showPopupOrChangePowerState(boolean state) {
        // Changes the power state directly, with no popup step.
        changePowerState(state);
    }

    public boolean hasBrightnessSupport() {
        // Checks only that the property exists on the appliance, not whether it is readable or
        // writable.
        return homeAppliance.hasProperty("Cooking.Common.Setting.LightingBrightness");
    }

    public ObservableValue<Double> getBrightness() {
        return brightness;
    }

    public void setBrightness(double value) {
        // The local value is updated first because pushBrightness sends whatever the field holds.
        // Since unchanged values are dropped by set, setBrightness(40) with 40 stored still sends
        // 40 to the appliance.
        brightness.set(value);
        pushBrightness();
    }

    public Observable<Boolean> observeLightingAvailable() {
        // Lighting counts as available from the readability of the lighting property and the
        // connection state, combined through Observables.all.
        return Observables.all(
                isPropertyReadable("Cooking.Common.Setting.Lighting"),
                isConnected()
        );
    }

    public Observable<Boolean> observeLighting() {
        return getValueObservable("Cooking.Common.Setting.Lighting");
    }

    public Observable<Drawable> observeLightingIcon() {
        return Observable.combineLatest(
                observeLighting(),
                getFeatureKeyIcon("Cooking.Common.Setting.Lighting"),
                (lightingOn, icon) -> {
                    // Tints the lighting icon blue when lighting is on; a false or null value uses
                    // the light1 colour.
                    int colorResId = Boolean.TRUE.equals(lightingOn) ? R.color.hc_blue : R.color.light1;
                    return DrawableUtils.tintDrawable(icon, resourceHelper.getColor(colorResId));
                }
        );
    }

    public Observable<Integer> observeBrightnessMin() {
        // Falls back to 0 when the description gives no minimum; fractional bounds are truncated
        // by intValue.
        return getBrightnessDescription().min().observe().map(v -> v != null ? v.intValue() : 0);
    }

    public Observable<Integer> observeBrightnessMax() {
        // Falls back to 100 when no maximum is given.
        return getBrightnessDescription().max().observe().map(v -> v != null ? v.intValue() : 100);
    }

    public Observable<Integer> observeBrightnessStep() {
        // An integer-typed brightness always steps by 1. Otherwise the description's step size is
        // used, truncated to an int (5.0 gives 5), or 1 when absent.
        if (getBrightnessProperty().getValueType() == ValueType.INTEGER) {
            return Observable.just(1);
        } else {
            return getBrightnessDescription().stepSize().observe().map(v ->
                    v != null ? v.intValue() : 1);
        }
    }

    public void setLighting(boolean value) {
        GenericProperty lightingProperty = getGenericProperty("Cooking.Common.Setting.Lighting");
        if (lightingProperty != null) {
            Boolean lightingOn = (Boolean) lightingProperty.value().get();
            // Writes only when the current state is known and differs from the requested one; an
            // unknown (null) state sends nothing.
            if (lightingOn != null && !lightingOn.equals(value)) {
                changePropertyAndTrack("Cooking.Common.Setting.Lighting", value);
            }
        }
    }

    public Observable<Boolean> observeLightingWritable() {
        // Lighting counts as writable only when both the lighting and brightness properties are
        // writable; emits once both sources have emitted.
        return Observable.combineLatest(
                isPropertyWritable("Cooking.Common.Setting.Lighting"),
                isPropertyWritable("Cooking.Common.Setting.LightingBrightness"),
                (writableL, writableB) -> writableL && writableB
        );
    }

    public String formatBrightness(Number value) {
        // Brightness is always formatted as a percent value.
        return homeApplianceModuleUnitContext.formatUnitValue(value, ValueType.PERCENT, false);
    }

    @Override
    public Observable<Boolean> canChangeProgram() {
        // Program changes are allowed exactly when the active-program property is writable; the
        // stream is cached under a fixed key.
        return observableCache.cache("HoodViewModel.canChangeProgram",
                () -> isPropertyWritable("BSH.Common.Root.ActiveProgram"));
    }

    public Command createHeatLampCommand() {
        // Both lamp properties are looked up once, when the command is created; their access is
        // re-read each time the action runs.
        GenericProperty hcbL = getGenericProperty("Cooking.Common.Setting.Hood.HeatLampLeft");
        GenericProperty hcbR = getGenericProperty("Cooking.Common.Setting.Hood.HeatLampRight");
        return new ActionCommand(pm -> {
            // Show popup only if at least one of them is writable
            if (hcbL != null && hcbL.access().get() == Access.READWRITE ||
                    hcbR != null && hcbR.access().get() == Access.READWRITE) {
                // The dialog is handed to whatever listens for ControlDialogRef on the event bus.
                // The action returns null whether or not a dialog was posted.
                HoodHeatingLampDialog dialog = new HoodHeatingLampDialog(this,
                        resourceHelper, eventBus);
                eventBus.post(new ControlDialogRef(dialog));
            }
            return null;
        });
    }

    public Observable<Boolean> observeHeatLampWritable() {
        // The heat lamp counts as writable when either side is writable.
        return Observables.any(
                isPropertyWritable("Cooking.Common.Setting.Hood.HeatLampLeft"),
                isPropertyWritable("Cooking.Common.Setting.Hood.HeatLampRight")
        );
    }

    public Observable<Drawable> observeHeatLampIcon() {
        // The left lamp's feature icon stands for both lamps.
        return getFeatureKeyIcon("Cooking.Common.Setting.Hood.HeatLampLeft");
    }

    public Observable<Boolean> observeHeatLampOn() {
        // Reports on when either lamp is true; null counts as off, and nothing is emitted until
        // both sides have emitted.
        return Observable.combineLatest(observeHeatLampLeftOn(), observeHeatLampRightOn(),
                (left, right) ->
                        Boolean.TRUE.equals(left) || Boolean.TRUE.equals(right)
        );
    }

    public Observable<Boolean> observeHeatLampLeftOn() {
        return getValueObservable("Cooking.Common.Setting.Hood.HeatLampLeft");
    }

    public Observable<Boolean> observeHeatLampRightOn() {
        return getValueObservable("Cooking.Common.Setting.Hood.HeatLampRight");
    }

    // -- Private methods --------------------------------------------------------------------

    private GenericProperty<Double> getBrightnessProperty() {
        return getGenericProperty("Cooking.Common.Setting.LightingBrightness");
    }

    private NumericValueDescription<Double> getBrightnessDescription() {
        // The cast assumes the brightness property carries a numeric value description; min, max
        // and step are read from it.
        return (NumericValueDescription<Double>) getBrightnessProperty().getValueDescription();
    }

    private void pushBrightness() {
        // Sends the current local value, so callers must update the field first, as setBrightness
        // does.
        changePropertyAndTrack("Cooking.Common.Setting.LightingBrightness", brightness.get());
    }
}
