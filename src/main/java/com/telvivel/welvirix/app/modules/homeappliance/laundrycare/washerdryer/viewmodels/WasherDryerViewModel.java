/*
 * Washer-dryer program-screen view model: it builds program sections, picks the starting section
 * and program, and chooses option, hint and notification view models. Sections come from
 * getProgramGroupKeys, which yields either all three laundry program groups or none. initSectionId
 * and getSections both rebuild that list, so they agree. For a given section,
 * getPreselectedProgram can carry a choice across the washer, washer-dryer and dryer groups by
 * matching the last key segment.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.viewmodels;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels.BaseLaundryCareProgramsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.adapters.WasherDryerHintDataSource;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.adapters.WasherDryerNotificationDataSource;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CoffeeBeanEqualizerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EnumOptionSelectorViewModel;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class WasherDryerViewModel extends BaseLaundryCareProgramsViewModel {

    /**
     * Adds no state. Every dependency, including the controller (WasherDryerModule passes itself)
     * and actionHandler, goes to the base constructor.
     */
    public WasherDryerViewModel(HomeAppliance homeAppliance, HomeAppliance2 homePrilaBex, UnitFormatting homeApplianceUnitContext, DaoManager daoManager, ResourceHelper resourceHelper, Context appContext, FileManager fileManager, RestClient restClient, TrackActionUC trackActionUC, HomeApplianceController controller, EventBus eventBus, @NonNull FeatureToggleChecker isFeatureToggleEnabledUC, @NonNull GetOtherAssetsUC getOtherAssetsUC, @NonNull DeveloperSettings userSettings, final NotificationRepository globalNotificationManager, @NonNull final NotificationActionRouter actionHandler) {
        super(homeAppliance, homePrilaBex, homeApplianceUnitContext, daoManager, resourceHelper, appContext, fileManager, restClient, trackActionUC, controller, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionHandler);
    }

    /**
     * Hints come from the washer-dryer hint source, which is given this view model.
     */
    @Override
    protected ProgramHintsViewModel createProgramHintDataSource() {
        return new WasherDryerHintDataSource(resourceHelper, this);
    }

    /**
     * The group key serves as the section id, the title comes from the DAO record homePrilaBex,
     * and the enabled and available flags are streams for that same key.
     */
    private ValueItemViewModel createSection(String programGroupKey) {
        return new ValueItemViewModel(programGroupKey, resourceHelper.getTitleFromDao(programGroupKey, homePrilaBex), getSectionEnabledObservable(programGroupKey), getSectionAvailableObservable(programGroupKey));
    }

    @NonNull
    private List<String> getProgramGroupKeys() {
        // Starts empty, so an appliance with programs in none of the three groups gets no
        // sections, and initSectionId leaves the selection unset.
        List<String> programGroupKeys = CollectionUtils.listOf();

        // If any one group has programs, all three keys are returned in the fixed order Washer,
        // WasherDryer, Dryer, including groups with no programs. For example, an appliance with
        // only dryer programs still gets three sections.
        if (homeAppliance.hasPrograms("LaundryCare.Common.ProgramGroup.Washer") || homeAppliance.hasPrograms("LaundryCare.Common.ProgramGroup.WasherDryer") || homeAppliance.hasPrograms("LaundryCare.Common.ProgramGroup.Dryer")) {
            programGroupKeys = CollectionUtils.listOf("LaundryCare.Common.ProgramGroup.Washer", "LaundryCare.Common.ProgramGroup.WasherDryer", "LaundryCare.Common.ProgramGroup.Dryer");
        }
        return programGroupKeys;
    }

    /**
     * Emits a single false, so every caller asking about this appliance gets false.
     */
    @Override
    public Observable<Boolean> shouldShowSearchField() {
        return Observable.just(false);
    }

    @Override
    public List<ValueItemViewModel> getSections() {
        return CollectionUtils.map(getProgramGroupKeys(), key -> WasherDryerViewModel.this.createSection(key));
    }

    /**
     * Chooses a custom view model for four option keys. ProgramMode gets
     * CoffeeBeanEqualizerViewModel, WrinkleGuard and SpinSpeed share the enum selector, and
     * FinishInRelative gets the washer-dryer time model. Every other key goes to the base class.
     */
    @Nullable
    @Override
    protected BaseValueViewModel createOptionViewModel(OptionDescription optionDescription) {
        String optionKey = optionDescription.getReferencedProperty().getKey();
        // Built on every call but only handed on in the FinishInRelative case.
        DateTimeProvider dateTimeProvider = new DateTimeProvider();
        // Switching on a String throws NullPointerException if the referenced property key is
        // null.
        switch (optionKey) {
            case "LaundryCare.WasherDryer.Option.ProgramMode":
                return new CoffeeBeanEqualizerViewModel(resourceHelper, this, optionDescription);
            case "LaundryCare.Dryer.Option.WrinkleGuard":
            case "LaundryCare.Washer.Option.SpinSpeed":
                return new EnumOptionSelectorViewModel(resourceHelper, this, optionDescription);
            case "BSH.Common.Option.FinishInRelative":
                return new WasherDryerFinishInViewModel(resourceHelper, this, optionDescription, dateTimeProvider, actionHandler);
            default:
                return super.createOptionViewModel(optionDescription);
        }
    }

    /**
     * Detail-screen notifications come from the washer-dryer notification source, built with its
     * default URI builder.
     */
    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        return new WasherDryerNotificationDataSource(resourceHelper, this);
    }

    @Override
    protected void initSectionId() {
        // When program groups exist, the first key is always the Washer group, even if that group
        // itself has no programs.
        if (!getProgramGroupKeys().isEmpty()) {
            _selectedSectionId.set(getProgramGroupKeys().get(0));
        }
    }

    private static Boolean isAvailable(ProgramDescription program) {
        return program.available().get();
    }

    /**
     * True when the candidate is available and both keys end in the same text after their last
     * dot. A key with no dot has lastIndexOf -1, so the whole key is compared. Example: a.b.Cotton
     * and c.Cotton both give Cotton and match, while a.b.Cotton and a.b.Mix do not.
     */
    private static Boolean matchesProgramSuffix(ProgramDescription selectedProgram,
                                                ProgramDescription availableProgram) {
        final String selectedProgramKey = selectedProgram.getKey();
        final String availableProgramKey = availableProgram.getKey();
        return availableProgram.available().get() &&
                selectedProgramKey.substring(selectedProgramKey.lastIndexOf('.') + 1).equals(availableProgramKey.substring(availableProgramKey.lastIndexOf('.') + 1));
    }

    /**
     * @param sectionId groupID which contains requested programs
     * @return the currently selected program if the group contains it and it is available; otherwise
     * an available program of the group whose key ends with the same last part as the selected one;
     * otherwise the first program of the group which satisfies the {@link #isAvailable} filter.
     */
    @Override
    protected ProgramDescription getPreselectedProgram(String sectionId) {
        if (homeAppliance == null) {
            return null;
        }
        ProgramDescription preselectedProgram = null;
        List<ProgramDescription> programs = homeAppliance.getPrograms(sectionId);
        ProgramDescription currentSelectedProgram = chosenProgram().get();
        if (currentSelectedProgram != null) {
            // Example: if the current program is x.Dryer.Cotton and y.Washer.Cotton is available
            // in the Washer section, the suffix search picks y.Washer.Cotton. If the current
            // program is in the group and available, it is kept.
            if (!programs.contains(currentSelectedProgram) || !currentSelectedProgram.available().get()) {
                preselectedProgram = CollectionUtils.find(programs, program -> matchesProgramSuffix(currentSelectedProgram, program));
            } else {
                preselectedProgram = currentSelectedProgram;
            }
        }
        // Reached when there is no current program or no suffix match. The search then takes the
        // first available program in the group's order.
        if (preselectedProgram == null) {
            preselectedProgram = CollectionUtils.find(programs, program -> isAvailable(program));
        }
        return preselectedProgram;
    }

    @Override
    public boolean supportsFlexStart() {
        // Checks only that the appliance has the AllowFlexStart setting, not the setting's value.
        return homeAppliance.hasProperty("BSH.Common.Setting.AllowFlexStart");
    }
}
