/*
 * Builds four hub regions from fixed country lists, feature toggles and the HubBackend values. It
 * then keeps the chosen region type and backend type as observable properties and derives from
 * them the offered backend types, the selected backend, the selectable countries and the region's
 * own countries. initialize has to run first: it fills regionsByType, loads both types from user
 * settings (falling back to HubTypeDefaults) and only then binds the streams, so later region
 * changes re-derive the other state through those bindings. The backend type property saves itself
 * to user settings; region changes are saved by setRegionType.
 */
package com.telvivel.welvirix.app.services.localization.multihub;

import app.logging2.LoggerKt2;
import static com.telvivel.welvirix.app.services.localization.multihub.HubBackendType.EVENTS;
import static com.telvivel.welvirix.app.services.localization.multihub.HubRegion.HubRegionType.REU;
import static com.telvivel.welvirix.app.services.localization.multihub.HubRegion.HubRegionType.RGC;
import static com.telvivel.welvirix.app.services.localization.multihub.HubRegion.HubRegionType.RNA;
import static com.telvivel.welvirix.app.services.localization.multihub.HubRegion.HubRegionType.RTC;
import static com.telvivel.welvirix.app.utils.CollectionUtils.filter;
import static com.telvivel.welvirix.app.utils.CollectionUtils.flatMapUnchecked;
import static com.telvivel.welvirix.app.utils.CollectionUtils.listOf;
import static app.logging2.LoggerKt2.loggerForClass;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.services.localization.multihub.HubRegion.HubRegionType;
import com.telvivel.welvirix.app.services.specification.HubBackend;
import com.telvivel.welvirix.app.utils.AppFeatureFlags;
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags;
import com.telvivel.welvirix.app.utils.providers.UserSettingsProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.logging2.TaggedLogger;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

import app.toggles.FeatureToggleChecker;

import app.bindings.android.ViewEnabledBinder;

public class DefaultHubManager implements HubManager {
    private static final TaggedLogger LOG = loggerForClass( DefaultHubManager.class );

    private final ViewEnabledBinder binder = new LoggingBinder( );
    /**
     * The put order in initRegions (REU, RNA, RTC, RGC) fixes the order of getAvailableRegionTypes
     * and decides which region findRegionByCountry matches first.
     */
    private final Map<HubRegionType, HubRegion> regionsByType = new LinkedHashMap<>( 4, 1.0f );
    private final BaseProperty<HubRegionType> regionTypeState;
    private final BaseProperty<HubBackendType> backendTypeState;
	private final BaseProperty<HubRegion> hubRegionState;
	private final BaseProperty<List<String>> countriesState;
	private final BaseProperty<List<HubBackendType>> backendTypesState;
    private final BaseProperty<List<String>> regionCountriesState;

	private final UserSettingsProvider provider;
    private final FeatureToggleChecker featureToggles;
	/**
	 * Can be replaced through setTypeDefaults, which runs initialization again.
	 */
	private HubTypeDefaults typeDefaults;
	/**
	 * Guards bindStreams so that calling initialize again does not stack a second set of
	 * subscriptions.
	 */
	private boolean streamsBound;

	public DefaultHubManager( UserSettingsProvider provider, FeatureToggleChecker featureToggles ) {
		// Setting the current region type again is ignored, so it never reaches the base setter.
		regionTypeState = new ValueProperty< HubRegionType >( ) {
			@Override
			public void set( HubRegionType value ) {
				if ( value != get( ) ) {
					super.set( value );
				}
			}
		};
		// Unlike the region property, every set is saved to user settings before it is stored,
		// even a set to the current value.
		backendTypeState = new ValueProperty< HubBackendType >( ) {
			@Override
			public void set( HubBackendType value ) {
				provider.getUserSettings( ).setHubBackendType( value );
				super.set( value );
			}
		};
		hubRegionState = new ValueProperty<>( );
		countriesState = new ValueProperty<>( new ArrayList< String >( ) );
		backendTypesState = new ValueProperty<>( new ArrayList< HubBackendType >( ) );
		regionCountriesState = new ValueProperty<>( new ArrayList< String >( ) );

		this.provider = provider;
		this.typeDefaults =  new HubTypeDefaults( );
		this.featureToggles = featureToggles;
	}

    private Observable<HubRegionType> observeRegionType() {
        return regionTypeState.observe( );
    }

