/*
 * Builds the My Button overview from the favorites metadata of one appliance. The constructor
 * starts an asynchronous REST load whose result replaces slotKeys, and slotKeys drives the list of
 * button items, one per slot. Each item takes its title, icon, description and enabled state from
 * the appliance model. A tap on an item records the slot in selectedSlotKey and sets finalStep to
 * the configuration step, which the host sees through observeCurrentStep and clears with
 * resetNavigationStep.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.overview

import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import app.presence.ObservableStateSource
import app.properties.ValueProperty
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.data.FavoritesMetaData
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.myButton.MyButtonNavigationSteps
import com.telvivel.welvirix.app.ui2019.appliances.myButton.overview.usecases.GetMyButtonOverviewImageUrlUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.DrawableHelper
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import favorite.program.FavoriteProgram
import rx.Observable

class MyButtonOverviewViewModel(
    application: Application,
    private val favoriteProgramsProvider: FavoriteProgramsProvider? = null,
    val homeApplianceModel: ApplianceModel?,
    private val haIdentifier: String,
    private val restClient: RestClient,
    private val resourceHelper: ResourceHelper,
    private val getMyButtonOverviewImageUrlUC: GetMyButtonOverviewImageUrlUC,
    private val drawableUtilsProvider: DrawableHelper = DrawableHelper()
) : BaseViewModel(application),
    StepState<MyButtonNavigationSteps> {

    /**
     * Null whenever homeApplianceModel is null.
     */
    val applianceTracking: AnalyticsDataProvider? = homeApplianceModel?.analyticsDataProvider

    /**
     * Null means no pending navigation. A slot tap sets it to MYBUTTON_CONFIGURATION, and
     * resetNavigationStep sets it back to null.
     */
    val finalStep = ValueProperty<MyButtonNavigationSteps>(null)

    private val finalStepObservable: Observable<MyButtonNavigationSteps> = finalStep.observe()

    /**
     * Written only by configureSlot, for whoever handles the configuration step.
     */
    var selectedSlotKey: String? = null

    /**
     * Starts empty, and it stays empty until the favorites request finishes. A success or an error
     * then replaces the whole list.
     */
    val slotKeys: ValueProperty<List<String>> = ValueProperty.create(emptyList())

    private fun configureButtonLabel(): Observable<String> =
        Observable.just(
            resourceHelper.getString(R.string.my_button_configure_button_label)
        )

    private fun createSettingItem(slotKey: String): SettingButtonItemViewModel {
        // A slot key k becomes the feature key "k.Functionality", which is used for the item's
        // title, icon and description and as its own key.
        val settingFeature = "$slotKey.Functionality"
        return SimpleButtonItemViewModel(
            null,
            getFeatureTitle(settingFeature),
            getIcon(settingFeature),
            getFeatureDescription(settingFeature),
            Observable.just(true),
            isConnected() ,
            getTitleForSlot(slotKey),
            createSlotCommand(slotKey),
            SettingButtonItemViewModel.ButtonType.ENUM,
            0,
            settingFeature
        )
    }

    private fun createSettingItems(): Observable<List<SettingItem2>> {
        // Each new slot list rebuilds every item view model rather than updating the old ones.
        return slotKeys.observe().map { slotKeys ->
            slotKeys.map { key ->
                createSettingItem(key)
            }
        }
    }

    private fun createSlotCommand(
        slotKey: String
    ): ObservableStateSource {
        // configureSlot runs only when the state source is invoked, not when the item is built.
        return ObservableStateSource { configureSlot(slotKey) }
    }

    private fun configureSlot(
        slotKey: String,
    ): Observable<Any> {
        finalStep.set(MyButtonNavigationSteps.MYBUTTON_CONFIGURATION)
        selectedSlotKey = slotKey
        // An empty Observable completes at once without emitting, so the command carries no
        // result.
        return Observable.empty()

    }

    private fun loadFavorites() {
        // This runs once, from init. The done and fail callbacks are the only writers of slotKeys.
        restClient.getFavoritesMetaData(haIdentifier)
            .done { onFavoritesLoaded(it) }
            .fail { onFavoritesError(it) }
    }

    private fun onFavoritesLoaded(favoritesSettings: FavoritesMetaData) {
        slotKeys.set(favoritesSettings.slots)
    }

    private fun onFavoritesError(error: Error) {
        // Clearing the list on failure leaves no items, so showLoadingAnimation stays true.
        slotKeys.set(emptyList())
    }

    private fun getFunctionalityValue(featureKey: String): String {
        // The cast is nullable, so a missing model or value yields "". A non-String value would
        // throw ClassCastException.
        return homeApplianceModel?.applianceModel?.getValue(featureKey) as String? ?: ""
    }

    private fun getFeatureDescription(featureKey: String): Observable<String> {
        // Emits "" when there is no appliance or no text for the key.
        return homeApplianceModel?.applianceInformation?.getFeatureText(featureKey)
            ?.let { Observable.just(it) } ?: Observable.just("")
    }

    private fun getFavoritePrograms(): Observable<List<FavoriteProgram>> {
        // Without a provider the list is empty, so a program slot falls back to the configure
        // label.
        return favoriteProgramsProvider?.getFavoriteProgramsForAppliance(haIdentifier)
            ?: Observable.just(emptyList())
    }

    private fun getIcon(featureKey: String): Observable<Drawable?> =
        homeApplianceModel?.applianceInformation
            ?.getFeatureDrawable(featureKey)
            ?.map{drawableUtilsProvider.tintDrawable(it, resourceHelper.getThemeColor(R.attr.onBackgroundColor1) )}
            ?: Observable.just(null)

    private fun  getFeatureTitle(featureKey: String): Observable<String> =
        homeApplianceModel?.applianceInformation
            ?.getFeatureName(featureKey)
            ?.let { Observable.just(it) }
            ?: Observable.just("")

    // An unused slot shows the configure label, a program slot the name of its active favorite.
    private fun getTitleForSlot(slotKey: String): Observable<String> {
        // The functionality value chooses the title source. "Off" shows the configure label, and
        // "Program" shows the name of the matching favorite.
        val functionality = getFunctionalityValue("$slotKey.Functionality")

        return when (functionality) {
            "BSH.Common.EnumType.Favorite.Functionality.Off" -> {
                configureButtonLabel()
            }
            "BSH.Common.EnumType.Favorite.Functionality.Program" -> {
                // Picks the first favorite that is marked as an appliance favorite and whose slot
                // equals this slot key.
                getFavoritePrograms()
                    .map { favoriteList ->
                        favoriteList
                            .firstOrNull { favorite -> favorite.isHaFavorite && favorite.slot == slotKey }
                    }
                    .switchMap { favorite ->
                        val label = favorite?.name
                        if (label != null) {
                            Observable.just(label)
                        } else {
                            configureButtonLabel()
                        }
                    }
            }
            else -> {
                // Any other value is used as a feature key for its name. If the value is empty (no
                // model or no value), getFeatureTitle("") is asked.
                getFeatureTitle(functionality)
            }
        }
    }

    // Items are enabled only while both the appliance and the backend are connected.
    private fun isConnected(): Observable<Boolean> =
        ObservableUtils.allTrue(
            homeApplianceModel?.applianceOperations?.observeConnected() ?: Observable.just(false),
            homeApplianceModel?.applianceModel?.observeFlag("BSH.Common.Status.BackendConnected")
                ?: Observable.just(false)
        )

    fun resetNavigationStep() {
        // Clears the pending step. The next slot tap sets it again.
        finalStep.set(null)
    }


    init {
        // Kotlin runs initializers in declaration order, so slotKeys and finalStep already exist
        // when the request is started here.
        loadFavorites()
    }

    override fun observeCurrentStep() = finalStepObservable

    fun settingItems(): Observable<SettingsItemsViewViewModel?> =
        Observable.just(object : SettingsItemsViewViewModel {
            override fun getSettingItems() = createSettingItems()

            override fun getBackgroundColor2(): Int = resourceHelper.getThemeColor(R.attr.backgroundColor)

            override fun shutdown() {}
        }
        )


    val showLoadingAnimation : Observable<Boolean>
        get() = this.createSettingItems().map{it.isEmpty()}

    val favoritesTitle: Observable<String>
        /**
         * The title comes from the feature name of the favorites program group, or "" without
         * appliance information.
         */
        get () = getFeatureTitle ("BSH.Common.ProgramGroup.Favorites")


    fun description(): Observable<String> =
        getFeatureDescription ("BSH.Common.ProgramGroup.Favorites")

    val imageUrl: Observable<Uri?>
        get() = getMyButtonOverviewImageUrlUC.execute(haIdentifier).asObservableWithDefaults()
}
