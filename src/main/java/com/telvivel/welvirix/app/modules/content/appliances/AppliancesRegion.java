/*
 * Declares the appliances navigation region: a ContentModule whose single fragment is
 * AppliancesFragment and whose tab, menu entry, icons and colors come from fixed resource ids. It
 * passes all its dependencies unchanged to ContentModule and supplies no view model of its own.
 */
package com.telvivel.welvirix.app.modules.content.appliances;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.appliances.region.AppliancesFragment;
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment;
import com.telvivel.welvirix.app.search.QueryLevels;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class AppliancesRegion extends ContentModule {

    public AppliancesRegion(ResourceHelper resourceHelper, DatabaseManager databaseManager, ServiceApi serviceApi, Context context, ModuleManager moduleManager, Account account, NotificationSource notificationSource, org.greenrobot.eventbus.EventBus eventBus, TrackingManager trackingManager) {
        super(resourceHelper, databaseManager, serviceApi, context, moduleManager, account, notificationSource, eventBus, trackingManager);
    }

    @Override
    protected Class<? extends ModuleFragment>[] getFragmentClasses() {
        // Java cannot create a generic array, so a raw Class array is returned through an
        // unchecked conversion; it holds this region's one fragment class.
        return new Class[] { AppliancesFragment.class };
    }

    @Override
    protected QueryLevels getToastConfiguration() {
        // A new default QueryLevels is created on every call.
        return new QueryLevels();
    }

    @Override
    public int getDarkRegionColorId() {
        return R.color.hc_blue_dark;
    }

    @Override
    public int getLayoutIdentifier() {
        return R.id.navigation_menu_parent_appliances;
    }

    @Override
    public int getNavigationIconId() {
        return R.drawable.appliances_small_icon;
    }

    @Override
    public int getNavigationMenuTextId() {
        return R.string.navigation_appliances_parent_cell_title;
    }

    @Override
    public int getRegionColorId() {
        return R.color.hc_blue;
    }

    @Override
    public int getTabIconId() {
        return R.drawable.appliances_tabbar_button;
    }

    @Override
    public int getTabStringId() {
        return R.string.tabbar_appliances_button;
    }

    @Override
    protected BaseViewModel getViewModelInstance() {
        // Returns null, so this region has no view model of its own.
        return null;
    }
}
