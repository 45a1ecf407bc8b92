/*
 * Binding consumer that writes each received string into the first info text view of the access
 * step.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import android.widget.TextView;

import reactive.bindings.property.ValueConsumer;

/**
 * Action to set a string to a text view.
 */
final class Info1TextSetter implements ValueConsumer< String >
{

	private final TextView textView;

	private Info1TextSetter( final TextView target )
	{
		this.textView = target;
	}

	static ValueConsumer< String > create( final TextView target )
	{
		return new Info1TextSetter( target );
	}

	@Override
	public void set( final String s )
	{
		// Each new string replaces the shown text, and delivery is on the main thread.
		this.textView.setText( s );
	}
}
