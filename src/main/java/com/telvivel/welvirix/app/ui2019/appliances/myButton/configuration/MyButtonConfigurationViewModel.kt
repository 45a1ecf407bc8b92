/*
 * Builds the list of tiles for configuring one button slot of a home appliance: favorite programs,
 * suggested programs taken from appliance status properties, and the slot's selectable
 * functionality values grouped by keyword. The init block mirrors the slot's current Functionality
 * value into selectedFunctionality, then binds three sources that each fill one ValueProperty
 * (favoriteItems, suggestionItems, functionalityItems). getRecyclerItems combines those three into
 * one ordered list with headers and dividers. Tile clicks either write a functionality to the
 * appliance or save a favorite through the REST client. During each write enabledSubject is false,
 * which turns tiles unclickable until a callback sets it back to true.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.configuration

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.app.Application
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.VisibleForTesting
import app.appvalues.toAppValue
import app.appvalues.toPlainString
import app.events.EventBus
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.ListValueReader
import app.properties.ValueProperty
import app.toggles.FeatureToggleChecker
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.featureassetkeywords.usecases.GetFeatureKeyKeywordsUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.model.dao.FavoriteProgram as Favorite
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.LightCommandStringHelperImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteTileDataModel
import com.telvivel.welvirix.app.ui2019.appliances.myButton.ApplianceSlots
import com.telvivel.welvirix.app.ui2019.appliances.myButton.MyButtonNavigationSteps
import com.telvivel.welvirix.app.ui2019.appliances.myButton.configuration.utils.groupSelectionTiles
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.SpaceViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleButtonViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.TitleViewItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.hintTile.HintTileItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.hintTile.HintTileModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.selectionTile.SelectionTileItem
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.utils.extensions.smallIconFor
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.core.uicomponents.views.tiles.SelectionTileModel
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.ProgramInstruction
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueNamedRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueNamedRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import favorite.program.FavoriteProgram
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import rx.Observable
import rx.Scheduler
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

/**
 * selectedSlot is used only as text. A null slot produces the key "null.Functionality", and
 * favorites are then never activated by toggleFavorite. With a null homeApplianceModel no favorite
 * tile models are built and suggestions stay empty. With a null favoriteProgramsProvider the
 * favorite list is empty, so the fallback hint is shown.
 */
