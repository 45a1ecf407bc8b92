/*
 * Backs the My Button description screen with a Compose state that starts with the given
 * description and gains one entry per feature key. On creation, it combines the title, description
 * and icon lookups for every key into a single list flow and copies each emitted list into the
 * state. The title, the tracking data and the screen name are served directly from the constructor
 * values and use cases, keyed by haId.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.description

import analytics.AnalyticsDataProvider
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class MyButtonDescriptionVM(
    private val haId: String,
    private val title: StringAppValue,
    description: StringAppValue,
    private val featureKeys: List<String>,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val getFeatureKeyDescriptionUC: FeatureKeyTitleProvider,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC
) : ViewModel() {

    /**
     * Compose snapshot state, so composables reading getDescriptionState recompose whenever a new
     * list is written.
     */
    private val descriptionState = mutableStateOf(MyButtonDescriptionScreenViewState(description = description))

    init {
        // Collection lives in viewModelScope and stops when the ViewModel is cleared; copy keeps
        // the description and replaces only items.
        viewModelScope.launch {
            getDescriptionItems().collect { items ->
                setDescriptionState(getDescriptionState().copy(items = items))
            }
        }
    }

    /**
     * Combines title, description and icon of every feature key into one list of description entries.
     * A missing title or description falls back to the feature key itself.
     */
    private fun getDescriptionItems(): Flow<List<DescriptionInfo>> {
        // Builds one flow per key, and each of these emits only after all three lookups have
        // produced a value.
        val items = featureKeys.map { key ->
            combine(
                getFeatureKeyTitleUC.executeRx(haId, key).asFlow(),
                getFeatureKeyDescriptionUC.executeRx4(haId, key).asFlow(),
                getFeatureKeyIconUC.executeRx(haId, key).asFlow()
            ) { title, description, icon ->
                DescriptionInfo(
                    title?.trim() ?: key,
                    description?.trim() ?: key,
                    icon)
            }
        }
        // The list keeps featureKeys order and re-emits whole on any change; with no keys it emits
        // nothing, leaving the initial items.
        return combine(items) { it.toList() }
    }

    private fun setDescriptionState(state: MyButtonDescriptionScreenViewState) {
        descriptionState.value = state
    }

    fun getDescriptionState() = descriptionState.value

    fun getTitle(): StringAppValue = title

    fun getTrackingData(): AnalyticsDataProvider {
        // The lookup sits inside the lambda, so it runs only when the provider is invoked.
        return AnalyticsDataProvider {
            getApplianceTrackingContextDataUC.getTrackingData(haId)
        }
    }

    fun getTrackingScreenName(): String {
        // A type of Oven gives Appliances.Oven.MyButtonDescription; a null type leaves an empty
        // segment between the dots.
        return "Appliances.${getApplianceTypeUC.getApplianceType(haId) ?: ""}.MyButtonDescription"
    }
}
