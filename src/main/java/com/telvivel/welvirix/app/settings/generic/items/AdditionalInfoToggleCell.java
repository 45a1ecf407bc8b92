/*
 * Expandable setting whose title follows the inherited expanded state: while expanded it shows the
 * fold label, while collapsed the expand label.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

public class AdditionalInfoToggleCell extends ExpandableTextSetting {

    public ObservableValue<Boolean> expanded = BaseObservable.create(false);

    public AdditionalInfoToggleCell(final Context context, final ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    public Observable<String> observeTitle() {
        // Re-emits on every change of the inherited expandedState, so the title switches between
        // the fold text (true) and the expand text (false) without rebinding.
        return expandedState.observe().map(s -> resources.getString(s ? R.string.settings_user_fold_additional_info_button : R.string.settings_user_expand_additional_info_button));
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
