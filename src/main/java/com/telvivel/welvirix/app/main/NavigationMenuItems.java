/*
 * Builds the fixed side menu. The app intro toggle gates the app intro, registration and demo mode
 * items, login is always present, and settings is added only when the module exists. Items that
 * carry their own UUID are registered in itemsById. Setting one of those ids in
 * selectedApplianceId navigates to that item. Each call resets the selection to the login item and
 * replaces the previous selection binding.
 */
package com.telvivel.welvirix.app.main;

import android.content.Context;

import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.SettingsModule;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.MenuItemModel;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import view.binding.ButtonBinder;
import rx.Subscription;

public class NavigationMenuItems extends NavigationMenuViewModelImpl {

    private static final Logger LOG = LoggerFactory.getLogger(NavigationMenuItems.class);

    private final ButtonBinder selectionSubject = new ButtonBinder();

    /**
     * Entries are keyed by each item's UUID. The app intro and login items use static identifiers,
     * so a repeat call replaces their entries instead of adding new ones.
     */
    private final Map<UUID, ApplianceNavigationItem> itemsById = MapUtils.mapOf();

    private Subscription selectionSubscription;

    public NavigationMenuItems(Context context, ResourceHelper resourceProvider, ModuleManager moduleRegistry, EventBus eventBus) {
        super(context, resourceProvider, moduleRegistry, eventBus, false);
    }

    @Override
    protected List<MenuItemModel> createModuleItems() {
        // Read once, synchronously, on each call; the list is not rebuilt later if the toggle
        // changes.
        boolean isFeatureAppIntroEnabled = (Boolean) FeatureToggles.observeFeature(resourceProvider, "FeatureToggle.AppIntro").get();

        List<MenuItemModel> newItems = CollectionUtils.listOf(new MenuItemModel[0]);

        if (isFeatureAppIntroEnabled) {
            //region AppIntro
            AppIntroMenuItem appIntroMenuItem = new AppIntroMenuItem(resourceProvider);
            newItems.add(appIntroMenuItem);
            itemsById.put(appIntroMenuItem.getUuid(), appIntroMenuItem);
            //endregion
        }

        //region Login
        LoginMenuItem loginMenuItem = new LoginMenuItem(resourceProvider);
        newItems.add(loginMenuItem);
        itemsById.put(loginMenuItem.getUuid(), loginMenuItem);
        //endregion

        if (isFeatureAppIntroEnabled) {
            //region Registration
            RegistrationNavigationItem registrationNavigationItem = new RegistrationNavigationItem(resourceProvider);
            newItems.add(registrationNavigationItem);
            itemsById.put(registrationNavigationItem.getUuid(), registrationNavigationItem);
            //endregion
        }

        //region Settings
        SettingsModule settingsModule = moduleRegistry.getSettingsModule();
        if (null != settingsModule) {
            // The settings item is not put in itemsById, so selecting its id does not trigger
            // navigation through the binding below.
            newItems.add(new ApplianceNavigationItem(resourceProvider, settingsModule));
        }
        //endregion

        if (isFeatureAppIntroEnabled) {
            //region Demo Mode
            DemoModeNavigationItem demoModeId = new DemoModeNavigationItem(resourceProvider);
            newItems.add(demoModeId);
            itemsById.put(demoModeId.getUuid(), demoModeId);
            //endregion
        }

        // The previous binding is dropped so that only one subscription reacts to selection
        // changes.
        if (selectionSubscription != null) {
            selectionSubscription.unsubscribe();
        }

        // The selection is reset to the login item before the new binding is made.
        selectedApplianceId().set(loginMenuItem.getUuid());

        // skip(1) discards the first value the property emits, so only later selections can
        // navigate.
        selectionSubscription = selectionSubject.bind(selectedApplianceId().observe().skip(1), itemId -> {
            // Null ids and ids without an entry here are ignored. After navigating, the child
            // selection is cleared.
            if (null != itemId && itemsById.containsKey(itemId)) {
                navigateToItem(itemsById.get(itemId));
                selectedChildId().set(null);
            }
        });
        return newItems;
    }
}
