/*
 * Supplies the firmware update section of the settings list as an observable of cells: a group
 * header and one enum cell whose value shows the account's current firmware update option. Each
 * non-null account emitted by the holder rebuilds both cells. Building the enum cell rebinds the
 * shared subscription group, so selectedOption follows that account's changes. Tapping the cell
 * posts a list dialog over the option keys. A chosen key is sent through the app's REST client
 * and, once the request is done, written to the account and to selectedOption, which relabels the
 * cell; shutdown releases the account listener.
 */
package com.telvivel.welvirix.app.modules.content.settings.appinfo;

import androidx.annotation.StringRes;
import android.text.TextUtils;

import reactive.bindings.command.ActionCommand;
import bindings.Binder;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.BaseObservable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.MapUtils2;
import app.properties.ValueProperty;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import rx.functions.Action1;

public class FirmwareUpdateSettings implements SettingsSource {
    /**
     * Holds the account change listener; createUpdateItem clears and refills it, and shutdown
     * empties it.
     */
    private final Binder subscriptions = new Binder();

    /**
     * Maps the option keys "all", "security" and "none" to their display strings. The keys become
     * the dialog's choices and the values the labels shown in the cell and the dialog.
     */
    private final Map<String, String> optionLabels;
    /**
     * Current option key, read both by the cell's value text and by the dialog as its preselected
     * entry.
     */
    private final ObservableValue<String> selectedOption = BaseObservable.create();

    private final ResourceHelper resourceHelper;
    private final EventBus eventBus;
    private final ServiceApi restService;
    private final ObservableValue<Account> accountHolder;
    private final List<TaskFilterItem> filters;

    public FirmwareUpdateSettings(ResourceHelper resourceHelper, EventBus eventBus, ServiceApi restService, ObservableValue<Account> accountHolder, List<TaskFilterItem> filters) {
        this.resourceHelper = resourceHelper;
        this.eventBus = eventBus;
        this.restService = restService;
        this.accountHolder = accountHolder;
        this.filters = filters;

        this.optionLabels = MapUtils.mapOf(
                "all", resourceHelper.getString(R.string.settings_firmwareupdate_allowwithoutconfirmation),
                "security", resourceHelper.getString(R.string.settings_firmwareupdate_allowsecurityrelated),
                "none", resourceHelper.getString(R.string.settings_firmwareupdate_confirmall)
        );
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {

        // A null account yields an empty list, so the section has no cells; any other account
        // yields the header followed by the update cell, both built anew on every emission.
        return accountHolder.observe().map(
                account -> account != null ?
                        CollectionUtils.listOf(new SettingItemInfo[]{createGroup(), createUpdateItem(account)}) :
                        CollectionUtils.listOf(new SettingItemInfo[0])
        );
    }

    @Override
    public void shutdown() {
        subscriptions.unsubscribeAll();
    }

    private SettingItemInfo createGroup() {

        return new InfoSettingItemImpl(filters, stringObservable(R.string.settings_app_settings_firmwareupdategroup_label),
                Observable.empty(),
                Observable.just(true)
        );
    }

    /**
     * Each call drops the listener of the previous account and binds a change listener for the
     * given one into the shared subscription group.
     */
    private SettingItemInfo createUpdateItem(Account account) {

        if (account != null) {
            // keep the selected option in sync with the account
            selectedOption.set(account.getFirmwareUpdateGroup());
            // Clearing before binding means a previous account's change listener can no longer
            // overwrite selectedOption with that account's group.
            subscriptions.unsubscribeAll();
            subscriptions.bind(account.observeChanges(), change -> selectedOption.set(account.getFirmwareUpdateGroup()));
        }

        ActionCommand openDialog = new ActionCommand(() -> {

            // The choices are the map's keys, not its labels; the dialog gets optionLabel to turn
            // each key into display text.
            final ValueProperty<List<String>> options = ValueProperty.create(MapUtils2.mapEntries(
                    optionLabels,
                    (key, value) -> key));

            final Action1<String> onSuccess = s -> {
                // A null selection sends no request and leaves the option unchanged.
                if (s != null) {
                    // The account and the cell are updated only when the request succeeds. No
                    // failure handler is attached here.
                    AppBootstrapper.getInstance().getRestClient().setFirmwareUpdateGroup(s).done(
                            o -> {
                                if (account != null) {
                                    account.setFirmwareUpdateGroup(s);
                                }
                                selectedOption.set(s);
                            }
                    );
                }
            };

            // The dialog receives the live selectedOption stream, so it opens with the current key
            // preselected.
            final ListControlDialogViewModel2<String> dialog = new ListControlDialogViewModel2<>(resourceHelper, eventBus, Observable.just(resourceHelper.getString(R.string.settings_app_firmwareupdate_title)),
                    Observable.just(resourceHelper.getString(R.string.settings_firmwareupdate_description)),
                    options,
                    this::optionLabel, selectedOption.observe(), onSuccess);
            // The dialog is shown by posting on the event bus; the command itself finishes at once
            // with an empty observable.
            eventBus.post(new ShowControlDialogEvent(dialog));

            return Observable.empty();
        });

        // The value text maps every new key through optionLabel, so a successful selection
        // relabels this cell without rebuilding it.
        return new SettingItemBase(filters, stringObservable(R.string.settings_app_settings_firmwareupdate_title),
                Observable.empty(),
                stringObservable(R.string.settings_firmwareupdate_description),
                Observable.just(true),
                Observable.just(account != null),
                selectedOption.observe().map(this::optionLabel),
                openDialog,
                SettingItem2.ItemStyle.ENUM,
                R.id.setting_update_options);
    }

    /**
     * Returns the label for a key, or the please-select string when the key is null, not in the
     * map, or mapped to an empty label; for example "security" gives its label, while a group
     * value outside the three keys falls back.
     */
    private String optionLabel(String s) {
        String label = optionLabels.get(s);
        return TextUtils.isEmpty(label) ? resourceHelper.getString(R.string.settings_firmwareupdate_pleaseselect) : label;
    }

    private Observable<String> stringObservable(@StringRes int resId) {
        // Resolves the string once, when called, and emits it as a single value.
        return Observable.just(resourceHelper.getString(resId));
    }
}
