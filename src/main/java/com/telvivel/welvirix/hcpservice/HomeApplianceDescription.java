package com.telvivel.welvirix.hcpservice;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.properties.ReadableProperty;

public interface HomeApplianceDescription {

    /**
     * Property can be used to observe the list of available time zones.
     *
     * @return observed property
     */
    ReadableProperty<List<String>> getAvailableTimeZones();

    ProductBrand getBrand();

    <T> CommandDescription<T> getCommand(String key);

    /**
     * @return version of the used device description
     */
    String getDeviceDescriptionVersion();

    EntityList getEntityList(String key);

    /**
     * Entity lists by key. getEntityList and hasEntityList take the same kind of key.
     */
    Map<String, EntityList> getEntityLists();

    Event getEvent(String key);

    /**
     * Events by key. getEvent and hasEvent take the same kind of key.
     */
    Map<String, Event> getEvents();

    boolean getFullActiveProgramOptionSet();

    boolean getFullSelectedProgramOptionSet();

    HomeApplianceGroup getGroup();

    String getModel();

    List<PairableHomeApplianceGroup> getPairableHomeApplianceGroups();

    ProgramDescription getProgramDescription(String key);

    /**
     * Every property of the appliance. getProperty looks one up by key.
     */
    Collection<GenericProperty<?>> getProperties();

    /**
     * Returns null when there is no property for the key. T is chosen by the caller, so request
     * the type that matches the property's value type.
     */
    @Nullable
    <T> GenericProperty<T> getProperty(String key);

    boolean getValidateActiveProgramOnSubmit();

    boolean getValidateSelectedProgramOnSubmit();

    boolean hasCommandDescription(String key);

    boolean hasEntityList(String key);

    boolean hasEvent(String key);

    boolean hasProgramDescription(String key);

    boolean hasProperty(String key);

    /**
     * Property can be used to observe the list of available network connections.
     *
     * @return observed property
     */
    ReadableProperty<List<NetworkDetails>> networkDetails();

    /**
     * Property can be used to observe the list of pairable home appliance identifiers.
     *
     * @return observed property
     */
    ReadableProperty<List<String>> pairableHomeApplianceIdentifiers();

    /**
     * Property can be used to observe the list of paired home appliances.
     *
     * @return observed property
     */
    ReadableProperty<List<PairedHomeAppliance>> pairedHomeAppliances();

    /**
     * Property can be used to observe the list of available WIFI networks.
     *
     * @return observed property
     */
    ReadableProperty<List<WifiNetworks>> wifiNetworks();

    /**
     * Property can be used to observe the list of available WIFI settings.
     *
     * @return observed property
     */
    ReadableProperty<List<WifiSettings>> wifiSettings();

}
