/*
 * Binding consumer that turns the view model's extra-button visibility into the host's right
 * navigation button visibility.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import reactive.bindings.property.ValueConsumer;

/**
 * Sets the navigation right visibility of the host.
 */
final class ExtraVisibleSetter implements ValueConsumer< Boolean >
{

	private final RemoteDiagnosticsView host;

	private ExtraVisibleSetter( final RemoteDiagnosticsView host )
	{
		this.host = host;
	}

	static ValueConsumer< Boolean > create( final RemoteDiagnosticsView target )
	{
		return new ExtraVisibleSetter( target );
	}

	@Override
	public void set( final Boolean visible )
	{
		// Each emission replaces the previous visibility; the fragment delivers it on the main
		// thread.
		this.host.setNavigationRightVisible( visible );
	}
}
