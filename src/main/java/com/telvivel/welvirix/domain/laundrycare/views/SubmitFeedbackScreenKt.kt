/*
 * Draws a drying-feedback form in Compose whose content is driven entirely by
 * SubmitFeedbackViewModel.uiState and descriptionDryingLevel. A positive/negative choice is hosted
 * in a classic Android view, and a row of detail chips appears only while the state is Negative.
 * User picks go back through the view model's onPrimaryFeedbackSelected and
 * onDetailedFeedbackSelected callbacks. The submit button's enabled flag comes from the state, and
 * the click passes the navigation callback to submitFeedback.
 */
package com.telvivel.welvirix.domain.laundrycare.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import resolver.resolveAppValue
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.buttons.PrimaryButton
import com.telvivel.welvirix.core.uicomponents.views.chips.flat.ChipFlatTile
import com.telvivel.welvirix.core.uicomponents.views.chips.flat.ChipFlatTileModel
import com.telvivel.welvirix.core.uicomponents.views.infobutton.InfoButton
import com.telvivel.welvirix.domain.laundrycare.data.DetailedFeedbackOptions
import com.telvivel.welvirix.domain.laundrycare.data.PrimaryFeedbackType
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import org.koin.androidx.compose.get
import eventtitle.EventTitleSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.domain.laundrycare.state.SubmitFeedbackState
import app.theme.Dimens
import com.telvivel.welvirix.core.uicomponents.utils.ComponentDimens
import com.telvivel.welvirix.domain.laundrycare.viewmodel.SubmitFeedbackViewModel

/**
 * Reads uiState on each composition, so any new state the view model publishes re-runs this
 * function and rebuilds the visible options and button state.
 */
@Composable
fun SubmitFeedbackScreen(
    navigateToArticle: () -> Unit,
    navigateToResultScreen: (Int) -> Unit,
    viewModel: SubmitFeedbackViewModel
) {
    val uiState = viewModel.uiState
    val screenText = viewModel.descriptionDryingLevel
    val hintFabEnabled = uiState.isButtonEnabled
    // Maps the state to the primary choice the control should start on; NoneSelected gives null,
    // so the control opens with nothing selected.
    val preselectedOption = when (uiState) {
        is SubmitFeedbackState.Positive -> PrimaryFeedbackType.POSITIVE
        is SubmitFeedbackState.Negative -> PrimaryFeedbackType.NEGATIVE
        is SubmitFeedbackState.NoneSelected -> null
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(horizontal = ComponentDimens.getScreenPadding())
    ) {
        Spacer(modifier = Modifier.height(ComponentDimens.getTopSpacing()))

        InfoButton(
            clickAction = navigateToArticle
        )

        Spacer(modifier = Modifier.height(ComponentDimens.getTextSpacing()))

        Column(modifier = Modifier.fillMaxWidth()) {
            ScreenTexts(screenText)
        }

        Spacer(modifier = Modifier.height(ComponentDimens.getSectionSpacing()))
        // Placed directly after the section spacer, so the gap above the primary options is
        // section spacing plus screen padding.
        Spacer(modifier = Modifier.height(ComponentDimens.getScreenPadding()))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            PrimaryFeedbackOptions(preselectedOption, viewModel::onPrimaryFeedbackSelected)
        }

        // Detailed options are only offered for negative feedback
        if (uiState !is SubmitFeedbackState.NoneSelected && uiState !is SubmitFeedbackState.Positive) {
            Spacer(modifier = Modifier.height(ComponentDimens.getSectionSpacing()))
            // The condition above rules out the other two states the when handles, so this cast
            // only sees Negative; a further state subclass would reach the cast and throw.
            val selectedOption = (uiState as SubmitFeedbackState.Negative).selectedOption
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                DetailedFeedbackOptions(selectedOption, viewModel::onDetailedFeedbackSelected)
            }
        }

        // Filling the remaining height with Bottom arrangement pins the submit button near the
        // bottom of the screen, whatever the form above takes up.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The view model decides if and when navigateToResultScreen is called, and with which
            // Int.
            SubmitButton(hintFabEnabled) {
                viewModel.submitFeedback(navigateToResultScreen)
            }

            Spacer(modifier = Modifier.height(ComponentDimens.getScreenPadding()))
        }
    }
}

@Composable
private fun ScreenTexts(descriptionDryingLevel: StringAppValue) {
    // The title has no arguments; extract turns an unresolved value into an empty string rather
    // than null.
    Text(
        text = extract(StringAppValueRes(R.string.submit_feedback_title)),
        color = AppTheme.colors.text,
        textAlign = TextAlign.Justify,
        style = AppTheme.typography.title
    )
    Spacer(modifier = Modifier.height(ComponentDimens.getTextSpacing()))
    // The description resource is formatted with the drying level supplied by the view model as
    // its argument.
    Text(
        text = extract(
            StringAppValueWithArgs.ofRes(R.string.submit_feedback_description, descriptionDryingLevel)
        ),
        color = AppTheme.colors.text,
        textAlign = TextAlign.Justify,
        style = AppTheme.typography.body
    )
}

