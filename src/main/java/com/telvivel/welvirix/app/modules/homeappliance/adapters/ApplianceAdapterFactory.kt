/*
 * Chooses and builds the notification source for one appliance's detail view by switching on the
 * appliance group in the model's appliance information, then wrapping the given view model. The
 * constructor arguments are held for the factory's lifetime and handed to whichever source is
 * built, so one factory instance can serve appliances of any group. Most groups get the appliance
 * model, the favorites provider and the favorites sorting. Warming drawer and cook processor
 * sources get only resources and the view model. Refrigeration gets the section-id flag instead,
 * and the cleaning robot gets both that flag and the favorites arguments. Callers must pair each
 * group with the view model class its branch casts to.
 */
package com.telvivel.welvirix.app.modules.homeappliance.adapters

import com.telvivel.welvirix.app.modules.homeappliance.blender.BlenderDetailNotificationDataSource
import com.telvivel.welvirix.app.modules.homeappliance.blender.viewmodels.BlenderViewModel
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.adapters.CleaningRobotDetailNotificationDataSource
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.adapters.CoffeeMakerNotificationAdapter
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel
import com.telvivel.welvirix.app.modules.homeappliance.cookprocessor.CookProcessorNotificationsProvider
import com.telvivel.welvirix.app.modules.homeappliance.cookprocessor.CookProcessorViewModel
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapters.DishwasherNotificationsAdapter
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels.DishwasherViewModel
import com.telvivel.welvirix.app.modules.homeappliance.hob.adapters.HobNotificationsAdapter
import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobViewModel
import com.telvivel.welvirix.app.modules.homeappliance.hood.adapters.HoodDetailNotificationSource
import com.telvivel.welvirix.app.modules.homeappliance.hood.viewmodels.HoodViewModel
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.adapters.DryerNotificationAdapter
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.viewmodels.DryerViewModel
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.adapters.WasherDetailNotificationDataSource
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.viewmodels.WasherViewModel
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.adapters.WasherDryerNotificationDataSource
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.viewmodels.WasherDryerViewModel
import com.telvivel.welvirix.app.modules.homeappliance.oven.adapters.OvenNotificationAdapter
import com.telvivel.welvirix.app.modules.homeappliance.oven.adapters.WarmingDrawerNotificationAdapter
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.OvenViewModel
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.adapters.RefrigerationNotificationAdapter
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.FridgeFreezerViewModel
import com.telvivel.welvirix.app.modules.homeappliance.dalnomex.DalnoMexViewModel
import com.telvivel.welvirix.app.modules.homeappliance.dalnomex.DalnoMexDetailNotificationDataSource
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup

/**
 * favoritesSortingManager defaults to null and ignoreSectionIdObservables to false, so a factory
 * built with only the first two arguments passes null sorting to every favorites-aware source and
 * false to the refrigeration and cleaning robot sources.
 */
