/*
 * Renders the topic selection step as an illustration, a title and a wrapping row of chips, one
 * chip per category returned by the state provider. Tapping a chip passes that category to
 * selectCategory, and each chip's highlight comes from the category's selected flag, so the
 * provider decides which chip looks chosen. The three elements are emitted as siblings with no
 * container of their own, so the caller's parent layout decides how they stack.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.drawables.ThemeResources
import app.theme.Dimens
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders.TopicSelectionStepState
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.chips.flat.ChipFlatTile
import com.telvivel.welvirix.core.uicomponents.views.chips.flat.ChipFlatTileModel
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.google.accompanist.flowlayout.FlowRow

@Composable
fun ContactFormTopicSelectionScreen(
    stateProvider: TopicSelectionStepState
) {
    // Used only for the illustration lookup; the title reads LocalContext again on its own.
    val context = LocalContext.current
    // A null contentDescription marks the illustration as decorative, so accessibility services
    // skip it.
    Image(
        painter = rememberDrawablePainter(
            drawable = ThemeResources.getDrawable(
                context,
                R.drawable.illustration_contactform_category
            )
        ),
        contentDescription = null
    )
    Text(
        modifier = Modifier.padding(
            start = Dimens.getSpaceM(),
            top = Dimens.getSpaceL(),
            end = Dimens.getSpaceM(),
            bottom = 0.dp
        ),
        text = LocalContext.current.getString(R.string.contact_form_topic_selection_title),
        style = AppTheme.typography.title.copy(
            color = AppTheme.colors.textPrimary
        )
    )
    FlowRow(
        modifier = Modifier.padding(
            start = Dimens.getSpaceM(),
            top = Dimens.getSpaceM(),
            end = Dimens.getSpaceM(),
            bottom = 0.dp
        ),
        mainAxisSpacing = Dimens.getSpaceS(),
        crossAxisSpacing = Dimens.getSpaceS()
    ) {
        // Chips appear in the order getCategories returns them, and an empty list leaves the row
        // blank under the title.
        stateProvider.getCategories().forEach() { category ->
            ChipFlatTile(
                itemModel = buildChipItem(categoryData = category) {
                    // The lambda captures this chip's own category, so each chip reports only
                    // itself when tapped.
                    stateProvider.selectCategory(category)
                }
            )
        }
    }
}

/**
 * Builds the chip model from positional arguments: display name, selected flag, the constant true
 * for every chip, then the click action.
 */
private fun buildChipItem(
    categoryData: TopicSelectionStepState.CategoryData,
    clickAction: () -> Unit
): ChipFlatTileModel {
    return ChipFlatTileModel(
        categoryData.categoryNameAppValue,
        categoryData.selected,
        true,
        clickAction
    )
}
