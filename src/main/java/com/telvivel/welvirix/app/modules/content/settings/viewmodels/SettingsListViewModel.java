/*
 * Extends the item-list contract with what a settings list screen needs around its items:
 * observable header texts and visibility, outgoing snack-bar actions and results, an identity, and
 * filter chips paired with a writable property that holds the selected chip's name.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels;

import app.events.EventBus;
import app.properties.BaseProperty;

import com.telvivel.welvirix.app.ui2019.base.SnackBarEvent;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;
import java.util.UUID;

import rx.Observable;

public interface SettingsListViewModel extends SettingsItemsViewViewModel {

    Observable<Boolean> isVisible();

    Observable<String> getTitle();

    Observable<String> getSubheader();

    Observable<String> getDescription();

    Observable<SnackBarEvent> observeActions();

    EventBus getResultHolder();

    UUID getIdentifier();

    Observable<List<ValueItemViewModel>> getFilters();

    BaseProperty<String> getSelectedFilter();

    @Override
    void shutdown();
}
