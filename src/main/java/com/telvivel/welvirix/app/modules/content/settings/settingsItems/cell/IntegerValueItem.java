/*
 * A detail cell that only exposes an integer stream. Title, icon and subtitle are single-null
 * streams, enabled is always true, and visibility and the value come from the caller.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public class IntegerValueItem extends DetailItem implements IntegerValueProvider {
    private final Observable<Integer> value;
    public IntegerValueItem(List<TaskFilterItem> filterList, Observable<Integer> value, Observable<Boolean> visibleStream, int iconResourceId) {
        super(filterList, Observable.just(null), Observable.just(null), Observable.just(null), Observable.just(true), visibleStream, iconResourceId);
        this.value = value;
    }

    @Override
    public Observable<Integer> getValue() {
        return value;
    }
}
