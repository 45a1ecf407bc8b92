package com.telvivel.welvirix.app.settings.generic.items;

import reactive.bindings.property.ObservableValue;

import rx.Observable;

/**
 * Interface for settings that display a text along with an expand/collapse button.
 */
public interface TextualSetting {
    /**
     * Text shown on the expand or collapse button.
     */
    Observable<String> observeTitle();
    /**
     * True while the cell shows its extra text.
     */
    ObservableValue<Boolean> getExpandedState();
}
