/*
 * Adapts the shared appliance view model to hood features: lighting, brightness, left and right
 * heat lamps, program progress and hood-specific option controls. Most public methods turn
 * property keys into reactive streams through base helpers such as getValueObservable and
 * isPropertyWritable, joining them with combineLatest or the Observables all/any helpers. The
 * constructor binds brightness updates into a local property, and initialize refreshes program
 * options after the base initialization. Program selection follows the active program, except in
 * demo mode, where the first available program is used.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.viewmodels;

import app.toggles.FeatureToggleChecker;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.HoodHeatingLampDialog;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.hood.adapters.HoodDetailNotificationSource;
import com.telvivel.welvirix.app.modules.homeappliance.hood.adapters.HoodProgramHintDataSource;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CoffeeBeanEqualizerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TimeOffsetPickerViewModel;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.properties.BaseProperty;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import app.properties.ValueProperty;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HoodViewModel extends HomeApplianceViewModel {

    /**
     * Holds the last reported lighting brightness. The override skips super.set for null and for
     * values equal to the current one, so repeated device reports are dropped.
     */
    private final BaseProperty<Double> lightingBrightness = new ValueProperty<Double>() {
        @Override
        public void set(Double newValue) {
            if (newValue != null && !newValue.equals(get())) {
                super.set(newValue);
            }
        }
    };

    public HoodViewModel(HomeAppliance appliance, HomeAppliance2 homePrilaBex, UnitFormatting unitFormatting, DaoManager daoManager, ResourceHelper resourceHelper, Context context, FileManager fileManager, RestClient restClient, TrackActionUC trackActionUC, HomeApplianceController applianceController, EventBus eventBus, @NonNull FeatureToggleChecker featureToggleChecker, @NonNull GetOtherAssetsUC getOtherAssetsUC, @NonNull DeveloperSettings developerSettings, NotificationRepository notificationRepository) {
        super(appliance, homePrilaBex, unitFormatting, false, true, daoManager, resourceHelper, developerSettings, context, fileManager, restClient, trackActionUC, applianceController, eventBus, featureToggleChecker, getOtherAssetsUC, notificationRepository, Schedulers.computation());

        // The binding is made in the constructor, so every brightness value emitted from then on
        // goes through updateLightingBrightness.
        binder.subscribeBinding(getValueObservable("Cooking.Common.Setting.LightingBrightness"), this::updateLightingBrightness);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Program options are refreshed with the argument true, and only after the base
        // initialization has run.
        programOptionsUpdated(true);
    }

    private Observable isActiveProgramWritable() {
        return isPropertyWritable("BSH.Common.Root.ActiveProgram");
    }

    @Override
    protected void initSectionId() {
        List<ValueItemViewModel> sections = getSections();

        // The getSections below always returns one item, so the manual section is selected. The
        // null and empty checks matter only if getSections is overridden to return nothing, in
        // which case no section is set.
        if (sections != null && !sections.isEmpty()) {
            _selectedSectionId.set(sections.get(0).getName());
        }
    }

    /**
     * Converts the reported progress to a whole number. When the chosen program's progress option
     * has access NONE, that option's default value replaces the reported one. A null result
     * becomes 0, and intValue truncates, so 42.7 yields 42.
     */
    private static Integer calculateProgramProgress(Object newValue, ProgramDescription desiredProgram) {
        Double remoteControlProgramProgress = (Double) newValue;
        OptionDescription programProgress = desiredProgram.getOption("BSH.Common.Option.ProgramProgress");
        if (programProgress.access().get() == Access.NONE) {
            remoteControlProgramProgress = (Double) programProgress.getValueDescription().defaultValue().get();
        }
        return remoteControlProgramProgress != null ? remoteControlProgramProgress.intValue() : 0;
    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        return new HoodDetailNotificationSource(resourceHelper, this);
    }

    @Override
    public Observable<Boolean> canChangeProgram() {
        // Cached under a fixed key, so repeated calls share one stream. The hood can change
        // program exactly when the active-program root property is writable.
        return observableCache.cache("HoodViewModel.canChangeProgram", this::isActiveProgramWritable);
    }

    @Override
    public Observable<Integer> getProgramProgress() {
        return observableCache.cache("HoodViewModel.getProgramProgress", this::programProgressObservable);
    }

    @Override
    protected ProgramHintsViewModel createProgramHintDataSource() {
        return new HoodProgramHintDataSource(resourceHelper, this);
    }

    /**
     * combineLatest emits only after both sources have emitted, and each later progress or program
     * change recomputes the value. The non-null filter keeps calculateProgramProgress from
     * receiving a null program.
     */
    private Observable programProgressObservable() {
        return Observable.combineLatest(getValueObservable("BSH.Common.Option.ProgramProgress"), chosenProgram().observe().filter(ObjectUtils::isNotNull), (o, programDescription) ->
                calculateProgramProgress(o, programDescription));
    }

    private void updateLightingBrightness(Object brightness) {
        // The cast expects the brightness stream to emit Double values, and set then drops nulls
        // and repeats.
        lightingBrightness.set((Double) brightness);
    }

    @Override
    public List<ValueItemViewModel> getSections() {
        // Hoods have a single manual control section whose label comes from the string resources,
        // and a new list is built on every call.
        return CollectionUtils.listOf(new ValueItemViewModel("Section.Id.Manual", resourceHelper.getString(R.string.content_hood_tabbar_control_label)));
    }

    @Nullable
    @Override
    protected ProgramDescription getPreselectedProgram(String lastSelectedProgramId) {
        // lastSelectedProgramId is not used, and an already chosen program takes priority over
        // every fallback below.
        ProgramDescription program = chosenProgram().get();

        if (program == null) {
            // In demo mode, programs are scanned in list order and the first one reporting
            // available is returned. If the list is null or nothing is available, the method
            // returns null.
            if (homePrilaBex.getDemo()) { // return the first available program
                List<ProgramDescription> programs = homeAppliance.getPrograms(null);
                if (programs != null) {
                    for (ProgramDescription desc : programs) {
                        if (desc.available().get()) {
                            return desc;
                        }
                    }
                }
            } else {
                // Outside demo mode, the active program root property supplies the program. If the
                // property is missing or holds no value, null is returned.
                GenericProperty activeProperty = getGenericProperty("BSH.Common.Root.ActiveProgram");
                if (activeProperty != null) {
                    program = (ProgramDescription) activeProperty.value().get();
                }
            }
        }
        return program;
    }

    @Override
    protected Observable<ProgramDescription> getSelectedProgramChangedObservable() {
        // The selected program follows the active program's changes rather than a separate
        // selection stream.
        return getActiveProgramChangedObservable();
    }

    @Nullable
    @Override
    protected BaseValueViewModel createOptionViewModel(OptionDescription optionDescription) {
        // Dispatch is by the key of the property the option refers to. Keys not listed here fall
        // through to the base class, whose result may be null.
        String uid = optionDescription.getReferencedProperty().getKey();
        switch (uid) {
            case "Cooking.Common.Option.Hood.VentingLevel":
            case "Cooking.Common.Option.Hood.IntensiveLevel":
                // Venting and intensive levels share the same CoffeeBeanEqualizerViewModel type.
                return new CoffeeBeanEqualizerViewModel(resourceHelper, this, optionDescription);
            case "BSH.Common.Option.Duration":
                return new TimeOffsetPickerViewModel(resourceHelper, this, optionDescription);
        }
        return super.createOptionViewModel(optionDescription);
    }

    public Command createHeatLampCommand() {
        // Both heat lamp properties are looked up once, when the command is created, and either
        // may be null. Their access is read again each time the command runs.
        GenericProperty hcbL = getGenericProperty("Cooking.Common.Setting.Hood.HeatLampLeft");
        GenericProperty hcbR = getGenericProperty("Cooking.Common.Setting.Hood.HeatLampRight");
        return new ActionCommand(pm -> {
            // Show popup only if at least one of them is writable
            if (hcbL != null && hcbL.access().get() == Access.READWRITE ||
                    hcbR != null && hcbR.access().get() == Access.READWRITE) {
                // && binds tighter than ||, so each lamp is tested for presence and READWRITE
                // access on its own. The dialog reaches whatever shows control dialogs by being
                // posted on the event bus as a ControlDialogRef.
                HoodHeatingLampDialog dialog = new HoodHeatingLampDialog(this,
                        resourceHelper, eventBus);
                eventBus.post(new ControlDialogRef(dialog));
            }
            // The action yields no result value, whether or not the dialog was posted.
            return null;
        });
    }

    public Observable<Boolean> observeHeatLampWritable() {
        // Emits true while either heat lamp property is writable.
        return Observables.any(
                isPropertyWritable("Cooking.Common.Setting.Hood.HeatLampLeft"),
                isPropertyWritable("Cooking.Common.Setting.Hood.HeatLampRight")
        );
    }

    public Observable<Drawable> observeHeatLampIcon() {
        // The left heat lamp's feature icon is used for both lamps.
        return getFeatureKeyIcon("Cooking.Common.Setting.Hood.HeatLampLeft");
    }

    public Observable<Boolean> observeHeatLampOn() {
        // A lamp counts as on only when its value equals Boolean.TRUE, so null or non-Boolean
        // values read as off. Nothing is emitted until both lamps have reported a value.
        return Observable.combineLatest(getValueObservable("Cooking.Common.Setting.Hood.HeatLampLeft"),
                getValueObservable("Cooking.Common.Setting.Hood.HeatLampRight"),
                (left, right) -> Boolean.TRUE.equals(left) || Boolean.TRUE.equals(right));
    }

    public boolean hasBrightnessSupport() {
        // Checked once rather than observed, and true only if the appliance has the brightness
        // setting.
        return hasProperty("Cooking.Common.Setting.LightingBrightness");
    }

    public Observable<Boolean> observeLightingAvailable() {
        // Lighting is available only while the lighting setting is readable and the appliance is
        // connected.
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
                    // A lit icon is tinted hc_blue, and an unlit or unknown one light1. The icon
                    // is tinted again each time either the lighting value or the icon stream
                    // emits.
                    int colorResId = Boolean.TRUE.equals(lightingOn) ? R.color.hc_blue : R.color.light1;
                    return DrawableUtils.tintDrawable(icon, resourceHelper.getColor(colorResId));
                }
        );
    }

    public Observable<Boolean> observeLightingWritable() {
        // The lighting controls count as writable only when both the lighting switch and its
        // brightness setting are writable.
        return Observable.combineLatest(
                isPropertyWritable("Cooking.Common.Setting.Lighting"),
                isPropertyWritable("Cooking.Common.Setting.LightingBrightness"),
                (writableL, writableB) -> writableL && writableB
        );
    }
}
