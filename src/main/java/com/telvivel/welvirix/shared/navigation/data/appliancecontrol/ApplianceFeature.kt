/*
 * Carries an haId with its list of fmfKeys as a Parcelable, while @Keep holds it through code
 * shrinking.
 */
package com.telvivel.welvirix.shared.navigation.data.appliancecontrol

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ApplianceFeature(val haId: String, val fmfKeys: List<String>) : Parcelable
