/*
 * Renders the document interaction screen in Compose from a DocumentInteractionViewState, with a
 * preview that supplies sample text. showScreen reads the state's loader flag first and, when it
 * is off, emits the document text and the file items as two independent optional blocks. Test tags
 * mark the loader, the text and each file line so UI tests can find them.
 */
@file:JvmName("DocumentInteractionFragmentKt")

package com.telvivel.welvirix.app.ui2019.profile.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp

import app.theme.Dimens

import com.telvivel.welvirix.core.uicomponents.utils.AppTheme

/**
 * Preview-only entry point that builds a state around generated placeholder text and draws it
 * through showScreen.
 */
@Preview
@Composable
private fun showPreview() {
    // Takes the first generated lorem ipsum string as the document body.
    val sourceText = LoremIpsum().values.first()
    val viewState = DocumentInteractionViewState(0, false, false, sourceText)

    showScreen(viewState)
}

/** Shows a loader while loading, otherwise the document text followed by the list of file items. */
@Composable
internal fun showScreen(viewState: DocumentInteractionViewState) {
    Surface(color = AppTheme.colors.surfaceBackground) {
        // While the loader is on, nothing else is drawn, even if text or items are already set.
        if (viewState.showLoader) {
            Box(Modifier.fillMaxSize()) {
                CircularProgressIndicator(
                    Modifier.align(Alignment.Center).testTag("loader"),
                    color = AppTheme.colors.progressIndicator
                )
            }
        } else {
            // Copying into a local val lets the null check smart-cast it to a non-null String.
            val documentText = viewState.documentText
            if (documentText != null) {
                Column(
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(Dimens.getSpaceM()),
                    verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM())
                ) {
                    Text(
                        documentText,
                        Modifier.testTag("contentText"),
                        color = AppTheme.colors.primaryText,
                        style = AppTheme.typography.contentText
                    )
                }
            }
            // A null list skips the LazyColumn entirely, while an empty list still emits one with
            // no rows.
            val fileItems = viewState.fileItems
            if (fileItems != null) {
                // Only horizontal padding is applied here, and vertical padding is explicitly
                // zero.
                LazyColumn(Modifier.padding(horizontal = Dimens.getSpaceM(), vertical = 0.dp)) {
                    // The index feeds the test tag, so the third item gets the tag
                    // "fileItemsLine2".
                    itemsIndexed(fileItems) { index, item ->
                        Text(
                            item,
                            Modifier.testTag("fileItemsLine$index"),
                            color = AppTheme.colors.primaryText,
                            style = AppTheme.typography.listItemText
                        )
                    }
                }
            }
        }
    }
}
