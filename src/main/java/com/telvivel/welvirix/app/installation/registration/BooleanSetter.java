/*
 * Rx action that writes each boolean it receives into the observable value passed to create, so a
 * stream can drive a bound property.
 */
package com.telvivel.welvirix.app.installation.registration;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

/**
 * Action to set a boolean to an observable value.
 */
final class BooleanSetter implements Action1< Boolean >
{

	private final ObservableValue< Boolean > target;

	private BooleanSetter( final ObservableValue< Boolean > target )
	{
		this.target = target;
	}

	static Action1< Boolean > create( final ObservableValue< Boolean > target )
	{
		return new BooleanSetter( target );
	}

	@Override
	public void call( final Boolean s )
	{
		// Each emission overwrites the previous value, and a null emission is handed to set
		// unchanged.
		this.target.set( s );
	}
}
