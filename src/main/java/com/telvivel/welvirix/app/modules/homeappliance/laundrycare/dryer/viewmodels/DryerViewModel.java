/*
 * Dryer program screen model. It decides which program sections appear as tabs and in what order,
 * builds one tab item per section, and picks the preselected program when a group section opens.
 * It also plugs in dryer-specific notification, hint and finish-time option models. The section
 * list is fixed once in the constructor, from which groups have programs on the appliance.
 * getSections and initSectionId both read that list, and initSectionId relies on it holding at
 * least one entry, which the constructor ensures.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.viewmodels;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devsettings.DeveloperSettings;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.toggles.FeatureToggleChecker;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.adapters.DryerHintAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.adapters.DryerNotificationAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels.BaseLaundryCareProgramsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DryerViewModel extends BaseLaundryCareProgramsViewModel {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(DryerViewModel.class);

    /**
     * Ordered ids of the sections shown as tabs. It holds at least one id after construction, and
     * its first entry is the default selection.
     */
    private final List<String> sectionIds;

    public DryerViewModel(HomeAppliance homeAppliance, HomeAppliance2 homePrilaBex, UnitFormatting unitFormatting,
                          DaoManager daoManager, ResourceHelper resourceHelper, Context context, FileManager fileManager,
                          RestClient restClient, TrackActionUC trackActionUC, HomeApplianceController homeApplianceController,
                          EventBus eventBus, @NonNull FeatureToggleChecker featureToggleChecker, @NonNull GetOtherAssetsUC otherAssetUC,
                          @NonNull DeveloperSettings developerSettings, NotificationRepository notificationRepository,
                          @NonNull NotificationActionRouter notificationActionRouter) {
        super(homeAppliance, homePrilaBex, unitFormatting, daoManager, resourceHelper, context, fileManager,
                restClient, trackActionUC, homeApplianceController, eventBus, featureToggleChecker, otherAssetUC,
                developerSettings, notificationRepository, notificationActionRouter);

        // Candidate order matters: the surviving ids become the tab order, and the first one is
        // the initially selected section. Super must have run first, because the filter reads
        // homePrilaBex and homeAppliance through supportsConnectedDry.
        sectionIds = CollectionUtils.filter(CollectionUtils.listOf("LaundryCare.Common.Group.Regular", "LaundryCare.Common.ProgramGroup.Regular",
                "LaundryCare.Common.Group.Maintenance", "LaundryCare.Common.ProgramGroup.Maintenance", "Section.Id.EasyStart",
                "Section.Id.ConnectedDry"), sectionId -> hasAvailablePrograms(homeAppliance, sectionId));

        // With zero or one surviving section, the manual section is prepended, so it becomes the
        // first tab. EasyStart always survives the filter, so if nothing else does the result is
        // Manual, EasyStart.
        if (sectionIds.size() <= 1) {
            sectionIds.add(0, "Section.Id.Manual");
        }
    }

    /**
     * Maps a section id to its tab item. The four program-group ids get a title from the appliance
     * data plus enabled and available streams. EasyStart gets the negated isAdjustable stream in
     * the position where group sections pass their enabled stream. Manual and ConnectedDry get a
     * fixed label only. Any other id yields null.
     */
    private ValueItemViewModel createSection(String sectionId) {
        ValueItemViewModel sectionViewModel = null;
        if (ObjectUtils.containsEqual(sectionId, "LaundryCare.Common.Group.Regular", "LaundryCare.Common.Group.Maintenance",
                "LaundryCare.Common.ProgramGroup.Regular", "LaundryCare.Common.ProgramGroup.Maintenance")) {
            String label = resourceHelper.getTitleFromDao(sectionId, homePrilaBex);
            sectionViewModel = new ValueItemViewModel(sectionId, label, getSectionEnabledObservable(sectionId), getSectionAvailableObservable(sectionId));
        } else if (sectionId.equals("Section.Id.EasyStart")) {
            sectionViewModel = new ValueItemViewModel("Section.Id.EasyStart", resourceHelper.getString(R.string.content_dryer_tabbar_easystart_label),
                    ObservableUtils.negate(isAdjustable()));
        } else if (sectionId.equals("Section.Id.Manual")) {
            sectionViewModel = new ValueItemViewModel("Section.Id.Manual", resourceHelper.getString(R.string.content_dryer_tabbar_startstraight_label));
        } else if (sectionId.equals("Section.Id.ConnectedDry")) {
            sectionViewModel = new ValueItemViewModel("Section.Id.ConnectedDry", resourceHelper.getString(R.string.content_dryer_tabbar_connecteddry_label));
        }
        return sectionViewModel;
    }

    /**
     * Notifications for this screen come from a dryer adapter bound to this view model; hints at
     * createProgramHintDataSource follow the same pattern.
     */
    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        return new DryerNotificationAdapter(resourceHelper, this);
    }

    @Nullable
    @Override
    protected BaseValueViewModel createOptionViewModel(OptionDescription option) {
        String key = option.getReferencedProperty().getKey();
        DateTimeProvider dateTimeProvider = new DateTimeProvider();
        // Only the relative finish-time option gets the dryer finish-time model; every other
        // option goes to the base factory. A new DateTimeProvider is created on each call.
        if ("BSH.Common.Option.FinishInRelative".equals(key)) {
            return new DryerFinishTimeViewModel(resourceHelper, this, option, dateTimeProvider, actionHandler);
        } else {
            return super.createOptionViewModel(option);
        }
    }

    @Override
    protected ProgramHintsViewModel createProgramHintDataSource() {
        return new DryerHintAdapter(resourceHelper, this);
    }

    @Override
    protected ProgramDescription getPreselectedProgram(String sectionId) {
        ProgramDescription preselected;
        // For the four program-group sections, the previously chosen program is kept only if it is
        // in this section's list and still available. Otherwise the first available program in
        // list order is taken, or null if none is available or there is no appliance. Example:
        // chosen program unavailable, list [A unavailable, B available, C available] gives B.
        // Other sections use the base rule.
        if (ObjectUtils.containsEqual(sectionId, "LaundryCare.Common.Group.Regular", "LaundryCare.Common.Group.Maintenance",
                "LaundryCare.Common.ProgramGroup.Regular", "LaundryCare.Common.ProgramGroup.Maintenance")) {
            preselected = null;
            if (homeAppliance != null) {
                List<ProgramDescription> programs = homeAppliance.getPrograms(sectionId);
                preselected = chosenProgram().get();
                if (preselected == null || !programs.contains(preselected) || !preselected.available().get()) {
                    // fall back to the first available program of the section
                    preselected = null;
                    for (ProgramDescription program : programs) {
                        if (program.available().get()) {
                            preselected = program;
                            break;
                        }
                    }
                }
            }
        } else {
            preselected = super.getPreselectedProgram(sectionId);
        }
        return preselected;
    }

    @Override
    public List<ValueItemViewModel> getSections() {
        // Builds new tab items on each call, in sectionIds order; the items are not kept.
        return CollectionUtils.map(sectionIds, this::createSection);
    }

    @Override
    protected void initSectionId() {
        // Selects the first tab, relying on the constructor having left at least one id in the
        // list.
        _selectedSectionId.set(sectionIds.get(0));
    }

    /**
     * Decides whether a candidate section becomes a tab. EasyStart is always kept, and
     * ConnectedDry is kept when supportsConnectedDry holds, even without programs. Any other id,
     * or ConnectedDry without that support, is kept only when the appliance returns a non-empty
     * program list for it. A missing appliance or a null list counts as no programs.
     */
    private Boolean hasAvailablePrograms(HomeAppliance homeAppliance, String sectionId) {
        boolean hasPrograms = false;

        if (homeAppliance != null) {
            final List<ProgramDescription> programDescriptions = homeAppliance.getPrograms(sectionId);
            if (programDescriptions != null) {
                hasPrograms = !programDescriptions.isEmpty();
            }
        }
        if (sectionId.equals("Section.Id.EasyStart")) {
            // easy start is shown regardless of its programs
            return true;
        } else if (sectionId.equals("Section.Id.ConnectedDry") && supportsConnectedDry()) {
            return true;
        }
        return hasPrograms;
    }

    @Override
    public boolean supportsFlexStart() {
        // Flex start support depends only on whether the appliance exposes the allow-flex-start
        // setting, not on that setting's value.
        return homeAppliance.hasProperty("BSH.Common.Setting.AllowFlexStart");
    }

    /**
     * Connected dry needs both a non-demo appliance record and the connected-dry operation-status
     * property. Both inputs are logged at debug level before they are combined.
     */
    private boolean supportsConnectedDry() {
        boolean connectedDryEnabled = !homePrilaBex.getDemo();
        boolean connectedDryPropertyAvailable = homeAppliance.hasProperty("LaundryCare.Dryer.Status.ConnectedDry.OperationStatus");

        log.debug("supportsConnectedDry connectedDryEnabled:{} connectedDryPropertyAvailable:{}", connectedDryEnabled, connectedDryPropertyAvailable);
        return connectedDryEnabled && connectedDryPropertyAvailable;
    }

}
