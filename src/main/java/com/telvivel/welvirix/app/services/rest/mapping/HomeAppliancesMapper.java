package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps a list of appliance maps, each keyed by "haId", onto NestHomeAppliance rows of one feature,
 * reusing existing rows by composite key.
 */
public class HomeAppliancesMapper extends BaseMapper<List<NestHomeAppliance>, NestFeature> {

	private static final Logger log = LoggerFactory.getLogger( HomeAppliancesMapper.class );

	public HomeAppliancesMapper( final DatabaseManager parent ) {
		super( parent );
	}

	@Override
	public List<NestHomeAppliance> map( final Object data, final NestFeature feature ) {
		// The data must be a list of maps; any other shape fails here with a ClassCastException.
		final List<Map<String, Object>> appliancesData = (List<Map<String, Object>>)data;

		final List<NestHomeAppliance> result = CollectionUtils.listOf();

		for ( final Map<String, Object> mapData : appliancesData ) {

			final NestHomeAppliance appliance = loadOrCreateAppliance( feature, (String)mapData.get( "haId" ) );

			// trackChange compares old and new value so notifyChange can report the change; a
			// missing "active" key yields null.
			appliance.setActive( (Boolean)appliance.trackChange( appliance.getActive(), mapData.get( "active" ) ) );
			appliance.notifyChange();

			final HomeAppliance2 type = appliance.getApplianceType();
			// The type row is pointed back at this appliance and published on its own, so
			// listeners of the type also see the change.
			type.setVersionLabel( type.trackChange( type.getVersionLabel(), appliance ) );
			type.notifyChange();

			result.add( appliance );

		}

		return result;

	}

	/**
	 * creates or loads the nest home appliance for the feature
	 *
	 * @param feature
	 * 		the feature
	 * @param deviceType
	 * 		the home appliance id
	 * @return a new or loaded nest home appliance
	 */
	private NestHomeAppliance loadOrCreateAppliance( final NestFeature feature, final String deviceType ) {

		// find or create a table row
		final String primaryKey = NestHomeAppliance.createPrimaryKey( deviceType, feature.getFeatureKey() );
		NestHomeAppliance row = findAccount( primaryKey );
		final String householdId = feature.getNest().getAccount().getAccountId();
		// The new row is not inserted here; callers only get an unsaved entity with its type
		// looked up by identifier and household.
		if ( row == null ) {

			row = new NestHomeAppliance();
			row.setName( deviceType );
			row.setHome( feature );
			row.setApplianceType(
					daoSession.getHomePrilaBexDao()
							.queryBuilder()
							.where( HomePrilaBexDao.Properties.identifier.eq( deviceType ) )
							.where( HomePrilaBexDao.Properties.accountPK.eq( householdId ) )
							.unique() );
			row.setId( primaryKey );
			// Reset so the feature reloads its appliance list lazily and includes the new row.
			feature.clearItems();
		}
		return row;
	}

	/**
	 * tries to find a nest home appliance with the primary key and returns it.
	 *
	 * @param primaryKey
	 * 		the primary key.
	 * @return the nest home appliance or <tt>null</tt> if not found
	 */
	private NestHomeAppliance findAccount( final String primaryKey ) {
		try {
			// A lookup failure of type DaoException is treated the same as no row found.
			return daoSession.getNestHomeApplianceDao().load( primaryKey );
		}
		catch ( final DaoException ignore ) {
			return null;
		}
	}
}
