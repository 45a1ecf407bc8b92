/*
 * Bundles a pairing steps group with an integer progress as an immutable Parcelable value.
 */
package com.telvivel.welvirix.app.ui2019.pairing.utils

import android.os.Parcelable
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parceling from both constructor properties.
 */
@RuntimeAnnotation
@Parcelize
data class PairingProgress(
  val progressGroup: PairingStepsGroup,
  val progress: Int
) : Parcelable
