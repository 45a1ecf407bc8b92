/*
 * Supplies the shared base for laundry appliance modules: the constructor passes every dependency
 * unchanged to the home appliance base, and the class adds only a toast layout built from the
 * current appliance record. That layout fills three levels with items taken from the record's
 * alias, firmware and brand. Subclasses may replace the layout wholesale, as the dryer module
 * does.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.toast.ToastConfiguration;
import com.telvivel.welvirix.app.toast.ToastItems;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LaundryModule<T extends HomeApplianceViewModel> extends HomeApplianceModule<T> {

    private static final Logger logger = LoggerFactory.getLogger(LaundryModule.class);

    public LaundryModule(ResourceHelper resourceHelper, DatabaseManager databaseManager, ServiceApi hcpRestClient, Context context, AppContainer appContainer, FileStorage fileStorage, TrackingManager trackingManager, EventBus eventBus, NotificationSource notificationSource, ModuleDependencies moduleDependencies) {
        super(resourceHelper, databaseManager, hcpRestClient, context, appContainer, fileStorage, trackingManager, eventBus, notificationSource, moduleDependencies);
    }

    @Override
    protected ToastConfiguration getToastConfiguration() {
        ToastConfiguration queryLevels = new ToastConfiguration();

        final HomeAppliance2 homePrilaBex = getHomePrilaBex();
        // getHomePrilaBex() is dereferenced without a null check, so this method must only
        // run once appliance data is available.
        queryLevels.setItems(1, ToastItems.defaultIcon(), ToastItems.labelItem(homePrilaBex.getAlias()));
        // Level 1 holds an icon and the alias label, and the two weights of 1 give them equal
        // shares.
        queryLevels.setWeights(1, 1f, 1f);
        // Level 2 gets items but no setWeights call here, so its weights are whatever
        // ToastConfiguration uses when none are set.
        queryLevels.setItems(2, ToastItems.subtitleItem(homePrilaBex.getFirmware()), ToastItems.labelItem(homePrilaBex.getAlias()));
        queryLevels.setItems(3, ToastItems.brandLogoItem(homePrilaBex.getBrand()), ToastItems.typeItem(homePrilaBex.getFirmware()), ToastItems.nameItem(homePrilaBex.getAlias()));
        // Weights 0.25, 0.25 and 1 make the name item's weight four times that of the brand logo
        // or of the type item, which is built from the firmware value.
        queryLevels.setWeights(3, 0.25f, 0.25f, 1f);

        return queryLevels;
    }

}