    /**
     * Chooses the backend type after a region change. It keeps the current type if the region
     * offers it and it is not OFF; otherwise it takes the default type if offered, then the
     * region's first backend type, then OFF. For example, with current EVENTS and default
     * PRODUCTION, a region that holds PRODUCTION and VALIDATION gives PRODUCTION.
     */
    private HubBackendType resolveBackendType( @NonNull HubRegionType regionType ) {
        // The @NonNull annotation is not enforced at runtime, so a null region type is rejected
        // here explicitly.
        if(regionType == null) {
        	throw new NullPointerException( "DefaultHubManager#resetTypeForRegion: Unexpected null Region parameter" );
		}
        HubBackendType currentBackendType = backendTypeState.get();

        HubBackendType defaultBackendType = typeDefaults.getDefaultBackendType( );
        HubRegion region = regionsByType.get( regionType );
        HubBackendType backendResult;
        // A region type with no built region, such as one asked for before initRegions has filled
        // the map, falls back to OFF.
        if ( region == null ) {
            backendResult = HubBackendType.OFF;
            LOG.info( "DefaultHubManager#resetTypeForRegion: Not known regionType with value different than AUTO" );
        } else {
            // OFF is what a region without backends (RGC) left, so it is not kept.
            if ( region.hasBackendType( currentBackendType ) && currentBackendType != HubBackendType.OFF ) {
                backendResult = currentBackendType;
            } else if ( region.hasBackendType( defaultBackendType ) ) {
                backendResult = defaultBackendType;
            } else {
                // getBackendTypes is a LinkedHashMap key set, so this picks the backend type that
                // was added to the region first.
                Iterator< HubBackendType > backendTypeIterator = region.getBackendTypes( ).iterator( );
                if ( backendTypeIterator.hasNext( ) ) {
                    backendResult = backendTypeIterator.next( );
                } else {
                    backendResult = HubBackendType.OFF;
                    LOG.info( "DefaultHubManager#resetTypeForRegion: RegionHub with no provided backends." );
                }
            }
        }
        return backendResult;
    }

    /**
     * Builds all four regions afresh on each call and overwrites the map entries, so initialize
     * can run this again.
     */
    private void initRegions( ) {
	    List< String > countries = listOf( "AT", "BE", "CH", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR",
			    "HU", "IE", "IL", "IS", "IT", "LT", "LU", "LV", "MT", "NL", "NO", "PL", "PT", "SE", "SK", "TR", "SG",
			    "RO", "BG", "SI", "HR", "RS", "AE", "NZ", "AU", "IN", "UA", "ZA", "MA", "KZ", "MY", "TH", "HK", "TW",
			    "BH", "EG", "ID", "KW", "OM", "QA", "SA", "VN");

	    // Each rollout country is appended to the Europe list only if its toggle is enabled at the
	    // time of initialization.
	    if (featureToggles.isEnabled(FeatureToggle.COUNTRYROLLOUT_AL)) { countries.add("AL"); }
	    if (featureToggles.isEnabled(FeatureToggle.COUNTRYROLLOUT_BA)) { countries.add("BA"); }
	    if (featureToggles.isEnabled(FeatureToggle.COUNTRYROLLOUT_CL)) { countries.add("CL"); }
	    if (featureToggles.isEnabled(FeatureToggle.COUNTRYROLLOUT_ME)) { countries.add("ME"); }
	    if (featureToggles.isEnabled(FeatureToggle.COUNTRYROLLOUT_MK)) { countries.add("MK"); }
	    if (featureToggles.isEnabled(FeatureToggle.COUNTRYROLLOUT_PE)) { countries.add("PE"); }
	    if (featureToggles.isEnabled(FeatureToggle.COUNTRYROLLOUT_XK)) { countries.add("XK"); }

	    final HubRegion reu = new HubRegion( REU, countries);

        reu.setDefaultCountry( "DE" );

        final HubRegion rgc = new HubRegion( RGC, listOf( "CN" ) );
        rgc.setDefaultCountry( "CN" );

        final HubRegion rna = new HubRegion( RNA, listOf( "CA", "US" ) );
        rna.setDefaultCountry( "US" );

	    // With the toggle on, the Russia region has no countries but keeps RU as its default and
	    // keeps its backends. It can still be chosen by type, but findRegionByCountry never
	    // matches it.
	    final List< String > ruCountry = featureToggles.isEnabled(FeatureToggle.REMOVE_RUSSIA_FROM_REGISTRATION) ? listOf() : listOf( "RU" );
        final HubRegion rtc = new HubRegion( RTC, ruCountry );
        rtc.setDefaultCountry( "RU" );

        // Assigns each HubBackend to a region by its hub, keyed by its backend type, and any hub
        // not listed goes to Europe. Because putBackend overwrites the key, two backends of the
        // same type in one region leave only the later one.
        for ( final HubBackend backend : HubBackend.values( ) ) {
            switch ( backend.getHcaHub( ) ) {
                case RUSSIA_OPERATION:
                case RUSSIA_VALIDATION:
                case RUSSIA_PRODUCTION:
                    rtc.addBackend( backend );
                    break;
                case NORTHAMERICA_OPERATION:
                case NORTHAMERICA_VALIDATION:
                case NORTHAMERICA_PRODUCTION:
                    rna.addBackend( backend );
                    break;
                case CHINA_OPERATION:
                case CHINA_VALIDATION:
                case CHINA_PRODUCTION:
                    rgc.addBackend( backend );
                    break;
                default:
                    reu.addBackend( backend );
            }
        }

        // Putting an existing key again keeps its first position in the LinkedHashMap, so repeated
        // initialization does not reorder the regions.
        regionsByType.put( REU , reu);
        regionsByType.put( RNA,  rna);
        regionsByType.put( RTC,  rtc);
        regionsByType.put( RGC , rgc );
    }

