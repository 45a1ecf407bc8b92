/*
 * Reads the nested data map of a response and copies its "nestAuthUrl" string into a new
 * NestPairingData, without any database access.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.rest.data.NestPairingData;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <U><S>Nest pairing.</S></U>
 * <p>
 * Extract the nest pairing information.
 */
public class NestPairingMapper implements ResponseMapper<NestPairingData, Void> {

	private static final Logger log = LoggerFactory.getLogger( NestPairingMapper.class );

	@Override
	public NestPairingData map( final Object data, final Void none ) {

		// extract the data map
		final Map<String, Object> rawData = DataChecks.getMap( log, (Map<String, Object>)data );

		final NestPairingData result = new NestPairingData();
		// A missing key leaves the URL null, and a non-string value throws ClassCastException.
		result.setNestAuthUrl( (String)rawData.get( "nestAuthUrl" ) );
		return result;

	}

}
