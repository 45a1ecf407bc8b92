/*
 * Binding consumer that writes the view model's primary button text as the host's right navigation
 * text.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import reactive.bindings.property.ValueConsumer;

/**
 * Sets the navigation right text of the host.
 */
final class PrimaryTextSetter implements ValueConsumer< String >
{

	private final RemoteDiagnosticsView host;

	private PrimaryTextSetter( final RemoteDiagnosticsView host )
	{
		this.host = host;
	}

	static ValueConsumer< String > create( final RemoteDiagnosticsView target )
	{
		return new PrimaryTextSetter( target );
	}

	@Override
	public void set( final String s )
	{
		// The right navigation button's clicks are handled by the fragment's allow handler.
		this.host.setNavigationRightText( s );
	}
}
