/*
 * Binding consumer that writes each received string into the access step's title text view.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import android.widget.TextView;

import reactive.bindings.property.ValueConsumer;

/**
 * Action to set a string to a text view.
 */
final class TitleTextSetter implements ValueConsumer< String >
{

	private final TextView textView;

	private TitleTextSetter( final TextView target )
	{
		this.textView = target;
	}

	static ValueConsumer< String > create( final TextView target )
	{
		return new TitleTextSetter( target );
	}

	@Override
	public void set( final String s )
	{
		// The title's visibility is bound separately, so the text may change while the title is
		// hidden.
		this.textView.setText( s );
	}
}
