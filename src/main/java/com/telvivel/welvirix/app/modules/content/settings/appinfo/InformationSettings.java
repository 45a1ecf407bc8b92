/*
 * Serves as the information page of the settings screens: it supplies fixed header texts and an
 * icon, and merges the cells of four sub-sources (app info, legal, privacy and firmware update)
 * into one observable list. Each sub-source gets a filter list made of the shared all-settings
 * filter from the base class plus one filter for its own group, so its cells can be matched by
 * either filter. The sub-sources are built inside createSettingItems from the injected services;
 * this class wires dependencies and passes the lists through.
 */
package com.telvivel.welvirix.app.modules.content.settings.appinfo;

import android.content.ClipboardManager;
import android.content.Context;
import androidx.core.util.Pair;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.BaseSettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.services.cache.DocumentAssetService;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.Observable;

public class InformationSettings extends BaseSettingsViewModel {
    /**
     * Filter keys for the sub-groups. Each TaskFilterItem pairs one key with the title of its group.
     */
    public final static String HOME_CONNECT_FILTER = "SETTING_FILTER_INFORMATION_HOME_CONNECT";
    public final static String LEGAL_FILTER = "SETTING_FILTER_INFORMATION_LEGAL";
    public final static String PRIVACY_FILTER = "SETTING_FILTER_INFORMATION_PRIVACY";
    public final static String UPDATE_FILTER = "SETTING_FILTER_INFORMATION_UPDATE";

    private final EventBus eventBus;
    private final HubManager translator;
    private final ModuleManager moduleManager;
    private final ObservableValue<Account> accountHolder;
    private final ServiceApi restService;
    private final FileStorage fileStorage;
    private final PermissionService modalService;
    /**
     * Filter for the app info group; it carries the HOME_CONNECT_FILTER key together with the app
     * information title.
     */
    private final TaskFilterItem welviRixFilter;
    private final TaskFilterItem legalFilter;
    private final TaskFilterItem privacyFilter;
    private final TaskFilterItem updateFilter;
    private final TrackingManager trackingManager;
    private final Localization localization;

    public InformationSettings(DatabaseManager dao, ResourceHelper resourceHelper, Context context,
                               BackendSelector languageSettings, EventBus eventBus, HubManager translator,
                               ModuleManager moduleManager, ObservableValue<Account> accountHolder, ServiceApi restService,
                               FileStorage fileStorage, PermissionService modalService,
                               TrackingManager trackingManager, Localization localization) {

        super(dao, resourceHelper, context, languageSettings);

        this.eventBus = eventBus;
        this.translator = translator;
        this.moduleManager = moduleManager;
        this.accountHolder = accountHolder;
        this.restService = restService;
        this.fileStorage = fileStorage;
        this.modalService = modalService;

        // Each filter pairs a key with a group title resolved here, once, at construction time.
        this.welviRixFilter = new TaskFilterItem(HOME_CONNECT_FILTER, resourceHelper.getString(R.string.settings_app_hcinformation_title));
        this.legalFilter = new TaskFilterItem(LEGAL_FILTER, resourceHelper.getString(R.string.settings_licenceinformation_title_label));
        this.privacyFilter = new TaskFilterItem(PRIVACY_FILTER, resourceHelper.getString(R.string.settings_app_settings_privacygroup_label));
        // The update filter's title is the same string FirmwareUpdateSettings shows on its group
        // header, so the filter and the header read alike.
        this.updateFilter = new TaskFilterItem(UPDATE_FILTER, resourceHelper.getString(R.string.settings_app_settings_firmwareupdategroup_label));

        this.trackingManager = trackingManager;
        this.localization = localization;
    }

    @Override
    public Observable<Boolean> hasAccount() {
        // Always reports an account, whatever accountHolder holds; FirmwareUpdateSettings and
        // LegalSettings each check for a null account themselves.
        return Observable.just(true);
    }

    @Override
    public Observable<Pair<String, Integer>> getHeaderImage() {
        // The pair carries no string, only the drawable resource used for the key visual.
        return Observable.just(Pair.create(null, R.drawable.keyvisual_settings_information));
    }

    @Override
    public Observable<String> getSubtitle() {
        // Emits a single null subtitle.
        return Observable.just(null);
    }

    @Override
    public Observable<String> getKeyVisualText() {
        return Observable.just(resourceHelper.getString(R.string.settings_information_keyvisual_text));
    }

    @Override
    public Observable<String> getTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_title_label));
    }

    @Override
    public Observable<String> getNavigationMenuTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_information_navigation_menu_title));
    }

    @Override
    public Observable<String> getOverviewTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_overview_information_title));
    }

    @Override
    public Observable<String> getOverviewDescription() {
        return Observable.just(resourceHelper.getString(R.string.settings_overview_information_description));
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {

        // Every call builds new sub-source instances, each with its own filter pair. The clipboard
        // manager is taken from the base class context and goes only to the app info source.
        AppInfoSettings appInfoSettings = new AppInfoSettings(resourceHelper, translator, moduleManager, accountHolder,
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE),
                CollectionUtils.listOf(new TaskFilterItem[]{allSettingsFilter, welviRixFilter})
        );

        PrivacySettings privacySettings = new PrivacySettings(context, resourceHelper, eventBus, restService, accountHolder,
                CollectionUtils.listOf(new TaskFilterItem[]{allSettingsFilter, privacyFilter})
        );

        // All four sources share the same accountHolder, so they react to the same account
        // emissions.
        FirmwareUpdateSettings updateSettings = new FirmwareUpdateSettings(resourceHelper, eventBus, restService, accountHolder,
                CollectionUtils.listOf(new TaskFilterItem[]{allSettingsFilter, updateFilter})
        );

        // The legal provider gets its own DocumentAssetService. It also reads global assets straight
        // from the DAO session.
        LegalSettings legalSettings = new LegalSettings(context, dao.getDaoSession().getGlobalAssetDao(), eventBus, restService, resourceHelper, accountHolder,
                new DocumentAssetService(context, resourceHelper, eventBus, accountHolder, fileStorage, modalService),
                trackingManager,
                dao,
                localization,
                CollectionUtils.listOf(new TaskFilterItem[]{allSettingsFilter, legalFilter})
        );

        // Passes the four item streams in the order app info, legal, privacy, firmware update;
        // that argument order is what combineLists receives.
        return ObservableUtils.combineLists(appInfoSettings.getSettingItems(), legalSettings.getSettingItems(), privacySettings.getSettingItems(), updateSettings.getSettingItems());
    }

    @Override
    public int getSmallIconRes() {
        return R.drawable.information_small_icon;
    }

}
