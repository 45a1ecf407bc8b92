/*
 * Binding consumer that writes the view model's reject text onto the host's back button.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import reactive.bindings.property.ValueConsumer;

/**
 * Sets the back button text of the host.
 */
final class RejectTextSetter implements ValueConsumer< String >
{

	private final RemoteDiagnosticsView host;

	private RejectTextSetter( final RemoteDiagnosticsView host )
	{
		this.host = host;
	}

	static ValueConsumer< String > create( final RemoteDiagnosticsView target )
	{
		return new RejectTextSetter( target );
	}

	@Override
	public void set( final String s )
	{
		// That back button's clicks go to the fragment's disallow handler.
		this.host.setBackText( s );
	}
}
