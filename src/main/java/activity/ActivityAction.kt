/*
 * Defines a single action that is run against a given Android Activity.
 */
package activity

import android.app.Activity

interface ActivityAction {
    fun perform(activity: Activity)
}
