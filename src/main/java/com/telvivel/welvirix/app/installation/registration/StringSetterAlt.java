/*
 * Variant of the string setter that accepts any Object, so it can subscribe to streams typed as
 * Object. It casts each item to String before storing it.
 */
package com.telvivel.welvirix.app.installation.registration;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

/**
 * Action to set a string to an observable value.
 */
final class StringSetterAlt implements Action1< Object >
{

	private final ObservableValue< String > target;

	private StringSetterAlt( final ObservableValue< String > target )
	{
		this.target = target;
	}

	static Action1< Object > create( final ObservableValue< String > target )
	{
		return new StringSetterAlt( target );
	}

	@Override
	public void call( final Object s )
	{
		// A non-String item throws ClassCastException here, while null casts and is stored.
		this.target.set( ( String )s );
	}
}
