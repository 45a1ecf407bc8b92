/*
 * Binding consumer that applies the view model's primary-button visibility to the host's left
 * navigation button.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import reactive.bindings.property.ValueConsumer;

/**
 * Sets the navigation left visibility of the host.
 */
final class PrimaryVisibleSetter implements ValueConsumer< Boolean >
{

	private final RemoteDiagnosticsView host;

	private PrimaryVisibleSetter( final RemoteDiagnosticsView host )
	{
		this.host = host;
	}

	static ValueConsumer< Boolean > create( final RemoteDiagnosticsView target )
	{
		return new PrimaryVisibleSetter( target );
	}

	@Override
	public void set( final Boolean visible )
	{
		// Each emission replaces the previous visibility; the fragment delivers it on the main
		// thread.
		this.host.setNavigationLeftVisible( visible );
	}
}
