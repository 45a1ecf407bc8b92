/*
 * Module adapter for the refrigerator appliance group, and the only group supportedGroups
 * declares. It names the fragment classes that make up its screens, allows no option keys and
 * builds a RefrigerationMainViewModel from the state that its base adapter holds.
 * getViewModelInstance delegates to createViewModel, which constructs a new view model on every
 * call.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.main;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceOverviewFragment;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationBaseAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments.RefrigerationSettingsSections;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments.RefrigerationStatusController;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.main.fragment.RefrigerationMainFragment;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.main.viewmodel.RefrigerationMainViewModel;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.greenrobot.eventbus.EventBus;

public class RefrigerationMainModule extends RefrigerationBaseAdapter<RefrigerationMainViewModel> {

    @Override
    protected RefrigerationMainViewModel getViewModelInstance() {
        return createViewModel();
    }

    public RefrigerationMainModule(ResourceHelper resourceHelper, DatabaseManager dao, ServiceApi restClient, Context context, AppContainer bootstrapper,
                                   FileStorage fileManager, TrackingManager trackingManager, EventBus eventBus, NotificationSource globalNotificationManager, ModuleDependencies actionManager) {
        super(resourceHelper, dao, restClient, context, bootstrapper, fileManager, trackingManager, eventBus, globalNotificationManager, actionManager);
    }

    /**
     * A raw Class[] is used because Java forbids creating a generic array, so the result is an
     * unchecked conversion to the declared type. The overview fragment comes first, followed by
     * the main, status and settings sections.
     */
    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        return new Class[]{
                HomeApplianceOverviewFragment.class,
                RefrigerationMainFragment.class,
                RefrigerationStatusController.class,
                RefrigerationSettingsSections.class

        };
    }

    @Override
    public String[] maximallyAllowedOptionKeys() {
        // Returns an empty array rather than null, so callers can iterate it without a check.
        return new String[0];
    }

    @Override
    public HomeApplianceGroup[] supportedGroups() {
        return new HomeApplianceGroup[]{HomeApplianceGroup.REFRIGERATOR};
    }

    /**
     * Passes this adapter as the HomeApplianceModule argument, so the view model refers back to
     * the module that created it. The other arguments are the base adapter's fields.
     */
    protected RefrigerationMainViewModel createViewModel() {
        return new RefrigerationMainViewModel(getHomeAppliance(), getHomePrilaBex(), getHomeApplianceModuleUnitContext(),
                dao, resourceHelper, context, bootstrapper, fileManager, restClient, trackingManager, this,
                eventBus, globalNotificationManager, actionManager);
    }
}
