/*
 * Lists the error states a home appliance can report, each paired with a fixed integer code in
 * value. The codes run from 0 to 43 without gaps, in declaration order, so every entry's value
 * currently equals its ordinal. A new entry needs the next unused code to keep that match.
 */
package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Represent the error state of a [HomeAppliance].
 */
enum class ErrorState(val value: Int) {

    /**
     * UNDEFINED takes code 0 and NONE code 1, so code 0 is never a real error kind.
     */
    UNDEFINED(0),
    NONE(1),
    NO_XML_DATUM(2),
    INVALID_XML(3),
    SCHEMA_MISMATCH(4),
    FMF_VERSION_MISMATCH(5),
    DDF_VERSION_MISMATCH(6),
    FMF_PARSING_FAILURE(7),
    DDF_PARSING_FAILURE(8),
    HA_GROUP_MISMATCH(9),
    NO_PAIRABLE_DEVICE(10),
    COMINFO_INCOMPATIBLE(11),
    INCOMPATIBLE_DDF(12),
    // CommunicationErrors
    CE_FAILURE_WEBSOCKET_CONNECT(13),
    CE_FAILURE_WEBSOCKET(14),
    CE_NO_SERVICE(15),
    CE_IMPROPER_MESSAGE(16),
    CE_INVALID_JSON(17),
    CE_INVALID_JSON_HEADER(18),
    CE_INITIAL_VALUES_TIMEOUT(19),
    CE_PROCESS_TIMEOUT(20),
    CE_FAILURE_OTHER(21),
    MISSING_INFRASTRUCTURE(22),
    INITIALIZATION_FAILED(23),
    CODE_BRANCH(24),
    HANDSHAKE_CODE(25),
    TOO_MANY_CONFLICTS(26),
    HEADER_VERSION_MISMATCH(27),
    MANDATORY_SERVICE_UNAVAILABLE(28),
    MANDATORY_SERVICE_UNKNOWN(29),
    MANDATORY_SERVICE_UNSUPPORTED(30),
    CE_SERVICE_UNKNOWN(31),
    CE_INVALID_RESPONSE_CODE(32),

    /**
     * Codes 33 to 36 share the CEV2 prefix, and code 37 below uses a separate CEV prefix.
     */
    CEV2_HUB_UNAVAILABLE(33),
    CEV2_HUB_CONNECTION_TIMEOUT(34),
    CEV2_PROCESS_TIMEOUT(35),
    CEV2_CONSUMER_ABORTED(36),

    CEV_ABORT_NOT_COMMUNICATED(37),

    // Others
    CE_CONNECTION_LIST(38),
    UNSUPPORTED_OPTION(39),
    API_ABUSE(40),
    ENCRYPTION(41),
    BLUETOOTH_UNAVAILABLE(42),
    LIFECYCLE(43);

}
