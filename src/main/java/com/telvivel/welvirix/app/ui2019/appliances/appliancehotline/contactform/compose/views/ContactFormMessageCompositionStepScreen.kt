/*
 * Renders the message step of the contact form: an illustration, a title, a spacer, and a text
 * area whose caption reports the message length. The public entry reads the message from the state
 * provider and hands over its setter, so every edit goes back through setMessage. The preview
 * drives the same private renderer with an empty message and a no-op callback. Where string
 * resolution yields null, an empty string is used instead.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import app.theme.Dimens

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders.ContactFormMessageState
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.texts.TextArea
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import resolver.resolveString

@Composable
fun messageCompositionStep(stateProvider: ContactFormMessageState) {
  // The text area shows only what getMessage returns at this composition, so typed text appears
  // only after the provider returns the updated value.
  renderThirdStepScreen(stateProvider.getMessage(), stateProvider::setMessage)
}

@Composable
@Preview(backgroundColor = 16448510, showBackground = true)
private fun renderThirdStepPreview() {
  // An empty message makes the caption report a length of 0.
  renderThirdStepScreen("", {})
}

@Composable
private fun renderThirdStepScreen(
  message: String,
  onValueChange: (String) -> Unit
) {
  val painter: Painter = rememberDrawablePainter(
      DrawableAppValueRes(R.drawable.illustration_contactform_message).extract(LocalContext.current))
  // A null content description leaves the illustration without an accessibility label.
  Image(painter, null, Modifier.fillMaxWidth())
  // The fallback to an empty string leaves the title slot blank instead of failing when resolution
  // yields null.
  val label: String =
      StringAppValueRes(R.string.contact_form_message_composition_title).resolveString(LocalContext.current) ?:
      ""
  Text(label, Modifier.wrapContentHeight().fillMaxWidth().padding(
        start = Dimens.getSpaceM(), top = Dimens.getSpaceL(),
        end = Dimens.getSpaceM()), style = AppTheme.typography.titleStyle.copy(
          color = AppTheme.colors.titleColor
          ))
  Spacer(Modifier.fillMaxWidth().height(Dimens.getSpaceM()))
  // The text area uses the smaller S side padding, while the title above uses M.
  val textAreaModifier: Modifier = Modifier.fillMaxWidth()
      .padding(start = Dimens.getSpaceS(), end = Dimens.getSpaceS())
  // Caption shows the current length of the message
  val caption: String = StringAppValueWithArgs.ofRes(R.string.contact_form_message_composition_text_area_caption, message.length)
      .extract(LocalContext.current) ?: ""
  // For the message "Hello" the caption is built with the argument 5. The placeholder comes from a
  // singleton object, so each recomposition passes the same lambda instance.
  TextArea(textAreaModifier, message, onValueChange,
      ContactFormMessageCompositionStepScreenComposableSingletons.textAreaPlaceholder, true, false, true, caption)
}
