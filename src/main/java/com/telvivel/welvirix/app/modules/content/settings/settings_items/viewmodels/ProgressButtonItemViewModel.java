package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import rx.Observable;

/***
 *
 * View model of a setting item containing a progress button.
 *
 */
public interface ProgressButtonItemViewModel extends ValueViewModel<Number>, SettingButtonItemViewModel {
	/**
	 * Progress as a whole number, derived by each implementing item.
	 */
	Observable<Integer> getProgress();

	Observable<String> getPercentText();
}
