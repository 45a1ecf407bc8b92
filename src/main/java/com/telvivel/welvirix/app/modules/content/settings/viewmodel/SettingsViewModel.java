package com.telvivel.welvirix.app.modules.content.settings.viewmodel;

import androidx.core.util.Pair;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;
import java.util.UUID;

import rx.Observable;

/**
 * Settings screen contract: exposes filterable setting items plus the header, overview and
 * navigation texts for one settings area.
 */
public interface SettingsViewModel extends com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsViewModel {

    /**
     * Signals whether an account is assigned.
     * @return true, if user assigned account , false otherwise.
     */
    Observable<Boolean> hasAccount();

    /**
     * Available filters. Filters can be used
     * to display specific setting items on the UI.
     * @return holds collection of available filters
     */
    Observable<List<TaskFilterItem>> getFilters();

    /**
     * Current selected filter. This is can be used to display
     * the selected filter and to register and revoke listeners.
     * @return current filter
     */
    ObservableValue<String> getSelectedFilter();

    /**
     * Pair of an optional image source and a drawable resource id; implementations may leave the
     * first element null.
     */
    Observable<Pair<String,Integer>> getHeaderImage();

    Observable<String> getSubtitle();
    Observable<String> getKeyVisualText();
    Observable<String> getOverviewTitle();
    Observable<String> getOverviewDescription();
    Observable<String> getTitle();
    Observable<String> getNavigationMenuTitle();
    int getSmallIconRes();
    /**
     * Distinguishes view model instances; the base class assigns a random value once per instance.
     */
    UUID getInstanceId();
    @Override
    void shutdown();
}
