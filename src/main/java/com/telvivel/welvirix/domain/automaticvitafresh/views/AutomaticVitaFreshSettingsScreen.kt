/*
 * Shows a scrolling settings list for one appliance, identified by haId, with a view model that
 * Koin creates from that id. The top info button opens the state's article URL in an in-app web
 * page. Each setting item becomes a tile, and clicking its program tile opens the preset list
 * control for that compartment. Every click navigates through the composition-local nav
 * controller, so when there is none, clicks do nothing.
 */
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
import resolver.resolve
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun AutomaticVitaFreshSettingsScreen(haId: String, vm: AutomaticVitaFreshSettingsVM = koinViewModel(parameters = { parametersOf(haId) })) {
    val state = vm.getState()
    val navController = LocalNavController.current
    // Both helpers come from Koin and only build the navigation targets; the nav controller
    // performs the navigation.
    val navToApplianceControl = get<ApplianceControlNavigation>()
    val navToInternalWebView = get<WebPageNavigation>()
    val context = LocalContext.current

    LazyColumn(modifier = Modifier
        .fillMaxSize()
        .padding(Dimens.getSpaceS())
        .background(AppTheme.colors.background)
    ) {
        item{
            // A missing article URL is turned into an empty string, so navigation is still
            // attempted. The page is opened with the JS interface injected and its navigation
            // footer hidden.
            InfoButton(
                clickAction = { navController?.navigate(navToInternalWebView.toWebPage(state.articleUrl.orEmpty(), injectJsInterface = true, navigationFooterHidden = true, openUntrustedUrlsInternal = false)) },
                modifier = Modifier.padding(bottom = Dimens.getSpaceXS())
            )
        }
        // A null item list shows no tiles. If an item has no programTileModel, it stays null and
        // that tile gets no click handler. Otherwise the click resolves the compartment title with
        // the current context and uses an empty title if that yields null. It then asks for
        // synchronous value changes.
        items(state.settingItemModels.orEmpty().size){ index ->
            SettingsTile(
                settingsTileModel = SettingsTileModel(
                    compartmentTitle = state.settingItemModels.orEmpty()[index].compartmentTitle,
                    switchModel = state.settingItemModels.orEmpty()[index].switchModel,
                    programTileModel =  state.settingItemModels.orEmpty()[index].programTileModel?.copy(clickAction = {
                        navController?.navigate(
                            navToApplianceControl.toApplianceControl(
                                title = resolve(context, state.settingItemModels.orEmpty()[index].compartmentTitle).orEmpty(),
                                haId = haId,
                                applianceFeatures = state.settingItemModels.orEmpty()[index].applianceFeatures,
                                changeValueMode = ChangeValueMode.SYNCHRONOUS,
                                applianceControl = ApplianceControl.PRF_PRESET_LIST
                            )
                        )
                    })
                ),
                modifier = Modifier.padding(bottom = Dimens.getSpaceS())
            )
        }
    }
}
