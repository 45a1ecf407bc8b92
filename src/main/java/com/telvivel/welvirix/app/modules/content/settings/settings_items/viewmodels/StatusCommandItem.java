/*
 * Extends the read-only status row with a button whose title, type and command are supplied by the
 * caller and returned unchanged. The interactive flag passed to the base is always false, so
 * isInteractive reports false even though the row carries a command.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import app.presence.PresenceStateSource;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import rx.Observable;

import java.util.List;

public class StatusCommandItem extends SettingReadOnlyItemViewModel implements StatusCommandItemViewModel {

	private final PresenceStateSource command;
	private final ButtonType buttonType;
	private final Observable<String> title3;

	public StatusCommandItem(final List<ValueItemViewModel> allItems,
					  final Observable<String> title2ViewModel,
					  final Observable<Drawable> iconObservable,
					  final Observable<String> subtitleObservable,
					  final Observable<Boolean> enabledState,
					  final Observable<Boolean> visible,
					  final Observable<String> status,
					  final Observable<Integer> statusColor,
					  final Observable<String> buttonTitle,
					  final PresenceStateSource command,
					  final ButtonType buttonType,
					  final int orderIndex) {

		// orderIndex goes into the base's order position, and interactive is fixed to false.
		super(
				allItems,
				title2ViewModel,
				iconObservable,
				subtitleObservable,
				enabledState,
				visible,
				status,
				statusColor,
				orderIndex,
				false);
		// The button title is served as the row's third text through getTitle3.
		this.title3 = buttonTitle;
		this.command = command;
		this.buttonType = buttonType;
	}

	@Override
	public Observable<String> getTitle3() {
		return title3;
	}

	@Override
	public ButtonType getButtonType() {
		return buttonType;
	}

	@Override
	public PresenceStateSource getCommand() {
		return command;
	}
}
