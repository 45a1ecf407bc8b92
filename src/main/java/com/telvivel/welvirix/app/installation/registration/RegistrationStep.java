/*
 * Registration steps, each carrying the path that its toString returns.
 */
package com.telvivel.welvirix.app.installation.registration;

public enum RegistrationStep
{
	/**
	 * TOS and TOS_COUNTRY share a path, so toString cannot tell them apart; compare the constants,
	 * not their strings.
	 */
	TOS( "/tos" ),
	TOS_LANGUAGE( "/account/tos" ),
	TOS_COUNTRY( "/tos" ),
	DPT( "/dpt" ),
	DPT_LANGUAGE( "/account/dpt" ),
	DPT_COUNTRY( "/dpt" );

	private final String path;

	RegistrationStep( String path )
	{
		this.path = path;
	}

	@Override
	public String toString()
	{
		return path;
	}
}
