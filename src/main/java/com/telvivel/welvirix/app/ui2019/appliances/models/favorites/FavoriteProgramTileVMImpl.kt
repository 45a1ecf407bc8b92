/*
 * Builds the favorites section of a program tile list by pairing each favorite program with the
 * appliance model whose identifier matches its haId and turning each pair into a
 * ProgramTileEntryModel. The init block combines the favorites and appliance streams, switches to
 * per-favorite combined streams of name, icon, sendability, sync state and the shared
 * loadingFavorites subject, and pushes the result through the binder into setItemModels. Tapping a
 * tile either validates and navigates, for appliance favorites with a slot, or sends the command
 * string and marks the favorite as loading until the send settles. Swiping left removes the
 * favorite over REST, posts feedback on the event bus and disables its pinned shortcut.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.navigation.Navigation
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.hcappshortcuts.usecases.DisablePinnedShortcutUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.appliance.ApplianceInformation
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.LightCommandStringHelperImpl
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile.ProgramTileVMImpl
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ProgramTileEntryModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.widgets.viewmodels.CookingZoneSelectorViewModel
import com.telvivel.welvirix.core.homeappliance.api.data.SynchronizationState
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueNamedRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueTinted
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import commandvalidation.CommandValidatorSource
import app.bindings.android.ViewEnabledBinder
import favorite.program.FavoriteProgram
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import org.jdeferred.Promise
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import app.homeappliance.data.SynchronizationStateReader

/**
 * Program tile view model showing the favorite programs of the available appliances.
 */
