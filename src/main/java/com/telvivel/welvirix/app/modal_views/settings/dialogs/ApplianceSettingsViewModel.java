/*
 * Settings modal contract that joins modal view and settings list behavior, and adds an observable
 * hint visibility and hint text.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsViewModel;

import rx.Observable;

public interface ApplianceSettingsViewModel extends ModalViewModel, SettingsViewModel {

    Observable<Boolean> isHintShown();

    Observable<String> getHintText();

}
