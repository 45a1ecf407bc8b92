/*
 * Packs the gateway's start configuration into a Parcelable and launches BtmGwForegroundService
 * with it. InitData carries the notification channel settings, backend host and port, token,
 * identifier, trust anchors and appliance list. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order and with matching types, or the values come back shifted.
 * start attaches the InitData under BtmServiceExtras.INIT_DATA_EXTRA and starts the service as a
 * foreground service.
 */
package com.telvivel.welvirix.btmgateway.btmService

import android.app.Application
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import androidx.core.content.ContextCompat

/**
 * Keeps one InitData and attaches that same object to the intent on every call to start.
 */
class BtmServiceStarter(private val initData: InitData) {

    /**
     * equals and hashCode are written by hand because a data class compares an Array property by
     * reference; these overrides compare trustAnchors by content instead.
     */
    data class InitData(
        val notificationChannelId: String,
        val notificationChannelName: String,
        val notificationChannelIcon: Int,
        val notificationChannelTitle: String,
        val notificationChannelMessage: String,
        val backendHost: String,
        val backendPort: Int,
        val oAuthToken: String,
        val edIdentifier: String,
        val trustAnchors: Array<String>,
        val bluetoothAppliances: List<String>
    ) : Parcelable {
        /**
         * Zero means the parcel holds no file descriptors or other special objects.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as InitData

            if (notificationChannelId != other.notificationChannelId) return false
            if (notificationChannelName != other.notificationChannelName) return false
            if (notificationChannelIcon != other.notificationChannelIcon) return false
            if (notificationChannelTitle != other.notificationChannelTitle) return false
            if (notificationChannelMessage != other.notificationChannelMessage) return false
            if (backendHost != other.backendHost) return false
            if (backendPort != other.backendPort) return false
            if (oAuthToken != other.oAuthToken) return false
            if (edIdentifier != other.edIdentifier) return false
            // Arrays are compared by content, not by reference
            if (!trustAnchors.contentEquals(other.trustAnchors)) return false
            if (bluetoothAppliances != other.bluetoothAppliances) return false

            return true
        }

        /**
         * Mixes every field with the usual multiplier 31, using contentHashCode for the array so
         * that equal objects by equals also get equal hashes.
         */
        override fun hashCode(): Int {
            var result = notificationChannelId.hashCode()
            result = 31 * result + notificationChannelName.hashCode()
            result = 31 * result + notificationChannelIcon
            result = 31 * result + notificationChannelTitle.hashCode()
            result = 31 * result + notificationChannelMessage.hashCode()
            result = 31 * result + backendHost.hashCode()
            result = 31 * result + backendPort
            result = 31 * result + oAuthToken.hashCode()
            result = 31 * result + edIdentifier.hashCode()
            result = 31 * result + trustAnchors.contentHashCode()
            result = 31 * result + bluetoothAppliances.hashCode()
            return result
        }

        /**
         * The write order here is the read order in createFromParcel; adding or moving a field
         * means changing both places together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(notificationChannelId)
            parcel.writeString(notificationChannelName)
            parcel.writeInt(notificationChannelIcon)
            parcel.writeString(notificationChannelTitle)
            parcel.writeString(notificationChannelMessage)
            parcel.writeString(backendHost)
            parcel.writeInt(backendPort)
            parcel.writeString(oAuthToken)
            parcel.writeString(edIdentifier)
            parcel.writeStringArray(trustAnchors)
            parcel.writeStringList(bluetoothAppliances)
        }

        companion object CREATOR : Parcelable.Creator<InitData> {
            /**
             * Reads values back in write order; each !! throws if the parcel yields null there,
             * for example when it was written with a different field layout.
             */
            override fun createFromParcel(parcel: Parcel): InitData {
                return InitData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArray()!!,
                    parcel.createStringArrayList()!!
                )
            }

            /**
             * The Parcel framework calls this when it needs an array of InitData, such as for a
             * Parcelable array.
             */
            override fun newArray(size: Int): Array<InitData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * ContextCompat.startForegroundService uses startForegroundService on Android 8.0 and later
     * and startService on older versions, so the service is expected to call startForeground soon
     * after it starts.
     */
    fun start(appContext: Application) {
        val startServiceIntent = Intent(appContext, BtmGwForegroundService::class.java)
        startServiceIntent.putExtra(BtmServiceExtras.INIT_DATA_EXTRA, initData)
        ContextCompat.startForegroundService(appContext, startServiceIntent)
    }
}
