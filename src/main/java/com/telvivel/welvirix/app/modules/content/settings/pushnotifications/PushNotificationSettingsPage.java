/*
 * View model for the push-notification settings page, rebuilt from the list of connected modules
 * each time that list changes. Only home-appliance modules count: while at least one is present,
 * the page shows cached items and a service warning with its separator. Each appliance also gets a
 * PushNotificationGroupPresenter, whose rows are appended. The service status decides whether the
 * warning is visible and whether the group switches can be edited.
 */
package com.telvivel.welvirix.app.modules.content.settings.pushnotifications;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.BaseSettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DescriptionItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.IntegerValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.remote_notifications.AvailabilityStatus;
import com.telvivel.welvirix.app.services.remote_notifications.RemoteNotificationManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class PushNotificationSettingsPage extends BaseSettingsViewModel {
    private final ServiceApi restService;
    private final RemoteNotificationManager remoteNotificationService;
    private final ModuleManager homeApplianceService;
    private final PushNotificationSettingsLoader settingsLoader;

    public PushNotificationSettingsPage(DatabaseManager appServices, ResourceHelper resourceHelper, Context context, BackendSelector backendSelectorService, ServiceApi restService, RemoteNotificationManager remoteNotificationService, ModuleManager homeApplianceService) {
        super(appServices, resourceHelper, context, backendSelectorService);
        this.restService = restService;
        this.remoteNotificationService = remoteNotificationService;
        this.homeApplianceService = homeApplianceService;
        // A single loader is shared by every presenter this page creates.
        this.settingsLoader = new PushNotificationSettingsLoader(resourceHelper);
    }

    @Override
    public Observable<Boolean> hasAccount() {
        // The page counts as having an account once any module is a home-appliance module, and
        // this is recomputed on every change of the module list.
        return homeApplianceService.getModules().asObservable().map(modules -> CollectionUtils.any(modules, module -> module instanceof HomeApplianceModule));
    }

    @Override
    public Observable<androidx.core.util.Pair<String, Integer>> getHeaderImage() {
        // No image URL is given, so the header falls back to the bundled drawable.
        return Observable.just(androidx.core.util.Pair.create(null, R.drawable.keyvisual_settings_notification));
    }

    @Override
    public Observable<String> getSubtitle() {
        return Observable.just((String) null);
    }

    @Override
    public Observable<String> getKeyVisualText() {
        return Observable.just(resourceHelper.getString(R.string.settings_notifications_keyvisual_text));
    }

    @Override
    public Observable<String> getOverviewTitle() {
        // The overview title and the navigation title reuse the key visual string.
        return Observable.just(resourceHelper.getString(R.string.settings_notifications_keyvisual_text));
    }

    @Override
    public Observable<String> getOverviewDescription() {
        return Observable.just(resourceHelper.getString(R.string.settings_overview_notifications_description));
    }

    @Override
    public Observable<String> getTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_title_label));
    }

    @Override
    public Observable<String> getNavigationMenuTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_notifications_keyvisual_text));
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // onBackpressureLatest keeps only the newest module list when rebuilding falls behind, and
        // each rebuild creates new presenters.
        return homeApplianceService.getModules().asObservable().onBackpressureLatest().map(modules -> {
            List<HomeApplianceModule> homeAppliances = CollectionUtils.map(
                    CollectionUtils.filter(modules, module -> module instanceof HomeApplianceModule),
                    module -> (HomeApplianceModule) module);
            List<SettingItemInfo> items = CollectionUtils.listOf();
            // Cached and warning items appear only when at least one appliance exists, so an empty
            // list yields an empty page.
            if (homeAppliances.size() > 0) {
                items.addAll(getCachedSettingItems());
                items.addAll(createDefaultItems());
            }

            // createItems is called here in module order, which also starts each presenter's sync
            // subscriptions.
            items.addAll(CollectionUtils.flatMap(CollectionUtils.copyList(createNotificationGroups(homeAppliances)),
                    PushNotificationGroupPresenter::createItems));
            return items;
        });
    }

    private List<PushNotificationGroupPresenter> createNotificationGroups(List<HomeApplianceModule> homeAppliances) {
        List<PushNotificationGroupPresenter> groups = CollectionUtils.listOf();
        for (HomeApplianceModule module : homeAppliances) {
            // Settings are loaded again for each appliance, so presenters never share group maps.
            List<Map<String, Object>> settings = settingsLoader.loadSettings();
            PushNotificationGroupPresenter item = new PushNotificationGroupPresenter(
                    resourceHelper, dao, module, restService, settings, allSettingsFilter, observeServiceAvailable(), settingsLoader);
            groups.add(item);
        }
        return groups;
    }


    /**
     * Group switches are editable only while the settings are visible and the service status
     * produced no warning label.
     */
    private Observable<Boolean> observeServiceAvailable() {
        return Observable.combineLatest(isSettingsVisible(), getAvailabilityLabel(),
                (accountReady, availabilityLabel) -> accountReady && availabilityLabel == null);
    }

    private List<SettingItemInfo> createDefaultItems() {
        List<SettingItemInfo> items = CollectionUtils.listOf();

        // The warning rows are the mirror image of observeServiceAvailable: shown when settings
        // are visible and a label exists.
        Observable<Boolean> serviceWarningVisible = Observable.combineLatest(isSettingsVisible(), getAvailabilityLabel(),
                (accountReady, availabilityLabel) -> accountReady && availabilityLabel != null);

        // notification warning description
        List<TaskFilterItem> descriptionColDefinitions = CollectionUtils.listOf();

        SettingItemInfo descriptionItem = new DescriptionItem(descriptionColDefinitions,
                getAvailabilityLabel(),
                Observable.just(true),
                serviceWarningVisible,
                Observable.just(resourceHelper.getDrawableById(R.drawable.hint_icon)),
                Observable.just(resourceHelper.getColor(R.color.blue3)),
                Observable.just(R.style.font_roboto_light_15),
                R.id.setting_google_push_service_warning);
        items.add(descriptionItem);

        // separator
        List<TaskFilterItem> separatorColDefinitions = CollectionUtils.listOf();
        // The separator below the warning follows the same visibility stream, so the two appear
        // and disappear together.
        SettingItemInfo separatorItem = new IntegerValueItem(separatorColDefinitions,
                Observable.just(resourceHelper.getColor(R.color.gray4)),
                serviceWarningVisible,
                R.id.setting_google_push_service_warning_separator);
        items.add(separatorItem);

        return items;
    }

    /**
     * The status is checked once at the time of the call, and the result is wrapped in a
     * single-value stream. Not available gives the install label, outdated gives the update label,
     * and any other status gives null, which hides the warning.
     */
    private Observable<String> getAvailabilityLabel() {
        AvailabilityStatus status = remoteNotificationService.checkServiceStatus(context);
        Observable<String> availabilityLabel;
        if (status == AvailabilityStatus.NOT_AVAILABLE) {
            availabilityLabel = Observable.just(resourceHelper.getString(R.string.settings_push_notifications_installgoogleplayservice_label));
        }
        else if (status == AvailabilityStatus.OUTDATED) {
            availabilityLabel = Observable.just(resourceHelper.getString(R.string.settings_push_notifications_updategoogleplayservice_label));
        }
        else {
            availabilityLabel = Observable.just((String) null);
        }
        return availabilityLabel;
    }

    @Override
    public int getSmallIconRes() {
        return R.drawable.notification_small_icon;
    }
}
