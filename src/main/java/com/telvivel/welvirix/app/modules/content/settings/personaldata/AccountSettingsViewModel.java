/*
 * Builds the account settings screen model: fixed header, title and icon values, a live overview
 * title from the account's user, and one merged list of setting items. createSettingItems, called
 * by the base class, joins three sources: personal data, appliances and smart devices. Each source
 * is tagged with the shared all-settings filter plus its own section filter, and all three are
 * gated by the base class's visibility stream. The personal data source is held only through a
 * weak reference, so setNavigationMenu can pass a new menu on to it while it is still alive.
 */
package com.telvivel.welvirix.app.modules.content.settings.personaldata;

import android.content.Context;
import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.BaseSettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenuViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * This class specifies a functionalities for {@link AccountSettingsViewModel}
 */
public class AccountSettingsViewModel extends BaseSettingsViewModel {

    /**
     * Filter names for the three item sections; each section's items carry the all-settings filter
     * plus one of these, so selecting one of them shows just that section.
     */
    public static final String ACCOUNT_FILTER = "SETTING_FILTER_ACCOUNT_DATA";
    public static final String APPLIANCES_FILTER = "SETTING_FILTER_APPLIANCES_DATA";
    public static final String SMART_DEVICES_FILTER = "SETTING_FILTER_SMART_DEVICES_DATA";

    private final ServiceApi apiService;
    private final EventBus eventBus;
    private final HubManager localizer;
    private final Localization localization;
    private final FileStorage deviceService;
    private final TaskFilterItem accountFilter;
    private final TaskFilterItem applianceFilter, smartDeviceFilter;
    private final Account accountDao;
    /**
     * Not final because setNavigationMenu can replace it after construction.
     */
    private NavigationMenuViewModel navigationMenu;
    /**
     * Weak so this model does not keep the last created personal data source alive; null until
     * createSettingItems has run.
     */
    private WeakReference<PersonalDataSettings> detailViewRef;

    public AccountSettingsViewModel(DatabaseManager dao, ResourceHelper resourceHelper,
                                    Context context, BackendSelector backendSelector, ServiceApi serviceApi,
                                    EventBus eventBus, HubManager localizer, Localization localization,
                                    FileStorage storage, NavigationMenuViewModel navigationMenu, Account account) {
        super(dao, resourceHelper, context, backendSelector);
        apiService = serviceApi;
        this.eventBus = eventBus;
        this.localizer = localizer;
        this.localization = localization;
        deviceService = storage;
        this.navigationMenu = navigationMenu;
        accountDao = account;
        // Labels are read once from resources here and stored in the filter items.
        this.accountFilter = new TaskFilterItem(ACCOUNT_FILTER, resourceHelper.getString(R.string.settings_user_title_label));
        this.applianceFilter = new TaskFilterItem(APPLIANCES_FILTER, resourceHelper.getString(R.string.settings_appliances_title_label));
        this.smartDeviceFilter = new TaskFilterItem(SMART_DEVICES_FILTER, resourceHelper.getString(R.string.settings_devices_title_label));
    }

    @Override
    public Observable<Boolean> hasAccount() {
        // Emits once: true when an Account was passed in, false for null.
        return Observable.just(accountDao != null);
    }

    @Override
    public Observable<Pair<String, Integer>> getHeaderImage() {
        // No first value, only the local drawable resource for the header image.
        return Observable.just(Pair.create(null, R.drawable.keyvisual_settings_myaccount));
    }

    @Override
    public Observable<String> getSubtitle() {
        // Emits a single null value.
        return Observable.just((String) null);
    }

    @Override
    public Observable<String> getKeyVisualText() {
        return Observable.just(resourceHelper.getString(R.string.settings_my_account_keyvisual_text));
    }

    @Override
    public Observable<String> getNavigationMenuTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_my_account_navigation_menu_title));
    }

    @Override
    public Observable<String> getOverviewTitle() {
        // switchMap drops the name streams of the previous user whenever observeUser2 emits again,
        // so the title follows only the current user. For a user named Ann Lee, the format is
        // filled with Ann and Lee and re-emitted when either name changes. For a null user, the
        // same format is filled with two empty strings.
        return accountDao.observeUser2().switchMap(u -> {
            Observable<String> title = null;
            if (u != null) {
                // combineLatest emits only once both name streams have emitted at least once.
                title = Observable.combineLatest(u.getFirstNameObservable(), u.getLastNameObservable(), (firstName, lastName) -> {
                    return resourceHelper.getFormattedString(R.string.settings_overview_account_title, firstName, lastName);
                });
            }
            return title == null ? Observable.just(resourceHelper.getFormattedString(R.string.settings_overview_account_title, "", "")) : title;
        });
    }

    @Override
    public Observable<String> getOverviewDescription() {
        return Observable.just(resourceHelper.getString(R.string.settings_overview_account_description));
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // Each call creates a new personal data source and replaces the weak reference, so
        // setNavigationMenu reaches only the source from the latest call.
        PersonalDataSettings personalDataSettings = new PersonalDataSettings(context, resourceHelper, dao, apiService,
                eventBus, localization, localizer, deviceService, navigationMenu, accountDao,
                CollectionUtils.listOf(allSettingsFilter, accountFilter), isSettingsVisible());
        detailViewRef = new WeakReference<>(personalDataSettings);

        Observable<List<SettingItemInfo>> accountItems = personalDataSettings.getSettingItems();
        Observable<List<SettingItemInfo>> applianceItems = new ApplianceSettingsProvider(context, resourceHelper, eventBus, apiService, accountDao,
                CollectionUtils.listOf(allSettingsFilter, applianceFilter), isSettingsVisible()).getSettingItems();
        Observable<List<SettingItemInfo>> smartDeviceItems = new SmartDeviceSettingsProvider(context, resourceHelper, apiService, eventBus, accountDao,
                CollectionUtils.listOf(allSettingsFilter, smartDeviceFilter), isSettingsVisible()).getSettingItems();

        // Emits only after all three sources have emitted at least once, then again whenever any
        // one of them changes, rebuilding the whole list each time.
        return Observable.combineLatest(accountItems, applianceItems, smartDeviceItems, (al, p, bl) -> {
            // A new list per emission: default rows from getCachedSettingItems come first, then
            // account, appliance and smart device rows in that order.
            List<SettingItemInfo> list = CollectionUtils.listOf(new SettingItemInfo[0]);
            list.addAll(getCachedSettingItems());
            list.addAll(al);
            list.addAll(p);
            list.addAll(bl);
            return list;
        });
    }

    /**
     * Stores the menu for sources created later and, if the last personal data source is still
     * reachable, hands the menu to it as well.
     */
    public void setNavigationMenu(NavigationMenuViewModel viewModel) {
        navigationMenu = viewModel;
        PersonalDataSettings detailView = detailViewRef != null ? detailViewRef.get() : null;
        if (detailView != null)
            detailView.setNavigationMenu(navigationMenu);
    }

    @Override
    public int getSmallIconRes() {
        return R.drawable.account_small_icon;
    }
}
