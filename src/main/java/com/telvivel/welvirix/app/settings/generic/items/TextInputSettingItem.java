/*
 * Contract for an expandable selection row: an expanded state, selection by index, observable
 * selected and expand-button texts, extra items, and the option labels paired with an integer.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import androidx.core.util.Pair;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.settings.generic.list_items.SettingsEnumExpandableListItem;

import java.util.List;

import rx.Observable;

public interface TextInputSettingItem {

    public ObservableValue<Boolean> getExpandedState();

    public void select(int which);

    public String getExtraText();

    public Observable<String> getSelectedText();

    public Observable<String> observeExpandButtonText();

    public Observable<List<SettingsEnumExpandableListItem.ExtraItemModel>> getExtraItems();

    public Pair<List<String>, Integer> getOptions();
}
