/*
 * Opens an appliance-related screen from deep-link parameters by posting NavigationArg events on
 * the EventBus. canHandle and handle resolve the appliance module the same way: by applianceid
 * first, otherwise by mapping targetappliance to an appliance group and taking that group's first
 * module. They then branch on the optional context parameter to the details, settings or service
 * screens. An empty map just opens the main activity, and execute is a separate path that posts an
 * error modal offering to start appliance setup.
 */
package com.telvivel.welvirix.app.actionhandler;

import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.installation.setup.SetupStepsActivity;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.main.MainActivity;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modal_views.qr_codes.ActionHandlingErrorViewModel;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.service.ServiceModule;
import com.telvivel.welvirix.app.modules.content.service.ServiceViewModel;
import com.telvivel.welvirix.app.modules.content.settings.SettingsModule;
import com.telvivel.welvirix.app.modules.content.settings.SettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.providers.ApplianceOverviewItem;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.notification.DeepLinks;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.MappingUtilities;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

public class OpenApplianceAction implements ContentActionHandler {

    /**
     * Largest parameter map accepted by canHandle and handle; larger maps are refused.
     */
    public static final int MAX_PARAMS = 3;

    private final Context context;
    private final ModuleManager moduleManager;
    private final EventBus eventBus;
    private ResourceHelper resources;

    private OpenApplianceAction(final Context context, final EventBus eventBus, final ModuleManager moduleManager, final ResourceHelper resources) {
        this.context = context;
        this.eventBus = eventBus;
        this.moduleManager = moduleManager;
        this.resources = resources;
    }

    public static ContentActionHandler create(final Context context, final EventBus eventBus, final ModuleManager moduleManager, final ResourceHelper resources) {
        return new OpenApplianceAction(context, eventBus, moduleManager, resources);
    }

    @Override
    public boolean canHandle(@NonNull final Map<String, String> params) {
        String haId = MapUtils.getIgnoreCase(params, "applianceid");
        String targetAppliance = MapUtils.getIgnoreCase(params, "targetappliance");
        String context = MapUtils.getIgnoreCase(params, "context");

        // No parameters is always accepted, because handle then only opens the main activity.
        if (params.size() == 0) {
            return true;
        } else if (params.size() <= MAX_PARAMS && (context == null || DeepLinks.SETTINGS_PAGES.contains(context))) {
            HomeApplianceModule module = null;
            if (haId != null) {
                module = moduleManager.getApplianceModuleById(haId);
            } else if (targetAppliance != null) {
                module = findAppliance(targetAppliance);
            }

            if (module != null) {
                // Any found appliance is accepted, except that the shop context also needs an
                // online shop link asset; for example {applianceid: X, context: shop} is refused
                // when X has no such link.
                return !"shop".equals(context) || hasOnlineShopLink(module);
            }
        }

        return false;
    }

