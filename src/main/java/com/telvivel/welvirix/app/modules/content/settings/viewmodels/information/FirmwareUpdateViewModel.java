/*
 * Shows the firmware update group setting for the active account: a header and a button row whose
 * value label shows the selected group. getSettingItems maps each account emission to a new list,
 * which is empty when there is no account. The selection lives in selectedUpdateGroup. It is
 * seeded from the account and re-read whenever the account's change subject fires, through a
 * subscription held in accountSubscriptions. Tapping the row posts a list dialog offering the keys
 * "all", "security" and "none". A choice is sent through restClient and is stored on the account
 * and in the selection only when the request's done callback runs. shutdown releases the account
 * subscription.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.information;

import androidx.annotation.StringRes;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import app.events.Event2;
import app.presence.ObservableStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import java.util.List;
import java.util.Map;

import app.bindings.android.ViewEnabledBinder;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

public class FirmwareUpdateViewModel implements ContentSettingsViewModel {
    /**
     * Holds at most the subscription of the last account a row was built for.
     */
    private final ViewEnabledBinder accountSubscriptions;
    /**
     * The group key shared by the row label, the dialog's preselection and the request callback.
     */
    private final BaseProperty<String> selectedUpdateGroup;
    private final ResourceHelper resources;
    private final EventBus eventBus;
    private final RestClient restClient;
    private final BaseProperty<Account> accountSource;
    private final List<ValueItemViewModel> widgets;
    /**
     * Keys are the values sent to the server and offered by the dialog; the mapped strings are
     * only for display.
     */
    private final Map<String, String> updateGroupLabels;

    public FirmwareUpdateViewModel(final ResourceHelper resources,
                                   final EventBus eventBus,
                                   final RestClient restClient,
                                   final BaseProperty<Account> accountSource,
                                   final List<ValueItemViewModel> widgets) {
        this.accountSubscriptions = new LoggingBinder();
        this.selectedUpdateGroup = new ValueProperty<>();
        this.resources = resources;
        this.eventBus = eventBus;
        this.restClient = restClient;
        this.accountSource = accountSource;
        this.widgets = widgets;
        this.updateGroupLabels = MapUtils2.mapOf(
                "all", resources.getString(R.string.settings_firmwareupdate_allowwithoutconfirmation),
                "security", resources.getString(R.string.settings_firmwareupdate_allowsecurityrelated),
                "none", resources.getString(R.string.settings_firmwareupdate_confirmall));
    }

    private Observable<String> stringObservable(@StringRes final int resId) {
        return Observable.just(resources.getString(resId));
    }

    private SettingItem2 buildUpdateGroupItem() {
        return new HeaderItemViewModel(
                widgets,
                stringObservable(R.string.settings_app_settings_firmwareupdategroup_label),
                Observable.empty(),
                Observable.just(true));
    }

    /**
     * Each account emission builds a new row and replaces the previous account's change
     * subscription in accountSubscriptions. The current one is released in shutdown.
     */
    private SettingItem2 buildFirmwareUpdateItem(final Account activeAccount) {
        accountSubscriptions.unbindAll();
        if (activeAccount != null) {
            // Seeded before subscribing, so the label is correct before any change event arrives.
            selectedUpdateGroup.set(activeAccount.getFirmwareUpdateGroup());
            accountSubscriptions.subscribeBinding(activeAccount.getChangeSubject().getObservable(), event -> onAccountUpdated(activeAccount, event));
        }

        // The lambda captures this emission's account, so a choice made in the dialog applies to
        // the account the row was built for.
        final ObservableStateSource actionSubject = new ObservableStateSource(() -> showUpdateDialog(activeAccount));

        // The value label is selectedUpdateGroup mapped through getGroupLabel, so every set on
        // that property updates the row text.
        return new com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel(widgets,
                stringObservable(R.string.settings_app_settings_firmwareupdate_title),
                Observable.empty(),
                stringObservable(R.string.settings_firmwareupdate_description),
                Observable.just(true),
                Observable.just(activeAccount != null),
                selectedUpdateGroup.observe()
                        .map(this::getGroupLabel),
                actionSubject,
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_update_options,
                null
        );
    }


    /**
     * Turns a key into its label. For example, "security" gives the security-related label, while
     * a key missing from the map, or one mapped to an empty string, gives the please-select text.
     */
    private String getGroupLabel(final String key) {
        final String label = updateGroupLabels.get(key);
        if (label == null || label.length() == 0) {
            return resources.getString(R.string.settings_firmwareupdate_pleaseselect);
        } else {
            return label;
        }
    }

    /**
     * The event's content is ignored; any account change re-reads the group from the account.
     */
    private void onAccountUpdated(final Account activeAccount, final Event2 event) {
        selectedUpdateGroup.set(activeAccount.getFirmwareUpdateGroup());
    }

    // The dialog offers the keys of the label map as its values
    private static String selectValue(final String key, final String value) {
        return key;
    }

    private static void saveUpdateGroup(
            final Account activeAccount,
            final String updateGroup,
            final Object result) {
        // The request result is not used; a null account is skipped.
        if (activeAccount != null) {
            activeAccount.setFirmwareUpdateGroup(updateGroup);
        }
    }

    /**
     * The selection and the account's stored group are updated only in the done callback of the
     * request. A null choice changes nothing.
     */
    private void applyUpdateGroup(final Account activeAccount, final String updateGroup) {
        if (updateGroup != null) {
            restClient.setFirmwareUpdateGroup(updateGroup)
                    .done(result -> {
                        saveUpdateGroup(activeAccount, updateGroup, result);
                        selectedUpdateGroup.set(updateGroup);
                    });
        }
    }

    private Observable showUpdateDialog(final Account activeAccount) {
        // Dialog values are the map keys, produced through selectValue; getGroupLabel turns each
        // key back into its label for display.
        final ValueProperty dialogProperty = ValueProperty.create(MapUtils2.mapEntries(updateGroupLabels, FirmwareUpdateViewModel::selectValue));

        // The selection stream lets the dialog preselect the current group, and the Action1
        // receives the chosen key.
        final ListControlDialogViewModel2 dialogViewModel = new ListControlDialogViewModel2<>(
                resources,
                eventBus,
                Observable.just(resources.getString(R.string.settings_app_firmwareupdate_title)),
                Observable.just(resources.getString(R.string.settings_firmwareupdate_description)),
                dialogProperty,
                this::getGroupLabel,
                selectedUpdateGroup.observe(),
                (Action1<String>) updateGroup -> applyUpdateGroup(activeAccount, updateGroup)
        );

        // Whatever handles ShowControlDialogEvent shows the dialog; the row action itself
        // completes at once with an empty observable.
        eventBus.post(new ShowControlDialogEvent(dialogViewModel));
        return Observable.empty();
    }

    private List buildItems(final Account activeAccount) {
        // Without an account the section has no rows at all, not even the header.
        if (activeAccount != null) {
            return CollectionUtils.listOf(
                    buildUpdateGroupItem(),
                    buildFirmwareUpdateItem(activeAccount)
            );
        } else {
            return CollectionUtils.listOf();
        }
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // Each account emission rebuilds both rows and re-subscribes to that account's changes.
        return accountSource.observe()
                .map(this::buildItems);
    }

    @Override
    public void shutdown() {
        accountSubscriptions.unbindAll();
    }
}
