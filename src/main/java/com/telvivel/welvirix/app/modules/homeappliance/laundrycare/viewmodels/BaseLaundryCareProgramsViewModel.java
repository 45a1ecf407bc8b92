/*
 * Builds the program list, option editors and progress value for laundry appliances, as an
 * abstract layer over the general appliance view model. The program list comes from two streams.
 * One stream is the section picked by the user, which is mapped to a program group. The other is
 * the set of memory programs that are currently available. The two are joined into the memory
 * programs that refer to a program in that section. Those are then merged with the inherited
 * program items. The constructor registers the manual-section filter labels. A feature toggle
 * chooses both those labels and the extra rule in isProgramValid.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.viewmodels.DryerTitleViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CoffeeBeanEqualizerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TimeOffsetPickerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EnumOptionSelectorViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.LaundryCareProgramItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public abstract class BaseLaundryCareProgramsViewModel extends HomeApplianceViewModel {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(BaseLaundryCareProgramsViewModel.class);
    /**
     * Matched with contains rather than equals, so any program key that has this text inside it
     * counts as a memory program.
     */
    private static final String MEMORY_PROGRAM_KEY = "LaundryCare.Common.Program.Memory";
    private static final String PROGRAM_CATEGORY_PREFIX = "ProgramCategory.";

    protected final NotificationActionRouter actionHandler;

    protected BaseLaundryCareProgramsViewModel(HomeAppliance homeAppliance,
                                               HomeAppliance2 homePrilaBex,
                                               UnitFormatting unitFormatting,
                                               DaoManager dao,
                                               ResourceHelper resourceHelper,
                                               Context context,
                                               FileManager fileManager,
                                               RestClient restClient,
                                               TrackActionUC trackActionUC,
                                               HomeApplianceController homeApplianceController,
                                               EventBus eventBus,
                                               @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
                                               @NonNull GetOtherAssetsUC getOtherAssetsUC,
                                               @NonNull DeveloperSettings developerSettings,
                                               NotificationRepository globalNotificationManager,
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
                trackActionUC,
                homeApplianceController,
                eventBus,
                isFeatureToggleEnabledUC,
                getOtherAssetsUC,
                globalNotificationManager);

        // A LinkedHashMap keeps insertion order, so the standard-programs label is stored before
        // the additional-programs label.
        Map<String, String> filterMap = new LinkedHashMap<>();
        this.actionHandler = actionHandler;

        // The same toggle is read again in isProgramValid, so these two keyword styles and that
        // rule switch together.
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PLC_FILTER_LOGIC)) {
            filterMap.put(resourceHelper.getString(R.string.laundrycare_washer_program_standardprograms_title), "ProgramCategory.Standard");
            filterMap.put(resourceHelper.getString(R.string.laundrycare_washer_program_additionalprogram_title), "ProgramCategory.Additional");
        } else {
            filterMap.put(resourceHelper.getString(R.string.laundrycare_washer_program_standardprograms_title), "StandardProgram");
            filterMap.put(resourceHelper.getString(R.string.laundrycare_washer_program_additionalprogram_title), "AdditionalProgram");
        }

        // Only the manual section gets these label-to-keyword pairs; the map is put into the
        // inherited filterKeywordsPerSection.
        filterKeywordsPerSection.put(
                "Section.Id.Manual",
                filterMap
        );
    }

    private Observable<List<ProgramDescription>> observeProgramsForGroup() {
        // combineLatest emits nothing until both the section stream and the memory-program stream
        // have emitted once. After that it recomputes the list each time either of them changes.
        return Observable.combineLatest(
                getProgramsGroup(),
                observeMemoryPrograms(),
                (selectedSectionId, memoryPrograms) -> getProgramsInSection(selectedSectionId, memoryPrograms)
        );
    }

    /**
     * Reads the default value of the ReferToProgram option and casts it to a program. Returns null
     * when the program has no such option or the option has no value description.
     */
    private ProgramDescription getReferredProgram(ProgramDescription program) {
        OptionDescription referToProgramOption =
                program.getOption("LaundryCare.Common.Option.ReferToProgram");
        if (referToProgramOption != null) {
            GenericValueDescription valueDescription =
                    referToProgramOption.getValueDescription();
            if (valueDescription != null) {
                return (ProgramDescription) valueDescription.defaultValue().get();
            }
        }
        return null;
    }

    private boolean isMemoryProgram(ProgramDescription program) {
        return program.getKey().contains(MEMORY_PROGRAM_KEY);
    }

    /**
     * Relies on ProgramDescription equality through List.contains, so an item is "not listed" when
     * its description matches none in the list.
     */
    private static Boolean isNotListed(List<ProgramDescription> list, ProgramItemViewModel model) {
        return !list.contains(model.getProgramDescription());
    }

    /**
     * The item is given the key of the program that this one refers to.
     */
    private ProgramItemViewModel createProgramViewModel(ProgramDescription program) {
        ProgramDescription referredProgram = getReferredProgram(program);
        return new LaundryCareProgramItemViewModel(
                program,
                referredProgram.getKey(),
                homePrilaBex,
                resourceHelper,
                dao);
    }

    /**
     * Inherited items whose description is not among the group programs are kept first. New items
     * for every group program follow them. A group program that also appears as an inherited item
     * therefore shows once, built here, and not twice.
     */
    private List<ProgramItemViewModel> mergeProgramViewModels(
            List<ProgramDescription> groupPrograms, List<ProgramItemViewModel> memoryPrograms) {
        List<ProgramItemViewModel> uniqueMemoryPrograms = CollectionUtils.listOf();
        List<ProgramItemViewModel> toRemove = CollectionUtils.filter(memoryPrograms,
                model -> isNotListed(groupPrograms, model));
        List<ProgramItemViewModel> groupProgramModels =
                CollectionUtils.map(groupPrograms, this::createProgramViewModel);
        uniqueMemoryPrograms.addAll(toRemove);
        uniqueMemoryPrograms.addAll(groupProgramModels);
        return uniqueMemoryPrograms;
    }

    private static ProgramDescription identityProgram(ProgramDescription p) {
        return p;
    }

    /**
     * mapNonNull with an identity mapping only drops nulls, which stand for memory programs that
     * are currently unavailable.
     */
    private static List<ProgramDescription> identityPrograms(List<ProgramDescription> result) {
        return CollectionUtils.mapNonNull(result, BaseLaundryCareProgramsViewModel::identityProgram);
    }

    private static ProgramDescription availableOrNull(ProgramDescription p, Boolean a) {
        return a ? p : null;
    }

    /**
     * Emits the program while its available flag is true and null while it is false, so
     * identityPrograms can filter it out.
     */
    private static Observable observeAvailableProgram(ProgramDescription p) {
        return p.available().observe().map(a -> availableOrNull(p, a));
    }

    /**
     * True only when the candidate refers to a program whose non-null key equals the root's key.
     */
    private Boolean isReferringTo(ProgramDescription rootProgram, ProgramDescription candidate) {
        ProgramDescription referredProgram = getReferredProgram(candidate);
        return referredProgram != null && referredProgram.getKey() != null
                && referredProgram.getKey().equals(rootProgram.getKey());
    }

    private ProgramDescription findReferredProgram(List<ProgramDescription> programs,
                                                   ProgramDescription root) {
        return CollectionUtils.find(programs, candidate -> isReferringTo(root, candidate));
    }

    /**
     * For each program of the section, the first memory program that refers to it is looked up,
     * and section programs with no such memory program are dropped. If two memory programs refer
     * to the same section program, only the first one found is returned.
     */
    private List<ProgramDescription> getProgramsInSection(String section,
                                                          List<ProgramDescription> programs) {
        return CollectionUtils.filter(
                CollectionUtils.map(homeAppliance.getPrograms(section),
                        program -> findReferredProgram(programs, program)),
                ObjectUtils::isNotNull
        );
    }

    /**
     * For example, a null state gives 0, and a finished state gives 100 whatever the progress is.
     * Otherwise a progress of 42.7 gives 42, because intValue truncates, and a null progress gives
     * 0.
     */
    private static Integer toProgressValue(String pState, Double progress) {
        if (pState == null) {
            return 0;
        }
        if ("BSH.Common.EnumType.OperationState.Finished".equals(pState)) {
            return 100;
        }
        return progress != null ? progress.intValue() : 0;
    }

    // The manual section is queried without a program group.
    private static String sectionIdOrNull(String groupId) {
        return "Section.Id.Manual".equals(groupId) ? null : groupId;
    }

    /**
     * The memory programs are collected once, when this method is called, and only their
     * availability is observed afterwards.
     */
    private Observable<List<ProgramDescription>> observeMemoryPrograms() {

        List<ProgramDescription> memoryPrograms =
                CollectionUtils.filter(homeAppliance.getPrograms(null),
                        this::isMemoryProgram);

        if (!memoryPrograms.isEmpty()) {
            // Each availability stream yields either the program or null, and the combined values
            // pass through identityPrograms to keep only the available ones.
            return ObservableUtils.combineAs(
                    CollectionUtils.map(memoryPrograms, BaseLaundryCareProgramsViewModel::observeAvailableProgram),
                    BaseLaundryCareProgramsViewModel::identityPrograms);
        }

        // With no memory programs, an empty list is emitted at once, so the combineLatest in
        // observeProgramsForGroup can still emit.
        return Observable.just(CollectionUtils.listOf());
    }

    @Override
    @Nullable
    protected BaseValueViewModel createOptionViewModel(OptionDescription optionDescription) {
        // Dispatches on the key of the referenced property, not on the option's own key; any
        // unlisted key goes to the inherited factory, which may return null.
        String optionKey = optionDescription.getReferencedProperty().getKey();
        switch (optionKey) {
            case "BSH.Common.Option.Duration":
                return new TimeOffsetPickerViewModel(
                        resourceHelper, this, optionDescription);
            case "LaundryCare.Washer.Option.Temperature":
                return new EnumOptionSelectorViewModel(resourceHelper, this,
                        optionDescription);
            case "LaundryCare.Dryer.Option.DryingTarget":
                return new DryerTitleViewModel(resourceHelper, this,
                        optionDescription);
            // Spin speed and wrinkle guard use the same editor type.
            case "LaundryCare.Washer.Option.SpinSpeed":
                return new CoffeeBeanEqualizerViewModel(resourceHelper, this,
                        optionDescription);
            case "LaundryCare.Dryer.Option.WrinkleGuard":
                return new CoffeeBeanEqualizerViewModel(resourceHelper, this,
                        optionDescription);
            default:
                return super.createOptionViewModel(optionDescription);
        }
    }

    @Override
    protected Observable<List<ProgramItemViewModel>> createProgramsObservable() {
        // The program items from the inherited stream are passed as the second argument of
        // mergeProgramViewModels.
        return Observable.combineLatest(
                observeProgramsForGroup(),
                super.createProgramsObservable(),
                this::mergeProgramViewModels);
    }

    @Override
    protected List<String> getChosenProgramOptionSortKeys() {
        // Overrides the inherited sort key list with spin speed, wrinkle guard and the two dosing
        // levels, in that order.
        return CollectionUtils.listOf(
                "LaundryCare.Washer.Option.SpinSpeed",
                "LaundryCare.Dryer.Option.WrinkleGuard",
                "LaundryCare.Washer.Option.IDos1DosingLevel",
                "LaundryCare.Washer.Option.IDos2DosingLevel");
    }

    @Override
    public Observable<Integer> getProgramProgress() {
        // Joins the latest operation state and program progress; see toProgressValue for how the
        // pair becomes a percentage.
        return Observable.combineLatest(
                this.<String>getValueObservable("BSH.Common.Status.OperationState"),
                this.<Double>getValueObservable("BSH.Common.Option.ProgramProgress"),
                (os, pp) -> toProgressValue(os, pp));
    }

    @Override
    public Observable<String> getProgramsGroup() {
        // The manual section becomes a null group, and every other section id passes through
        // unchanged.
        return selectedSectionId().observe().map(BaseLaundryCareProgramsViewModel::sectionIdOrNull);
    }

    @Override
    public boolean isProgramValid(@NonNull ProgramItemViewModel programItemViewModel, String selectedSectionId) {
        // With the toggle on, a program that has no asset prefixed with "ProgramCategory." counts
        // as valid in the standard category. Every other case falls back to the inherited check.
        // For example, a program with no category asset is shown under "ProgramCategory.Standard"
        // but still has to pass the inherited check under "ProgramCategory.Additional".
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PLC_FILTER_LOGIC)) {
            var isProgramInCategory =
                    programItemViewModel.hasAssetWithPrefix(PROGRAM_CATEGORY_PREFIX);
            var isProgramToBeDisplayed =
                    !isProgramInCategory && "ProgramCategory.Standard".equals(selectedSectionId);
            return isProgramToBeDisplayed || super.isProgramValid(programItemViewModel, selectedSectionId);
        }
        return super.isProgramValid(programItemViewModel, selectedSectionId);
    }
}
