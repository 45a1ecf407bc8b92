package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.modal_views.permissions.LocationSystemPermissionContract;

/**
 * Combines the setup base view with the location system permission contract.
 */
interface LocationSystemPermissionView extends SetupBaseView, LocationSystemPermissionContract {

}
