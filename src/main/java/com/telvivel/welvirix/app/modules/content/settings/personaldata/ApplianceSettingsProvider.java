/*
 * Turns the account's registered home appliances into setting rows. A header row is shown only
 * while the appliance list is non-empty, followed by one row per appliance with its alias, a
 * tinted group icon, a support note and a manage button. Pressing manage posts a modal request on
 * the event bus holding a single appliance users dialog for that appliance. Every row shares the
 * filters and the enabled stream given to the constructor.
 */
package com.telvivel.welvirix.app.modules.content.settings.personaldata;

import android.graphics.drawable.Drawable;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import android.content.Context;

import reactive.bindings.command.ActionCommand;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.ApplianceUsersModal;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.MappingUtilities;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * This class provides view models for appliance settings.
 */
public class ApplianceSettingsProvider implements SettingsSource {

    private final ServiceApi apiService;
    private final EventBus eventBus;
    private final Context context;
    private final ResourceHelper resourceHelper;
    /**
     * Shared visibility stream; it drives each row's enabled state and is also passed on to the
     * users dialog.
     */
    private final Observable<Boolean> enabled;
    private final Account applianceDao;
    /**
     * Built once and placed at the head of every emitted list, so each rebuild reuses the same
     * header instance.
     */
    private final SettingItemInfo headerItem;
    private final List<TaskFilterItem> filters;

    public ApplianceSettingsProvider(Context context,
                                     ResourceHelper resourceHelper,
                                     EventBus eventBus,
                                     ServiceApi apiService,
                                     Account applianceDao,
                                     List<TaskFilterItem> filters,
                                     Observable<Boolean> enabled) {
        this.context = context;
        this.resourceHelper = resourceHelper;
        this.eventBus = eventBus;
        this.apiService = apiService;
        this.applianceDao = applianceDao;
        this.filters = filters;
        this.enabled = enabled;
        // Must run after filters and applianceDao are assigned, since createHeaderItem reads both.
        headerItem = createHeaderItem();
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // Each emitted appliance list yields a completely new row list; rows are rebuilt, not
        // updated in place.
        return applianceDao.observeHomeAppliances()
                .map(dl -> buildApplianceItems(dl));
    }

    private SettingItemInfo createHeaderItem() {
        // Separate subscription to the appliance stream: true only for a non-null list with at
        // least one entry, so a null or empty list hides the header.
        Observable<Boolean> hasAppliances = applianceDao.observeHomeAppliances()
                .map(l -> l != null && l.size() > 0);
        return new InfoSettingItemImpl(filters,
                Observable.just(resourceHelper.getString(R.string.settings_appliances_title_label)),
                Observable.just((Drawable)null), hasAppliances);
    }

    /**
     * @param appliances list of registered appliances
     * @return list of setting items
     */
    private List<SettingItemInfo> buildApplianceItems(List<HomeAppliance2> appliances) {
        // Header first, then appliance rows in the order the list gives them.
        List<SettingItemInfo> items = CollectionUtils.listOf(new SettingItemInfo[0]);
        items.add(headerItem);
        items.addAll(CollectionUtils.map(appliances, appliance -> {
            // The command posts the modal request and completes without a value; showing the
            // dialog is left to whoever handles ModalArg on the bus.
            ActionCommand command = new ActionCommand(() -> {
                eventBus.post(new ModalArg(
                        new ModalViewModelSequence(CollectionUtils.listOf(new ModalViewModel[]{
                                new ApplianceUsersModal(context, resourceHelper, apiService, appliance, applianceDao,
                                        eventBus, enabled)}))));
                return Observable.empty();
            });

            HomeApplianceGroup id = appliance.getApplianceGroup();
            String brand = appliance.getBrand();
            // The check uses the appliance group and the brand mapped from the brand text.
            // Supported appliances show the super user description, the others the not supported
            // label.
            boolean supported = ModuleManager.isSupported(id, MappingUtilities.getBrand(brand));
            int mgmtResId = supported ? R.string.settings_appliance_super_user_description : R.string.settings_appliances_not_supported_label;
            String managementMode = resourceHelper.getString(mgmtResId);
            // The row title follows the alias stream, so a rename updates it without a rebuild.
            // The button is always visible, and its enabled state follows the shared stream.
            return new SettingItemBase(filters, appliance.getAliasObservable(),
                    Observable.just(DrawableUtils.tintDrawable(resourceHelper.getSmallIcon(appliance.getApplianceGroup()), resourceHelper.getColor(R.color.blue3))),
                    Observable.just(managementMode),
                    enabled,
                    Observable.just(true),
                    Observable.just(resourceHelper.getString(R.string.settings_account_applainces_manage_button_title)),
                    command,
                    SettingItem2.ItemStyle.ENUM, R.id.setting_manage_home_appliance);
        }));
        return items;
    }

    @Override
    public void shutdown() {
        // nothing to do
    }
}
