package com.telvivel.welvirix.app.ui2019.pairing.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Holds the data for a hotline contact.
 */
@Parcelize
data class HotlineContactData(
  val title: Int,
  val websiteDescription: Int? = null,
  val websiteLinkLabel: Int? = null,
  val websiteLinkButtonLabel: Int? = null,
  val hotlineDescription: Int,
  val hotlinePhoneNumberLabel: Int? = null,
  val websiteLinkCommandEnabled: Boolean = false,
) : Parcelable
