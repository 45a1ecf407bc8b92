package com.telvivel.welvirix.app.settings.generic.items;

import androidx.core.util.Pair;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.settings.generic.list_items.SettingsEnumExpandableListItem;

import java.util.List;

import rx.Observable;

public interface TextInputSettingItem {

    public ObservableValue<Boolean> observeEnabled();

    public void setMaxLength(int maxLength);

    public String getText();

    public Observable<String> observeText();

    public Observable<String> observeDescription();

    public Observable<List<SettingsEnumExpandableListItem.ExtraItemModel>> observeExtraItems();

    /**
     * Returns the picker options together with an Integer, presumably the selected index.
     */
    public Pair<List<String>, Integer> getPickerData();
}
