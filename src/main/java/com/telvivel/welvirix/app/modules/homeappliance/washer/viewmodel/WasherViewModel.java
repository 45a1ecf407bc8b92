/*
 * Washer state on top of the shared appliance context, adding washer-specific choices. It defines
 * two program sections (manual and easy start) and selects the first of them at init. It also
 * builds property view models with a special case for finish-in-relative, the washer hint source
 * and the notification source. Flex start support and search-field visibility are reported from
 * here as well.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washer.viewmodel;

import android.content.Context;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.timing.ApplianceContext;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.washer.adapters.WasherHints;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.PropertyViewModel;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class WasherViewModel extends ApplianceContext {

    /**
     * Every dependency goes straight to ApplianceContext; this class keeps no fields of its own
     * and reads resourceHelper, trackingManager and homeAppliance from the base.
     */
    public WasherViewModel(HomeAppliance homeAppliance, HomeAppliance2 homePrilaBex, UnitFormatter2 unitFormatter, DatabaseManager dao,
                           ResourceHelper resourceHelper, Context context, AppContainer bootstrapper, FileStorage fileManager,
                           ServiceApi restClient, TrackingManager trackingManager, HomeApplianceModule homeApplianceModule, EventBus eventBus, NotificationSource globalNotificationManager) {
        super(homeAppliance, homePrilaBex, unitFormatter, dao, resourceHelper, context, bootstrapper, fileManager, restClient, trackingManager, homeApplianceModule, eventBus, globalNotificationManager);
    }

    @Override
    public List<ValueItemViewModel> getSections() {
        // Builds a new two-entry list on each call, manual first; the easy start entry also gets
        // the negation of isAdjustable() as an observable, so that entry follows the opposite of
        // the adjustable state.
        return CollectionUtils.listOf(
                new ValueItemViewModel(new TaskFilterItem("Section.Id.Manual", resourceHelper.getString(R.string.content_washer_tabbar_startstraight_label))),
                new ValueItemViewModel(new TaskFilterItem("Section.Id.EasyStart", resourceHelper.getString(R.string.content_washer_tabbar_easystart_label), Observables.not(isAdjustable()))));
    }

    @Override
    @Nullable
    protected PropertyViewModel createPropertyViewModel(OptionDescription optionDescription) {
        // Only the finish-in-relative key gets a washer-specific view model; every other key falls
        // through to the base, which may return null as the @Nullable marks.
        switch (optionDescription.getReferencedProperty().getKey()) {
            case "BSH.Common.Option.FinishInRelative":
                return new FinishedWasherTimeViewModel(resourceHelper, trackingManager, this, optionDescription);
        }
        return super.createPropertyViewModel(optionDescription);
    }

    @Override
    protected void initSectionId() {
        // Selects the first section, which with getSections above is the manual entry; the null
        // and empty checks leave the selection unchanged if an override returns no sections.
        List<ValueItemViewModel> sections = getSections();
        if (sections != null && sections.size() > 0) {
            _selectedSectionId.set(sections.get(0).getName());
        }
    }

    @Override
    public boolean supportsFlexStart() {
        // Flex start depends only on whether the appliance reports the AllowFlexStart setting key,
        // as answered by hasProperty; no value is read here.
        return homeAppliance.hasProperty("BSH.Common.Setting.AllowFlexStart");
    }

    @Override
    protected ProgramHintProvider createProgramHintDataSource() {
        // Hints are built against this view model, so they read this washer's state.
        return new WasherHints(resourceHelper, this);
    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        // A fresh NotificationActionUris is created for each data source built here.
        return new HomeApplianceNotificationProvider(resourceHelper, this, new NotificationActionUris());
    }

    @Override
    public rx.Observable<Boolean> shouldShowSearchField(){
        // Emits a single false and completes, so the washer never shows a search field.
        return rx.Observable.just(false);
    }
}
