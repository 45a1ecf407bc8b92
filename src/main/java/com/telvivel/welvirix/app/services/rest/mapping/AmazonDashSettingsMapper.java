/*
 * Turns a response map into AmazonDashSettings rows, one for each entry of the "appliances" list
 * inside the nested map that DataChecks.getMap extracts. Each entry is matched to a home appliance
 * through its "haIdentifier" and getOrCreateHomeAppliance, and that appliance's existing dash
 * settings are reused or new ones are created. The "state", "order" and "thresholdValue" fields
 * are then applied through trackChange. The appliance is stored before the settings, and the
 * settings are published only after they have been written.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.enums.PlacementStatus;
import com.telvivel.welvirix.app.model.enums.RegistrationStatus;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AmazonDashSettings;
import com.telvivel.welvirix.app.model.dao.AmazonDashSettingsDao;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AmazonDashSettingsMapper extends BaseMapper<List<AmazonDashSettings>, Void> {

	private static final Logger log = LoggerFactory.getLogger( AmazonDashSettingsMapper.class );

	public AmazonDashSettingsMapper( final DatabaseManager parent ) {
		super( parent );
	}

	@Override
	public List<AmazonDashSettings> map( Object data, Void value ) {

		final AmazonDashSettingsDao dao = daoSession.getAmazonDashSettingsDao();
		List<AmazonDashSettings> result = CollectionUtils.listOf();

		final Map<String, Object> rawData = (Map<String, Object>)data;

		// extract the account
		final Account account = getAccountFromMap( rawData );

		// The appliance list lives in the nested map, not at the top level of the raw data.
		final Map<String, Object> appliancesData = DataChecks.getMap( log, rawData );

		final List<Map<String, Object>> appliancesList = (List<Map<String, Object>>)appliancesData.get( "appliances" );

		// If "appliances" is absent, appliancesList is null and the loop throws a
		// NullPointerException.
		for ( final Map<String, Object> mapData : appliancesList ) {

			final String haIdentifier = (String)mapData.get( "haIdentifier" );
			AmazonDashSettings settings = null;
			HomeAppliance2 homeAppliance = null;
			// A missing or empty identifier skips the lookup, so new settings are created without
			// a linked appliance.
			if ( haIdentifier != null && !haIdentifier.isEmpty() ) {
				homeAppliance = getOrCreateHomeAppliance( haIdentifier, account );
				if ( homeAppliance != null ) {
					settings = homeAppliance.getDashSettings();
				}
			}

			if ( settings == null ) {
				log.debug( "Creating new AmazonDashSettings database object" );
				settings = new AmazonDashSettings();
				// The key joins the identifier and the account id; for example "ha1" and "acc7"
				// give "ha1acc7".
				settings.setId( mapData.get( "haIdentifier" ) + account.getAccountId() );
				if ( homeAppliance != null ) {
					settings.setAppliance( homeAppliance );
				}
			}
			else {
				log.debug( "AmazonDashSettings object already exits" );
				if ( homeAppliance != null ) {
					settings.setAppliance( homeAppliance );
				}
			}

			final String state = (String)mapData.get( "state" );
			if ( state != null && !state.isEmpty() ) {
				// A state that parseEnum cannot resolve returns null and leaves the setting type
				// unchanged.
				final RegistrationStatus status = parseEnum( RegistrationStatus.class, state );
				if ( status != null ) {
					settings.setSettingType( settings.trackChange( settings.getSettingType(), status ) );
				}
			}

			final String order = (String)mapData.get( "order" );
			if ( order != null && !order.isEmpty() ) {
				final PlacementStatus placement = parseEnum( PlacementStatus.class, order );
				if ( placement != null ) {
					settings.setDeviceType( settings.trackChange( settings.getDeviceType(), placement ) );
				}
			}

			// The value must arrive as an Integer; any other numeric type fails the cast.
			final Integer position = (Integer)mapData.get( "thresholdValue" );
			if ( position != null ) {
				settings.setPosition( settings.trackChange( settings.getPosition(), position ) );
			}

			// The appliance is written first, so its reference to these settings is stored before
			// the settings row itself is inserted.
			if ( homeAppliance != null ) {
				homeAppliance.setDashSettings( settings.trackChange( settings, settings ) );
				daoSession.getHomePrilaBexDao().insertOrReplace( homeAppliance );
				homeAppliance.flushChanges();
			}

			dao.insertOrReplace( settings );
			// Changes are published only after insertOrReplace, so listeners see the stored row.
			settings.publishIfDirty();

			result.add( settings );
		}

		return result;
	}
}
