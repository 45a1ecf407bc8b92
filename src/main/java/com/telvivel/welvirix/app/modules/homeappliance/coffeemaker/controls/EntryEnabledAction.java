/*
 * Enables or disables one playlist entry row from each emitted value. call unboxes the value as a
 * Boolean, and CoffeePlaylistView binds one instance per row to the activated stream.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.controls;

import com.telvivel.welvirix.app.widgets.CoffeePlaylistEntryView;

import rx.functions.Action1;

final class EntryEnabledAction implements Action1 {

    private final CoffeePlaylistEntryView entryView;

    private EntryEnabledAction(CoffeePlaylistEntryView entryView) {

        this.entryView = entryView;
    }

    static Action1 create(CoffeePlaylistEntryView button) {
        return new EntryEnabledAction(button);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        entryView.setEnabled((Boolean) o);
    }
}