@Injectable
class ApplianceAdapterFactory(private val resourceHelper: ResourceHelper,
                              private val isFeatureToggleEnabledUC: FeatureToggleChecker,
                              private val favoritesSortingManager: FavoritesSorting? = null,
                              private val ignoreSectionIdObservables: Boolean = false) {

    // Returns null when no view model is given or the appliance group has no notification source.
    fun createAdapter(homeApplianceModel: ApplianceModel,
                      homeApplianceViewModel: HomeApplianceViewModel?,
                      favoriteProgramsProvider: FavoriteProgramsProvider?): HomeApplianceNotificationProvider2<out HomeApplianceViewModel>? =
            homeApplianceViewModel?.let {
                // The return inside let leaves createAdapter directly with the result of when. If
                // the view model is null, the let block is skipped and the safe call yields null.
                // The out projection in the return type lets each branch return a provider typed
                // to its own view model subclass.
                return when (homeApplianceModel.applianceInformation.homeApplianceGroup) {
                    // Each branch casts with as, so a view model whose class does not match the
                    // group throws ClassCastException at runtime rather than giving null. The
                    // dishwasher, oven, hob, hood, laundry, coffee maker, blender and smart grow
                    // branches share one argument order: resources, view model, model, favorites
                    // provider, sorting.
                    HomeApplianceGroup.DISHWASHER -> DishwasherNotificationsAdapter(
                            resourceHelper,
                            homeApplianceViewModel as DishwasherViewModel,
                            homeApplianceModel, favoriteProgramsProvider, favoritesSortingManager)
                    HomeApplianceGroup.OVEN -> OvenNotificationAdapter(
                            resourceHelper,
                            homeApplianceViewModel as OvenViewModel,
                            homeApplianceModel, favoriteProgramsProvider, favoritesSortingManager
                    )
                    // Warming drawers reuse the oven view model class, but their source is built
                    // from resources and the view model alone, so the appliance model and
                    // favorites never reach it.
                    HomeApplianceGroup.WARMING_DRAWER -> WarmingDrawerNotificationAdapter(
                            resourceHelper,
                            homeApplianceViewModel as OvenViewModel)
                    HomeApplianceGroup.HOB -> HobNotificationsAdapter(
                            resourceHelper,
                            homeApplianceViewModel as HobViewModel,
                            homeApplianceModel, favoriteProgramsProvider, favoritesSortingManager)
                    // The hood uses the same five-argument shape as the dishwasher, even though
                    // its source class is named differently from the adapters.
                    HomeApplianceGroup.HOOD -> HoodDetailNotificationSource(
                            resourceHelper,
                            homeApplianceViewModel as HoodViewModel,
                            homeApplianceModel, favoriteProgramsProvider, favoritesSortingManager)
                    // Four refrigeration groups share one source class and one view model class.
                    // It receives the section-id flag in place of the appliance model and
                    // favorites, so favorites sorting is not applied to refrigeration appliances.
                    HomeApplianceGroup.FREEZER,
                    HomeApplianceGroup.FRIDGE_FREEZER,
                    HomeApplianceGroup.REFRIGERATOR,
                    HomeApplianceGroup.WINE_COOLER -> RefrigerationNotificationAdapter(
                            resourceHelper,
                            homeApplianceViewModel as FridgeFreezerViewModel,
                            ignoreSectionIdObservables)
                    // Washer, dryer and washer-dryer each have their own branch, source class and
                    // cast target, so one laundry view model cannot serve another laundry group.
                    HomeApplianceGroup.WASHER -> WasherDetailNotificationDataSource(
                            resourceHelper,
                            homeApplianceViewModel as WasherViewModel,
                            homeApplianceModel, favoriteProgramsProvider, favoritesSortingManager)
                    HomeApplianceGroup.DRYER -> DryerNotificationAdapter(
                            resourceHelper,
                            homeApplianceViewModel as DryerViewModel,
                            homeApplianceModel, favoriteProgramsProvider, favoritesSortingManager)
                    HomeApplianceGroup.WASHER_DRYER -> WasherDryerNotificationDataSource(
                            resourceHelper,
                            homeApplianceViewModel as WasherDryerViewModel,
                            homeApplianceModel, favoriteProgramsProvider, favoritesSortingManager)
                    HomeApplianceGroup.COFFEE_MAKER -> CoffeeMakerNotificationAdapter(
                            resourceHelper,
                            homeApplianceViewModel as CoffeeMakerViewModel,
                            homeApplianceModel, favoriteProgramsProvider, favoritesSortingManager)
                    // The cleaning robot is the only source that takes both the section-id flag
                    // and the favorites arguments. The flag comes third, before the appliance
                    // model, unlike in every other branch.
                    HomeApplianceGroup.CLEANING_ROBOT -> CleaningRobotDetailNotificationDataSource(
                            resourceHelper,
                            homeApplianceViewModel as CleaningRobotViewModel,
                            ignoreSectionIdObservables,
                            homeApplianceModel,
                            favoriteProgramsProvider, favoritesSortingManager)
                    // Matches the blender source's constructor order, and its
                    // notificationActionUtilsProvider parameter is left at its default.
                    HomeApplianceGroup.BLENDER -> BlenderDetailNotificationDataSource(
                            resourceHelper,
                            homeApplianceViewModel as BlenderViewModel,
                            homeApplianceModel, favoriteProgramsProvider, favoritesSortingManager)
                    // Like the warming drawer, the cook processor is built with only resources and
                    // the view model.
                    HomeApplianceGroup.COOK_PROCESSOR -> CookProcessorNotificationsProvider(
                            resourceHelper,
                            homeApplianceViewModel as CookProcessorViewModel)
                    // SMART_GROW maps to the DalnoMex source and view model classes.
                    HomeApplianceGroup.SMART_GROW -> DalnoMexDetailNotificationDataSource(
                            resourceHelper,
                            homeApplianceViewModel as DalnoMexViewModel,
                            homeApplianceModel, favoriteProgramsProvider, favoritesSortingManager)
                    else -> {
                        // Any group not matched above lands here, and createAdapter returns null
                        // just as it does when no view model is passed.
                        null
                    }
                }
            }
}
