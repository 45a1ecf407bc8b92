/*
 * Binding consumer that writes the view model's secondary button text onto the host's next button.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import reactive.bindings.property.ValueConsumer;

/**
 * Sets the next button text of the host.
 */
final class SecondaryTextSetter implements ValueConsumer< String >
{

	private final RemoteDiagnosticsView host;

	private SecondaryTextSetter( final RemoteDiagnosticsView host )
	{
		this.host = host;
	}

	static ValueConsumer< String > create( final RemoteDiagnosticsView target )
	{
		return new SecondaryTextSetter( target );
	}

	@Override
	public void set( final String s )
	{
		// The next button's clicks go to the fragment's next handler.
		this.host.setNextText( s );
	}
}
