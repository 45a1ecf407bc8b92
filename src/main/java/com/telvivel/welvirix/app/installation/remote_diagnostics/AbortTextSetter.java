/*
 * Binding consumer that shows each received string as the host's left navigation text, used for
 * the abort label.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import reactive.bindings.property.ValueConsumer;

/**
 * Sets the navigation left text of the host.
 */
final class AbortTextSetter implements ValueConsumer< String >
{

	private final RemoteDiagnosticsView host;

	private AbortTextSetter( final RemoteDiagnosticsView host )
	{
		this.host = host;
	}

	static ValueConsumer< String > create( final RemoteDiagnosticsView target )
	{
		return new AbortTextSetter( target );
	}

	@Override
	public void set( final String s )
	{
		// Runs on whatever thread the binder delivers on; the fragment schedules it on the main
		// thread.
		this.host.setNavigationLeftText( s );
	}
}
