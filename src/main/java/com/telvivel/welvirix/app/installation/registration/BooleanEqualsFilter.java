/*
 * Rx predicate that passes a value only when it equals the boolean given to create, so a stream
 * can be filtered for true or false.
 */
package com.telvivel.welvirix.app.installation.registration;

import rx.functions.Func1;

/**
 * Filter function to check a value against an expected boolean.
 */
final class BooleanEqualsFilter implements Func1< Object, Boolean >
{

	private final Boolean expected;

	private BooleanEqualsFilter( final Boolean expected )
	{
		this.expected = expected;
	}

	static Func1< Object, Boolean > create( final Boolean expected )
	{
		return new BooleanEqualsFilter( expected );
	}

	@Override
	public Boolean call( final Object result )
	{
		// A null input gives false, and a non-Boolean input throws ClassCastException at the cast.
		return this.expected.equals( ( Boolean )result );
	}
}
