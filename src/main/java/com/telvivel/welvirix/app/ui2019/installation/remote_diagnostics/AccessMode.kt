package com.telvivel.welvirix.app.ui2019.installation.remote_diagnostics

/**
 * Where a customer-service access request has to be confirmed, as RemoteDiagnosticsViewModel derives
 * it from the appliance's allow setting and its connection type.
 */
enum class AccessMode {
    /** Access is allowed and the appliance is connected locally: the user confirms in the app. */
    ON_ED_CONFIRM,

    /** Access is allowed but the appliance has no local (in-house) connection. */
    NO_INHOUSE_CONNECTION,

    /** Access is not allowed from the app: the user confirms on the appliance itself. */
    ON_APPLIANCE_CONFIRM,
}
