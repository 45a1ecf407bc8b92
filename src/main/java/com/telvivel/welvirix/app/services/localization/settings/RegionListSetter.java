/*
 * Action that casts each untyped emission to a list of Region2 and stores it in the wrapped
 * observable, replacing the previous list object.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import com.telvivel.welvirix.app.services.localization.settings.RegionSettings.Region2;
import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class RegionListSetter implements Action1 {

    private final ObservableValue<List<Region2>> subject;

    private RegionListSetter(ObservableValue<List<Region2>> subject) {
        this.subject = subject;
    }

    static Action1 create(ObservableValue<List<Region2>> subject) {
        return new RegionListSetter(subject);
    }

    /**
     * The generic cast is unchecked, so a list holding other element types is stored without error
     * and only fails when an element is read as Region2.
     */
    @Override
    public void call(Object regions) {
        //noinspection unchecked
        subject.set((List<Region2>) regions);
    }
}