@Composable
private fun PrimaryFeedbackOptions(
    preselectedOption: PrimaryFeedbackType? = null,
    onOptionSelected: (PrimaryFeedbackType) -> Unit = {}
) {
    // The order of values() sets both the labels passed to the view and the index-to-type lookup
    // in the click handler, so both stay in step by sharing this array.
    val primaryFeedbackOptions = PrimaryFeedbackType.values()
    val primaryFeedbackOptionsUnicodes = primaryFeedbackOptions.map { toEmoji(it).unicode }

    // All setup happens in factory, which AndroidView runs once when it creates the view; with no
    // update block, a later preselectedOption is not pushed into the existing view.
    AndroidView(
        modifier = Modifier
            .wrapContentSize(),
        factory = {
            FeedbackControlView(it).apply {
                setWrapMode(0)

                // indexOf returns -1 for an absent item, and the contains check keeps that value
                // out of setItems; a null preselection takes the overload with no selected index.
                if (preselectedOption != null && primaryFeedbackOptions.contains(preselectedOption)) {
                    val selectedItemIndex = primaryFeedbackOptions.indexOf(preselectedOption)
                    setItems(primaryFeedbackOptionsUnicodes, selectedItemIndex)
                } else {
                    setItems(primaryFeedbackOptionsUnicodes)
                }

                // The click handler is attached only when selectionState.get() returns non-null;
                // otherwise taps on the control never reach onOptionSelected.
                selectionState.get()?.let {
                    // The view reports a position, which is turned back into a type by indexing
                    // the same array; index 1, for example, maps to the second enum constant.
                    chipTileClick = { chipIndex -> onOptionSelected(primaryFeedbackOptions[chipIndex]) }
                }
            }
        })
}

@Composable
private fun DetailedFeedbackOptions(
    selectedFeedbackOption: DetailedFeedbackOptions,
    onOptionSelected: (DetailedFeedbackOptions) -> Unit
) {
    // Builds one chip per enum constant, in declaration order, each marked selected only if it
    // equals the option in the current Negative state.
    val options = DetailedFeedbackOptions.values()
    options.forEachIndexed { i, option ->
        ChipFlatTile(
            itemModel = toChipFlatTileModel(
                option = option,
                isSelected = option == selectedFeedbackOption,
                onOptionSelected = onOptionSelected
            )
        )

        // Adds spacing only between chips: with the three options, i = 0 and 1 get a spacer and i
        // = 2 (lastIndex) does not, giving two gaps.
        if (i < options.lastIndex) {
            Spacer(modifier = Modifier.width(ComponentDimens.getChipSpacing()))
        }
    }
}

@Composable
private fun SubmitButton(buttonEnabled: Boolean, onButtonClicked: () -> Unit) {
    PrimaryButton(
        text = extract(StringAppValueRes(R.string.submit_feedback_button)),
        enabled = buttonEnabled,
        onClick = onButtonClicked
    )
}

@Preview(showBackground = true)
@Composable
private fun SubmitFeedbackScreenPreview() {
    val navigateBackToDetailScreen: () -> Unit = {}
    val navigateToResultScreen: (Int) -> Unit = {}
    // The view model's repository is taken from the Koin container, so the preview renders only
    // where Koin can supply an EventTitleSource.
    val repository: EventTitleSource = get()

    SubmitFeedbackScreen(
        navigateBackToDetailScreen,
        navigateToResultScreen,
        SubmitFeedbackViewModel("HaId", repository, "LaundryCare.Dryer.EnumType.DryingTarget.IronDry")
    )
}

/**
 * Resolves against the current composition's Context; a null result becomes "", so callers always
 * pass a non-null String to Text.
 */
@Composable
private fun extract(value: StringAppValue): String {
    return resolveAppValue(LocalContext.current, value)
        ?: ""
}

/**
 * Every chip is enabled, and each click lambda captures its own option, so tapping a chip reports
 * exactly that option; the exhaustive when means a new enum constant will not compile until it
 * gets a label here.
 */
private fun toChipFlatTileModel(
    option: DetailedFeedbackOptions,
    isSelected: Boolean,
    onOptionSelected: (DetailedFeedbackOptions) -> Unit
): ChipFlatTileModel {
    return when (option) {
        DetailedFeedbackOptions.TOO_WET -> ChipFlatTileModel(
            textAppValue = StringAppValueRes(R.string.feedback_too_wet),
            selected = isSelected,
            enabled = true,
            clickAction = { onOptionSelected(option) }
        )
        DetailedFeedbackOptions.STILL_DAMP -> ChipFlatTileModel(
            textAppValue = StringAppValueRes(R.string.feedback_still_damp),
            selected = isSelected,
            enabled = true,
            clickAction = { onOptionSelected(option) }
        )
        DetailedFeedbackOptions.TOO_DRY -> ChipFlatTileModel(
            textAppValue = StringAppValueRes(R.string.feedback_too_dry),
            selected = isSelected,
            enabled = true,
            clickAction = { onOptionSelected(option) }
        )
    }
}

/**
 * The when has no else branch, so adding a PrimaryFeedbackType value forces an emoji choice here
 * before the code compiles.
 */
private fun toEmoji(type: PrimaryFeedbackType): Emoji {
    return when (type) {
        PrimaryFeedbackType.NEGATIVE -> Emoji.VERY_DISSATISFIED
        PrimaryFeedbackType.POSITIVE -> Emoji.VERY_SATISFIED
    }
}