class MyButtonConfigurationViewModel(
    application: Application,
    private val eventBusProvider: EventBusProvider,
    private val restClientProvider: RestClientProvider,
    private val resourceHelperProvider: ResourceHelperProvider,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyDescriptionUC: FeatureKeyTitleProvider,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyKeywordsUC: GetFeatureKeyKeywordsUC,
    private val changePropertyValueUC: ApplianceValueWriter,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getPropertyPossibleValuesUC: ListValueReader,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val homeApplianceId: String,
    private val homeApplianceModel: ApplianceModel?,
    private val applianceSlots: ApplianceSlots,
    private val selectedSlot: String?,
    private val favoriteProgramsProvider: FavoriteProgramsProvider? = null,
    private val scheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(application), StepState<MyButtonNavigationSteps> {

    /**
     * Property key of the configured slot, both read and written by this class; for example slot
     * "S1" gives "S1.Functionality".
     */
    private val functionalityKey = "$selectedSlot.Functionality"

    /**
     * Value compared against favorite ids by isFavoriteSelected and by each favorite tile's
     * selected flag. An empty string means no favorite is marked.
     */
    private val selectedFavoriteKey = ValueProperty.create("")

    /**
     * Holds favorite tiles or the single fallback hint. bindFavoritePrograms only replaces it with
     * non-empty lists.
     */
    private val favoriteItems: ValueProperty<List<ControlItem>> = ValueProperty(emptyList())

    /**
     * Tiles for the slot's possible functionality values, without the Off and Program values.
     */
    private val functionalityItems: ValueProperty<List<SelectionTileItem>> =
        ValueProperty(emptyList())

    /**
     * Tiles built from suggestion status properties that are currently available.
     */
    private val suggestionItems: ValueProperty<List<SelectionTileItem>> =
        ValueProperty(emptyList())

    /**
     * Possible values of functionalityKey. They are set once by loadFunctionalityKeys and observed
     * by bindFunctionalities.
     */
    private val functionalityKeys: ValueProperty<List<String>> = ValueProperty(emptyList())

    /**
     * Last non-null value of functionalityKey reported by the appliance. It drives each
     * functionality tile's selected flag and the deselect branch of toggleFunctionality.
     */
    private val selectedFunctionality = ValueProperty.create("")

    /**
     * Posted after a suggested favorite is saved; exposed through getScrollToTopEvents.
     */
    private val scrollToTopEvent = EventBus.create<Unit>()

    /**
     * Starts as true. Every tile stream combines it, so each emission rebuilds all tiles with the
     * new clickable or enabled state.
     */
    private val enabledSubject = BehaviorSubject.create(true)

    /**
     * Always a single null item; see the end of init.
     */
    private val navigationSteps: Observable<MyButtonNavigationSteps>

    init {
        // Subscribes and observes on the same scheduler. Null emissions are skipped, so
        // selectedFunctionality keeps its previous value instead of being cleared.
        bindings.subscribeBindingOn(
            getPropertyValueUC.observe(
                homeApplianceId,
                functionalityKey,
                String::class
            ),
            Action1 {
                if (it != null) {
                    selectedFunctionality.set(it)
                }
            },
            scheduler,
            scheduler
        )

        loadFunctionalityKeys()

        bindFavoritePrograms()

        bindFunctionalities()

        bindSuggestedPrograms()

        // This view model never advances steps, so observers receive just one null item.
        navigationSteps = Observable.just(null)
    }

    /**
     * Shared error feedback for every failed write or save path in this class.
     */
    private fun showConfigurationError() {
        eventBusProvider.getEventBus().post(
            ShowFeedbackViewEvent(
                StringAppValueRes(R.string.feedback_view_my_button_configured_error),
                FeedbackType.ERROR
            )
        )
    }

    /**
     * A false isEnabled selects the removal text, but both texts are posted as SUCCESS. For
     * example, writing the Off value passes false.
     */
    private fun showConfiguredFeedback(isEnabled: Boolean = true) {
        eventBusProvider.getEventBus().post(
            ShowFeedbackViewEvent(
                StringAppValueRes(
                    if (isEnabled) {
                        R.string.feedback_view_my_button_configured_success
                    } else {
                        R.string.feedback_view_my_button_configured_removal
                    }
                ),
                FeedbackType.SUCCESS
            )
        )
    }

    private fun getResourceHelper(): ResourceHelper {
        return resourceHelperProvider.resourceHelper
    }

    private fun loadFunctionalityKeys() {
        // The reader's list is used as the slot's selectable values. Later filters and tile
        // builders treat each element as a String.
        functionalityKeys.set(getPropertyPossibleValuesUC.getList(homeApplianceId, functionalityKey) as List<String>)
    }

    private fun getFavoriteProgramsSource(): Observable<List<FavoriteProgram>> {
        // A missing provider yields one empty list, which makes bindFavoritePrograms show the
        // fallback hint.
        return favoriteProgramsProvider?.getFavoriteProgramsForAppliance(homeApplianceId) ?: Observable.just(emptyList())
    }

    /**
     * Marks a favorite only when three conditions hold: it is an appliance-side favorite, its slot
     * equals selectedSlot, and the slot's Functionality currently reads the Program value. The
     * property is read synchronously on every call.
     */
    private fun selectFavoriteIfMatching(favProgram: FavoriteProgram) {
        if (favProgram.isHaFavorite
            && selectedSlot == favProgram.slot
            && readFeatureString(functionalityKey) == "BSH.Common.EnumType.Favorite.Functionality.Program"
        ) {
            selectedFavoriteKey.set(favProgram.id)
        }
    }

    /**
     * The program name and icon are taken from the first emission of the helper only. The
     * selection and enabled streams keep re-emitting, so the model is rebuilt on every selection
     * or enable change. Without an appliance model a single null is emitted, which the caller's
     * filterIsInstance drops.
     */
    private fun createFavoriteTileDataModel(favoriteProgram: FavoriteProgram): Observable<FavoriteTileDataModel?> {
        val applianceModel = homeApplianceModel
        return if (applianceModel != null) {
            val programHelper = LightCommandStringHelperImpl(Observable.just(applianceModel))
            val programName = programHelper.getProgramFeatureTitle(favoriteProgram.commandString).first()
            val programDrawable = programHelper.programIcon(favoriteProgram.commandString).first()
            val selectedProgram = selectedFavoriteKey.observe()
            return Observable.combineLatest(programName, programDrawable, selectedProgram, enabledSubject) { programNameValue, programDrawableValue, selectedProgramValue, enabledValue ->
                FavoriteTileDataModel(
                    favoriteProgram = favoriteProgram,
                    drawable = programDrawableValue,
                    programName = programNameValue,
                    homeApplianceModel = applianceModel,
                    clickable = true,
                    selected = selectedProgramValue == favoriteProgram.id,
                    enabled = enabledValue
                )
            }
        } else {
            Observable.just<FavoriteTileDataModel?>(null)
        }
    }

    /**
     * The title resource may resolve to null, in which case the header shows an empty title.
     */
    private fun buildFavoritesHeader(): ControlItem {
        return createHeaderItem(
            favoriteItems.hashCode(),
            getResourceHelper().getString(R.string.my_button_configuration_view_favorites_title).orEmpty()
        )
    }

    private fun createSectionDivider(): ControlItem {
        return SpaceViewItem.createMedium()
    }

    /**
     * Section headers built here all use the font_title2 style.
     */
    private fun createHeaderItem(id: Int, title: String): ControlItem {
        return TitleViewItem(id, title, textStyle = R.style.font_title2)
    }

    private fun buildFavoriteTile(model: FavoriteTileDataModel): SelectionTileItem {
        val favProgram = model.favoriteProgram
        val programName = model.programName
        // Appends ", ..." to the resolved program name; for example "Eco" becomes "Eco, ...".
        val itemDescription = (programName?.let { "$it, ..." }).toAppValue()
        return SelectionTileItem(
            SelectionTileModel(
                identifier = favProgram.id,
                title = StringAppValuePlain(favProgram.name),
                description = itemDescription,
                accessibilityDescription = StringAppValueWithArgs.ofRes(
                    R.string.favorite_item_format_accessibility_label,
                    arrayOf(favProgram.name, model.programName ?: "")
                ),
                programIcon = model.drawable?.let { DrawableAppValuePlain(it) },
                moreIcon = getFavoriteIconValue(favProgram),
                accentColor = getFavoriteColor(favProgram),
                enabled = model.enabled,
                selected = model.selected,
                clickable = model.clickable
            ) { toggleFavorite(favProgram, selectedSlot) }
        )
    }

    /**
     * Only appliance-side favorites get an icon, and only when the appliance type can be resolved.
     * The icon is the small icon of that appliance type.
     */
    private fun getFavoriteIconValue(favProgram: FavoriteProgram): DrawableAppValue? {
        if (favProgram.isHaFavorite) {
            getApplianceTypeUC.getApplianceType(homeApplianceId)?.let { applianceType ->
                return DrawableAppValueNamedRes.smallIconFor(applianceType)
            }
        }
        return null
    }

    /**
     * Uses the favorite's own color only if the text contains "#" and is exactly 7 characters
     * long. For example "#1A2B3C" is parsed by Color.parseColor, while "#FFF" or "1A2B3C" fall
     * back to the default color. The default is the appliance-side or the regular favorite color
     * resource, chosen by isHaFavorite.
     */
    private fun getFavoriteColor(favProgram: FavoriteProgram): ColorAppValue {
        val defaultColor = ColorAppValueRes(
            if (favProgram.isHaFavorite) R.color.ha_favorite_color else R.color.favorite_color
        )
        val favoriteColor = favProgram.color
        return if (favoriteColor != null) {
            if (favoriteColor.contains("#") && favoriteColor.count() == 7) {
                val newMarketingColor: Int = Color.parseColor(favoriteColor)
                ColorAppValuePlain(newMarketingColor)
            } else {
                defaultColor
            }
        } else {
            defaultColor
        }
    }

    /**
     * Re-emits a fresh tile whenever the title, description, icon, current functionality or
     * enabled state changes. The tile's enabled flag is fixed to true, and only its clickability
     * follows enabledSubject. Selection means this value equals the slot's current Functionality.
     */
    private fun createFunctionalityTile(functionality: String): Observable<SelectionTileItem> {
        val title = getFeatureKeyTitle(functionality)
        val description = getFeatureKeyDescription(functionality)
        val icon = getFeatureKeyIcon(functionality)
        val selected = selectedFunctionality.observe()
        return Observable.combineLatest(title, description, icon, selected, enabledSubject) {
            titleValue, descriptionValue, iconValue, selectedValue, enabled ->
            SelectionTileItem(
                SelectionTileModel(
                    identifier = functionality,
                    title = titleValue.toPlainString(),
                    description = descriptionValue,
                    accessibilityDescription = descriptionValue,
                    programIcon = iconValue?.toAppValue(),
                    moreIcon = getFunctionalityIcon(functionality),
                    enabled = true,
                    selected = selectedValue == functionality,
                    clickable = enabled
                ) { toggleFunctionality(functionality) }
            )
        }
    }

    /**
     * Reads the Functionality of every available slot synchronously, each time the tile is
     * rebuilt. If any slot currently holds this value, the tile shows the appliance type icon. For
     * example, with slots A and B where A holds X, the tile for X gets the icon.
     */
    private fun getFunctionalityIcon(functionality: String): DrawableAppValue? {
        val values = applianceSlots.availableSlots.map {
            readFeatureString(it + ".Functionality")
        }
        if (values.contains(functionality)) {
            getApplianceTypeUC.getApplianceType(homeApplianceId)?.let { applianceType ->
                return DrawableAppValueNamedRes.smallIconFor(applianceType)
            }
        }
        return null
    }

    /**
     * switchMap drops the tile streams of a previous key list when a new list arrives.
     */
    private fun bindFunctionalities() {
        val source = functionalityKeys.observe()
            .switchMap { functionalities ->
                if (functionalities.isEmpty()) {
                    Observable.just(emptyList<SelectionTileItem>())
                } else {
                    // Neither value gets a tile. Off is written instead by deselecting the current
                    // tile in toggleFunctionality.
                    val tiles = functionalities.filter {
                        it != "BSH.Common.EnumType.Favorite.Functionality.Off"
                                && it != "BSH.Common.EnumType.Favorite.Functionality.Program"
                    }.map { createFunctionalityTile(it) }
                    // Emits only after every tile stream has emitted once, then re-emits the whole
                    // list on each change. The Object results are narrowed back with
                    // filterIsInstance.
                    Observable.combineLatest(tiles) { objectResults ->
                        objectResults.filterIsInstance<SelectionTileItem>()
                    }
                }
            }
        bindings.subscribeBindingOn(source, Action1 {
            functionalityItems.set(it)
        }, scheduler, scheduler)
    }

    /**
     * Returns the first keyword starting with "favgrouping_". It returns null when no keywords
     * exist or none match; groupFunctionalities supplies DEFAULT_GROUP as the fallback group name.
     */
    private fun findFavoriteGroupingKey(fmfKey: String): String? {
        val keywords = getFeatureKeyKeywordsUC.execute(
            homeApplianceId = homeApplianceId,
            key = fmfKey
        ) ?: return null
        return keywords.find { it.startsWith("favgrouping_") }
    }

    /**
     * Each property whose key contains the suggestion-program segment becomes a tile stream. With
     * no properties, no matching keys, or no appliance model, the result is one empty list.
     */
    private fun bindSuggestedPrograms() {
        val source = homeApplianceModel?.applianceModel
            ?.observeProperties()
            ?.switchMap { properties ->
                if (properties.isNullOrEmpty()) {
                    Observable.just(emptyList<SelectionTileItem>())
                } else {
                    val tiles = properties
                        .mapNotNull { property ->
                            if (property.key.contains(".Status.Favorite.Suggestion.Program.")) {
                                createSuggestionTile(property)
                            } else {
                                null
                            }
                        }
                    if (tiles.isEmpty()) {
                        Observable.just(emptyList<SelectionTileItem>())
                    } else Observable.combineLatest(tiles) { objectResults ->
                        objectResults.filterIsInstance<SelectionTileItem>()
                    }
                }
            } ?: Observable.just(emptyList())
        bindings.subscribeBindingOn(source, Action1 {
            suggestionItems.set(it)
        }, scheduler, scheduler)
    }

    /**
     * Availability is observed, so the tile switches between a tile and null as availability
     * changes; null items are dropped by filterIsInstance upstream. A suggestion tile is never
     * selected. Its click saves a favorite named after the resolved title.
     */
    private fun createSuggestionTile(property: GenericProperty<*>): Observable<SelectionTileItem?> {
        val available = isFeatureAvailable(property.key)
        val title = getFeatureKeyTitle(property.key)
        val description = getFeatureKeyDescription(property.key)
        val icon = getFeatureKeyIcon(property.key)
        return Observable.combineLatest(available, title, description, icon, enabledSubject) { availableValue, titleValue, descriptionValue, iconValue, enabledValue ->
            if (availableValue) {
                SelectionTileItem(
                    SelectionTileModel(
                        identifier = property.key,
                        title = titleValue.toPlainString(),
                        description = descriptionValue,
                        accessibilityDescription = descriptionValue,
                        programIcon = iconValue?.toAppValue(),
                        enabled = true,
                        selected = false,
                        clickable = enabledValue
                    ) { addSuggestedFavorite(titleValue, property) }
                )
            } else {
                null
            }
        }
    }

    @VisibleForTesting
    fun toggleFavorite(favProgram: FavoriteProgram, favoriteSlot: String?) {
        val isFavoriteSelected = isFavoriteSelected(favProgram.id)
        if (isFavoriteSelected) {
            saveFavoriteProgram(favProgram, false, null, "")
        } else if (favoriteSlot != null) {
            saveFavoriteProgram(favProgram, true, favoriteSlot, favProgram.id)
        }
    }

    @VisibleForTesting
    fun toggleFunctionality(functionality: String) {
        if (selectedFunctionality.get() == functionality) {
            updateValueOnAppliance("BSH.Common.EnumType.Favorite.Functionality.Off")
        } else {
            updateValueOnAppliance(functionality)
        }
    }

    /**
     * Disables all tiles before the request, and the always handler re-enables them whatever the
     * outcome. selectedKey becomes the new selectedFavoriteKey on success. On failure the key is
     * cleared and an error is posted.
     */
    private fun saveFavoriteProgram(
        favProgram: FavoriteProgram,
        isActive: Boolean,
        slot: String?,
        selectedKey: String?
    ) {
        enabledSubject.onNext(false)
        restClientProvider.getRestClient().addFavoriteProgram(
            favProgram.id,
            favProgram.name,
            favProgram.commandString,
            favProgram.showOnHome,
            isActive,
            favProgram.color,
            slot,
            null
        ).done {
            onFavoriteSaveSucceeded(selectedKey, it)
        }.fail {
            onFavoriteRemoveFailed()
        }.always { _, _, _ ->
            onFavoriteRemoveFinished()
        }
    }

    /**
     * Stores the saved favorite's title as the selected key, posts success feedback and asks the
     * list to scroll to the top.
     */
    private fun onFavoriteSaved(savedFavorite: Favorite) {
        selectedFavoriteKey.set(savedFavorite.title)
        showConfiguredFeedback()
        scrollToTopEvent.post(this)
    }

    private fun onFavoriteSaveFailed() {
        selectedFavoriteKey.set("")
        showConfigurationError()
    }

    /**
     * An empty or null selectedKey selects the removal message. For example, the deactivate path
     * passes "" and so shows the removal text.
     */
    private fun onFavoriteSaveSucceeded(selectedKey: String?, it: Favorite) {
        selectedFavoriteKey.set(selectedKey)
        showConfiguredFeedback(selectedKey?.isNotEmpty() == true)
    }

    private fun onFavoriteSaveFinished() {
        enabledSubject.onNext(true)
    }

    private fun onFavoriteRemoveFailed() {
        selectedFavoriteKey.set("")
        showConfigurationError()
    }

    private fun onFavoriteRemoveFinished() {
        enabledSubject.onNext(true)
    }

    /**
     * Uses the first element of the suggestion property's list value as the program instruction. A
     * null value, an empty list or a null first element posts an error without touching
     * enabledSubject.
     */
    @VisibleForTesting
    fun addSuggestedFavorite(favoriteName: String, property: GenericProperty<*>) {
        getPropertyValueUC.get(homeApplianceId, property.key, List::class)?.let {
            (it.firstOrNull() as ProgramInstruction?)?.let { instruction ->
                enabledSubject.onNext(false)
                val programKey = instruction.key
                val programOptions = instruction.options
                // Without an appliance model or program API the command string is empty, which the
                // check below rejects.
                val commandString =
                    homeApplianceModel?.programApi?.buildCommand(programKey, programOptions) ?: ""
                // All three strings must be non-empty; otherwise tiles are re-enabled at once and
                // an error is shown.
                if (favoriteName.isNotEmpty() && commandString.isNotEmpty() && homeApplianceId.isNotEmpty()) {
                    restClientProvider.getRestClient().addFavorite(
                        favoriteName,
                        commandString,
                        homeApplianceId,
                        false,
                        true,
                        null,
                        selectedSlot,
                        null
                    ).done {
                        onFavoriteSaved(it)
                    }.fail {
                        onFavoriteSaveFailed()
                    }.always { _, _, _ ->
                        onFavoriteSaveFinished()
                    }
                } else {
                    enabledSubject.onNext(true)
                    showConfigurationError()
                }
            }
        } ?: showConfigurationError()
    }

    /**
     * A favorite list that is empty shows the fallback hint instead of tiles.
     */
    private fun bindFavoritePrograms() {
        val source = getFavoriteProgramsSource()
            .switchMap { favoriteList ->
                if (favoriteList.isEmpty()) {
                    Observable.just(createFallbackHints())
                } else {
                    val tiles = favoriteList.mapNotNull {
                        if (homeApplianceModel != null) {
                            // Runs for every favorite each time the list emits. If several
                            // favorites match, the last one processed ends up as
                            // selectedFavoriteKey.
                            selectFavoriteIfMatching(it)
                            createFavoriteTileDataModel(it)
                        } else {
                            null
                        }
                    }
                    Observable.combineLatest(tiles) { objectResults ->
                        objectResults.filterIsInstance<FavoriteTileDataModel>()
                            .map { buildFavoriteTile(it) }
                    }
                }
            }
        bindings.subscribeBindingOn(
            source, Action1 {
                // Empty results are ignored, so favoriteItems keeps its previous tiles or its
                // initial empty list.
                if (it.isNotEmpty()) {
                    favoriteItems.set(it)
                }
            },
            scheduler, scheduler
        )
    }

    /**
     * A single informational hint tile with the fixed identifier "emptyItem".
     */
    private fun createFallbackHints(): List<HintTileItem> {
        val fallbackText = R.string.my_button_configuration_view_fallback_description
        val hint = HintTileItem(
            HintTileModel(
                identifier = "emptyItem",
                hint = StringAppValueRes(fallbackText),
                accessibilityDescription = StringAppValueRes(fallbackText),
                icon = DrawableAppValueRes(R.drawable.information_small_icon)
            )
        )
        return listOf(hint)
    }

    /**
     * The header's button opens the description screen with the identifiers of all suggestion
     * tiles.
     */
    private fun buildSuggestionsSection(suggestions: List<String>): ControlItem {
        val title = StringAppValueRes(R.string.my_button_configuration_view_suggestions_title)
        val description = StringAppValueRes(R.string.my_button_configuration_view_suggestions_description)
        return createTitleButtonItem(title = title, description = description, itemFmfKeys = suggestions)
    }

    /**
     * DEFAULT_GROUP uses the generic functionality texts. Other groups use named resources built
     * from the group, for example group "g" gives "keyword_g" and "keyword_description_g".
     */
    private fun buildFunctionalitySection(group: String, values: List<SelectionTileItem>): ControlItem {
        val fmfKeys = values.map { it.model.identifier }
        val title: StringAppValue
        val description: StringAppValue
        if (group == "DEFAULT_GROUP") {
            title = StringAppValueRes(R.string.my_button_configuration_view_functionality_title)
            description = StringAppValueRes(R.string.my_button_configuration_view_functionality_description)
        } else {
            title = StringAppValueNamedRes("keyword_$group")
            description = StringAppValueNamedRes("keyword_description_$group")
        }
        return createTitleButtonItem(
            title = title,
            description = description,
            itemFmfKeys = fmfKeys
        )
    }

    private fun createTitleButtonItem(
        title: StringAppValue,
        description: StringAppValue,
        itemFmfKeys: List<String>
    ): TitleButtonViewItem {
        // The item id comes from the title's hash. The action posts a navigation event carrying
        // the appliance id, both texts and the item keys as an array.
        return TitleButtonViewItem(
            id = title.hashCode(),
            title = title,
            textStyle = R.style.font_title2,
            action = {
                val navDirections = ActionDirections.actionMyButtonConfigurationToMyButtonDescriptionFragment(
                    homeApplianceId,
                    title,
                    description,
                    itemFmfKeys.toTypedArray()
                )
                eventBusProvider.getEventBus().post(
                    NavigateToDirectionEvent(navDirections)
                )
            }
        )
    }

    private fun isFavoriteSelected(identifier: String): Boolean {
        val selectedFavorite = selectedFavoriteKey.get()
        return selectedFavorite == identifier
    }

    /**
     * Disables all tiles, then writes the value. The callback clears selectedFavoriteKey whether
     * or not the write succeeds. Success feedback uses the removal text only when the Off value
     * was written.
     */
    private fun updateValueOnAppliance(value: String) {
        enabledSubject.onNext(false)
        changePropertyValueUC.writeValue(
            homeApplianceId = homeApplianceId,
            key = functionalityKey,
            value = value
        ) { success ->
            selectedFavoriteKey.set("")
            if (success) {
                val isFavoriteEnabled = value != "BSH.Common.EnumType.Favorite.Functionality.Off"
                if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.FAVORITE_REALTIME_SYNC)) {
                    // do not reload favorites when real time sync is enabled
                    enabledSubject.onNext(true)
                    showConfiguredFeedback(isFavoriteEnabled)
                } else {
                    // reload the account after a short delay, then enable the tiles again
                    runBlocking(Dispatchers.Default) {
                        // runBlocking holds the callback's thread for the full second. getAccount
                        // is only started inside it, so tiles are re-enabled later by its always
                        // handler, and the feedback below is posted only after the delay.
                        delay(1000)
                        restClientProvider.getRestClient().getAccount()
                            .always { _, _, _ ->
                                enabledSubject.onNext(true)
                            }
                    }

                    showConfiguredFeedback(isFavoriteEnabled)
                }
            } else {
                // On a failed write the tiles are re-enabled at once and the error feedback is
                // posted.
                enabledSubject.onNext(true)
                showConfigurationError()
            }
        }
    }

    private fun isFeatureAvailable(key: String): Observable<Boolean> {
        // Converts the reader's availability stream into the Observable type the tile combiners
        // use.
        return isPropertyAvailableUC.observeAvailability(homeApplianceId, key).asObservable()
    }

    private fun getFeatureKeyDescription(key: String): Observable<StringAppValue> {
        return getFeatureKeyDescriptionUC.executeRx4(
            homeApplianceId,
            key
        ).map {
            it.toAppValue()
        }
    }

    private fun getFeatureKeyTitle(
        key: String
    ): Observable<String> {
        return getFeatureKeyTitleUC.executeRx(
            homeApplianceId,
            key
        ).map {
            // A missing title becomes an empty string, so combineLatest still receives a value.
            it ?: ""
        }
    }

    private fun getFeatureKeyIcon(
        key: String
    ): Observable<Drawable> {
        return getFeatureKeyIconUC.executeRx(
            homeApplianceId,
            key
        )
    }

    /**
     * Synchronous read that returns "" when the property has no string value. It is used by
     * selectFavoriteIfMatching and getFunctionalityIcon.
     */
    private fun readFeatureString(featureKey: String): String {
        return getPropertyValueUC.get(
            homeApplianceId,
            featureKey,
            String::class
        ) ?: ""
    }

    /**
     * Exposes the resolved title of the slot's own Functionality key.
     */
    fun getFunctionalityTitle(): Observable<String> {
        return getFeatureKeyTitle(functionalityKey)
    }

    fun getTrackingData(): AnalyticsDataProvider {
        // The map is fetched again on every toAnalyticsMap call, not when this provider is
        // created.
        return object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> {
                return getApplianceTrackingContextDataUC.getTrackingData(homeApplianceId)
            }
        }
    }

    fun getConfigurationKey(): String {
        // For example, type "Oven" gives "Appliances.Oven.MyButtonConfig"; without a model the
        // result is "Appliances..MyButtonConfig".
        val deviceType = homeApplianceModel?.applianceInformation?.type() ?: ""
        return "Appliances.$deviceType.MyButtonConfig"
    }

    fun description(): Observable<String> {
        // Emits the resolved text once, or an empty string if the resource lookup returns null.
        return getResourceHelper().getString(R.string.my_button_configuration_view_description).orEmpty()
            .toObservable()
    }

    override fun observeCurrentStep(): Observable<MyButtonNavigationSteps> {
        return navigationSteps
    }

    /**
     * Emits once all three properties have a value and rebuilds the whole list on any change. The
     * order is: favorites header, divider and favorites; then, if present, the suggestions header,
     * divider and tiles; then for each functionality group a header, divider and its tiles.
     */
    fun getRecyclerItems(): Observable<List<ControlItem>> {
        return Observable.combineLatest(
            favoriteItems.observe(),
            functionalityItems.observe(),
            suggestionItems.observe()
        ) { favorites, functionalities, suggestions ->
            listOfNotNull(
                buildFavoritesHeader(),
                createSectionDivider()
            ).toMutableList().apply {
                addAll(favorites)

                if (suggestions.isNotEmpty()) {
                    add(buildSuggestionsSection(suggestions.map { it.model.identifier }))
                    add(createSectionDivider())
                    addAll(suggestions)
                }

                if (functionalities.isNotEmpty()) {
                    val groups = groupFunctionalities(functionalities)
                    // Sections follow the iteration order of the map returned by
                    // groupSelectionTiles.
                    groups.onEach { (groupKey, groupList) ->
                        add(buildFunctionalitySection(groupKey, groupList))
                        add(createSectionDivider())
                        addAll(groupList)
                    }
                }
            }
        }
    }

    /**
     * Emits each time a suggested favorite is saved successfully.
     */
    fun getScrollToTopEvents() = scrollToTopEvent.observable

    private fun groupFunctionalities(functionalities: List<SelectionTileItem>): Map<String, List<SelectionTileItem>> {
        // The grouping key is looked up synchronously per tile on every list rebuild. Tiles with
        // no key fall under DEFAULT_GROUP.
        return groupSelectionTiles(functionalities, "DEFAULT_GROUP") {
            findFavoriteGroupingKey(it.model.identifier)
        }
    }
}
