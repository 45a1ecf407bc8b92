/*
 * Describes one hub region: its type, its list of country codes, a default country and its
 * backends keyed by backend type. Backends keep insertion order, so getBackendTypes iterates them
 * in the order they were added. A second backend of the same type replaces the first. getCountries
 * hands out the region's own list, so a change a caller makes to it changes the region.
 */
package com.telvivel.welvirix.app.services.localization.multihub;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.services.specification.HubBackend;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class HubRegion {
    public enum HubRegionType {
        REU("Europe"),
        RGC("China"),
        RNA("North America"),
        RTC("Russia")
        ;

        /**
         * Readable region name; DefaultHubManager uses it in log messages.
         */
        private final String name;

        HubRegionType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Declared as a HashMap but built as a LinkedHashMap, which keeps the insertion order that
     * getBackendTypes relies on.
     */
    private final HashMap<HubBackendType,HubBackend> backends = new LinkedHashMap<>( );
    private final List<String> countries = new ArrayList<>( );
    private final HubRegionType regionType;

    /**
     * Stays null until setDefaultCountry is called.
     */
    private String defaultCountry;

    public HubRegion( final HubRegionType type, final List<String> countries ) {
        regionType = type;
        CollectionUtils.replaceContents(countries, this.countries);
    }

    public void putBackend( final HubBackendType backendType, final HubBackend backend ) {
        backends.put( backendType , backend );
    }

    public void addBackend( HubBackend backend ) {
        putBackend( backend.getBackendType() , backend );
    }

    /**
     * Add {@link HubBackend} to this {@link HubRegion}.
     *
     * @param backends to be included in this {@link HubRegion}.
     */
    public void addBackends(HubBackend... backends ) {
        for (HubBackend backend : backends) {
            addBackend(backend);
        }
    }

    /**
     * @param type corresponding backend for given type is returned.
     * @return The {@link HubBackend} for the given {@link HubBackendType}.
     *         If the returned {@link HubBackend} is not present {@link HubBackend#OFF} will be returned.
     */
    @NonNull
    public HubBackend getBackend( final HubBackendType type ) {
        return backends.containsKey( type ) ? backends.get( type ) : HubBackend.OFF;
    }

    public String getDefaultCountry() {
        return defaultCountry;
    }

    /**
     * Returns the live key set, not a copy, so removing a type through it removes that backend.
     */
    public Set<HubBackendType> getBackendTypes( ) {
        return backends.keySet( );
    }

    public HubRegionType getRegionType() {
        return regionType;
    }

    public List<String> getCountries() {
        return countries;
    }

    public boolean hasBackendType( HubBackendType backendType ) {
        return backends.containsKey( backendType );
    }

    public void setDefaultCountry( String defaultCountry ) {
        this.defaultCountry = defaultCountry;
    }
}
