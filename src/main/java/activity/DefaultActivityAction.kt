package activity

import android.app.Activity
import com.telvivel.welvirix.app.utils.LocationSettingsHelper

class DefaultActivityAction: ActivityAction{
    override fun perform(activity: Activity) {
        // Delegates to LocationSettingsHelper to check location settings for this activity.
        LocationSettingsHelper.checkLocationSettings(activity)
    }
}
