/*
 * Performing the action passes the given Activity to checkLocationSettings and does nothing else.
 */
package activity

import android.app.Activity
import com.telvivel.welvirix.app.utils.checkLocationSettings

class DefaultActivityAction: ActivityAction{
    override fun perform(activity: Activity) {
        checkLocationSettings(activity)
    }
}