    /**
     * Each new region type recomputes the offered backend types, resets the backend type through
     * resolveBackendType and replaces the current region. The new region's country list then feeds
     * regionCountriesState.
     */
    private void bindStreams( ) {
        if ( streamsBound ) {
            return;
        }
        streamsBound = true;
        binder.subscribeBinding( observeRegionType( ).map( this::resolveBackendTypes ), backendTypesState::set );
        // Setting the backend type through this binding also saves it to user settings, through
        // the property's own setter.
        binder.subscribeBinding( observeRegionType( ).map( this::resolveBackendType ), backendTypeState::set );
        // Countries are recomputed when either type changes, pairing the latest region type with
        // the latest backend type.
        binder.subscribeBinding( Observable.combineLatest( observeRegionType( ), observeBackendType( ), this::resolveCountries ), countriesState::set );
        binder.subscribeBinding( observeRegionType( ).map( regionsByType::get ), hubRegionState::set );
        binder.subscribeBinding( hubRegionState.observe( ).map( HubRegion::getCountries ), regionCountriesState::set );
    }

	/**
	 * Returns the first region, in map order, whose list contains the code, or else the default
	 * region. An unlisted code therefore selects Europe, or China when beta features are on.
	 */
	private HubRegion findRegionByCountry( String countryCode ) {
		HubRegion region = regionsByType.get( typeDefaults.getDefaultRegionType( ) );

		for ( HubRegion currentRegion : regionsByType.values( ) ) {
            if ( currentRegion.getCountries( ).contains( countryCode ) ) {
                region = currentRegion;
                break;
            }
		}
		return region;
	}

	private Collection< HubRegion > regionsWithBackend( HubBackendType backendType ) {
		// A HashSet has no defined order, so the order in which regions, and their countries, are
		// joined in resolveCountries is not fixed.
		Set< HubRegion > regions = new HashSet<>( regionsByType.size( ) );
		for ( final HubRegion region : regionsByType.values( ) ) {
			final Set< HubBackendType > backendTypes = region.getBackendTypes( );
			if ( backendTypes.contains( backendType ) ) {
				regions.add( region );
			}
		}
		return regions;
	}

    /**
     * Sets each property directly, because bindStreams runs only after this in initialize. Unlike
     * the binding path, the stored backend type is kept even if the region does not offer it, and
     * getBackend then returns OFF.
     */
    private void loadInitialState() {

        HubRegionType regionType = provider.getUserSettings( ).getHubRegion( );

        if ( regionType == null ) {
            regionType = typeDefaults.getDefaultRegionType( );
        }
        regionTypeState.set( regionType );

        HubBackendType backendType = provider.getUserSettings( ).getHubBackendType( );
        if ( backendType == null ) {
            backendType = typeDefaults.getDefaultBackendType( );
        }
        // The property setter saves this value back to user settings, including a default that was
        // just filled in.
        backendTypeState.set( backendType );

        countriesState.set( resolveCountries( regionType , backendType ) );

        HubRegion hubRegion = regionsByType.get( regionType );
        hubRegionState.set( hubRegion );
        backendTypesState.set( resolveBackendTypes( regionType ) );
        regionCountriesState.set( hubRegion.getCountries( ) );

        LOG.verbose("Initialize DefaultHubManager with regionType='{}', backendType='{}', hubRegion='{}'",
                regionType.getName(), backendType.getName(), hubRegion.getRegionType().getName());
    }

