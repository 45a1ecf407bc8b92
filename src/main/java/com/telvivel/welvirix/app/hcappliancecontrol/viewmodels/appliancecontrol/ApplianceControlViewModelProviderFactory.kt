/*
 * Android ViewModel factory that hands out one of three Koin-injected view models, chosen by the
 * ApplianceControl mode passed to its constructor. All three are injected lazily with the same
 * features, change mode and appliance ID, so only the one that create returns is resolved. create
 * accepts a requested class only if ApplianceControlVM is assignable from it, then casts the
 * chosen view model to that class without a check.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.prf.PRFPresetApplianceControlVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.prf.PRFPresetModificationApplianceControlVM
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceControl
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeature
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Suppress("UNCHECKED_CAST")
class ApplianceControlViewModelProviderFactory constructor(
    private val haIdentifier: String,
    private val features: List<ApplianceFeature>,
    private val changeValueMode: ChangeValueMode,
    private val applianceControl: ApplianceControl
) : ViewModelProvider.Factory, KoinComponent {
    /**
     * parametersOf is positional, so the order features, changeValueMode, haIdentifier must match
     * the order in which the Koin definition reads them; the same holds for the two injections
     * below.
     */
    private val applianceControlVM: ApplianceControlVM by inject {
        parametersOf(features, changeValueMode, haIdentifier)
    }
    private val presetModificationVM: PRFPresetModificationApplianceControlVM by inject {
        parametersOf(features, changeValueMode, haIdentifier)
    }
    private val presetVM: PRFPresetApplianceControlVM by inject {
        parametersOf(features, changeValueMode, haIdentifier)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Requesting any class outside the ApplianceControlVM hierarchy throws a RuntimeException
        // instead of creating anything.
        return if (ApplianceControlVM::class.java.isAssignableFrom(modelClass)){
            (when(applianceControl){
                // Preset creation and preset edit share the modification view model, and the
                // preset list gets its own. Every other mode falls back to the general view model;
                // for example, PRF_PRESET_EDIT yields presetModificationVM.
                ApplianceControl.PRF_PRESET_CREATION->presetModificationVM
                ApplianceControl.PRF_PRESET_EDIT -> presetModificationVM
                ApplianceControl.PRF_PRESET_LIST->presetVM
                else -> applianceControlVM
            }) as T
        }else throw RuntimeException("ViewModel not Found")
    }
}
