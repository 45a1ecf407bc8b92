/*
 * Draws a multi-line text input with an outlined border, a fixed gap below it and an optional hint
 * line, and previews it in several states. The caller owns the text: the field shows `value` and
 * reports each edit through `onValueChange`, so typing appears only once the caller passes the new
 * string back. One remembered interaction source is shared by the field, its decoration box and
 * its border, so focus on the real field drives the border's focused color. `isError` is read by
 * both the border and the hint, so the two switch to the error color together.
 */
package com.telvivel.welvirix.core.uicomponents.views.texts

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import app.theme.Dimens

/**
 * The opt-in covers `TextFieldDefaults.OutlinedTextFieldDecorationBox` and `BorderBox`, which
 * Compose Material marks as experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TextArea(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: (@Composable () -> Unit)? = null,
    isEnabled: Boolean,
    isError: Boolean,
    hasHint: Boolean,
    hintText: String
) {
    // `remember` keeps one instance across recompositions; a new source on each pass would lose
    // the focus state that the border reads to choose between focused and unfocused colors.
    val textFieldInteractionSource = remember { MutableInteractionSource() }
    // The caller's modifier is extended, not replaced, so its size and padding settings still
    // apply before the neutral background is drawn behind the field, spacer and hint.
    Column(
        modifier = modifier.wrapContentHeight().fillMaxWidth().background(AppTheme.colors.colorBackgroundNeutral)
    ) {
        // The 125.dp minimum keeps an empty field tall, and with `singleLine = false` it grows
        // downward as lines are added. The decoration box gets the same `value`, `enabled` and
        // `singleLine` as the field, because it uses `value` to decide when to show the
        // placeholder: the placeholder appears only while the string is empty.
        BasicTextField(
            value = value,
            textStyle = AppTheme.typography.bodyRegular.copy(color = AppTheme.colors.colorTextAndIconOnNeutralSurface),
            onValueChange = onValueChange,
            modifier = Modifier.defaultMinSize(minHeight = 125.dp).fillMaxWidth(),
            enabled = isEnabled,
            singleLine = false,
            interactionSource = textFieldInteractionSource,
            decorationBox = @Composable { innerTextField ->
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value,
                    visualTransformation = VisualTransformation.None,
                    enabled = isEnabled,
                    singleLine = false,
                    innerTextField = innerTextField,
                    interactionSource = textFieldInteractionSource,
                    placeholder = placeholder,
                    contentPadding = TextFieldDefaults.outlinedTextFieldPadding(
                        start = Dimens.getSpaceS(),
                        top = Dimens.getSpaceS(),
                        end = Dimens.getSpaceS(),
                        bottom = Dimens.getSpaceS()
                    ),
                    border = {
                        TextFieldDefaults.BorderBox(
                            enabled = isEnabled,
                            isError = isError,
                            interactionSource = textFieldInteractionSource,
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                focusedBorderColor = AppTheme.colors.colorBorderAndLineSurfaceSelected,
                                unfocusedBorderColor = AppTheme.colors.colorBorderAndLineSurface,
                                cursorColor = AppTheme.colors.colorTextAndIconOnNeutralSurface,
                                errorBorderColor = AppTheme.colors.colorTextAndIconOnNeutralSurfaceError,
                                textColor = AppTheme.colors.colorTextAndIconOnNeutralSurfaceError
                            ),
                            shape = RoundedCornerShape(7.dp),
                            focusedBorderThickness = 1.dp,
                            unfocusedBorderThickness = 1.dp
                        )
                    }
                )
            }
        )

        // The spacer is drawn even when `hasHint` is false, so the gap below the field stays the
        // same whether or not a hint follows.
        Spacer(modifier = Modifier.fillMaxWidth().height(Dimens.getSpaceS()))

        // When `hasHint` is false, `hintText` is ignored entirely, as the last preview case shows.
        if (hasHint) {
            TextAreaHint(
                modifier = Modifier,
                value = hintText,
                isError = isError
            )
        }
    }
}

/**
 * The hint uses the error color when `isError` is true and the border color otherwise, so it
 * matches the outline in the error state.
 */
@Composable
private fun TextAreaHint(modifier: Modifier, value: String, isError: Boolean) {
    Text(
        modifier = modifier.wrapContentHeight().fillMaxWidth(),
        text = value,
        style = AppTheme.typography.captionRegular.copy(color = if (isError) AppTheme.colors.colorTextAndIconOnNeutralSurfaceError else AppTheme.colors.colorBorderAndLineSurface)
    )
}

/**
 * The five cases cover an empty enabled field, an empty disabled field, a filled field in error, a
 * filled enabled field, and a filled disabled field without a hint. Each passes a no-op
 * `onValueChange`, so typing in the preview leaves the text unchanged.
 */
@Preview(showBackground = true)
@Composable
fun TextAreaPreview() {
    Column(
        modifier = Modifier.padding(Dimens.getSpaceM()),
        verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextArea(
            modifier = Modifier,
            value = "",
            onValueChange = {},
            isEnabled = true,
            isError = false,
            hasHint = true,
            hintText = "Hint (optional)",
            placeholder = { Text("Placeholder (optional)") }
        )

        TextArea(
            modifier = Modifier,
            value = "",
            onValueChange = {},
            isEnabled = false,
            isError = false,
            hasHint = true,
            hintText = "Hint (optional)",
            placeholder = { Text("Placeholder (optional)") }
        )

        TextArea(
            modifier = Modifier,
            value = "Error / Filled",
            onValueChange = {},
            isEnabled = true,
            isError = true,
            hasHint = true,
            hintText = "Hint (optional)",
            placeholder = { Text("Placeholder (optional)") }
        )

        TextArea(
            modifier = Modifier,
            value = "Enabled / filled",
            onValueChange = {},
            isEnabled = true,
            isError = false,
            hasHint = true,
            hintText = "Hint (optional)",
            placeholder = { Text("Placeholder (optional)") }
        )

        TextArea(
            modifier = Modifier,
            value = "Disabled / filled",
            onValueChange = {},
            isEnabled = false,
            isError = false,
            hasHint = false,
            hintText = "Hint (optional)",
            placeholder = { Text("Placeholder (optional)") }
        )
    }
}
