/*
 * Rx action that writes each string it receives into the observable value passed to create,
 * keeping a bound property in step with a stream.
 */
package com.telvivel.welvirix.app.installation.registration;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

/**
 * Action to set a string to an observable value.
 */
final class StringSetter implements Action1< String >
{

	private final ObservableValue< String > target;

	private StringSetter( final ObservableValue< String > target )
	{
		this.target = target;
	}

	static Action1< String > create( final ObservableValue< String > target )
	{
		return new StringSetter( target );
	}

	@Override
	public void call( final String s )
	{
		// Each emission replaces the held string.
		this.target.set( s );
	}
}