    /**
     * For any region other than China, joins the countries of every non-China region that offers
     * the backend type; for China, only China's countries. For example, REU with PRODUCTION lists
     * the countries of every non-China region holding a PRODUCTION backend, not only Europe's.
     */
    private List< String > resolveCountries( final HubRegionType regionType, final HubBackendType backendType ) {
		List< String > countries = listOf( );

		if ( regionType != RGC ) {
			final Collection< HubRegion > regions = filter(
			    regionsWithBackend( backendType ),
                region -> region.getRegionType( ) != RGC
            );
			countries = flatMapUnchecked( regions , HubRegion::getCountries );
		} else {
            final HubRegion region = regionsByType.get( RGC );
            if ( region != null ) {
                countries = region.getCountries();
            }
		}
		// Builds that are not app-store builds add the code XA for the EVENTS backend type, and
		// add it only once.
		if ( !DefaultAppFeatureFlags.INSTANCE.isAppStoreBuild() && backendType == EVENTS && !countries.contains( "XA" ) ) {
            countries.add( "XA" );
        }
		return countries;
	}


	/**
	 * Copies the region's key set into a new list in the order the backends were added. A region
	 * type with no built region throws here, because the region is dereferenced.
	 */
	private List< HubBackendType > resolveBackendTypes( final HubRegionType regionType) {
		LOG.debug( "Mapping Region to Backend Types with regionType: {}", regionType );
		HubRegion region = regionsByType.get( regionType );
		return new ArrayList<>( region.getBackendTypes( ) );
	}

    /**
     * Replacing the defaults rebuilds the regions and reloads state through initialize. The
     * bindings are not added again, because streamsBound is already set.
     */
    public void setTypeDefaults( final HubTypeDefaults typeDefaults ) {
		this.typeDefaults = typeDefaults;
		initialize();
    }

    @Override
    public Observable<HubBackendType> observeBackendType() {
        return backendTypeState.observe( );
    }

	@Override
	public List< String > getCountries() {
		return countriesState.get( );
	}

	@Override
	public void selectRegionByCountry(String country) {
        // Because findRegionByCountry falls back to the default region, an unlisted country still
        // switches the region. The change then goes through setRegionType and the bindings.
        HubRegion region = findRegionByCountry(country);
        LOG.verbose("Select region '{}' based on country '{}'", region.getRegionType().getName(), country);
        setRegionType(region.getRegionType());
	}

	@Override
	public List< String > getRegionCountries( ) {
		return regionCountriesState.get( );
	}

	@Override
	public HubRegionType getRegionType( ) {
		return regionTypeState.get( );
	}

	@Override
	public void setBackendType( HubBackendType backendType ) {
        LOG.verbose("Going to change selected backend type from {} to {}", backendTypeState.get(), backendType);
        backendTypeState.set( backendType );
	}

	@Override
	public HubBackend getBackend() {
		// A backend type that the current region lacks gives HubBackend.OFF, through
		// HubRegion.getBackend.
		return hubRegionState.get( ).getBackend( backendTypeState.get( ) );
	}

	@Override
	public Observable< HubBackend > observeBackend( ) {
		// Emits whenever either the region or the backend type changes, pairing the latest value
		// of each.
		return Observable.combineLatest(
		    hubRegionState.observe( ),
				backendTypeState.observe( ),
				HubRegion::getBackend
        );
	}

	@Override
	public HubBackendType getBackendType() {
		return backendTypeState.get( );
	}

	@Override
	public String getDefaultCountry( ) {
		final HubRegion hubRegion = hubRegionState.get( );
		// Returns null while no region is stored, as before initialization.
		return hubRegion != null ? hubRegion.getDefaultCountry( ) : null;
	}

    @Override
    public void initialize() {
        // Regions must exist before state is loaded, and state is loaded before binding so that
        // the first values are set directly.
        initRegions();
        loadInitialState();
        bindStreams();
    }

    @Override
    public List<HubRegionType> getAvailableRegionTypes( ) {
        AppFeatureFlags appFeatureFlags = DefaultAppFeatureFlags.INSTANCE;
        // Beta is checked first, so a build that is both beta and app-store offers China only.
        // Otherwise all built regions are offered in map order, and none before initRegions.
        if(appFeatureFlags.isBetaFeatureEnabled()) {
            return listOf(HubRegionType.RGC);
        } else if( appFeatureFlags.isAppStoreBuild()) {
            return listOf(HubRegionType.REU, HubRegionType.RNA, HubRegionType.RTC);
        } else {
            return new ArrayList<>( regionsByType.keySet( ) );
        }
    }

    @Override
    public void setRegionType( HubRegionType type ) {
        // Saves the region to user settings only on a real change, and only after the property
        // update has run the bindings.
        if ( type != regionTypeState.get() ) {
            LOG.verbose( "Going to change region type from {} to {}", getRegionType( ), type);
            regionTypeState.set( type );
			provider.getUserSettings( ).setHubRegion( type );
		}

    }

	@Override
	public Observable< List< HubBackendType > > observeBackendTypes( ) {
		return backendTypesState.observe( );
	}

}
