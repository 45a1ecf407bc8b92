/*
 * Resolves the account from the response map and passes the nested map from DataChecks.getMap,
 * with that account, to a HouseholdStateMapper built on the same component.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This maps the home state onto the account.
 */
public class HomeMapper extends BaseMapper<Account, Void> {

	private static final Logger log = LoggerFactory.getLogger( HomeMapper.class );

	public HomeMapper( final DatabaseManager parent ) {
		super( parent );
	}

	@Override
	public Account map( final Object data, final Void none )
	{
		final Map<String, Object> rawData = (Map<String, Object>)data;

		// extract the account
		final Account account = getAccountFromMap( rawData );

		// The return value of the nested mapper is ignored; the caller receives the account
		// resolved above.
		new HouseholdStateMapper( component ).map( DataChecks.getMap( log, rawData ), account );

		return account;

	}

}
