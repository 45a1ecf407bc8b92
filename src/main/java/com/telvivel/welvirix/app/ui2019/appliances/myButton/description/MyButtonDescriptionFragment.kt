/*
 * Shows a scrollable description screen for an appliance button feature, hosted in a Compose-based
 * fragment. The fragment reads its navigation arguments, hands them to a Koin-injected view model,
 * and takes the toolbar title, analytics data and screen state from that view model. The screen
 * draws an optional description paragraph followed by one DescriptionItem per entry in the state's
 * item list. A preview feeds the same screen with fixed sample data.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.description

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.navigation.ComposeFragment
import app.theme.Dimens
import org.koin.androidx.viewmodel.ext.android.viewModel
import previews.ComponentPreview
import analytics.AnalyticsDataProvider
import org.koin.core.parameter.parametersOf
class MyButtonDescriptionFragment : ComposeFragment(), ViewModelOwner {

    private val navArgs: MyButtonDescriptionFragmentArgs by navArgs()

    /**
     * The view model is created lazily on first access, with the appliance id, title, description
     * and feature keys from the navigation arguments; the feature keys are turned into a List
     * before being passed as parameters.
     */
    private val descriptionVM: MyButtonDescriptionVM by viewModel {
        parametersOf(
            navArgs.haId,
            navArgs.title,
            navArgs.description,
            navArgs.featureKeys.toList()
        )
    }

    /**
     * Both overrides are getters, so each read asks the view model again rather than keeping a
     * stored value.
     */
    override val viewModel: AnalyticsDataProvider get() = descriptionVM.getTrackingData()
    override val title: String get() = descriptionVM.getTrackingScreenName()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar menu is hidden on this screen; if there is no toolbar controller, the call
        // is skipped.
        toolbarController?.isMenuVisible = false
        // The title has to be resolved against a Context, so it is only set while a context is
        // available; otherwise the action bar keeps whatever title it had.
        context?.let { setActionBarTitle(descriptionVM.getTitle().extract(context = it)) }
    }

    @Composable
    override fun contentComposable() {
        MyButtonDescriptionScreen(viewState = descriptionVM.getDescriptionState())
    }
}

@Composable
private fun MyButtonDescriptionScreen(viewState: MyButtonDescriptionScreenViewState) {
    val context = LocalContext.current
    Surface(color = AppTheme.colors.backgroundColor) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(Dimens.getSpaceM()),
            verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM())
        ) {
            // When the description resolves to null, no text is drawn, and the spaced column
            // starts directly with the first item.
            viewState.description.extract(context)?.let { descriptionPlainText ->
                Text(
                    text = descriptionPlainText,
                    style = AppTheme.typography.textBody1,
                    color = AppTheme.colors.textColorHigh
                )
            }
            // Items are drawn in list order with the same spacing between them; an empty list
            // leaves only the description, or nothing at all.
            viewState.items.forEach { item ->
                DescriptionItem(
                    info = DescriptionInfo(
                        title = item.title,
                        description = item.description,
                        icon = item.icon
                    )
                )
            }
        }
    }
}

@ComponentPreview
@Composable
private fun MyButtonDescriptionScreenPreview() {
    val context = LocalContext.current
    // The preview loads its drawables from the local context so the icons render in the preview,
    // and all three sample entries use the same drawable.
    MyButtonDescriptionScreen(
        MyButtonDescriptionScreenViewState(
            description = StringAppValuePlain("This is a very eloquent description of what awesome things you can do on this screen"),
            items = listOf(
                DescriptionInfo(
                    title = "Manual Fan Control",
                    description = "Select a fan level for your hood in the control panel of your hob.",
                    icon = ContextCompat.getDrawable(context, R.drawable.bsh_common_setting_favorite_001_functionality_carer_icon),),
                DescriptionInfo(
                    title = "Automatic mode on/off",
                    description = "Turn the automatic mode of your hood on and off.",
                    icon = ContextCompat.getDrawable(context, R.drawable.bsh_common_setting_favorite_001_functionality_carer_icon),),
                DescriptionInfo(
                    title = "Light on/off",
                    description = "Turn the light of your hood on and off.",
                    icon = ContextCompat.getDrawable(context, R.drawable.bsh_common_setting_favorite_001_functionality_carer_icon),)
            ),)
    )
}
