/*
 * Binding consumer that writes each received string into the second info text view, whose
 * visibility is bound separately.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import android.widget.TextView;

import reactive.bindings.property.ValueConsumer;

/**
 * Action to set a string to a text view.
 */
final class Info2TextSetter implements ValueConsumer< String >
{

	private final TextView textView;

	private Info2TextSetter( final TextView target )
	{
		this.textView = target;
	}

	static ValueConsumer< String > create( final TextView target )
	{
		return new Info2TextSetter( target );
	}

	@Override
	public void set( final String s )
	{
		// Text is updated even while the view is GONE, so it is ready when the view is shown.
		this.textView.setText( s );
	}
}
