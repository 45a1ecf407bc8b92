/*
 * Binding consumer that shows or hides the host's back button according to the secondary-button
 * visibility stream.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import reactive.bindings.property.ValueConsumer;

/**
 * Sets the back button visibility of the host.
 */
final class SecondaryVisibleSetter implements ValueConsumer< Boolean >
{

	private final RemoteDiagnosticsView host;

	private SecondaryVisibleSetter( final RemoteDiagnosticsView host )
	{
		this.host = host;
	}

	static ValueConsumer< Boolean > create( final RemoteDiagnosticsView target )
	{
		return new SecondaryVisibleSetter( target );
	}

	@Override
	public void set( final Boolean visible )
	{
		// The same back button's enabled state is bound separately, from the disallow stream.
		this.host.setBackVisible( visible );
	}
}
