package com.telvivel.welvirix.app.services.rest.mapping;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.MiriVelAdvice;
import com.telvivel.welvirix.app.model.dao.MiriVelData;
import com.telvivel.welvirix.app.model.dao.MiriVelObject;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectBoundary;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectInfo;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps data from the cloud into the data objects for food recognition.
 */
public class FoodRecognitionMapper extends BaseMapper<Account, Void> {

	private static final Logger log = LoggerFactory.getLogger( FoodRecognitionMapper.class );

	/**
	 * Per-call state: the mapper collects all entities of one response and saves and publishes
	 * them together, so one instance serves one map call.
	 */
	private Account result;

	private CameraImage image;

	private MiriVelData imageGroup;

	private final List<Content> foodInfos = CollectionUtils.listOf();

	private final List<MiriVelObject> objects = CollectionUtils.listOf();

	private final List<MiriVelObjectBoundary> boundaries = CollectionUtils.listOf();

	private final List<MiriVelObjectInfo> foodInfoLinks = CollectionUtils.listOf();

	private final List<MiriVelAdvice> advices = CollectionUtils.listOf();

	public FoodRecognitionMapper( final DatabaseManager parent ) {
		super( parent );
	}

	/**
	 * Analyzes the data and maps the result to the database structure.
	 *
	 * @param data
	 * 		the data returned from the cloud
	 * @param none
	 * 		there is no other identifying token
	 * @return an account object matching the recognized data
	 */
	@Override
	public Account map( final Object data, final Void none ) {
		final Map rawData = (Map)data;

		// The account must come first, since findImage searches its camera image headers.
		result = getAccountFromMap( rawData );

		final Map<String, Object> recognizedObjects = DataChecks.getMap( log, rawData );

		image = findImage( recognizedObjects );

		// The image group is keyed on the image, so each image has exactly one recognition data
		// row.
		imageGroup = loadImageGroup( image );

		imageGroup.setAccount( result );

		// read the object recognition state
		final String orState = (String)recognizedObjects.get( "orstate" );
		DataChecks.check( log, () -> !TextUtils.isEmpty( orState ), true,
				"The data supplied to the mapping does not contain a valid \"orstate\". Data: {}",
				recognizedObjects );
		// The recognition state text is stored in the group's imageName field.
		imageGroup.setImageName( imageGroup.trackChange( imageGroup.getImageName(), orState ) );

		// map the objects (including boundaries, foodInfos, confidences and advices)
		final List<MiriVelObject> recognitionResult = mapObjects( imageGroup, recognizedObjects );

		// sync the objects with the database objects
		List<MiriVelObject> objectList;

		// No result reflects in an exception. We need to be prepared for that case
		try {
			// A missing relation raises DaoException rather than returning an empty list, so it falls back
			// to an empty one.
			objectList = imageGroup.getObjects();
		}
		catch ( final DaoException exception ) {
			objectList = CollectionUtils.listOf();
		}

		// syncList reports whether the stored objects differ; only then is the group flagged for
		// publishing.
		if ( syncList( objectList, recognitionResult ) ) {
			imageGroup.setChanged( true );
		}

		// the result
		objects.addAll( recognitionResult );

		// Saving must precede publishing so listeners read persisted rows.
		saveEntities();
		finalizeEntities();

		return result;
	}

	/**
	 * Finds the camera image entity for the objects.
	 *
	 * @param recognizedObjects
	 * 		the recognized objects map
	 * @return the camera image
	 */
	private CameraImage findImage( final Map<String, Object> recognizedObjects ) {

		// get the image id
		final String imageId = (String)recognizedObjects.get( "imageId" );
		DataChecks.check( log, () -> !TextUtils.isEmpty( imageId ), true,
				"The data supplied to the mapping does not contain an \"imageId\" field. Data: {}",
				recognizedObjects );

		CameraImage appliance = null;

		// just look for it
		for ( CameraImageHeader header : result.cameraImageHeaders() ) {
			for ( CameraImage image : header.getImages() ) {
				// Images are matched by comparing their URL to the payload's imageId.
				if ( image.getTimestamp().equals( imageId ) ) {

					// found it
					appliance = image;
					break;
				}
			}

			// break if appliance found
			if ( appliance != null ) {
				break;
			}

		}

		final CameraImage reference = appliance;
		// A non-matching imageId stops here, because the image group cannot be keyed without an
		// image.
		DataChecks.check( log, () -> reference != null, true,
				"The imageId used in {} is not valid.", recognizedObjects );

		// return the appliance
		return appliance;
	}

