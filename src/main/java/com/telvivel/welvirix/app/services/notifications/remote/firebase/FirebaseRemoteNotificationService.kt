/*
 * Puts Google Play Services and Firebase Instance ID behind the RemoteNotificationService
 * contract. It reports whether Play Services can be used, fetches or deletes the instance token,
 * and shows the Play Services resolution dialog. Token results reach the listener given to the
 * constructor later, through a completion callback, not as a return value.
 */
package com.telvivel.welvirix.app.services.notifications.remote.firebase

import android.app.Activity
import android.content.Context
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationListener
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationService
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationServiceStatus
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.iid.FirebaseInstanceId
import java.io.IOException
import app.logging2.loggerOf

class FirebaseRemoteNotificationService(listener: RemoteNotificationListener?) : RemoteNotificationService(listener) {

    override fun getAvailability(context: Context?): RemoteNotificationServiceStatus {
        // A null context leaves status null, so it falls to the else branch and reports
        // NOT_AVAILABLE; so does any result code other than the two named ones.
        val status = context?.let { GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(it) }
        return when {
            status == ConnectionResult.SUCCESS -> RemoteNotificationServiceStatus.AVAILABLE
            status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> {
                loggerOf(this).warn("Google Play Services APK is outdated on this device!")
                RemoteNotificationServiceStatus.OUTDATED
            }
            else -> {
                loggerOf(this).warn("Google Play Services APK is not installed on this device!")
                RemoteNotificationServiceStatus.NOT_AVAILABLE
            }
        }
    }

    override fun requestToken(context: Context?) {
        // Returns at once. The listener is called later only on success, with a token that may be
        // null if the task has no result, and failures are only logged.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                loggerOf(this).warn("getInstanceId failed", task.exception)
                return@addOnCompleteListener
            }

            // Get new Instance ID token
            val token = task.result?.token
            this.listener?.onTokenReceived(token)

            loggerOf(this).info("FCM token received")
        }
    }

    override fun deleteToken(context: Context?) {
        try {
            // An IOException is logged and swallowed, so the caller gets no sign that deletion
            // failed.
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (e: IOException) {
            loggerOf(this).error(e.message)
        }
    }

    override fun showPlayServicesErrorDialog(activity: Activity?) {
        activity?.let {
            val availability = GoogleApiAvailability.getInstance()
            val resultCode = availability.isGooglePlayServicesAvailable(it)
            // Only resolvable errors get a dialog; a null activity does nothing, and a null dialog
            // from getErrorDialog is simply not shown.
            if (availability.isUserResolvableError(resultCode)) {
                // 900 is the request code of the resolution dialog
                availability.getErrorDialog(it, resultCode, 900)?.show()
            } else {
                loggerOf(this).error("Installation of Google Play Service APK is not possible on this device! Result-code: $resultCode")
            }
        }
    }
}
