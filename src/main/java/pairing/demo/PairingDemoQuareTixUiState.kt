/*
 * Holds the pairing demo screen state as one immutable value.
 */
package pairing.demo

import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileModel
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintData

/**
 * Defaults give a visible, empty demo section with no error overlay.
 */
data class PairingDemoQuareTixUiState(
    val demoApplianceSectionVisible: Boolean = true,
    val errorOverlayData: ActivityHintData? = null,
    val demoApplianceTileModelItems: List<ApplianceTileModel> = emptyList(),
)
