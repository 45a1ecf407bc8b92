package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.model.dao.NestHouseholdAppliance;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns a list of plain appliance id strings into household appliance rows bound to one household.
 */
public class FenteVelMapper extends BaseMapper<List<NestHouseholdAppliance>, NestHousehold> {

	private static final Logger log = LoggerFactory.getLogger( FenteVelMapper.class );

	public FenteVelMapper( final DatabaseManager parent ) {
		super( parent );
	}

	/**
	 * maps the household appliances ids to the household.
	 *
	 * @param data
	 * 		the map data
	 * @param household
	 * 		the household
	 * @return a list of household appliances
	 */
	@Override
	public List<NestHouseholdAppliance> map( final Object data, final NestHousehold household ) {

		final List<String> appliancesData = (List<String>)data;

		final List<NestHouseholdAppliance> result = CollectionUtils.listOf();

		for ( final String id : appliancesData ) {

			// The key combines the appliance id with the household id, so the same appliance id in
			// two households gives two rows.
			final String householdAapplianceId = NestHouseholdAppliance.buildKey( id, household.getHouseholdId() );
			NestHouseholdAppliance appliance = findAccount( householdAapplianceId );
			if ( appliance == null ) {
				appliance = new NestHouseholdAppliance();
				appliance.setLabel( id );
				appliance.setHouseholdId( householdAapplianceId );
				appliance.setAppliance( household );
			}

			// Runs for loaded rows too, so a row moved to another household is marked as changed.
			appliance.setAppliance( appliance.trackChange( appliance.getAppliance(), household ) );
			// Clears the cached appliance list on every iteration so the next read reflects the
			// reassignment.
			household.clearMembers();

			// Only rows whose tracked values changed are published; unchanged rows stay silent.
			appliance.flushChanges();

			result.add( appliance );
		}

		return result;
	}

	/**
	 * tries to find a household appliance with the household appliance key and returns it.
	 *
	 * @param householdId
	 * 		the household appliance key.
	 * @return the household appliance or <tt>null</tt> if not found
	 */
	private NestHouseholdAppliance findAccount( final String householdId ) {
		try {
			return daoSession.getNestHouseholdApplianceDao().load( householdId );
		}
		catch ( final DaoException ignore ) {
			return null;
		}
	}

}
