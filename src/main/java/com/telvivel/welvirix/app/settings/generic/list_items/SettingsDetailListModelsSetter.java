/*
 * Hands each list delivered to an untyped Action1 callback to
 * SettingsDetailListView.setIconTextButtonViewModels. create is the only way to build one.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import java.util.List;

import rx.functions.Action1;

/**
 * Transfers view model list updates to SettingsDetailListView.
 */
final class SettingsDetailListModelsSetter implements Action1 {
    private final SettingsDetailListView target;

    private SettingsDetailListModelsSetter(SettingsDetailListView target) {
        this.target = target;
    }

    static Action1 create(SettingsDetailListView target) {
        return new SettingsDetailListModelsSetter(target);
    }

    @Override
    public void call(Object newModels) {
        // The raw List cast checks only that the value is a List. The types of its elements are
        // not checked here.
        target.setIconTextButtonViewModels((List) newModels);
    }
}
