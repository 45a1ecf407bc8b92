/*
 * Holds the washer-dryer appliance state for the control screens. It defines three program-group
 * sections and selects the first one at start-up. Only when a later section change is requested
 * with a command does it send the select-program-group command to the appliance. It creates the
 * washer-dryer hint and notification sources, and builds special view models for the finish-time,
 * spin-speed and wrinkle-guard options. The key visual video and image streams follow the laundry
 * process phase while a program runs. Otherwise they pass through the base class's value.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washerdryer.options;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.CollectionUtils.map;

import android.content.Context;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.timing.ApplianceContext;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.PropertyViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ViewModeItem;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.notification.WasherDryerHintDataSource;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class WasherDryerViewModel extends ApplianceContext {

    private static final Logger logger = LoggerFactory.getLogger(WasherDryerViewModel.class);

    /**
     * These three names, plus the literal "Finished", are the only values `phaseToSectionName` can
     * return for the key visual.
     */
    public static final String washingSection = "Washing";
    public static final String dryingSection = "Drying";
    public static final String spinningSection = "Spinning";

    /**
     * The order here is the order of the section items in `getSections`, and its first entry
     * becomes the initial selection in `initSectionId`.
     */
    private final List<String> sectionIds = listOf(
            "LaundryCare.Common.ProgramGroup.Washer",
            "LaundryCare.Common.ProgramGroup.WasherDryer",
            "LaundryCare.Common.ProgramGroup.Dryer");

    public WasherDryerViewModel(HomeAppliance homeAppliance, HomeAppliance2 homeData, UnitFormatter2 unitFormatter, DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context, AppContainer container, FileStorage fileStorage, ServiceApi serviceApi, TrackingManager trackingManager, HomeApplianceModule module, EventBus eventBus, NotificationSource detailNotificationSource) {
        super(homeAppliance, homeData, unitFormatter, databaseManager, resourceHelper, context, container, fileStorage, serviceApi, trackingManager, module, eventBus, detailNotificationSource);
    }

    @Override
    public List<ValueItemViewModel> getSections() {
        // Each group id becomes one item whose title is looked up through `resourceHelper` with
        // `homePrilaBex`. The item's enabled and available flags come from the base class's
        // per-section observables.
        return map(sectionIds, s -> new ValueItemViewModel(s, resourceHelper.getTitleFromDao(s, homePrilaBex), getSectionEnabledObservable(s), getSectionAvailableObservable(s)));
    }

    @Override
    protected void initSectionId() {
        if (sectionIds.size() > 0) {
            // This sets the raw selection field directly, so no select-program-group command is
            // sent for the initial section.
            _selectedSectionId.set(sectionIds.get(0));
        }
    }

    @Override
    protected ProgramDescription getPreselectedProgram(String sectionId) {
        // The currently chosen program is kept only if it belongs to the requested section's
        // program list. Otherwise, or when there is no appliance, null means no preselection. For
        // example, a dryer program is not preselected when the washer section is opened.
        if (homeAppliance != null) {
            List<ProgramDescription> programs = homeAppliance.getPrograms(sectionId);
            ProgramDescription chosenProgram = chosenProgram().get();
            if (chosenProgram != null && programs.contains(chosenProgram)) {
                return chosenProgram;
            }
        }
        return null;
    }

    @Override
    protected ProgramHintProvider createProgramHintDataSource() {
        return new WasherDryerHintDataSource(resourceHelper, this);
    }

    @Nullable
    @Override
    protected PropertyViewModel createPropertyViewModel(OptionDescription optionDescription) {
        // The switch is on the option's referenced property key. Spin speed and wrinkle guard
        // share the same `ViewModeItem` type, and any other key gets the base view model, which
        // may be null.
        switch (optionDescription.getReferencedProperty().getKey()) {
            case "BSH.Common.Option.FinishInRelative":
                return new FinishedTimeOptionViewModel(resourceHelper, trackingManager, this, optionDescription);
            case "LaundryCare.Washer.Option.SpinSpeed":
            case "LaundryCare.Dryer.Option.WrinkleGuard":
                return new ViewModeItem(resourceHelper, trackingManager, this, optionDescription);
            default:
                return super.createPropertyViewModel(optionDescription);
        }
    }

    @Override
    public boolean supportsFlexStart() {
        // Flex start counts as supported whenever the appliance exposes the AllowFlexStart setting
        // at all, whatever its value.
        return homeAppliance.hasProperty("BSH.Common.Setting.AllowFlexStart");
    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        return new HomeApplianceNotificationProvider(resourceHelper, this, new NotificationActionUris());
    }

    @Override
    public Observable<Boolean> shouldShowSearchField() {
        // The search field is hidden for this appliance type in every state.
        return Observable.just(false);
    }

    @Override
    public void setSelectedSectionId(String sectionId, boolean executeCommand) {
        // The appliance command is sent only for a non-null section, when the caller asks for it,
        // and once some section is already selected. If the command fails it is only logged, and
        // the local selection below is still updated. That can leave the app and the appliance
        // showing different groups.
        if (sectionId != null && executeCommand && selectedSectionId().get() != null) {
            if (!homeAppliance.executeCommand("LaundryCare.Common.Command.SelectProgramGroup", sectionId, null)) {
                logger.warn("Could not execute command {}", "LaundryCare.Common.Command.SelectProgramGroup");
            }
        }
        selectedSectionId().set(sectionId);
    }

    @Override
    protected Observable<String> keyVisualVideoState() {
        // `combineLatest` emits nothing until all three sources have emitted once. While the state
        // is Run, the phase decides the video; for example, Run with Rinsing gives "Washing". Any
        // other state keeps the base video state.
        return Observable.combineLatest(operationState().observe(), this.<String>getValueObservable("LaundryCare.Common.Option.ProcessPhase"), super.keyVisualVideoState(), (operationState, processPhase, ov) -> {
            String sn = ov;
            if ("BSH.Common.EnumType.OperationState.Run".equals(operationState)) {
                sn = phaseToSectionName(processPhase);
            }
            return sn;
        });
    }

    @Override
    protected Observable<String> keyVisualImageState() {
        // Unlike the video, the image also follows the phase while paused. Pause with
        // SpinningFinal therefore shows "Spinning", while the video shows the base value.
        return Observable.combineLatest(operationState().observe(), this.<String>getValueObservable("LaundryCare.Common.Option.ProcessPhase"), super.keyVisualImageState(), (operationState, processPhase, ov) -> {
            String sn = ov;
            if ("BSH.Common.EnumType.OperationState.Run".equals(operationState) || "BSH.Common.EnumType.OperationState.Pause".equals(operationState)) {
                sn = phaseToSectionName(processPhase);
            }
            return sn;
        });
    }

    // Maps a laundry process phase to the key visual section; unknown or missing phases count as finished.
    private static String phaseToSectionName(String phase) {
        // For example, Drying gives "Drying", IntermediateSpin gives "Spinning", and a null phase
        // stays "Finished".
        String sectionName = "Finished";
        if (phase != null) {
            switch (phase) {
                case "LaundryCare.Common.EnumType.ProcessPhase.Prewash":
                case "LaundryCare.Common.EnumType.ProcessPhase.Washing":
                case "LaundryCare.Common.EnumType.ProcessPhase.Rinsing":
                case "LaundryCare.Common.EnumType.ProcessPhase.RinseOnly":
                case "LaundryCare.Common.EnumType.ProcessPhase.RinsingFoam":
                case "LaundryCare.Common.EnumType.ProcessPhase.RinsingSoftener":
                case "LaundryCare.Common.EnumType.ProcessPhase.RinsingAquaSensor":
                case "LaundryCare.Common.EnumType.ProcessPhase.LessIroning":
                    sectionName = washingSection;
                    break;
                case "LaundryCare.Common.EnumType.ProcessPhase.IntermediateSpin":
                case "LaundryCare.Common.EnumType.ProcessPhase.SpinningFinal":
                    sectionName = spinningSection;
                    break;
                case "LaundryCare.Common.EnumType.ProcessPhase.Drying":
                    sectionName = dryingSection;
                    break;
            }
        }
        return sectionName;
    }
}