abstract class FavoriteProgramTileVMImpl(
    private val eventBus: EventBus,
    binder: ViewEnabledBinder,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    favorites: Observable<List<FavoriteProgram>>,
    homeApplianceModels: Observable<List<ApplianceModel>>,
    itemsWithoutMore: Int = 2,
    scheduler: Scheduler = Schedulers.computation()
) : ProgramTileVMImpl(itemsWithoutMore), KoinComponent {

    /**
     * Favorites whose command send is in flight, seeded with an empty list so every tile stream
     * gets a value at once; it is shared by all tile streams and drives their enabled and selected
     * flags.
     */
    private val loadingFavorites: BehaviorSubject<List<FavoriteProgram>> = BehaviorSubject.create(emptyList())
    /**
     * Koin inject returns a Lazy, so these dependencies are only resolved the first time the
     * matching getter below is called.
     */
    private val shortcutUseCaseLazy = inject<DisablePinnedShortcutUC>()
    private val persistUseCaseLazy = inject<GetApplianceTypeUseCase>()
    private val propertyRepositoryLazy = inject<SynchronizationStateReader>()
    private val commandValidatorLazy = inject<CommandValidatorSource>()

    private fun addLoadingFavorite(favProgram: FavoriteProgram) {
        // A fresh copy is emitted rather than the held list being mutated, so subscribers using
        // distinctUntilChanged see a different value.
        val currentValue = loadingFavorites.value.toMutableList()
        currentValue.add(favProgram)
        loadingFavorites.onNext(currentValue)
    }

    private fun getShortcutUseCase() = shortcutUseCaseLazy.value
    private fun getPersistUseCase() = persistUseCaseLazy.value
    private fun getPropertyRepository() = propertyRepositoryLazy.value
    private fun getCommandValidator() = commandValidatorLazy.value

    /**
     * Keeps the raw constructor stream, without distinctUntilChanged, for subclasses through
     * homeApplianceModelsObservable.
     */
    private val homeApplianceModels: Observable<List<ApplianceModel>> = homeApplianceModels
    /**
     * Bound to the main looper so posted navigation runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {

        // Re-emits the pair whenever either the favorites or the appliance list changes; repeated
        // equal appliance lists are filtered out first.
        val favoritesObservable =
            Observable.combineLatest(favorites, homeApplianceModels.distinctUntilChanged()) { favorite, homeAppliances ->
                Pair(favorite, homeAppliances)
            }

        // switchMap drops the per-favorite streams of the previous pair, so a new favorites or
        // appliance list replaces all tile subscriptions.
        val listsObservable = favoritesObservable.switchMap { pair ->
            val favorites = pair.first
            val homeAppliances = pair.second

            val list = mutableListOf<Observable<FavoriteTileDataModel>>()

            // This if-else is the lambda's result, so an empty favorites list yields one empty
            // tile list.
            if (favorites.isEmpty()) {
                Observable.just(emptyList())
            } else {
                favorites.forEach { favoriteModel ->
                    val homeApplianceModel =
                        homeAppliances.firstOrNull { it.applianceInformation.identifier == favoriteModel.haId }
                    // Favorites whose appliance is not in the current list get no tile at all.
                    if (homeApplianceModel != null) {
                        val model =
                            LightCommandStringHelperImpl(Observable.just(homeApplianceModel))
                        val programName = model.getProgramFeatureTitle(favoriteModel.commandString).distinctUntilChanged()
                        val programIcon = model.programIcon(favoriteModel.commandString).distinctUntilChanged()
                        val canCommandStringBeSent = model.canCommandStringBeSent().distinctUntilChanged()
                        val applianceSynchronized = isApplianceSynchronized(homeApplianceModel.applianceInformation).distinctUntilChanged()
                        // The tile can only be enabled while the command string can be sent and
                        // the appliance's program state is synchronized.
                        val isSendOrSelectLoadingObservable = ObservableUtils.allTrue(canCommandStringBeSent, applianceSynchronized)
                        val favoritesLoading = loadingFavorites.asObservable().distinctUntilChanged()

                        val programTitleModelObservable =
                            Observable.combineLatest(
                                programName, programIcon, isSendOrSelectLoadingObservable, favoritesLoading
                            ) { name: String?, icon: Drawable?, canBeSent, loadingFavs ->
                                val isSelected = containsHaIdInList(favoriteModel.haId, loadingFavs)
                                val isSelectable = if (canBeSent) !isSelected else false
                                // Selected means this exact favorite id is currently in the
                                // loading list.
                                val isFavorite = containsFavoriteIdInList(favoriteModel.id, loadingFavs)

                                FavoriteTileDataModel(
                                    favoriteProgram = favoriteModel,
                                    drawable = icon,
                                    programName = name,
                                    homeApplianceModel = homeApplianceModel,
                                    enabled = isSelectable,
                                    selected = isFavorite,
                                    profileName = favoriteModel.name
                                )
                            }
                        list.add(programTitleModelObservable)
                    }
                }

                // When no favorite matched an appliance the list of streams is empty, and an
                // explicit empty list is emitted so the tiles still update.
                if (list.isEmpty()) Observable.just(emptyList<ProgramTileEntryModel>()) else
                Observable.combineLatest(list, { arg ->
                    arg
                        .filterIsInstance<FavoriteTileDataModel>()
                        .map {
                            // Description appends ", ..." to the program name, for example "Eco"
                            // becomes "Eco, ...", and falls back to an empty string when the name
                            // is null.
                            ProgramTileEntryModel(
                                id = it.favoriteProgram.id,
                                title = it.profileName ?: "",
                                description = it.programName?.let { programName -> "$programName, ..." } ?: "",
                                accessibilityDescription = it.programName ?: "",
                                enabled = it.enabled,
                                clickAction = { view ->
                                    onFavoriteClicked(view, it.favoriteProgram, it.homeApplianceModel)
                                },
                                drawableIcon = it.drawable,
                                tintColor = resolveTileColorValue(it.favoriteProgram),
                                rightDrawableIcon = resolveTileIcon(it.favoriteProgram, it.homeApplianceModel.applianceInformation.identifier),
                                isLoading = it.isLoading,
                                swipeLeftModel = SwipeLeftModel(
                                    swipeBackgroundColor = ColorAppValueAttr(R.attr.errorColor),
                                    swipeBackgroundDrawable = DrawableAppValueRes(R.drawable.red_left_corners_rounded),
                                    swipeAction = getSwipeToDeleteAction(
                                        it.homeApplianceModel,
                                        it.favoriteProgram.id,
                                        it.favoriteProgram.commandString
                                    ),
                                    swipeIcon = DrawableAppValueTinted(
                                        DrawableAppValueRes(R.drawable.delete_small_icon),
                                        ColorAppValueAttr(R.attr.backgroundColor)
                                    )
                                )
                            )
                        }
                }).distinctUntilChanged()
            }
        }

        // Each emitted tile list replaces the item models via setItemModels.
        binder.subscribeBindingOn(listsObservable, {
            setItemModels(it)
        }, scheduler, scheduler)
    }

    private fun containsFavoriteIdInList(
        favoriteId: String,
        favoritePrograms: List<FavoriteProgram>
    ): Boolean {
        // Compares favorite ids only; returns false for an empty list.
        val ids: List<String> = favoritePrograms.map { it.id }
        return ids.contains(favoriteId)
    }

    private fun containsHaIdInList(
        haId: String?,
        favoritePrograms: List<FavoriteProgram>
    ): Boolean {
        // A null haId matches any loading favorite whose haId is also null.
        val ids: List<String?> = favoritePrograms.map { it.haId }
        return ids.contains(haId)
    }

    override val title: StringAppValue?
        get() = StringAppValueRes(R.string.appliance_favorites_section_title)

    /**
     * The section is shown only while at least one tile exists, and repeated equal answers are
     * suppressed.
     */
    override fun visible(): Observable<Boolean> {
        return getProgramTiles()
            .map { it.isNotEmpty() }
            .distinctUntilChanged()
    }

    private fun navigateToControl(view: View, homeApplianceModel: ApplianceModel, favoriteId: String, haIdentifier: String) {
        val homeApplianceViewModel = homeApplianceModel.homeApplianceViewModel

        val factory = NavGraphDirections
        // The plain control screen is the default target, opened with the favorite id.
        var navDirections = factory.navigateToApplianceControl(haIdentifier, true, favoriteId = favoriteId)

        // appliances with several cavities open the zone control instead
        if (homeApplianceViewModel is CookingZoneSelectorViewModel<*>) {
            // The subscription is dropped right after subscribing, so only a value emitted
            // synchronously during subscribe is captured here.
            val multipleCavities = ValueProperty.create<Boolean>()
            homeApplianceViewModel.observeZoneEnabled().subscribe {
                multipleCavities.set(it)
            }.unsubscribe()
            // When zones are enabled, the zone control screen replaces the default destination.
            if (multipleCavities.get()) {
                navDirections = factory.navigateToApplianceZoneControl(haIdentifier, favoriteId = favoriteId)
            }
        }

        // findNavController throws IllegalStateException when the view has no NavController; the
        // error is logged and no navigation happens.
        try {
            val navController = Navigation.findNavController(view)
            navController.navigateWithOptions(navDirections)
        } catch (iae:IllegalStateException) {
            loggerOf(this).error("could not find NavController")
        }
    }

    private fun resolveTileColorValue(favProgram: FavoriteProgram): ColorAppValue {
        // The fallback color depends on whether this is an appliance favorite.
        val color = if (favProgram.isHaFavorite) {
            R.color.ha_favorite_color
        } else {
            R.color.favorite_color
        }

        val tileColorValue = ColorAppValueRes(color)

        // Only a "#RRGGBB" string of exactly seven characters is parsed, for example "#1A2B3C"
        // gives a plain color; "#ABC", other formats or null fall back to the resource color.
        return favProgram.color?.let { colorString ->
            if (colorString.startsWith("#") && colorString.length == 7) {

                val parsedColor = Color.parseColor(colorString)

                return ColorAppValuePlain(parsedColor)
            } else {
                tileColorValue
            }
        } ?: tileColorValue
    }

    private fun isApplianceSynchronized(applianceInformation: ApplianceInformation): Observable<Boolean> {
        // Hoods and blenders track the active program key, all other groups track the selected
        // program key.
        val propertyUrl =  if (applianceInformation.homeApplianceGroup == HomeApplianceGroup.HOOD ||
            applianceInformation.homeApplianceGroup == HomeApplianceGroup.BLENDER) {
            "BSH.Common.Root.ActiveProgram"
        } else {
            "BSH.Common.Root.SelectedProgram"
        }
        val observeSynchronizationState = asObservableWithDefaults(
            getPropertyRepository().observeSynchronizationState(applianceInformation.identifier, propertyUrl)
        )

        // Any state other than SYNCHRONIZED, including whatever asObservableWithDefaults supplies,
        // counts as not synchronized.
        return observeSynchronizationState.map {
            it == SynchronizationState.SYNCHRONIZED
        }
    }

    private fun getCommandStringMap(homeApplianceModel: ApplianceModel, commandString: String): Map<String, Any> {
        // Starts from the appliance's analytics map and adds the program key and options parsed
        // from the command string.
        val map = homeApplianceModel.analyticsDataProvider.toAnalyticsMap().toMutableMap()

        val model = LightCommandStringHelperImpl(Observable.just(homeApplianceModel))

        model.getProgramKey(commandString)?.let {
            map["BSH.Common.Root.SelectedProgram"] = it
        }
        // Options with null values are dropped before the non-null assertion, so the map only
        // carries real values.
        map.putAll(model.getOptionMap(commandString).filterValues { it != null }.mapValues { it.value!! })

        return map
    }

    /**
     * Only appliance favorites get a right-hand icon, looked up by appliance type name; a null
     * type gives no icon.
     */
    private fun resolveTileIcon(favProgram: FavoriteProgram, haId: String): DrawableAppValue? {
        return if (favProgram.isHaFavorite) {
            getPersistUseCase().getApplianceType(haId)?.let { DrawableAppValueNamedRes.ofName(it) }
        } else {
            null
        }
    }

    /**
     * Returns a lambda the swipe UI calls with a completion callback; the callback gets true after
     * the REST removal succeeds and false when it fails.
     */
    private fun getSwipeToDeleteAction(
        homeApplianceModel: ApplianceModel,
        favoriteId: String,
        commandString: String
    ): ((Boolean) -> Unit) -> Unit = { promise: (Boolean) -> Unit ->
        trackAnalyticsActionUC.execute("Tap.Button.RemoveFavorite", getCommandStringMap(homeApplianceModel, commandString))
        restClient.removeFavoriteProgram(favoriteId).done {
            promise(true)
            eventBus.post(ShowFeedbackViewEvent(StringAppValueRes(R.string.feedback_view_favorite_removed_success), FeedbackType.SUCCESS))
            // The pinned shortcut is only disabled after a successful removal.
            getShortcutUseCase().disable(favoriteId)
        }.fail {
            promise(false)
            eventBus.post(ShowFeedbackViewEvent(StringAppValueRes(R.string.feedback_view_favorite_removed_error), FeedbackType.ERROR))
        }
    }

    /**
     * Exposes the appliance stream as passed to the constructor, before the distinctUntilChanged
     * applied in init.
     */
    protected fun homeApplianceModelsObservable(): Observable<List<ApplianceModel>> {
        return this.homeApplianceModels
    }

    private fun showSendError() {
       eventBus.post(ShowFeedbackViewEvent(StringAppValueRes(R.string.feedback_view_favorite_unable_to_send), FeedbackType.ERROR))
    }

    private fun navigateToControlPost(view: View, homeApplianceModel: ApplianceModel, favProgram: FavoriteProgram) {
        // The callback from the command send may arrive off the main thread, so navigation is
        // posted to the main looper.
        mainHandler.post {
            navigateToControl(view, homeApplianceModel, favProgram.id, favProgram.haId)
        }
    }

    private fun removeFromLoadingFavorites(favProgram: FavoriteProgram) {
        val currentValue = loadingFavorites.value.toMutableList()
        // removeAll drops every entry equal to this favorite, then emits the new list.
        currentValue.removeAll { it == favProgram }
        loadingFavorites.onNext(currentValue)
    }

    @androidx.annotation.VisibleForTesting
    fun onFavoriteClicked(view: View, favProgram: FavoriteProgram, homeApplianceModel: ApplianceModel) {
        // Derives the program command from the slot by replacing each "Setting" with "Program"; a
        // null slot sends control to the else branch.
        val commandString = favProgram.slot?.replace("Setting", "Program")

        if (favProgram.isHaFavorite && commandString != null) {
            // Appliance favorites are only validated locally; nothing is sent, and a valid command
            // opens the control screen while an invalid one shows the send error.
            val  result = getCommandValidator().execute(homeApplianceModel.applianceInformation.identifier, commandString)
            if (result) {
                navigateToControlPost(view, homeApplianceModel, favProgram)
            } else {
                showSendError()
            }
        } else {
            // Marked as loading before sending, which disables the tiles of this appliance until
            // the send settles.
            addLoadingFavorite(favProgram)

            // always runs on success and failure, so the loading mark is cleared in both cases
            // before navigating or showing the error.
            homeApplianceModel.programApi.sendCommandString(favProgram.commandString).always { state, _, _ ->
                removeFromLoadingFavorites(favProgram)
                if (state == Promise.State.RESOLVED) {
                    navigateToControlPost(view, homeApplianceModel, favProgram)
                } else if (state == Promise.State.REJECTED) {
                    showSendError()
                }
            }
        }
    }
}
