/*
 * Builds the settings cells for connected third-party SDK apps: one disconnect cell per client, a
 * link cell when a partner-applications link exists, and a header placed first whenever any cell
 * was made. getSettingItems combines the account's client stream with the link check. On each
 * combined emission, syncPartnerApps merges the clients into partnerApps, which keeps the order in
 * which clients first appeared. A tap either posts the stored link for display or shows a
 * confirmation dialog whose confirm button asks the REST service to disconnect that client.
 */
package com.telvivel.welvirix.app.modules.content.settings.amazondash;

import android.graphics.drawable.Drawable;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.OtherAssetDao;
import com.telvivel.welvirix.app.model.dao.SdkClient;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.RegistrationIntents;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class ThirdPartyAppsSettingsProvider implements SettingsSource {
    private static final Logger log = LoggerFactory.getLogger(ThirdPartyAppsSettingsProvider.class);
    private final Account account;
    private final ResourceHelper resources;
    private final DatabaseManager databaseManager;
    private final ServiceApi restService;
    private final EventBus eventBus;
    private final List<TaskFilterItem> widgets;
    /**
     * Lives across emissions; syncPartnerApps edits it in place instead of replacing it, so
     * existing clients keep their position.
     */
    private final List<SdkClient> partnerApps = CollectionUtils.listOf();
    private final Observable<Boolean> linkedState;

    public ThirdPartyAppsSettingsProvider(ResourceHelper resources,
                                          DatabaseManager databaseManager,
                                          ServiceApi restService,
                                          EventBus eventBus,
                                          Account account,
                                          List<TaskFilterItem> widgets,
                                          Observable<Boolean> linkedState) {
        this.resources = resources;
        this.databaseManager = databaseManager;
        this.restService = restService;
        this.eventBus = eventBus;
        this.account = account;
        this.widgets = widgets;
        this.linkedState = linkedState;
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // Emits a fresh list whenever either the clients or the link availability change, once
        // both have emitted at least once.
        return Observable.combineLatest(account.observeSdkClients(),
                isLinkAvailable(),
                (clients, aBoolean) -> {
            // Must run before the loop, which iterates partnerApps rather than the emitted
            // clients.
            syncPartnerApps(clients);

            List<SettingItemInfo> itemInfos = CollectionUtils.listOf();
            for (SdkClient client : partnerApps) {
                // Each client cell has a constant true status and a disconnect command bound to
                // that client's type; its icon falls back to the generic partner icon.
                SettingItemBase item = new SettingItemBase(widgets,
                        Observable.just(client.getName()),
                        resources.getIconObservableOrDefault(client.getName(), resources.getDrawableById(R.drawable.sdk_partner_app_icon)),
                        Observable.just((String) null),
                        linkedState,
                        Observable.just(true),
                        Observable.just(resources.getString(R.string.settings_externalsystems_thirdpartyapps_disconnect_command_title)),
                        createDisconnectAction(client.getType()),
                        SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
                        R.id.setting_sdk_disconnect);
                itemInfos.add(item);
            }
            // aBoolean is the latest link availability; the link cell is added after all client
            // cells.
            if (aBoolean) {
                itemInfos.add(new SettingItemBase(widgets,
                        Observable.just(resources.getString(R.string.settings_externalsystems_thirdpartyapps_link_title)),
                        Observable.just((Drawable) null),
                        Observable.just(resources.getString(R.string.settings_externalsystems_thirdpartyapps_link_description)),
                        linkedState,
                        isLinkAvailable(),
                        Observable.just(resources.getString(R.string.settings_externalsystems_thirdpartyapps_link_command_title)),
                        createLinkAction(),
                        SettingItem2.ItemStyle.EXTERNAL_LINK,
                        R.id.setting_sdk_overview));
            }
            // The header is added only when there is something under it. For example, two clients
            // and a link give four cells (header, both clients, link), while no clients and no
            // link give an empty list.
            if (itemInfos.size() > 0) {
                itemInfos.add(0, new InfoSettingItemImpl(widgets,
                        Observable.just(resources.getString(R.string.settings_externalsystems_thirdpartyapps_title)),
                        Observable.just((Drawable) null),
                        Observable.just(true)));
            }

            return itemInfos;
        });
    }

    /**
     * There is nothing to release, because this class keeps no subscriptions of its own.
     */
    @Override
    public void shutdown() {
    }

    private Command createLinkAction() {
        return new ActionCommand(() -> {
            // Looks up the link asset by key; greenDAO's unique() gives null when no row matches.
            OtherAsset otherAsset = databaseManager.getDaoSession().getOtherAssetDao().queryBuilder().where(OtherAssetDao.Properties.key.eq("IntegratedServices.Sdk.PartnerApplications.Link")).unique();
            if (otherAsset != null) {
                String link = otherAsset.getValue();
                // The stored value is posted for the settings section; a missing asset is only
                // logged.
                eventBus.post(new SectionTextArg(link, Section.SETTINGS));
            } else {
                log.error("Cannot show the partner applications in a Browser because the otherAsset was not found");
            }
            return Observable.empty();
        });
    }

    private Command createDisconnectAction(String sdkHost) {
        return new ActionCommand(() -> {

            TextAlertDialog.Factory dialog = new TextAlertDialog.Factory()
                    .setTitle(resources.getString(R.string.settings_externalsystems_thirdpartyapps_disconnect_alert_title))
                    .setMessage(resources.getString(R.string.settings_externalsystems_thirdpartyapps_disconnect_alert_description))
                    .setButtonNames(
                            new String[]{
                                    resources.getString(R.string.settings_externalsystems_thirdpartyapps_disconnect_alert_button_confirm),
                                    resources.getString(R.string.settings_externalsystems_thirdpartyapps_disconnect_alert_button_cancel)
                            }
                    );
            // The buttons are confirm then cancel, so index 0 confirms; this is the reverse of the
            // order used in the Nest disconnect alert.
            ButtonTapListener buttonTapListener = (index, alertViewFragment) -> {
                if (index == 0) {
                    // The client type is what is sent to fetchStringJ; only failures are handled
                    // here.
                    restService.fetchStringJ(sdkHost).fail(error -> {
                        // An unexpected-error code gets the local disconnect message as its
                        // description before the error is shown; other errors are shown as
                        // received.
                        if (RegistrationIntents.hasErrorCode(error, new int[]{CloudErrorCode.ICORE_UNEXPECTED_ERROR.getCode()})) {
                            error.setDescription(resources.getString(R.string.settings_integrated_services_disconnect_sdk_error_message));
                        }
                        eventBus.post(new DialogConfig(error));
                    });
                }
            };
            eventBus.post(new DialogConfig(dialog, "DisconnectSdkClientAlertViewTag", buttonTapListener));
            return Observable.empty();
        });
    }

    /**
     * deletedClients holds the latest client list, not removed ones. For example, partnerApps [A,
     * B] with a latest list of [B, C] first drops A, giving [B], then appends C, giving [B, C];
     * matching uses SdkClient equals. A null list counts as empty and removes every client.
     */
    private void syncPartnerApps(List<SdkClient> deletedClients) {
        if (partnerApps != null) {
            // Iterates a copy because partnerApps is modified inside the loop.
            List<SdkClient> copyOfClients = CollectionUtils.copyList(partnerApps);
            if (deletedClients == null) {
                deletedClients = CollectionUtils.listOf();
            }
            //Remove the items that are no longer in the given list
            for (SdkClient deletedItem : copyOfClients) {
                if (!deletedClients.contains(deletedItem)) {
                    partnerApps.remove(deletedItem);
                }
            }
            //Add the items of the given list that are not shown yet
            for (SdkClient deletedItem : deletedClients) {
                if (!partnerApps.contains(deletedItem)) {
                    partnerApps.add(deletedItem);
                }
            }
        }
    }

    /**
     * Each call builds a new observable; getSettingItems uses one for the combined stream and
     * another for each link cell's status.
     */
    private Observable<Boolean> isLinkAvailable() {
        // The emitted asset list is ignored; each emission triggers a fresh lookup of the
        // partner-applications asset.
        return account.observeOtherAssets().map(list -> {
            final OtherAsset otherAsset = OtherAssets.findPartnerApplication(databaseManager, account);
            // Available only when the asset exists and its value is not empty.
            return otherAsset != null && !otherAsset.getValue().isEmpty();
        });
    }
}
