/*
 * Shows the summary step of a contact form in Compose: a title, editable e-mail and name fields,
 * and a bordered box that repeats the appliance, topic and message. Displayed values come from the
 * FinalFormDataState passed in, while edits go out through the state provider, so a field shows
 * new text only after the caller recomposes with updated state. The provider's validation checks
 * switch each field into its error colors. FinalMessageBox is a private helper that only reads the
 * state.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.views

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import app.theme.Dimens

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.ContactFormViewModel
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders.ContactFormSummaryStepStateProvider
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme

/**
 * Emits its children with no layout container of its own, so the caller's parent layout decides
 * how they are stacked.
 */
@Composable
fun ContactFormSummaryStepScreen(stateProvider: ContactFormSummaryStepStateProvider, finalFormDataState: ContactFormViewModel.FinalFormDataState) {
    Text(
        text = LocalContext.current.getString(R.string.contact_form_summary_title),
        style = AppTheme.typography.title.copy(color = AppTheme.colors.textPrimary),
        modifier = Modifier.padding(start = Dimens.getSpaceM(), end = Dimens.getSpaceM())
    )

    // The value is read from the state, not held locally; typing calls setEmail, and the field
    // turns to error colors whenever isEmailValid returns false.
    OutlinedTextField(
        value = finalFormDataState.contactFormData.email,
        onValueChange = { stateProvider.setEmail(it) },
        modifier = Modifier
            .padding(start = Dimens.getSpaceM(), top = Dimens.getSpaceS(), end = Dimens.getSpaceM(), bottom = 0.dp)
            .fillMaxWidth(),
        label = { Text(text = "E-mail") },
        isError = !stateProvider.isEmailValid(),
        singleLine = true,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = AppTheme.colors.accent,
            focusedLabelColor = AppTheme.colors.accent,
            unfocusedBorderColor = AppTheme.colors.borderUnfocused,
            cursorColor = AppTheme.colors.textPrimary,
            errorCursorColor = AppTheme.colors.error,
            errorBorderColor = AppTheme.colors.error,
            errorLabelColor = AppTheme.colors.error
        )
    )

    // Built like the e-mail field; it is marked as an error while hasName returns false.
    OutlinedTextField(
        value = finalFormDataState.contactFormData.name,
        onValueChange = { stateProvider.setName(it) },
        modifier = Modifier
            .padding(start = Dimens.getSpaceM(), top = Dimens.getSpaceS(), end = Dimens.getSpaceM(), bottom = 0.dp)
            .fillMaxWidth(),
        label = { Text(text = "Name") },
        isError = !stateProvider.hasName(),
        singleLine = true,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = AppTheme.colors.accent,
            focusedLabelColor = AppTheme.colors.accent,
            unfocusedBorderColor = AppTheme.colors.borderUnfocused,
            cursorColor = AppTheme.colors.textPrimary,
            errorCursorColor = AppTheme.colors.error,
            errorBorderColor = AppTheme.colors.error,
            errorLabelColor = AppTheme.colors.error
        )
    )

    // The extra-large top padding separates this heading from the input fields above it.
    Text(
        text = LocalContext.current.getString(R.string.contact_form_summary_message_title),
        style = AppTheme.typography.title.copy(color = AppTheme.colors.textPrimary),
        modifier = Modifier.padding(start = Dimens.getSpaceM(), top = Dimens.getSpaceXL(), end = Dimens.getSpaceM(), bottom = 0.dp)
    )

    FinalMessageBox(finalFormDataState)
}

/**
 * Read-only echo of the collected data; nothing here can be edited.
 */
@Composable
private fun FinalMessageBox(finalFormDataState: ContactFormViewModel.FinalFormDataState) {
    // Padding comes before border in the modifier chain, so the outline is drawn inside the medium
    // margin rather than at the screen edge.
    Box(
        modifier = Modifier
            .padding(start = Dimens.getSpaceM(), top = Dimens.getSpaceM(), end = Dimens.getSpaceM(), bottom = 0.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .border(1.dp, AppTheme.colors.outline, MaterialTheme.shapes.medium)
    ) {
        // The inner padding keeps the text clear of the border line.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(Dimens.getSpaceM())
        ) {
            Text(
                text = LocalContext.current.getString(R.string.contact_form_summary_appliance_information_subtitle),
                style = AppTheme.typography.subtitle.copy(color = AppTheme.colors.textPrimary)
            )

            // The appliance name from homePrilaBex is shown unchanged.
            Text(
                text = finalFormDataState.homePrilaBex.applianceName,
                modifier = Modifier.padding(top = Dimens.getSpaceXS(), start = 0.dp, bottom = 0.dp, end = 0.dp),
                style = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary)
            )

            // The topic is nullable; when present, extract resolves it with the current context
            // and the result is cast to String?. A null topic or a null result falls back to an
            // empty string, so the row still takes its place in the column.
            Text(
                text = finalFormDataState.contactFormData.topic?.extract(LocalContext.current) as String? ?: "",
                modifier = Modifier.padding(top = Dimens.getSpaceXS(), start = 0.dp, bottom = 0.dp, end = 0.dp),
                style = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary)
            )

            // Reuses the same string resource as the heading above the box, here in the smaller
            // subtitle style.
            Text(
                text = LocalContext.current.getString(R.string.contact_form_summary_message_title),
                modifier = Modifier.padding(top = Dimens.getSpaceS(), start = 0.dp, bottom = 0.dp, end = 0.dp),
                style = AppTheme.typography.subtitle.copy(color = AppTheme.colors.textPrimary)
            )
            // The message is shown in full, since this Text sets no line limit.
            Text(
                text = finalFormDataState.contactFormData.message,
                modifier = Modifier.padding(top = Dimens.getSpaceXS(), start = 0.dp, bottom = 0.dp, end = 0.dp),
                style = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary)
            )
        }
    }
}
