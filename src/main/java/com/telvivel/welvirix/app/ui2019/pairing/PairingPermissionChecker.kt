/*
 * Wraps the context extension hasReadSsidPermission in an open, injectable class so callers can
 * substitute it; checkApi defaults to false.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import com.telvivel.welvirix.app.ui2019.pairing.utils.hasReadSsidPermission
import com.telvivel.welvirix.app.utils.Injectable

@Injectable
open class PairingPermissionChecker {
    open fun pairingUtilsIsReadSSIDPermissionGranted(context: Context, checkApi: Boolean = false): Boolean =
        context.hasReadSsidPermission(checkApi)
}
