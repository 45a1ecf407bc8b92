/*
 * Setting detail that also supplies an integer value as an Observable.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import rx.Observable;

public interface NumericValueSource extends SettingDetailViewModel {

    Observable<Integer> getNumericValue();

}
