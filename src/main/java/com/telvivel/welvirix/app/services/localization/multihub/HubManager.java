/*
 * Defines hub selection. A region type and a backend type are chosen, and from them callers read
 * the current backend, the offered backend types, and the selectable and region countries, several
 * of these also as streams. initialize sets up the regions and loads the stored choices.
 */
package com.telvivel.welvirix.app.services.localization.multihub;

import com.telvivel.welvirix.app.services.localization.multihub.HubRegion.HubRegionType;
import com.telvivel.welvirix.app.services.specification.HubBackend;

import java.util.List;

import rx.Observable;

public interface HubManager {
	Observable< HubBackendType > observeBackendType( );

	List< String > getCountries( );

	void selectRegionByCountry( String country
	 );

	List< String > getRegionCountries( );

	HubRegionType getRegionType( );

	void setBackendType( HubBackendType type );

	HubBackend getBackend( );

	Observable< HubBackend > observeBackend( );

	HubBackendType getBackendType( );

	String getDefaultCountry( );

	void initialize();

    List<HubRegionType> getAvailableRegionTypes();

	void setRegionType( HubRegionType type );

	Observable< List< HubBackendType > > observeBackendTypes( );
}
