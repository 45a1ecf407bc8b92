package com.telvivel.welvirix.core.uicomponents.views.infobutton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Dimens

// Preview content: a single info button with default texts and a no-op click action.
internal val infoButtonLambda: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(Dimens.getSpaceM()),
        verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only clickAction has no default, so both accessibility texts here come from their
        // resource defaults.
        InfoButton(clickAction = { })
    }
}
