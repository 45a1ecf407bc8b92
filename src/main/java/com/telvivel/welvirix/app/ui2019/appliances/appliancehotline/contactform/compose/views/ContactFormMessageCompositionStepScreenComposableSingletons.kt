/*
 * Holds the placeholder composable for the message text area as one object-level lambda, so each
 * composition of the message step passes the same instance. The lambda resolves its string from
 * the current context each time it runs, and falls back to an empty string.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.views

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import resolver.resolveString

object ContactFormMessageCompositionStepScreenComposableSingletons {
  // Placeholder shown inside the empty message text area
  val textAreaPlaceholder: @Composable () -> Unit = {
    val label: String = StringAppValueRes(R.string.contact_form_message_composition_text_area_placeholder)
        .resolveString(LocalContext.current) ?: ""
    Text(
      text = label,
      style = AppTheme.typography.placeholderStyle.copy(
          color = AppTheme.colors.placeholderColor
          )
    )
  }
}
