package com.telvivel.welvirix.hcpservice;

import java.util.Map;

/**
 * Requests sent to an appliance; each returns whether the request was issued, not whether the
 * appliance applied it.
 */
public interface HomeApplianceActions {

    /**
     * Changes a property on the {@link HomeAppliance}.
     *
     * @param propertyKey
     *              The key of the property, whose value is suppose to be changed
     * @param value
     *              The value which a property is supposed to have
     */
    boolean changeProperty(String propertyKey, Object value);

    /**
     * Changes a property on the {@link HomeAppliance} with a timeout.
     *
     * @param key                   The key of the property, whose value is suppose to be changed
     * @param value                 The value which a property is supposed to have
     * @param timeout               Timeout of the request in milliseconds
     */
    boolean changeProperty(String key, Object value, int timeout);

    /**
     * Changes a property on the {@link HomeAppliance} with a correlation string and a timeout.
     *
     * @param key                   The key of the property, whose value is suppose to be changed
     * @param value                 The value which a property is supposed to have
     * @param reqCorKey             Correlation string for the request
     * @param timeout               Timeout of the request in milliseconds
     */
    boolean changeProperty(String key, Object value, String reqCorKey, int timeout);

    /**
     * Changes a set of properties on the Home Appliance.
     *
     * @param properties    The properties, whose values is suppose to be changed
     */
    boolean changeProperties(Map<String, Object> properties, String activeProgram, int timeout);

    /**
     * Select a program on the Home Appliance.
     *
     * @param uid     The UID of the program to be triggered
     * @param options Options for the selected program
     */
    boolean selectProgram(String uid, Map<String, Object> options);

    /**
     * Select a program on the Home Appliance with a timeout.
     *
     * @param uid                   The UID of the program to be triggered
     * @param options               Options for the selected program
     * @param timeout               Timeout of the request in milliseconds
     */
    boolean selectProgram(String uid, Map<String, Object> options, int timeout);

    /**
     * Start a program on the Home Appliance.
     *
     * @param uid     The UID of the program to be triggered
     * @param options Options for the selected program
     */
    boolean startProgram(String uid, Map<String, Object> options);

    /**
     * Start a program on the Home Appliance with a timeout.
     *
     * @param uid                   The UID of the program to be triggered
     * @param options               Options for the selected program
     * @param timeout               Timeout of the request in milliseconds
     */
    boolean startProgram(String uid, Map<String, Object> options, int timeout);

    /**
     * Forces an update of a property.
     *
     * @param key
     *      Unique key of the property that has to be updated
     */
    boolean updateProperty(String key);

    /**
     * Executes a command on the {@link HomeAppliance}.
     *
     * @param uid     The uid of the command
     * @param action  The action that is suppose to be done on the corresponding command
     * @param options Options for the command
     */
    boolean executeCommand(String uid, Object action, String options);

    /**
     * Gets the Type of a given property.
     */
    ValueType getValueType(String uid);

    /**
     * Check if we do have a property with the given uid on the service.
     */
    boolean hasProperty(String uid);

    /**
     * Asks the appliance for visible Wi-Fi networks; the results arrive through wifiNetworks in
     * the description.
     */
    boolean getWifiNetworks();

    /**
     * Sends one Wi-Fi setting; see setWifiSettings for a whole list.
     */
    boolean updateWifiSettings(WifiSettings wifiSetting);

}
