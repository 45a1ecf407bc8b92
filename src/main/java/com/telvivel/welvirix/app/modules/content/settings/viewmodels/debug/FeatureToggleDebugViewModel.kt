package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.homeappliance.usecases.FeatureToggleListener
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SearchListener
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingSearchItemViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import org.koin.core.component.KoinComponent
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Observable
import app.toggles.FeatureToggleChecker
import app.toggles.ToggleSetter
import app.toggles.ToggleStateProvider
import ui.bindings.BindingManager
import java.util.Locale
import java.util.TreeMap

/**
 * View model for setting feature toggles. It creates a switch item for every available feature toggle and keeps
 * the properties of these switches. It also creates a header and a search item.
 *
 * @param resourceHelper                    The helper to read view strings
 * @param sectionItemViewModels             The list of all section item view models
 * @param isFeatureToggleEnabledUC          The use case to determine if a feature toggle is enabled
 * @param setFeatureToggleUC                The use case to set a feature toggle
 * @param updateHCPServiceFeatureToggleUC   The use case to update feature toggles in the HCP service
 * @param getAllFeatureTogglesWithStateUC   The use case to read all feature toggles
 */
class FeatureToggleDebugViewModel(
    private val resourceHelper: ResourceHelper,
    private val sectionItemViewModels: List<ValueItemViewModel>,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val setFeatureToggleUC: ToggleSetter,
    private val updateHCPServiceFeatureToggleUC: FeatureToggleListener,
    getAllFeatureTogglesWithStateUC: ToggleStateProvider
) : ContentSettingsViewModel, SearchListener {

    private val disposables: BindingManager = LoggingBinder()

    /**
     * Feature toggle adapter for the toggle items.
     */
    internal class FeatureToggleObservable(
        private val featureToggle: FeatureToggle,
        private val isFeatureToggleEnabledUC: FeatureToggleChecker,
        private val setFeatureToggleUC: ToggleSetter,
        private val updateHCPServiceFeatureToggleUC: FeatureToggleListener
    ) : BaseProperty<Boolean>(), KoinComponent {

        override fun get() = isFeatureToggleEnabledUC.isEnabled(featureToggle)

        fun setFeatureEnabled(enabled: Boolean) {
            setFeatureToggleUC.setEnabled(featureToggle, enabled)
            updateHCPServiceFeatureToggleUC.applyFeatureToggle(featureToggle)
        }

        override fun observe() = isFeatureToggleEnabledUC.observeToggle(featureToggle)

        override fun set(value: Boolean?) {
            setFeatureEnabled(value!!)
        }
    }

    private val featureToggles = getAllFeatureTogglesWithStateUC.getToggleStates()
    private val observableSettingItems: ValueProperty<List<SettingItem2>> = ValueProperty.create()
    private var toggleItems: MutableMap<String, SwitchItemViewModel> = TreeMap()
    private val settingItems = ArrayList<SettingItem2>()
    private val toggleValues: MutableList<BaseProperty<Boolean>> = ArrayList()
    private var toggleNames: MutableList<String> = ArrayList()

    // The toggle items must exist before the search item is created, as it takes the toggle names
    init {
        createToggleItems()
    }

    private val headerItem = createHeader()
    private val searchItem = createSearchItem()

    /**
     * Creates the toggles for all feature toggles
     */
    private fun createToggleItems() {
        for (toggle in featureToggles) {
            val featureToggleObservable = FeatureToggleObservable(
                toggle.key,
                isFeatureToggleEnabledUC,
                setFeatureToggleUC,
                updateHCPServiceFeatureToggleUC
            )
            toggleValues.add(featureToggleObservable)
            toggleNames.add(toggle.key.title)
            toggleItems[toggle.key.title + " " + toggle.key.description] = ToggleItemViewModel(
                sectionItemViewModels,
                Observable.just(toggle.key.title),
                Observable.just(null),
                Observable.just(toggle.key.description),
                Observable.just(true),
                Observable.just(true),
                featureToggleObservable,
                R.id.setting_feature_toggle
            )
        }
    }

    /**
     * Creates the header item
     */
    private fun createHeader(): SettingItem2 {
        return HeaderItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_feature_toggle)),
            Observable.just(null),
            Observable.just(true)
        )
    }

    /**
     * Creates the search settings item
     */
    private fun createSearchItem(): SettingItem2 {
        return SettingSearchItemViewModelImpl(
            sectionItemViewModels = sectionItemViewModels,
            titleObservable = Observable.just(null),
            iconObservable = Observable.just(null),
            isVisibleObservable = Observable.just(true),
            onSearchTextChangeListener = this,
            filterTexts = toggleNames.toTypedArray()
        )
    }

    /**
     * Searches through the different feature toggles to find all with matching text
     *
     * @param searchWord The text to compare the titles and descriptions against, ignoring case
     *
     * @return The list of feature toggles containing the text
     */
    private fun searchToggles(searchWord: String): List<SwitchItemViewModel> {
        val foundItems = mutableListOf<SwitchItemViewModel>()
        toggleItems.forEach { (key, value) ->
            if (key.lowercase(Locale.getDefault()).contains(searchWord.lowercase(Locale.getDefault()))) {
                foundItems.add(value)
            }
        }
        return foundItems.toList()
    }

    /**
     * Called to get all setting items
     *
     * @return An observable of the list of setting items
     */
    override fun getSettingItems(): Observable<List<SettingItem2>> {
        settingItems.clear()
        settingItems.add(headerItem)
        settingItems.add(searchItem)
        settingItems.addAll(toggleItems.values)

        observableSettingItems.set(settingItems)

        return observableSettingItems.observe()
    }

    /**
     * @see SearchListener.onSearchTextChanged
     */
    override fun onSearchTextChanged(text: String) {
        settingItems.clear()
        settingItems.add(headerItem)
        settingItems.add(searchItem)
        settingItems.addAll(searchToggles(text))

        observableSettingItems.set(settingItems)
    }

    override fun shutdown() {
        disposables.unbindAll()
    }
}
