/*
 * Builds the view models shown with a favorite program: a color selector and, for supported
 * appliances, a store-on-appliance slots view model. The public entry point decides whether the
 * store view model exists. It then loads favorites metadata from the REST client either at once or
 * only after the store view model reports visible. On success, the callback sets visibility,
 * colors, profiles and slots according to feature toggles, and on failure it resets all of them.
 * Both view models observe one shared property telling whether the favorite is an appliance
 * favorite.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import android.graphics.drawable.Drawable
import app.logging2.loggerOf
import app.properties.ValueProperty
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.data.FavoritesMetaData
import com.telvivel.welvirix.app.services.rest.data.SlotsType
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.appliance.ApplianceInformation
import com.telvivel.welvirix.app.ui2019.widgets.colorselector.ColorSelectorContract
import com.telvivel.welvirix.app.ui2019.widgets.colorselector.ColorSelectorVMImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.jdeferred.DoneCallback
import org.jdeferred.FailCallback
import rx.Scheduler
import rx.functions.Action1
import rx.schedulers.Schedulers
import ui.bindings.BindingManager

/**
 * The scheduler defaults to the computation scheduler and is passed twice to the visibility
 * binding. The cooling groups it provides are appliance groups that get no store view model.
 */
class FavoriteProgramsControlRelatedViewModelsHandler(
    private val binder: BindingManager,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val resourceHelper: ResourceHelper,
    private val restClient: RestClient,
    private val scheduler: Scheduler = Schedulers.computation(),
    private val notSupportedFavoriteHaGroups: CoolingGroupProvider = CoolingGroupProvider()
) {

    /**
     * For slot key "S1" this yields "S1.Functionality", which serves for both the name lookup and
     * the icon lookup.
     */
    private fun getFunctionalityKey(slotKey: String) = "$slotKey.Functionality"

    /**
     * Keeps the order of the slot keys and makes one entry per key.
     */
    private fun createMyButtonSlots(
        slots: List<String>,
        applianceInformation: ApplianceInformation
    ): List<MyButtonSlotsMetaData> {

        return slots.map { slotKey ->
            val functionalityKey = getFunctionalityKey(slotKey)
            val slotName = applianceInformation.getFeatureName(functionalityKey)

            // subscribe and unsubscribe right away to take the icon emitted synchronously
            val iconProvider = ValueProperty.create<Drawable?>(null)
            applianceInformation.getFeatureDrawable(functionalityKey)
                .subscribe(iconProvider::set)?.unsubscribe()
            // Stays null when the drawable stream emits nothing before it is unsubscribed, so a
            // slot can carry a null icon.
            val icon = iconProvider.get()
            MyButtonSlotsMetaData(slotKey, icon, slotName)
        }
    }

    /**
     * Colors are always set, together with the entity's current color. Profiles are passed only
     * under the FAVORITE_PROFILES toggle and are null otherwise.
     */
    private fun createFavoritesDoneCallback(
        colorVM: ColorSelectorContract,
        storeOnApplianceVM: FavoriteSlotsViewModel,
        applianceInformation: ApplianceInformation,
        currentFavoriteColor: String?
    ) = DoneCallback<FavoritesMetaData> { favoriteMetaData ->
        if (favoriteMetaData.slotsAvailable) {
            loggerOf(this).info("Free slots for HA Favorite are available")
            storeOnApplianceVM.visibleSubject.onNext(true)
        } else {
            loggerOf(this).info("No free slots for HA Favorite")
            storeOnApplianceVM.visibleSubject.onNext(false)
        }

        val hexColors = favoriteMetaData.hexColors
        loggerOf(this).info("HA favorites colors returned : $hexColors")
        colorVM.setColors(hexColors, currentFavoriteColor)
        if (isFavoriteProfilesEnabled()) {
            storeOnApplianceVM.setProfiles(favoriteMetaData.profileGroups)
        } else {
            storeOnApplianceVM.setProfiles(null)
        }
        // Both tests must pass: for example, slotsType MY_BUTTON with a single slot still ends in
        // clearFavoriteStore.
        if (isMyButtonEnabled() && hasMultipleSlots(favoriteMetaData)) {
            storeFavoriteSlots(storeOnApplianceVM, favoriteMetaData, applianceInformation)
        } else {
            clearFavoriteStore(storeOnApplianceVM)
        }
    }

    /**
     * Pushes null, not false, to visibleSubject, so a failed request is told apart from the case
     * of no free slots.
     */
    private fun createFavoritesFailCallback(
        colorVM: ColorSelectorContract,
        storeOnApplianceVM: FavoriteSlotsViewModel
    ) =
        FailCallback<Error> {
            loggerOf(this).error("Failed to get favoriteMetaData")
            storeOnApplianceVM.visibleSubject.onNext(null)
            storeOnApplianceVM.setProfiles(null)
            clearFavoriteStore(storeOnApplianceVM)
            colorVM.setColorItems(null)
        }

    /**
     * Asynchronous: the request is made with the appliance identifier, and the done or fail
     * callback finishes the setup later.
     */
    private fun loadFavoriteMetaData(
        applianceInformation: ApplianceInformation,
        colorVM: ColorSelectorContract,
        storeOnApplianceVM: FavoriteSlotsViewModel,
        currentFavoriteColor: String? = null
    ) {
        restClient.getFavoritesMetaData(applianceInformation.identifier)
            .done(
                createFavoritesDoneCallback(
                    colorVM,
                    storeOnApplianceVM,
                    applianceInformation,
                    currentFavoriteColor
                )
            )
            .fail(createFavoritesFailCallback(colorVM, storeOnApplianceVM))
    }

    private fun isColorsForHcFavoritesEnabled() =
        isFeatureToggleEnabledUC.isEnabled(FeatureToggle.COLORS_FOR_HC_FAVORITES)

    private fun isFavoriteProfilesEnabled() =
        isFeatureToggleEnabledUC.isEnabled(FeatureToggle.FAVORITE_PROFILES)

    private fun isMyButtonEnabled() = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.MY_BUTTON)

    /**
     * Null slots count as zero. MY_BUTTON with [a, b] gives true, MY_BUTTON with [a] gives false,
     * and any other slotsType gives false.
     */
    private fun hasMultipleSlots(favoriteMetaData: FavoritesMetaData) =
        SlotsType.MY_BUTTON == favoriteMetaData.slotsType && (favoriteMetaData.slots?.size ?: 0) > 1


    private fun clearFavoriteStore(storeOnApplianceVM: FavoriteSlotsViewModel) {
        storeOnApplianceVM.enabledSubject.onNext(false)
        storeOnApplianceVM.setSlots(null)
    }

    /**
     * Enables the store before checking the slots, and leaves any earlier slots untouched when the
     * list is null or empty. From the done callback it runs only after hasMultipleSlots passed, so
     * at least two keys are present there.
     */
    private fun storeFavoriteSlots(
        storeOnApplianceVM: FavoriteSlotsViewModel,
        favoriteMetaData: FavoritesMetaData,
        applianceInformation: ApplianceInformation
    ) {
        storeOnApplianceVM.enabledSubject.onNext(true)
        favoriteMetaData.slots?.takeUnless { it.isEmpty() }?.let {
            val slots = createMyButtonSlots(it, applianceInformation)
            storeOnApplianceVM.setSlots(slots)
        }
    }

    /**
     * The second value is null when appliance information or the model is missing, or when the
     * group is one of the cooling groups.
     */
    fun createFavoritesRelatedViewModels(
        favoriteProgramEntity: FavoriteProgramEntity,
        applianceInformation: ApplianceInformation?,
        homeApplianceBase: ApplianceModel?
    ): Pair<ColorSelectorContract, FavoriteSlotsViewModel?> {
        // A null isHaFavorite counts as false, and this one property feeds both view models.
        val favoriteIsHaFavoriteProp = ValueProperty(favoriteProgramEntity.isHaFavorite ?: false)
        val storeOnApplianceVM: HaFavoriteStoreOnApplianceVMImpl? =
            if (applianceInformation != null
                && !notSupportedFavoriteHaGroups.coolingGroups.contains(applianceInformation.homeApplianceGroup)
                && homeApplianceBase != null
            ) {
                HaFavoriteStoreOnApplianceVMImpl(
                    resourceHelper,
                    homeApplianceBase,
                    favoriteIsHaFavoriteProp,
                    favoriteProgramEntity.profileGroup,
                    favoriteProgramEntity.favoriteSlot
                )
            } else {
                null
            }
        val colorVM =
            ColorSelectorVMImpl(resourceHelper, favoriteIsHaFavoriteProp.observe())

        if (storeOnApplianceVM != null) {
            // With the colors toggle on, metadata loads at once. Otherwise it loads each time
            // visibility changes to true, and distinctUntilChanged stops repeated equal values
            // from causing extra loads.
            if (isColorsForHcFavoritesEnabled()) {
                loadFavoriteMetaData(
                    applianceInformation!!,
                    colorVM,
                    storeOnApplianceVM,
                    favoriteProgramEntity.favoriteColor
                )
            } else {
                binder.subscribeBindingOn(storeOnApplianceVM.visible().distinctUntilChanged(),
                    Action1 { supported ->
                        if (supported) {
                            loadFavoriteMetaData(
                                applianceInformation!!,
                                colorVM,
                                storeOnApplianceVM,
                                favoriteProgramEntity.favoriteColor
                            )
                        }
                    },
                    scheduler,
                    scheduler
                )
            }
        } else {
            // Without a store view model, no metadata is requested and the color items are
            // cleared.
            colorVM.setColorItems(null)
        }

        return colorVM to storeOnApplianceVM
    }

}
