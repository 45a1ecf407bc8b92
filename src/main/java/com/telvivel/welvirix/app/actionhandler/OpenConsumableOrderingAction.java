/*
 * Decides whether a consumable-ordering link can be acted on, then performs it by posting an event
 * on the event bus. canHandle reads the context, applianceid and consumabletype values and applies
 * a rule per context: settings needs a shopping services item in the settings view model, the
 * other accepted contexts need both appliance id and consumable type, and order also needs
 * one-step reordering enabled on the account. handle runs canHandle first and only then posts
 * either a NavigationArg into the settings section or a ModalArg wrapping a new consumable
 * ordering modal. All collaborators are held in final fields and passed unchanged to the modal
 * view model.
 */
package com.telvivel.welvirix.app.actionhandler;

import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType;
import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs.ConsumableOrderingModalViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.content.settings.SettingsModule;
import com.telvivel.welvirix.app.modules.content.settings.SettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.shoppingservices.ShoppingServicesSettingsItem;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action handler that, depending on the given context, opens either the shopping services settings section
 * or the consumable ordering modal view.
 */
public class OpenConsumableOrderingAction implements ActionHandler
{
    private static final Logger logger = LoggerFactory.getLogger(OpenConsumableOrderingAction.class);

    /**
     * Only moduleManager, eventBus and account are used by this class itself; every other field is
     * only forwarded to ConsumableOrderingModalViewModel.create in handle.
     */
    private final Context context;
    private final EventBus eventBus;
    private final ResourceHelper resourceHelper;
    private final ServiceApi serviceApi;
    private final ModuleManager moduleManager;
    private final ModuleDependencies moduleDependencies;
    private final FileStorage fileStorage;
    private final PermissionService permissionService;
    private final Account account;

    /**
     * Private, so instances are obtained through create.
     */
    private OpenConsumableOrderingAction(Context context, EventBus eventBus, ResourceHelper resourceHelper,
                                         ServiceApi serviceApi, ModuleManager moduleManager, ModuleDependencies moduleDependencies,
                                         FileStorage fileStorage, PermissionService permissionService, Account account)
    {
        this.context = context;
        this.eventBus = eventBus;
        this.resourceHelper = resourceHelper;
        this.serviceApi = serviceApi;
        this.moduleManager = moduleManager;
        this.moduleDependencies = moduleDependencies;
        this.fileStorage = fileStorage;
        this.permissionService = permissionService;
        this.account = account;
    }

    /**
     * Create instance of the OpenConsumableOrderingAction.
     *
     * @param context application context 
     * @param eventBus event bus to post navigation events
     * @param resourceHelper ResourceHelper used to get localized resources
     * @param serviceApi service api
     * @param moduleManager provides access to modules
     * @param moduleDependencies runs the actions of notification buttons and links
     * @param fileStorage file storage
     * @param permissionService provides access to permission information
     * @param account the account
     * @return ActionHandler for open consumable ordering action
     */
    @NonNull
    public static ActionHandler create(Context context, @NonNull EventBus eventBus,
                                       @NonNull ResourceHelper resourceHelper, @NonNull ServiceApi serviceApi,
                                       @NonNull ModuleManager moduleManager, @NonNull ModuleDependencies moduleDependencies,
                                       @NonNull FileStorage fileStorage, PermissionService permissionService,
                                       @NonNull Account account)
    {
        return new OpenConsumableOrderingAction(
                context, eventBus, resourceHelper, serviceApi, moduleManager,
                moduleDependencies, fileStorage, permissionService, account);
    }

