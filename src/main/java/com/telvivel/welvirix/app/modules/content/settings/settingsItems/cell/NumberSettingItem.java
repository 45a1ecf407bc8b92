/*
 * Contract for a numeric setting row that exposes a fraction, a formatted text and a color derived
 * from its number value.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import rx.Observable;

public interface NumberSettingItem extends SettingItem2, ValueHolder<Number> {
	Observable<Float> getFraction();

	Observable<String> getFormattedValue();

	Observable<Integer> getColor();
}
