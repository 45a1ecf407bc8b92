/*
 * Settings row that exposes an integer stream supplied by the caller. Title, icon and description
 * are single nulls, visibility is always true and the key is null. Only enablement, the settings
 * id and the value differ between instances.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import java.util.List;

import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import rx.Observable;

public class NumericItemViewModel extends ConfirmableSettingViewModel implements NumericValueSource {

    private final Observable<Integer> value;

    public NumericItemViewModel(List<ValueItemViewModel> valueViewModels,
                                Observable<Integer> value,
                                Observable<Boolean> isEnabled, int settingsId) {
        super(valueViewModels,
                Observable.just(null),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                isEnabled,
                settingsId,null);
        this.value = value;
    }

    @Override
    public Observable<Integer> getNumericValue() {
        return value;
    }
}
