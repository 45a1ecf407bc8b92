/*
 * Declares a settings modal: a modal view and a settings-item list source that also exposes, as
 * non-null Observables, whether it can be dismissed and its subtitle.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import androidx.annotation.NonNull;

import rx.Observable;

public interface SettingsViewModel extends ModalView, SettingsItemsViewViewModel {
    @NonNull
    Observable<Boolean> observeDismissible();

    @NonNull
    Observable<StringAppValue> observeSubtitle();
}