	/**
	 * Maps a list of dictionaries with objects.
	 *
	 * @param imageGroup
	 * 		the image group
	 * @param recognizedObjects
	 * 		the recognized objects in the list of objects dictionary.
	 * @return the recognized objects
	 */
	private List<MiriVelObject> mapObjects( final MiriVelData imageGroup, Map<String, Object> recognizedObjects ) {
		final List<MiriVelObject> objectListResult = CollectionUtils.listOf();

		final List<Map<String, Object>> objectList = (List<Map<String, Object>>)recognizedObjects.get( "objects" );

		// A missing "objects" list only logs and yields an empty result, which then clears stored
		// objects in the sync.
		if ( DataChecks.check( log, () -> objectList != null, false, "There are no objects in the data map {}", recognizedObjects ) ) {
			objectList.forEach( ( object ) -> {
				objectListResult.add( mapObject( imageGroup,  object ) );
			} );
		}

		return objectListResult;
	}

	/**
	 * Maps a single object dictionary.
	 *
	 * @param imageGroup
	 * 		the image group
	 * @param dataMap
	 * 		this is the map of the object. It should have an identifier to identify the object and a boundary
	 * @return the recognized object
	 */
	private MiriVelObject mapObject( MiriVelData imageGroup,  Map<String, Object> dataMap ) {

		// validate the object id
		final String objectId = (String)dataMap.get( "objectId" );
		DataChecks.check( log, () -> !TextUtils.isEmpty( objectId ), true,
				"There is an object recognition object without id. Data: {}", dataMap );
		final MiriVelObject object = loadObject( imageGroup, objectId );

		// get the boundary
		final Map<String, Object> objectBoundary = (Map<String, Object>)dataMap.get( "boundary" );
		DataChecks.check( log, () -> objectBoundary != null, true, "There is an object recognition object with no valid boundary. Data: {}", dataMap );

		final MiriVelObjectBoundary boundary = mapBoundary( object, objectBoundary );
		MiriVelObjectBoundary object_boundary = null;
		try {
			// A missing boundary raises DaoException; null then stands for "none before" in the change
			// tracking.
			object_boundary = object.getBoundary();
		}
		catch ( final DaoException ignore ) {
		}

		// track the changes in the table state set
		object.setBoundary( object.trackChange( object_boundary, boundary ) );

		// now the foodInfos
		final List<MiriVelObjectInfo> foodInfos = mapFoodInfos( object, dataMap );

		// sync the lists
		List<MiriVelObjectInfo> infoList;
		try {
			infoList = object.getInfoList();
		}
		catch ( final DaoException exception ) {
			infoList = CollectionUtils.listOf();
		}

		// sync the lists
		if ( syncList( infoList, foodInfos ) ) {
			object.setChanged( true );
		}

		// accumulate the changes
		this.boundaries.add( boundary );
		this.foodInfoLinks.addAll( foodInfos );

		// return the object
		return object;
	}

	/**
	 * Maps the boundary.
	 *
	 * @param object
	 * 		the object the boundary belongs to
	 * @param objectBoundaryData
	 * 		the data for the boundary
	 */
	private MiriVelObjectBoundary mapBoundary( final MiriVelObject object, final Map<String, Object> objectBoundaryData ) {

		final MiriVelObjectBoundary result = loadBoundary( object );

		// check all field
		Integer boundaryX = (Integer)objectBoundaryData.get( "x" );
		// All three coordinates are required; the radius is stored in the boundaryRight field and
		// no bottom is set.
		DataChecks.check( log, () -> boundaryX != null, true, "There is an object recognition boundary without a valid x coordinate. Data: {}", objectBoundaryData );
		Integer boundaryY = (Integer)objectBoundaryData.get( "y" );
		DataChecks.check( log, () -> boundaryY != null, true, "There is an object recognition boundary without a valid y coordinate. Data: {}", objectBoundaryData );
		Integer boundaryRadius = (Integer)objectBoundaryData.get( "radius" );
		DataChecks.check( log, () -> boundaryRadius != null, true, "There is an object recognition boundary without a valid radius. Data: {}", objectBoundaryData );

		// change the boundary values.
		result.setBoundaryLeft( result.trackChange( result.getBoundaryLeft(), boundaryX ) );
		result.setBoundaryTop( result.trackChange( result.getBoundaryTop(), boundaryY ) );
		result.setBoundaryRight( result.trackChange( result.getBoundaryRight(), boundaryRadius ) );

		return result;
	}

