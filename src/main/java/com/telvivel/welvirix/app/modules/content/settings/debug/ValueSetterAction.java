/*
 * Adapts an ObservableValue of ServerBackend to an untyped rx Action1: call casts each value to
 * ServerBackend and sets it on the target, and a value of another type throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.services.rgc.ServerBackend;

import rx.functions.Action1;

final class ValueSetterAction implements Action1
{
	private final ObservableValue<ServerBackend> target;

	private ValueSetterAction(ObservableValue<ServerBackend> target)
	{
		this.target = target;
	}

	static Action1 of(ObservableValue<ServerBackend> target)
	{
		return new ValueSetterAction(target);
	}

	@Override
	public void call(Object value)
	{
		target.set((ServerBackend) value);
	}
}
