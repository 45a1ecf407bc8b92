/*
 * Produces the partner-apps block of the integrated-services settings: one disconnect button per
 * SDK client on the account, a link button when a partner asset has a value, and a header above
 * them whenever any button exists. getSettingItems combines the account's SDK clients with a link
 * flag that is recomputed from the partner asset on every other-assets emission. The SDK clients
 * pass through syncPartnerApps into the partnerApps list, which lasts across emissions and keeps a
 * stable order. Disconnect first posts a confirmation dialog, and only its confirm callback calls
 * the REST client. The link button looks up a stored URL and posts an open-page event.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.integrated_services;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.OtherAssetDao;
import com.telvivel.welvirix.app.model.dao.SdkClient;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ErrorCodeUtils;
import com.telvivel.welvirix.app.utils.OtherAssetUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class PartnerAppsSettingsViewModel implements ContentSettingsViewModel {
    private static final TaggedLogger logger = LoggerKt2.loggerForClass(PartnerAppsSettingsViewModel.class);
    private final ResourceHelper resourceHelper;
    private final DaoManager dataSource;
    private final RestClient restClient;
    private final EventBus eventBus;
    private final Account account;
    private final List<ValueItemViewModel> filters;
    /**
     * The same observable is passed to every button built here; the link button additionally gets
     * linkAvailability().
     */
    private final Observable<Boolean> linkAvailable;
    /**
     * Changed in place by syncPartnerApps and read by buildItems; clients keep their first-seen
     * order across emissions.
     */
    private final List<SdkClient> partnerApps = CollectionUtils.listOf();

    public PartnerAppsSettingsViewModel(ResourceHelper resourceHelper, DaoManager dataSource, RestClient restClient, EventBus eventBus, Account account, List<ValueItemViewModel> filters, Observable<Boolean> linkAvailable) {
        this.resourceHelper = resourceHelper;
        this.dataSource = dataSource;
        this.restClient = restClient;
        this.eventBus = eventBus;
        this.account = account;
        this.filters = filters;
        this.linkAvailable = linkAvailable;
    }

    /**
     * Wraps confirmDisconnect so the dialog is posted only when the button's action runs, not when
     * the item is built.
     */
    private PresenceStateSource disconnectAction(final String partnerAppValue) {
        return new ObservableStateSource(() -> confirmDisconnect(partnerAppValue));
    }

    /**
     * Each other-assets emission triggers a fresh DAO lookup; hasLinkedApps ignores the emitted
     * list.
     */
    private Observable<Boolean> linkAvailability() {
        return account
                .observeOtherAssets()
                .map(exposedSdkFunctions -> hasLinkedApps(exposedSdkFunctions));
    }

    /**
     * Only ICORE_UNEXPECTED_ERROR gets the localized disconnect message; other errors keep their
     * own message, and every failure that reaches here shows an error dialog.
     */
    private void handleDisconnectError(Error error) {
        if (ErrorCodeUtils.hasErrorCode(error, CloudErrorCode.ICORE_UNEXPECTED_ERROR.getCode())) {
            error.setMessage(resourceHelper.getString(R.string.settings_integrated_services_disconnect_sdk_error_message));
        }
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    /**
     * Only failures are handled; a successful disconnect shows nothing from here. Returns Unit so
     * it can serve as the dialog's confirm callback.
     */
    private Unit disconnectSdk(final String appValue) {
        restClient.disconnect(appValue).fail(error -> handleDisconnectError(error));

        return Unit.INSTANCE;
    }

    /**
     * Cancel callback with no side effect.
     */
    private static Unit noop() {
        return Unit.INSTANCE;
    }

    /**
     * Returns an empty observable, so the action emits no value; what happens next depends only on
     * which dialog button is chosen.
     */
    private Observable confirmDisconnect(final String appValue) {
        CustomAlertDialogData alertDialogData = new CustomAlertDialogData(
                StringAppValueRes.of(R.string.settings_externalsystems_thirdpartyapps_disconnect_alert_title),
                StringAppValueRes.of(R.string.settings_externalsystems_thirdpartyapps_disconnect_alert_description),
                StringAppValueRes.of(R.string.settings_externalsystems_thirdpartyapps_disconnect_alert_button_confirm), () -> disconnectSdk(appValue),
                StringAppValueRes.of(R.string.settings_externalsystems_thirdpartyapps_disconnect_alert_button_cancel), () -> noop());

        eventBus.post(new ShowAlertDialogEvent(alertDialogData));

        return Observable.empty();
    }

    /**
     * True only when the partner asset exists and holds a non-empty value.
     */
    private Boolean hasLinkedApps(List exposedSdkFunctions) {
        OtherAsset partnerAsset = OtherAssetUtils.loadPartnerAsset(dataSource, account);

        return partnerAsset != null && !partnerAsset.getValue().isEmpty();
    }

    private List buildItems(List<SdkClient> sdkClients, Boolean hasLinkedApps) {
        // Must run first, because the loop below reads partnerApps, not sdkClients.
        syncPartnerApps(sdkClients);

        List<SettingItem2> items = CollectionUtils.listOf();

        final String disconnectSpConfirmationTitle = resourceHelper.getString(R.string.settings_externalsystems_thirdpartyapps_disconnect_command_title);
        final String linkSpConfirmationTitle = resourceHelper.getString(R.string.settings_externalsystems_thirdpartyapps_link_command_title);

        // The disconnect action receives the client's type, while the icon is looked up by the
        // client's value and falls back to the default partner-app drawable.
        for (SdkClient partnerApp : partnerApps) {
            SettingButtonItemViewModel disconnectSdkButton = new SimpleButtonItemViewModel(
                    filters,
                    Observable.just(partnerApp.getName()),
                    resourceHelper.getIconObservableOrDefault(partnerApp.getValue(), resourceHelper.getDrawableById(R.drawable.sdk_partner_app_icon)),
                    Observable.just(null),
                    linkAvailable,
                    Observable.just(true),
                    Observable.just(disconnectSpConfirmationTitle),
                    disconnectAction(partnerApp.getType()),
                    SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                    R.id.setting_sdk_disconnect,
                    null);
            items.add(disconnectSdkButton);
        }

        // The link button is added only when the partner asset has a value; its second
        // availability stream keeps tracking other-assets changes.
        if (hasLinkedApps) {
            SimpleButtonItemViewModel connectSdkButton = new SimpleButtonItemViewModel(
                    filters,
                    Observable.just(resourceHelper.getString(R.string.settings_externalsystems_thirdpartyapps_link_title)),
                    Observable.just(null),
                    Observable.just(resourceHelper.getString(R.string.settings_externalsystems_thirdpartyapps_link_description)),
                    linkAvailable,
                    linkAvailability(),
                    Observable.just(linkSpConfirmationTitle),
                    linkAction(),
                    SettingButtonItemViewModel.ButtonType.EXTERNAL_LINK,
                    R.id.setting_sdk_overview,
                    null);
            items.add(connectSdkButton);
        }

        // The header is inserted at index 0 only if some button was added, so with no clients and
        // no partner asset the block is an empty list.
        if (!items.isEmpty()) {
            items.add(0, new HeaderItemViewModel(filters, Observable.just(resourceHelper.getString(R.string.settings_externalsystems_thirdpartyapps_title)), Observable.just(null), Observable.just(true)));
        }

        return items;
    }

    /**
     * greenDAO's unique() returns null when no asset has this key; that case is logged instead of
     * opening a page.
     */
    private Observable<Boolean> openPartnerLink() {
        OtherAsset returnObj = dataSource.getDaoSession()
                .getOtherAssetDao()
                .queryBuilder()
                .where(OtherAssetDao.Properties.key.eq("IntegratedServices.Sdk.PartnerApplications.Link"))
                .unique();

        if (returnObj != null) {
            String link = returnObj.getValue();
            eventBus.post(new OpenWebPageEvent(link));
        } else {
            logger.info("Cannot show the partner applications in a Browser because the otherAsset was not found");
        }

        return Observable.empty();
    }

    private PresenceStateSource linkAction() {
        return new ObservableStateSource(() -> openPartnerLink());
    }

    /**
     * Merges in place so existing entries keep their position: clients that are gone are removed
     * and new ones are appended. Example: partnerApps [A, B, C] with new list [C, D, A] becomes
     * [A, C] after removal and [A, C, D] after adding. Matching uses SdkClient.equals, and a null
     * list removes every entry.
     */
    private void syncPartnerApps(List<SdkClient> newPartnerApps) {
        // Iterating over a copy lets the loop remove from partnerApps without a
        // ConcurrentModificationException.
        final List<SdkClient> oldPartnerApps = CollectionUtils.copyList(partnerApps);

        if (newPartnerApps == null) {
            newPartnerApps = CollectionUtils.listOf();
        }

        // now find all objects that were removed
        for (SdkClient oldPartnerApp : oldPartnerApps) {
            if (!newPartnerApps.contains(oldPartnerApp)) {
                partnerApps.remove(oldPartnerApp);
            }
        }

        // now find all objects that were added
        for (SdkClient newPartnerApp : newPartnerApps) {
            if (!partnerApps.contains(newPartnerApp)) {
                partnerApps.add(newPartnerApp);
            }
        }
    }

    @Override
    public void shutdown() {
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // Rebuilds the list whenever the SDK clients or the link flag change, after both streams
        // have emitted at least once.
        return Observable.combineLatest(
                account.observeSdkClients(),
                linkAvailability(),
                (sdkClients, hasLinkedApps) -> buildItems(sdkClients, hasLinkedApps));
    }
}