	/**
	 * Maps the food infos attached to an object
	 *
	 * @param object
	 * 		the recognized object
	 * @param objectData
	 * 		the raw data for the object
	 */
	private List<MiriVelObjectInfo> mapFoodInfos( final MiriVelObject object, Map<String, Object> objectData ) {

		// The list of the infos
		final List<MiriVelObjectInfo> result = CollectionUtils.listOf();

		final List<Map<String, Object>> objectFoodInfos = (List<Map<String, Object>>)objectData.get( "foodInfos" );
		// Unlike the other per-object lists, missing food infos are required and abort the object.
		DataChecks.check( log, () -> objectFoodInfos != null, true, "There is an object recognition object with no valid food infos. Data: {}", objectData );

		// для все данных
		objectFoodInfos.forEach( ( info ) -> {

			// map the foodInfo
			final MiriVelObjectInfo objectInfo = mapFoodInfo( object, info );
			// Infos that fail validation come back null and are skipped instead of aborting the
			// whole object.
			if ( objectInfo != null ) {
				result.add( objectInfo );
			}

		} );

		return result;
	}

	/**
	 * maps the single food info.
	 *
	 * @param object
	 * 		the object the food info belongs to
	 * @param infoData
	 * 		the data for the single food info
	 * @return a new mapped food info
	 */
	@Nullable
	private MiriVelObjectInfo mapFoodInfo( final MiriVelObject object, final Map<String, Object> infoData ) {

		// schauen, ob auch wieder die Pflichtfelder belegt sind.
		final Boolean userSelected = (Boolean)infoData.get( "userSelected" );

		boolean valid = true;
		// Non-fatal checks combined so both fields are logged before the info is dropped.
		valid &= DataChecks.check( log, () -> userSelected != null, false, "The food info does not contain a valid 'userSelected' field. Data: {}", infoData );
		final Map<String, Object> advice = (Map<String, Object>)infoData.get( "advice" );
		valid &= DataChecks.check( log, () -> advice != null, false, "The food info does not contain a valid 'advice' field. Data: {}", infoData );

		if ( valid ) {

			final MiriVelObjectInfo result = new MiriVelObjectInfo();
			// The info is inserted immediately so it has an id before advices and links reference
			// it.
			daoSession.getMiriVelObjectInfoDao().insertOrReplace( result );

			final String userDescription = (String)infoData.get( "userDescription" );
			if ( !TextUtils.isEmpty( userDescription ) ) {
				result.setText( userDescription );
			}

			result.setFlag( userSelected );

			result.setInfoType( mapAdvice( result, advice ) );

			final String foodInfoId = (String)infoData.get( "foodInfoId" );
			if ( !TextUtils.isEmpty( foodInfoId ) ) {
				final Content story = loadFoodInfo( foodInfoId );
				result.setValue( story );

				foodInfos.add( story );
				// Content rows are always flagged, so each referenced content is published even if
				// unchanged.
				story.setChanged( true );
			}

			final Number confidence = (Number)infoData.get( "confidence" );
			if ( confidence != null ) {
				result.setConfidence( confidence.floatValue() );
			}

			result.setObject( object );

			return result;
		}
		return null;
	}

	/**
	 * Maps one object info data row to an advice.
	 *
	 * @param info
	 * 		the info instance the advice belongs to
	 * @param advice
	 * 		the advice data to map
	 */
	private MiriVelAdvice mapAdvice( final MiriVelObjectInfo info, Map<String, Object> advice ) {

		final MiriVelAdvice result = new MiriVelAdvice();
		// Inserted up front like the info, then saved again in the batch.
		daoSession.getMiriVelAdviceDao().insertOrReplace( result );

		final String adviceType = (String)advice.get( "adviceType" );
		if ( DataChecks.check( log, () -> !TextUtils.isEmpty( adviceType ), false,
				"The food info advice does not contain a valid 'adviceType' field. Data: {}", advice ) ) {
			result.setAdviceText( adviceType );
		}

		final String compartmentType = (String)advice.get( "compartmentType" );
		if ( !TextUtils.isEmpty( compartmentType ) ) {
			result.setAdviceKey( compartmentType );
		}

		result.setRecognitionData( info );

		advices.add( result );

		return result;
	}

