/*
 * Specialises the laundry-care programs view model for washers by choosing washer-specific
 * notification, hint and option view models. It also defines the screen's two sections and turns
 * off the search field. Flex start support is tied to a reported appliance setting. The base class
 * calls the create methods to build its parts, and initSectionId to pick the starting section from
 * getSections.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.viewmodels;

import app.toggles.FeatureToggleChecker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels.BaseLaundryCareProgramsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.adapters.WasherDetailNotificationDataSource;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.adapters.WasherHintDataSource;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class WasherViewModel extends BaseLaundryCareProgramsViewModel {
    /**
     * Every dependency is passed unchanged to BaseLaundryCareProgramsViewModel; the washer
     * subclass keeps no extra state.
     */
    public WasherViewModel(
            HomeAppliance homeAppliance,
            HomeAppliance2 homeAppliance2,
            UnitFormatting unitFormatting,
            DaoManager daoManager,
            ResourceHelper resourceHelper,
            Context context,
            FileManager fileManager,
            RestClient restClient,
            TrackActionUC trackActionUC,
            HomeApplianceController homeApplianceController,
            EventBus eventBus,
            @NonNull FeatureToggleChecker featureToggleChecker,
            @NonNull GetOtherAssetsUC getOtherAssetsUC,
            @NonNull DeveloperSettings developerSettings,
            NotificationRepository notificationRepository,
            @NonNull NotificationActionRouter notificationActionRouter) {
        super(homeAppliance, homeAppliance2, unitFormatting, daoManager, resourceHelper, context, fileManager,
                restClient, trackActionUC, homeApplianceController, eventBus, featureToggleChecker, getOtherAssetsUC,
                developerSettings, notificationRepository, notificationActionRouter);
    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        return new WasherDetailNotificationDataSource(resourceHelper, this);
    }

    @Nullable
    @Override
    protected BaseValueViewModel createOptionViewModel(final OptionDescription optionDescription) {
        // The option is identified by the key of the property it references, so a description
        // without a referenced property fails here.
        String option = optionDescription.getReferencedProperty().getKey();
        // A new DateTimeProvider is created on each call, including calls that never use it.
        DateTimeProvider clock = new DateTimeProvider();

        // Only the finish-in-relative option gets a washer-specific view model, wired to the
        // inherited actionHandler. Every other option is built by the base class, which may return
        // null.
        if ("BSH.Common.Option.FinishInRelative".equals(option)) {
            return new WasherFinishInRelativeViewModel(resourceHelper, this, optionDescription, clock, actionHandler);
        }
        return super.createOptionViewModel(optionDescription);
    }

    @Override
    protected ProgramHintsViewModel createProgramHintDataSource() {
        return new WasherHintDataSource(resourceHelper, this);
    }


    @Override
    public List<ValueItemViewModel> getSections() {
        // Two sections are built on every call: manual start and EasyStart. The EasyStart entry
        // also receives the inverse of isAdjustable().
        return CollectionUtils.listOf(
                new ValueItemViewModel("Section.Id.Manual", resourceHelper.getString(R.string.content_washer_tabbar_startstraight_label)),
                new ValueItemViewModel("Section.Id.EasyStart", resourceHelper.getString(R.string.content_washer_tabbar_easystart_label), ObservableUtils.negate(isAdjustable()))
        );
    }

    @Override
    protected void initSectionId() {
        // getSections builds a new list each time, and the first entry, the manual section,
        // becomes the selection.
        List<ValueItemViewModel> sections = getSections();
        // On a null or empty list the current selection is left as it was.
        if (sections != null && sections.isEmpty() == false) {
            _selectedSectionId.set(sections.get(0).getName());
        }
    }

    @Override
    public Observable<Boolean> shouldShowSearchField() {
        // The washer screen never shows a search field.
        return Observable.just(false);
    }

    @Override
    public boolean supportsFlexStart() {
        // Support depends only on whether the appliance reports the AllowFlexStart setting at all,
        // not on that setting's value.
        return homeAppliance.hasProperty("BSH.Common.Setting.AllowFlexStart");
    }
}
