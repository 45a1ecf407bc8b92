/*
 * Editable text setting row built on ValueSettingItemBase, which holds the primary value and
 * keyboard type. A second ObservableValue holds a copy that changes only when syncValue is called.
 * The supplied command is wrapped so that each execution first fires the base's Signal. The
 * secondary control is tied both to the row's enabled state and to the wrapped command's
 * canExecute.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.Command;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.widgets.KeyboardType;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public class EditableSettingItemImpl extends ValueSettingItemBase implements EditableSettingItem {

	private final Observable<String> subtitle4;
	private final ItemStyle style;
	private final Command action;
	private final ObservableValue<String> value2;

	public EditableSettingItemImpl(List<TaskFilterItem> filters, Observable<String> title, Observable<Drawable> image, Observable<String> description,
			Observable<Boolean> writable, Observable<Boolean> visible, ObservableValue<String> value, ObservableValue<String> value2, KeyboardType type,
			Observable<Boolean> active, Observable<String> state, Observable<String> subtitle4, Command command, ItemStyle style, int id) {
		// The positions shift meaning here: writable goes to DetailItem, active becomes the base's
		// writable stream, and state becomes its display text.
		super(filters, title, image, description, writable, visible, value, type, active, state, id);
		this.subtitle4 = subtitle4;
		this.style = style;
		this.value2 = value2;

		// wraps the given command so that every execution is also reported to the subscriptions signal
		action = new Command() {

			@Override
			public Observable<Boolean> canExecute() {
				return command.canExecute();
			}

			@Override
			public Observable<?> execute(Object p) {
				// The signal is fired before delegating, so listeners hear of the execution even
				// if the delegated command later fails; the wrapper itself is passed as the
				// payload.
				getSubscriptions().fire(this);
				return command.execute(p);
			}

			@Override
			public Observable<?> execute() {
				getSubscriptions().fire(this);
				return command.execute();
			}
		};
	}

	@Override
	public Observable<String> getTitle2() {
		// The title comes from subtitle4, not from the title handed to the base.
		return subtitle4;
	}

	@Override
	public Command getAction() {
		return action;
	}

	@Override
	public SettingItem2.ItemStyle getStyle() {
		return style;
	}

	@Override
	public Observable<Boolean> isSecondaryEnabled() {
		// Built from the enabled state and the wrapper's canExecute, which forwards to the
		// original command.
		return Observables.all(getEnabledState(), action.canExecute());
	}

	@Override
	public ObservableValue<String> getValue2() {
		return value2;
	}

	@Override
	public void syncValue() {
		// Copies the primary value once; later edits to it reach value2 only on the next call.
		value2.set(getValue().get());
	}

}
