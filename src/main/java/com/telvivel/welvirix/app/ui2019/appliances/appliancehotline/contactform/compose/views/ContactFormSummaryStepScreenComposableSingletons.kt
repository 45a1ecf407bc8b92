/*
 * Keeps the label composables for the summary step's mail and name fields as shared lambdas.
 * Unlike the message step, these read their text directly through Context.getString, with no
 * empty-string fallback.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.views

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.telvivel.welvirix.android.release.R

object ContactFormSummaryStepScreenComposableSingletons {
  // Label of the mail text field
  val mailTextFieldLabel: @Composable () -> Unit = {
    Text(LocalContext.current.getString(R.string.contact_form_summary_mail_text_field_label))
  }

  // Label of the name text field
  val nameTextFieldLabel: @Composable () -> Unit = {
    Text(LocalContext.current.getString(R.string.contact_form_summary_name_text_field_label))
  }
}
