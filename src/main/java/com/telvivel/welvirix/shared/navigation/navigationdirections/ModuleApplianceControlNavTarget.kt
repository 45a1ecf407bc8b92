package com.telvivel.welvirix.shared.navigation.navigationdirections

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Appliance Control module destinations
 */
@Keep
@Parcelize
sealed class ModuleApplianceControlNavTarget : Parcelable {

    /**
     * Program configuration screen
     * @property haId Identifier of the connected appliance
     */
    data class ProgramConfiguration(val haId: String) :
        ModuleApplianceControlNavTarget()
}