    /** {@inheritDoc} */
    @Override
    public boolean canHandle(@NonNull Map<String, String> data)
    {
        // A missing value comes back as null; the checks below use TextUtils.isEmpty, which treats
        // null and an empty string alike.
        String requestedContext = MapUtils.getIgnoreCase(data, "context");
        String applianceId = MapUtils.getIgnoreCase(data, "applianceid");
        String consumableType = MapUtils.getIgnoreCase(data, "consumabletype");
        
        // Only these four contexts are accepted; any other value skips all branches and ends in
        // the error log and false at the end of the method.
        if (ObjectUtils.containsEqual(requestedContext, "settings", "setup", "order", "manage"))
        {
            // settings is the only context that needs neither applianceId nor consumableType; it
            // is valid only when the settings module, its view model and a
            // ShoppingServicesSettingsItem all exist, the same chain that handle walks again.
            if ("settings".equals(requestedContext))
            {
                SettingsModule settingsModule = moduleManager.getSettingsModule();
                if (settingsModule == null)
                {
                    logger.info("Cannot execute action to open shopping services settings section. " +
                            "No settings module available"
                    );
                    return false;
                }
                SettingsViewModel settingsViewModel = settingsModule.getViewModel();
                if (settingsViewModel == null)
                {
                    logger.info("Cannot execute action to open shopping services settings section." +
                            " No settings view model available"
                    );
                    return false;
                }
                // Written fully qualified because the imported SettingsViewModel is a different
                // type from the one held in the setting content list.
                com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel shoppingServicesSetting = CollectionUtils
                        .findFirst(settingsViewModel.getSettingContentViewModels(),
                                viewModel -> viewModel instanceof ShoppingServicesSettingsItem);
                if (shoppingServicesSetting == null)
                {
                    logger.info("Cannot execute action to open shopping services settings section. " +
                            "No shopping services section available.");
                    return false;
                }
            } else if (TextUtils.isEmpty(applianceId) || TextUtils.isEmpty(consumableType))
            {
                logger.error("If the parameter 'context' for the openConsumableOrdering action is set to {}" +
                                "both the parameter 'applianceId' and 'consumableType' are mandatory." +
                                "Actual values: 'applianceId' = {} and 'consumableType' = {}.",
                        requestedContext, applianceId, consumableType
                );
                return false;
            } else if (ObjectUtils.containsEqual(requestedContext, "order"))
            {
                // ordering is only possible if One Step Reordering is enabled for the account
                boolean isOneStepReorderActive = account.isOneStepReorderEnabled();
                if (!isOneStepReorderActive)
                {
                    logger.info("Cannot execute action to start ordering process " +
                        "as One Step Reordering Service is not enabled for this account.");
                }
                return isOneStepReorderActive;
            }
            // setup and manage with both ids end here as valid.
            return true;
        }
        logger.error("The parameter 'context' is mandatory for the openConsumableOrdering action and " +
                "must be one of the following values: (settings, setup, order). Actual value was {}",
                requestedContext
            );
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean handle(@NonNull Map<String, String> data)
    {
        // Running canHandle first means every precondition and its logging applies to handle as
        // well; if it fails nothing is posted.
        if (canHandle(data))
        {
            String requestedContext = MapUtils.getIgnoreCase(data, "context");
            String applianceId = MapUtils.getIgnoreCase(data, "applianceid");
            String consumableType = MapUtils.getIgnoreCase(data, "consumabletype");

            // The null checks are repeated here, so if the module, view model or shopping services
            // item is missing by now, handle falls through to return false instead of throwing.
            if ("settings".equals(requestedContext))
            {
                SettingsModule settingsModule = moduleManager.getSettingsModule();
                if(settingsModule != null){
                    SettingsViewModel settingsViewModel = settingsModule.getViewModel();
                    if(settingsViewModel != null){
                        com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel shoppingServicesSetting = CollectionUtils
                                .findFirst(settingsViewModel.getSettingContentViewModels(),
                                        viewModel -> viewModel instanceof ShoppingServicesSettingsItem);
                        if(shoppingServicesSetting != null){
                            // The route targets the shopping services item, the lambda marks that
                            // item as the selected setting in the view model, and applianceId is
                            // passed along even though this context does not require it and it may
                            // be null.
                            NavigationArgs navigationArgs = DetailsActivity.createSettingsRouteWithFilter(
                                    settingsModule,
                                    shoppingServicesSetting,
                                    () -> settingsViewModel.getSelectedSettingViewModel().set(shoppingServicesSetting),
                                    false,
                                    applianceId
                            );
                            eventBus.post(new NavigationArg(navigationArgs));
                            return true;
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(applianceId) && !TextUtils.isEmpty(consumableType))
            {
                eventBus.post(new ModalArg(ConsumableOrderingModalViewModel.create(
                        context, resourceHelper,
                        serviceApi, moduleManager, moduleDependencies,
                        eventBus, fileStorage, permissionService, account,
                        requestedContext, applianceId, consumableType)));
                return true;
            }
        }
        // Reached when canHandle rejects the data or the settings chain breaks between the two
        // calls.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public ActionType getActionType()
    {
        return ActionType.INTERNAL_LINK;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public String getIdentifier()
    {
        return "openConsumableOrdering";
    }
}
