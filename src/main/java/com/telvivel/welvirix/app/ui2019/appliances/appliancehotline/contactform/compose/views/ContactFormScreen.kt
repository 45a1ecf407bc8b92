/*
 * Renders a three-step contact form wizard whose state comes from a ContactFormViewModel. The
 * screen puts a progress bar on top, navigation buttons at the bottom and the current step in
 * between. The step body is animated and chosen by the view model's stepIndex. The view model
 * supplies the per-step state providers, the button state and the progress flags, and the buttons
 * call back into it to go back or to run the primary action. The only state this screen remembers
 * itself is one scroll position.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.ContactFormViewModel
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.buttons.PrimaryButton
import com.telvivel.welvirix.core.uicomponents.views.buttons.SecondaryButton
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.theme.Dimens
import resolver.resolveString

@Composable
fun ContactFormStepScreen(viewModel: ContactFormViewModel) {
    // The content lambda receives paddingValues equal to the space taken by the top and bottom
    // bars. Passing them to StepScreen keeps the step content from being drawn underneath the
    // bars.
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        backgroundColor = AppTheme.colors.background,
        topBar = {
            ProgressBar(progressStepState = viewModel.progressIndicatorState)
        },
        bottomBar = {
            BottomButtons(
                modifier = Modifier,
                buttonsState = viewModel.buttonState,
                onPreviousPressed = {
                    viewModel.goToPreviousStep()
                }
            )
        }
    ) { paddingValues ->
        StepScreen(
            viewModel = viewModel,
            modifier = Modifier.padding(paddingValues)
        )
    }
}

@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun StepScreen(
    viewModel: ContactFormViewModel,
    modifier: Modifier
) {
    // The scroll state is remembered outside AnimatedContent, so every step's Column shares it.
    // Changing steps therefore does not reset the scroll offset to the top.
    val scrollState = rememberScrollState()
    AnimatedContent(
        modifier = modifier,
        targetState = viewModel.stepIndex.value,
        transitionSpec = {
            val direction = if (targetState > initialState) {
                AnimatedContentTransitionScope.SlideDirection.Left
            } else {
                AnimatedContentTransitionScope.SlideDirection.Right
            }
            slideIntoContainer(
                towards = direction,
                animationSpec = tween(400, easing = FastOutSlowInEasing)
            ) with slideOutOfContainer(
                towards = direction,
                animationSpec = tween(400, easing = FastOutSlowInEasing)
            )
        }
    ) { targetStep ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(AppTheme.colors.background)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The spacer sits inside the scrolling Column, so it scrolls away with the content
            // instead of staying fixed.
            Spacer(modifier = Modifier.height(Dimens.getSpaceXL()))
            // Indices 0, 1 and 2 map to topic selection, message composition and summary. Any
            // other index shows only the top spacer.
            when (targetStep) {
                0 -> ContactFormTopicSelectionScreen(
                    stateProvider = viewModel.contactFormTopicSelectionStateProvider
                )
                1 -> messageCompositionStep(
                    stateProvider = viewModel.contactFormMessageCompositionStepStateProvider
                )
                // The summary step is the only step that also receives finalFormDataState.
                2 -> ContactFormSummaryStepScreen(
                    stateProvider = viewModel.contactFormSummaryStepStateProvider,
                    finalFormDataState = viewModel.finalFormDataState
                )
                else -> {}
            }
        }
    }
}

@Composable
private fun BottomButtons(
    modifier: Modifier,
    buttonsState: ContactFormViewModel.ButtonsState,
    onPreviousPressed: () -> Unit
) {
    Box(
        modifier = modifier
            .background(AppTheme.colors.background)
            .padding(
                start = Dimens.getSpaceM(),
                end = Dimens.getSpaceM(),
                top = Dimens.getSpaceM(),
                bottom = Dimens.getSpaceM()
            )
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // When the previous button is shown, both buttons have weight 1f and split the row
            // equally. When it is hidden, the primary button is the only weighted child.
            if (buttonsState.previousButtonVisible) {
                SecondaryButton(
                    modifier = Modifier.weight(1f),
                    text = StringAppValueRes(R.string.contact_form_previous_button).resolveString(context = LocalContext.current)
                        ?: "",
                    onClick = onPreviousPressed
                )
            }

            PrimaryButton(
                modifier = Modifier.weight(1f),
                text = buttonsState.primaryButtonName.extract(LocalContext.current) ?: "",
                enabled = buttonsState.primaryButtonEnabled,
                onClick = { buttonsState.primaryButtonAction() }
            )
        }
    }
}

@Composable
private fun ProgressBar(progressStepState: ContactFormViewModel.ProgressIndicatorState) {
    Row(
        modifier = Modifier
            .padding(start = Dimens.getSpaceM(), end = Dimens.getSpaceM())
            .background(AppTheme.colors.background),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Each of the three indicators gets equal weight with 10 dp gaps between them. The first
        // gradient ends on the same colour that the second and third begin with.
        StepProgressIndicator(
            completed = progressStepState.isTopicSelectionStepCompleted,
            modifier = Modifier.weight(1f),
            gradientColors = listOf(AppTheme.colors.accent, Color(0xFF4481EF)),
        )

        StepProgressIndicator(
            completed = progressStepState.isMessageCompositionStepCompleted,
            modifier = Modifier.weight(1f),
            gradientColors = listOf(Color(0xFF4481EF), Color(0xFF51A4F7)),
        )

        StepProgressIndicator(
            completed = progressStepState.isSummaryStepCompleted,
            modifier = Modifier.weight(1f),
            gradientColors = listOf(Color(0xFF4481EF), AppTheme.colors.surface),
        )
    }
}
