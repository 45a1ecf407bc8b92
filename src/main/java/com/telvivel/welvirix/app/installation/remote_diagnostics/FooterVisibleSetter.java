/*
 * Binding consumer that shows or hides the host's next button according to the view model's footer
 * visibility stream.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import reactive.bindings.property.ValueConsumer;

/**
 * Sets the next button visibility of the host.
 */
final class FooterVisibleSetter implements ValueConsumer< Boolean >
{

	private final RemoteDiagnosticsView host;

	private FooterVisibleSetter( final RemoteDiagnosticsView host )
	{
		this.host = host;
	}

	static ValueConsumer< Boolean > create( final RemoteDiagnosticsView target )
	{
		return new FooterVisibleSetter( target );
	}

	@Override
	public void set( final Boolean visible )
	{
		// Applied on the main thread through the fragment's scheduled binding.
		this.host.setNextVisible( visible );
	}
}