    @Override
    public boolean handle(@NonNull final Map<String, String> params) {
        if (canHandle(params)) {

            String haId = MapUtils.getIgnoreCase(params, "applianceid");
            String targetAppliance = MapUtils.getIgnoreCase(params, "targetappliance");
            // This local shadows the Android context field, so the field is reached as
            // this.context below.
            String context = MapUtils.getIgnoreCase(params, "context");

            // if there is no parameters, we just need to start the app - which we do by opening the main activity
            if (params.size() == 0) {
                Intent intent = MainActivity.createIntent(this.context);
                eventBus.post(new NavigationArg(intent));
                return true;
            } else if (params.size() <= MAX_PARAMS) {

                HomeApplianceModule module = null;

                if (haId != null) {
                    module = moduleManager.getApplianceModuleById(haId);
                } else if (targetAppliance != null) {
                    module = findAppliance(targetAppliance);
                }

                if (module != null) {

                    // no context or the details context just opens the appliance
                    if (context == null || "details".equals(context)) {

                        // Opens the appliance's details with no content type and no content.
                        Intent intent = DetailsActivity.createIntent(this.context, module, null, (Content) null);
                        eventBus.post(new NavigationArg(intent));

                        return true;

                    } else if ("settings".equals(context)) {
                        SettingsModule settingsModule = moduleManager.getSettingsModule();

                        if (settingsModule != null) {
                            // The settings item is matched by the appliance key from
                            // getHomePrilaBex, not by the applianceid parameter.
                            String applianceIdentifier = module.getHomePrilaBex().getApplianceKey();
                            SettingsViewModel settingsViewModel = (SettingsViewModel) settingsModule.getViewModel();
                            if (settingsViewModel != null && applianceIdentifier != null) {
                                com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel settingsItemViewModel = findSettingsItem(
                                        settingsViewModel,
                                        applianceIdentifier
                                );
                                if (settingsItemViewModel != null) {
                                    // The route carries a callback that sets the found item as the
                                    // selected setting view model.
                                    NavigationArgs args = DetailsActivity.createSettingsRouteWithCallback(
                                            settingsModule,
                                            () -> settingsViewModel.getSelectedSettingViewModel().set(settingsItemViewModel)
                                    );
                                    eventBus.post(new NavigationArg(args));
                                    return true;
                                }
                            }
                        }

                        // The settings context returns false when the settings module, its view
                        // model, the appliance key or a matching overview item is missing, even
                        // though canHandle accepted the map.
                        return false;

                    } else {
                        List<ServiceModule> serviceModules = moduleManager.getModulesOfType(ServiceModule.class);
                        // Only the first ServiceModule is used; if there is none, the service
                        // contexts below return false.
                        ServiceModule serviceModule = (serviceModules != null && serviceModules.size() > 0) ? serviceModules.get(0) : null;
                        if (haId == null) {
                            // When the appliance was resolved through targetappliance, haId is
                            // filled from the appliance category before being passed to
                            // selectApplianceById.
                            haId = module.getHomePrilaBex().getCategory();
                        }

                        if (serviceModule != null) {
                            // context is non-null here because the null case took the details
                            // branch above; any context other than diagnosis, shop or accessories
                            // ends in false.
                            if (context.equals("diagnosis")) {
                                ((ServiceViewModel) serviceModule.getViewModel()).selectApplianceById(haId);

                                Intent intent = DetailsActivity.createIntent(this.context, serviceModule, ContentItem.ContentType.APPLIANCE_DIAGNOSIS, (Content) null);
                                eventBus.post(new NavigationArg(intent));

                                return true;
                            } else if (context.equals("shop") && hasOnlineShopLink(module)) {
                                ((ServiceViewModel) serviceModule.getViewModel()).selectApplianceById(haId);

                                // Shop and accessories open the same SHOP content type and differ
                                // only in the section id passed along.
                                Intent intent = DetailsActivity.createIntentWithSection(this.context, serviceModule, ContentItem.ContentType.SHOP, "Section.Id.Shop");
                                eventBus.post(new NavigationArg(intent));

                                return true;
                            } else if (context.equals("accessories")) {
                                ((ServiceViewModel) serviceModule.getViewModel()).selectApplianceById(haId);

                                Intent intent = DetailsActivity.createIntentWithSection(this.context, serviceModule, ContentItem.ContentType.SHOP, "Section.Id.Accessories");
                                eventBus.post(new NavigationArg(intent));

                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public ActionHandler.ActionType getActionType() {
        return ActionHandler.ActionType.INTERNAL_LINK;
    }

    @Override
    public String getIdentifier() {
        return "openAppliance";
    }

    @Override
    public void execute(@NonNull Map<String, String> params) {
        ActionHandlingErrorViewModel errorModal = new ActionHandlingErrorViewModel(context, resources
                , rx.Observable.just(resources.getString(R.string.error_modal_view_open_appliance_title))
                , rx.Observable.just(resources.getDrawableById(R.drawable.placeholder_graphic))
                , rx.Observable.just(resources.getString(R.string.error_modal_view_open_appliance_error_title))
                , rx.Observable.just(resources.getString(R.string.error_modal_view_open_appliance_error_description))
        ) {

            @Override
            public rx.Observable<Boolean> observeVisible() {
                // The modal reports itself visible without checking any state.
                return rx.Observable.just(true);
            }

            @Override
            public rx.Observable<String> observeLinkText() {
                return rx.Observable.just(resources.getString(R.string.settings_add_appliance_button));
            }

            @Override
            public Command observeAction() {
                // The command dismisses the modal before posting navigation to the setup steps and
                // completes with an empty observable.
                return new ActionCommand(
                        () -> {
                            Intent intent = SetupStepsActivity.createIntent(Application.getInstance(), resources);
                            reportDismissal();
                            OpenApplianceAction.this.eventBus.post(new NavigationArg(intent));
                            return rx.Observable.empty();
                        });
            }
        };

        // The modal is wrapped in a one-item sequence and shown by posting a ModalArg on the same
        // EventBus.
        eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.<ModalViewModel>listOf(errorModal))));
    }

    /**
     * True only when the module's other assets include one whose extra is Service.OnlineShop.Link
     * and OtherAssets.hasValue accepts it; a null module or asset list gives false.
     */
    private boolean hasOnlineShopLink(HomeApplianceModule module) {
        if (module != null) {
            List<OtherAsset> assets = module.getHomePrilaBex().getOtherAssets();
            if (assets != null) {
                // Only the first matching asset is checked.
                OtherAsset onlineShopLink = CollectionUtils.findFirst(assets, asset -> asset.getExtra().equals("Service.OnlineShop.Link"));

                if (onlineShopLink != null) {
                    return OtherAssets.hasValue(onlineShopLink);
                }
            }
        }

        return false;
    }

    @Nullable
    private com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel findSettingsItem(
            @NonNull final SettingsViewModel settingsViewModel,
            @NonNull final String applianceIdentifier
    ) {
        // Returns the first ApplianceOverviewItem whose appliance identifier equals the given key,
        // or null when none matches; other item types are skipped.
        return CollectionUtils.findFirst(
                settingsViewModel.getSettingContentViewModels(),
                item -> item instanceof ApplianceOverviewItem && applianceIdentifier.equals(((ApplianceOverviewItem) item).getAppliance().getHomeApplianceIdentifier())
        );
    }

    @Nullable
    private HomeApplianceGroup getApplianceGroup(String key) {
        // Null or empty keys give null without consulting MappingUtilities.
        return !TextUtils.isEmpty(key) ? MappingUtilities.getHomeApplianceGroup(key) : null;
    }

    @Nullable
    private HomeApplianceModule findAppliance(String key) {
        // When a group holds several appliances, the first module returned by the module manager
        // wins; an unknown group or an empty list gives null.
        HomeApplianceGroup group = getApplianceGroup(key);

        if (group != null) {
            List<HomeApplianceModule> modules = moduleManager.getApplianceModulesByGroup(group);

            if (!CollectionUtils.isNullOrEmpty(modules)) {
                return modules.get(0);
            }
        }

        return null;
    }
}
