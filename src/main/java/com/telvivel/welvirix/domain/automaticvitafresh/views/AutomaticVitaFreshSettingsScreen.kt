package com.telvivel.welvirix.domain.automaticvitafresh.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.navigation.ApplianceControlNavigation
import app.navigation.WebPageNavigation
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.infobutton.InfoButton
import com.telvivel.welvirix.domain.automaticvitafresh.viewmodels.AutomaticVitaFreshSettingsVM
import com.telvivel.welvirix.shared.navigation.LocalNavController
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceControl
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import app.theme.Dimens
import strings.resolve
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun AutomaticVitaFreshSettingsScreen(haId: String, vm: AutomaticVitaFreshSettingsVM = koinViewModel(parameters = { parametersOf(haId) })) {
    val state = vm.getState()
    // While no nav controller is provided, taps do nothing because navigate is called through a
    // safe call.
    val navController = LocalNavController.current
    val navToApplianceControl = get<ApplianceControlNavigation>()
    val navToInternalWebView = get<WebPageNavigation>()
    // Used to resolve the item title into text for the appliance control header.
    val context = LocalContext.current

    // Padding comes before background, so the background only paints inside the padded area.
    LazyColumn(modifier = Modifier
        .fillMaxSize()
        .padding(Dimens.S)
        .background(AppTheme.colors.background)
    ) {
        item{
            // A missing article URL is passed as an empty string rather than skipping navigation.
            InfoButton(
                onClick = { navController?.navigate(navToInternalWebView.toWebPage(state.articleUrl.orEmpty(), showWlanInfoBanner = true, showAddApplianceButton = true, showApplianceMenu = false)) },
                modifier = Modifier.padding(bottom = Dimens.XS)
            )
        }
        // Each tile keeps its switch model, but any program tile gets its click replaced to open
        // appliance control for this appliance with the item's features. Items without a program
        // tile get no navigation.
        items(state.items.size){ index ->
            SettingsTile(
                model = SettingsTileModel(
                    title = state.items[index].title,
                    switchModel = state.items[index].switchModel,
                    programTileModel =  state.items[index].programTileModel?.copy(onClick = {
                        navController?.navigate(
                            navToApplianceControl.toApplianceControl(
                                title = resolve(context, state.items[index].title).orEmpty(),
                                haId = haId,
                                featureMapping = state.items[index].features,
                                changeValueMode = ChangeValueMode.SYNCHRONOUS,
                                infoType = ApplianceControl.PRF_PRESET_LIST
                            )
                        )
                    })
                ),
                modifier = Modifier.padding(bottom = Dimens.S)
            )
        }
    }
}
