package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.model.dao.NestHouseholdAppliance;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps and merges data from households
 */
public class HouseholdsMapper extends BaseMapper<List<NestHousehold>, NestAccount> {

	private static final Logger log = LoggerFactory.getLogger( HouseholdsMapper.class );
	/**
	 * Set when the household currently being mapped was just created; reset before each household
	 * is loaded.
	 */
	private boolean householdCreated = false;

	/**
	 * Both lists live on the instance and grow across calls; a mapper reused for a second map call
	 * republishes earlier households.
	 */
	private final List<NestHousehold> updatedHouseholds = CollectionUtils.listOf();

	private final List<NestHousehold> newHouseholds = CollectionUtils.listOf();

	public HouseholdsMapper( final DatabaseManager parent ) {
		super( parent );
	}

	@Override
	public List<NestHousehold> map( final Object data, final NestAccount account ) {

		final List<Map<String, Object>> householdsData = (List<Map<String, Object>>)data;

		final List<NestHousehold> result = CollectionUtils.listOf();

		householdsData.forEach( ( mapData ) -> {

			// load or create the new household from the data
			householdCreated = false;
			NestHousehold nestHousehold = loadOrCreateHousehold( account, (String)mapData.get( "householdId" ) );

			nestHousehold.setName( (String)nestHousehold.trackChange( nestHousehold.getName(), mapData.get( "name" ) ) );
			// The "primary" flag of the payload is stored as the household's active flag.
			nestHousehold.setActive( nestHousehold.trackChange( nestHousehold.getActive(), (Boolean)mapData.get( "primary" ) ) );

			final List<NestHouseholdAppliance> household = new FenteVelMapper( component ).map( mapData.get( "homeAppliances" ), nestHousehold );

			// A freshly created household has no stored appliances, so it compares against an
			// empty list instead of querying.
			List<NestHouseholdAppliance> appliances = householdCreated ? CollectionUtils.listOf() : nestHousehold.getMembers();

			if ( !household.isEmpty() ) {
				// Appliance rows are written in one batch before syncing so the household relation
				// can resolve them.
				daoSession.getNestHouseholdApplianceDao().insertOrReplaceInTx( household );
			}

			// Households whose appliance list changed are always published; the others only when
			// their own fields changed.
			boolean changed = syncList( appliances, household );

			// Drops the cached relation so the next read returns the synced list.
			nestHousehold.clearMembers();

			if ( changed ) {
				updatedHouseholds.add( nestHousehold );
			}
			else {
				newHouseholds.add( nestHousehold );
			}

			result.add( nestHousehold );

		} );

		// publish changes
		updatedHouseholds.forEach( NestHousehold::notifyChange );
		newHouseholds.forEach( NestHousehold::flushChanges );

		return result;

	}

	/**
	 * create a household with the account and the household id
	 *
	 * @param account
	 * 		the account
	 * @param deviceType
	 * 		the household id from the data
	 * @return an active or new household.
	 */
	private NestHousehold loadOrCreateHousehold( final NestAccount account, final String deviceType ) {

		// find or create a table row
		final String primaryKey = NestHousehold.buildKey( deviceType, account.getNestId() );
		NestHousehold row = findAccount( primaryKey );
		if ( row == null ) {
			row = new NestHousehold();
			row.setLocation( deviceType );
			row.setHousehold( account );
			row.setNestId( primaryKey );
			// Marks creation for the appliance comparison in map.
			householdCreated = true;
		}
		return row;
	}

	/**
	 * tries to find a household with the household id and returns it.
	 *
	 * @param householdId
	 * 		the household id.
	 * @return the household or <tt>null</tt> if not found
	 */
	private NestHousehold findAccount( final String householdId ) {
		try {
			return daoSession.getNestHouseholdDao().load( householdId );
		}
		catch ( final DaoException ignore ) {
			// A lookup failure is handled as a missing household.
			return null;
		}
	}

}
