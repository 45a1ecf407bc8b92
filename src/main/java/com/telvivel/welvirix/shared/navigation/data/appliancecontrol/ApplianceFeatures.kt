/*
 * Wraps a list of ApplianceFeature entries in one Parcelable, which @Keep holds through shrinking.
 */
package com.telvivel.welvirix.shared.navigation.data.appliancecontrol

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ApplianceFeatures(
    val features: List<ApplianceFeature>
) : Parcelable