	/**
	 * Loads or creates the recognition data for the image.
	 *
	 * @param image
	 * 		the image to load the image group for
	 * @return the configuration data
	 */
	private MiriVelData loadImageGroup( CameraImage image ) {
		// Group id derived from the image key; a new group and its image are both flagged dirty so
		// the link is published on both sides.
		final String groupId = MiriVelData.miriVelKeyFor( image.getId() );
		MiriVelData result = daoSession.getMiriVelDataDao().load( groupId );
		if ( result == null ) {
			result = new MiriVelData();
			result.setId( groupId );
			result.setChanged( true );

			result.setAppliance( image );
			image.setMiriVel( result );
			image.setChanged( true );
		}

		return result;
	}

	/**
	 * load a database object representing a recognized object.
	 *
	 * @param appliance
	 * 		the recognition data the object belongs to
	 * @param objectId
	 * 		the object id to load the object for
	 * @return a persistent object for the recognition data and the object identifier
	 */
	private MiriVelObject loadObject( final MiriVelData appliance, String objectId ) {

		// Object key combines group id and objectId, so object ids only need to be unique within
		// one image.
		final String key = MiriVelObject.composeKey( appliance.getId(), objectId );

		// find or create a table row
		MiriVelObject result = daoSession.getMiriVelObjectDao().load( key );
		if ( result == null ) {

			// the result
			result = new MiriVelObject();
			result.setInfoKey( key );
			result.setLabel( objectId );

			result.setObjectType( appliance );
			appliance.setChanged( true );
		}

		return result;
	}

	/**
	 * loads the boundary for the object.
	 *
	 * @param object_info
	 * 		the object to load the boundary for
	 * @return a loaded or the new boundary
	 */
	private MiriVelObjectBoundary loadBoundary( final MiriVelObject object_info ) {

		// A boundary key is derived from the object key, giving at most one boundary per object.
		String key = MiriVelObjectBoundary.identity( object_info.getInfoKey() );

		MiriVelObjectBoundary result = daoSession.getMiriVelObjectBoundaryDao().load( key );
		if ( result == null ) {
			result = new MiriVelObjectBoundary();
			result.setBoundaryId( key );
			result.setObject(  object_info );
			object_info.setChanged( true );
		}

		return result;
	}

	/**
	 * Loads the contents attached to the food info. A new content is attached to the account.
	 *
	 * @param slug
	 * 		the slug to set. Must exist!
	 * @return the content to connect to the info now
	 */
	private Content loadFoodInfo( final String slug ) {
		// Content is keyed by slug plus account id, so the same slug is shared by all infos of one
		// account.
		final String key = Content.concat( slug, result.getAccountId() );
		Content info = daoSession.getContentDao().load( key );
		if ( info == null ) {
			info = new Content();
			info.setKey( key );
			info.setSlug( slug );
			info.setImage( result );
		}

		return info;
	}

	/**
	 * save database entities in order.
	 */
	private void saveEntities() {
		// Content first, then advices, infos, boundaries, objects, group and image, so referenced
		// rows exist before the rows pointing at them.
		daoSession.getContentDao().insertOrReplaceInTx( foodInfos );

		daoSession.getMiriVelAdviceDao().insertOrReplaceInTx( advices );
		daoSession.getMiriVelObjectInfoDao().insertOrReplaceInTx( foodInfoLinks );
		daoSession.getMiriVelObjectBoundaryDao().insertOrReplaceInTx( boundaries );
		daoSession.getMiriVelObjectDao().insertOrReplaceInTx( objects );
		daoSession.getMiriVelDataDao().insertOrReplace( imageGroup );
		daoSession.getCameraImageDao().insertOrReplace( image );
	}

	/**
	 * this should be the only method publishing dirty changes.
	 */
	private void finalizeEntities() {

		image.flushChanges();

		// the 'rest' of the list
		foodInfos.forEach( Content::flushChanges );

		// Relations are reset before publishing so listeners reload the synced object and info
		// lists.
		imageGroup.resetObjects();
		imageGroup.flushChanges();

		// the objects
		objects.forEach( ( object ) -> {

			// reset the info list
			object.resetInfoList();

			object.flushChanges();

		} );

		boundaries.forEach( MiriVelObjectBoundary::flushChanges );
		foodInfoLinks.forEach( MiriVelObjectInfo::flushChanges );
		advices.forEach( MiriVelAdvice::flushChanges );

	}

}
