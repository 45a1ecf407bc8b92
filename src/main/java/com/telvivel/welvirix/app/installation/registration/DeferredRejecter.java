/*
 * Fail callback for a promise chain: when the watched promise fails, it rejects the deferred given
 * to create with the same ServiceError. The failure then reaches whoever waits on that deferred's
 * promise.
 */
package com.telvivel.welvirix.app.installation.registration;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.FailCallback;
import org.jdeferred.impl.DeferredObject;

/**
 * Function to reject a deferred (promise) on fail.
 */
final class DeferredRejecter implements FailCallback< ServiceError >
{

	private final DeferredObject< Void, ServiceError, Void > deferred;

	private DeferredRejecter( final DeferredObject< Void, ServiceError, Void > deferred )
	{
		this.deferred = deferred;
	}

	static FailCallback< ServiceError > create( final DeferredObject< Void, ServiceError, Void > deferred )
	{
		return new DeferredRejecter( deferred );
	}

	@Override
	public void onFail( final ServiceError result )
	{
		// The error object is forwarded unchanged, so callers see the original ServiceError rather
		// than a wrapped one.
		this.deferred.reject( result );
	}
}
