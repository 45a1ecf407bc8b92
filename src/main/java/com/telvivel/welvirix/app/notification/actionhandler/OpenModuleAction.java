/*
 * Handles a deep link whose only entry is an account-page context. canHandle checks the data.
 * handle maps that context to a settings page class, looks the page up among the settings view
 * model's pages, and posts a navigation event on the event bus. If the page is found, the settings
 * route opens with a callback that selects it; otherwise the settings module opens on its default
 * details screen. Because handle runs canHandle itself, calling handle alone is enough.
 */
package com.telvivel.welvirix.app.notification.actionhandler;

import android.content.Context;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.SettingsModule;
import com.telvivel.welvirix.app.modules.content.settings.SettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.appinfo.InformationSettings;
import com.telvivel.welvirix.app.modules.content.settings.personaldata.AccountSettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.pushnotifications.PushNotificationSettingsPage;
import com.telvivel.welvirix.app.notification.DeepLinks;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the settings module for an account page ({@link DeepLinks#ACCOUNT_PAGES}) given by the context parameter.
 */
public class OpenModuleAction implements ActionHandler {

    /**
     * Used only to build the details intent in the fallback path.
     */
    private final Context context;
    private final ModuleManager moduleManager;
    private final EventBus eventBus;

    private OpenModuleAction(Context context, ModuleManager moduleManager, EventBus eventBus) {
        this.context = context;
        this.moduleManager = moduleManager;
        this.eventBus = eventBus;
    }

    /**
     * The constructor is private, so instances come only from this factory, typed as the
     * ActionHandler interface.
     */
    public static ActionHandler create(Context context, ModuleManager moduleManager, EventBus eventBus) {
        return new OpenModuleAction(context, moduleManager, eventBus);
    }

    /**
     * Accepts exactly one entry, so a map holding the context plus any other key is refused. The
     * context key is matched case-insensitively. A missing settings module rejects the link before
     * the context value is checked against ACCOUNT_PAGES.
     */
    @Override
    public boolean canHandle(@NonNull Map<String, String> data) {
        return data != null && data.size() == 1 && moduleManager.getSettingsModule() != null
                && DeepLinks.ACCOUNT_PAGES.contains(MapUtils.getIgnoreCase(data, DeepLinks.CONTEXT_PARAM));
    }

    @Override
    public boolean handle(@NonNull Map<String, String> data) {
        // Rechecked here, so a direct handle call with unsuitable data returns false and posts
        // nothing.
        if (canHandle(data)) {
            SettingsModule settingsModule = moduleManager.getSettingsModule();
            // A null settings view model leaves page null, which leads to the fallback navigation
            // below.
            SettingsViewModel settingsViewModel = (SettingsViewModel) settingsModule.getViewModel();
            Class<?> pageClass = getPageClass(MapUtils.getIgnoreCase(data, DeepLinks.CONTEXT_PARAM));
            // Takes the first page that is an instance of the wanted class; for ACCOUNT_CONTEXT,
            // that is the first AccountSettingsViewModel in the list.
            com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel page = settingsViewModel == null ? null
                    : CollectionUtils.findFirst(settingsViewModel.getSettingContentViewModels(), pageClass::isInstance);
            // Without the page (no account yet) the settings module opens on its first page.
            if (page == null) {
                eventBus.post(new NavigationArg(DetailsActivity.createIntent(context, settingsModule, null, (Content) null)));
            } else {
                // The page is selected through a callback that travels with the route, not before
                // the event is posted.
                eventBus.post(new NavigationArg(DetailsActivity.createSettingsRouteWithCallback(settingsModule,
                        () -> settingsViewModel.getSelectedSettingViewModel().set(page))));
            }
            // Returns true once a navigation event is posted, whether or not the page was found.
            return true;
        }
        return false;
    }

    /**
     * The settings page each account context opens: its own account, the information page or the
     * push notification page.
     */
    private static Class<?> getPageClass(String pageContext) {
        // Every context in ACCOUNT_PAGES that is neither the account context nor the information
        // context opens the push notification page.
        if (DeepLinks.ACCOUNT_CONTEXT.equals(pageContext)) {
            return AccountSettingsViewModel.class;
        }
        return DeepLinks.INFORMATION_CONTEXT.equals(pageContext) ? InformationSettings.class : PushNotificationSettingsPage.class;
    }

    /**
     * Marked as an internal link and identified by the settings host constant.
     */
    @Override
    public ActionType getActionType() {
        return ActionType.INTERNAL_LINK;
    }

    @Override
    public String getIdentifier() {
        return DeepLinks.OPEN_SETTINGS_HOST;
    }
}
