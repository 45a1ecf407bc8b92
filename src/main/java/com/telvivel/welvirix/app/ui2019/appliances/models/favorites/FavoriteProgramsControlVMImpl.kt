/*
 * View model behind a favorite-program control for one appliance: it watches the appliance's
 * selected program, options, connection and program description and turns them into observable
 * state for a favorite button, its icon, color and name. Each stream is bound in init through the
 * BindingManager on the given scheduler and written into private ValueProperty fields. The
 * favorite handler reads the identifier and command string back from two of those fields, so
 * changes flow from selection to command string to favorite lookup and back into the UI state.
 * User actions arrive through handleFavorite, dismiss and the FavoriteDialogHandler getters.
 * Creation goes through a dialog posted on the EventBus, while removal and updates go through
 * FavoriteProgramsModel.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import android.graphics.Color
import android.graphics.drawable.Drawable

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.hcappshortcuts.usecases.IsShortcutPinnedUC
import com.telvivel.welvirix.app.hcappshortcuts.usecases.ShortcutsEnabledUC
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetFavoriteProgramIconUC
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.hcpservice.ProgramExecution
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueHex
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes

import app.homeappliance.data.ApplianceTypedReader

import app.appvalues.toDrawableAppValue

import app.toggles.FeatureToggleChecker

import app.logging2.loggerOf

import ui.bindings.BindingManager

import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.properties.BaseProperty
import app.properties.ReadableProperty
import app.properties.ValueProperty

import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

import dashboard.shortcut.DAppShortcutFavorite as ShortcutFavorite

import app.calmelio.ShortcutPinner

import com.telvivel.welvirix.shared.appvalues.toStringAppValue

import java.util.concurrent.TimeUnit

import kotlin.text.Regex

/**
 * homeApplianceModel may be null; the streams derived from it then fall back to a single null or
 * false emission, so the control stays disabled. favoriteProgramId, when given, starts the control
 * in favorite mode and keeps the appliance-slot binding from clearing it.
 */
class FavoriteProgramsControlVMImpl(
    binder: BindingManager,
    private val homeApplianceModel: ApplianceModel?,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    restClient: RestClient,
    favoritesProvider: FavoriteProgramsProvider,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    favoriteProgramId: String? = null,
    private val scheduler: Scheduler = Schedulers.computation(),
    private val notSupportedFavoriteHaGroups: CoolingGroupProvider = CoolingGroupProvider(),
) : FavoriteDialogHandler, KoinComponent {
    /**
     * Keys used to recognise appliance-side favorites. The first constant with its trailing "001"
     * cut off is a prefix that matches every numbered favorite slot. The other two swap the
     * Program segment of such a key for Setting to address the stored slot.
     */
    private companion object {
        const val programSupportedFavorite = "BSH.Common.Program.Favorite.001"
        const val programToSettingReplacement = "Program"
        const val settingToProgramReplacement = "Setting"
    }

    /**
     * Resolved lazily from Koin on first access, so the Koin graph must provide these types before
     * dismiss, storeFavoriteAction or the icon stream use them.
     */
    private val shortcutPinner: ShortcutPinner by inject()
    private val shortcutPinnableUC: IsShortcutPinnedUC by inject()
    private val shortcutsEnabledUC: ShortcutsEnabledUC by inject()
    private val favoriteStorageUseCase: GetFavoriteProgramIconUC by inject()
    private val applianceTypedReader: ApplianceTypedReader by inject()

    /**
     * Central state: a non-empty value means favorite mode. It starts from the constructor
     * argument and is later overwritten by the slot-lookup binding. Both the handler and
     * FavoriteProgramsModel receive it.
     */
    private val favoriteProgramIdentifier: BaseProperty<String?> = ValueProperty(favoriteProgramId)
    /**
     * Result of the first binding in init; backs getIcon and getNameEditMode.
     */
    private val isFavoriteEnabled: BaseProperty<Boolean> = ValueProperty(false)

    /**
     * Command built from the selected program and options. It stays null until a program has been
     * selected and a command built, and it is handed to the handler as an observable.
     */
    private val currentCommandString: BaseProperty<String?> = ValueProperty<String?>()
    private val currentFavoriteName: BaseProperty<String?> = ValueProperty("")
    private val isFavoritePublic: BaseProperty<Boolean> = ValueProperty(false)
    private val haFavoriteKey: BaseProperty<String?> = ValueProperty<String?>()
    private val favoriteColorHex: BaseProperty<String?> = ValueProperty<String?>()
    private val favoriteIconName: BaseProperty<String?> = ValueProperty<String?>()
    private val favoriteGroupName: BaseProperty<String?> = ValueProperty<String?>()
    /**
     * Starts true and turns false when the selected program matches the unsupported pattern; gates
     * getIsFavoriteSelected and getEditMode.
     */
    private val currentProgramSupported: BaseProperty<Boolean> = ValueProperty(true)

    /**
     * Latest icon found in storage for the current command string; read synchronously in dismiss
     * when pinning a shortcut.
     */
    private val favoriteIcon: ValueProperty<Drawable> = ValueProperty.create(null)
    /**
     * Constructed during property initialization, before init runs, so the two properties it
     * observes must be declared above it.
     */
    private val favoriteHandler: FavoriteControlSource = FavoriteProgramHandlerImpl(
        resourceHelper,
        homeApplianceModel?.programApi,
        favoritesProvider,
        favoriteProgramIdentifier.observe(),
        currentCommandString.observe()
    )

    /**
     * Tri-state: null until the handler's stream emits. Comparisons use == true, so null counts as
     * not an appliance favorite.
     */
    private val isHaFavorite: BaseProperty<Boolean?> = ValueProperty<Boolean?>()

    /**
     * Assigned at the end of init. None of the binding lambdas registered there reference this
     * field or the dialog handler below.
     */
    private var favoriteProgramsModel: FavoriteProgramsModel

    private var favoriteDialogHandler: FavoriteProgramsControlDialogHandler

    init {
        // Enabled when changeable outside favorite mode, or changeable in favorite mode while the
        // current program equals the stored favorite. Example: connected and executable,
        // identifier set, current favorite false gives (true && false) || (true && true && false)
        // = false, so the button is disabled.
        binder.subscribeBindingOn(
            Observable.combineLatest(
                isFavoriteChangeable().distinctUntilChanged(),
                isFavoriteMode().distinctUntilChanged(),
                favoriteHandler.isCurrentFavorite().distinctUntilChanged()
            ) { isChangeable: Boolean, isFavoriteMode: Boolean, isCurrentFavorite: Boolean ->
                (isChangeable && !isFavoriteMode) || (isChangeable && isFavoriteMode && isCurrentFavorite)
            },
            { isFavoriteEnabled.set(it) },
            scheduler,
            scheduler
        )

        // This and the following bindings copy handler values into local properties, so
        // synchronous readers such as storeFavoriteAction and dismiss see the latest values.
        binder.subscribeBindingOn(
            favoriteHandler.getHaFavoriteKey().distinctUntilChanged(),
            { haFavoriteKey.set(it) },
            scheduler,
            scheduler
        )

        // A null title is stored as an empty string.
        binder.subscribeBindingOn(
            favoriteHandler.getTitle().distinctUntilChanged(),
            { currentFavoriteName.set(it ?: "") },
            scheduler,
            scheduler
        )

        binder.subscribeBindingOn(
            favoriteHandler.isPublic().distinctUntilChanged(),
            { isFavoritePublic.set(it) },
            scheduler,
            scheduler
        )

        binder.subscribeBindingOn(
            favoriteHandler.isHaFavorite().distinctUntilChanged(),
            { isHaFavorite.set(it) },
            scheduler,
            scheduler
        )

        binder.subscribeBindingOn(
            favoriteHandler.getColorName().distinctUntilChanged(),
            { favoriteColorHex.set(it) },
            scheduler,
            scheduler
        )

        binder.subscribeBindingOn(
            favoriteHandler.getIconName().distinctUntilChanged(),
            { favoriteIconName.set(it) },
            scheduler,
            scheduler
        )

        binder.subscribeBindingOn(
            favoriteHandler.getTypeName().distinctUntilChanged(),
            { favoriteGroupName.set(it) },
            scheduler,
            scheduler
        )

        // Recomputes support and the command string whenever the debounced selection or the
        // provider's pattern changes. A null program leaves both properties unchanged.
        binder.subscribeBindingOn(
            Observable.combineLatest(
                programWithOptions(),
                favoritesProvider.observeFavoriteIds().distinctUntilChanged()
            ) { programWithOptions, regex -> programWithOptions to regex },
            { pairOfProgramsWithOptionsAndRegex ->
                val programPair = pairOfProgramsWithOptionsAndRegex.first
                val program = programPair?.first
                // Missing options become an empty map, so buildCommand always receives a map.
                val options = programPair?.second ?: emptyMap()

                if (program != null) {
                    val regex = pairOfProgramsWithOptionsAndRegex.second
                    // a program matched by the regex is not supported, unless it is an appliance favorite
                    val matchesUnsupported = regex != null && Regex(regex).containsMatchIn(program)
                    currentProgramSupported.set(
                        !matchesUnsupported || program.startsWith(programSupportedFavorite.substringBefore("001"))
                    )
                    // With no program API the command becomes null, which dismiss later treats as
                    // nothing to update.
                    val command = homeApplianceModel?.programApi?.buildCommand(program, options)
                    currentCommandString.set(command)
                    loggerOf(this).debug("currentFavoriteCommandString: $command")
                }
            },
            scheduler,
            scheduler
        )

        // switchMap drops any slot lookup still running for an earlier description. Only keys
        // starting with the favorite prefix trigger a lookup. For example, a key ending in
        // Program.Favorite.002 is looked up as Setting.Favorite.002 for the appliance's
        // identifier.
        binder.subscribeBindingOn(
            favoriteDescriptionObs().distinctUntilChanged().switchMap { description ->
                if (description != null && description.key.startsWith(programSupportedFavorite.substringBefore("001"))) {
                    val slot = description.key.replace(programToSettingReplacement, settingToProgramReplacement)
                    loggerOf(this).debug("HAFavorite selected with slot: $slot")
                    // Without an appliance identifier the lookup is skipped and null is emitted.
                    homeApplianceModel?.applianceInformation?.identifier?.let {
                        favoritesProvider.getFavoriteProgramForSlot(it, slot)
                    } ?: Observable.just(null)
                } else {
                    Observable.just(null)
                }
            },
            { favorite ->
                if (favorite != null) {
                    // A found slot switches the control into favorite mode under that favorite's
                    // group key.
                    favoriteProgramIdentifier.set(favorite.groupKey)
                } else if (favoriteProgramId == null && isHaFavorite.get() == true) {
                    // Reached only when no fixed id was passed in and the current state is an
                    // appliance favorite, so a favorite opened by id keeps its identifier.
                    favoriteProgramIdentifier.set(null)
                }
            },
            scheduler,
            scheduler
        )

        binder.subscribeBindingOn(
            observeCommandStringIcon(),
            { favoriteIcon.set(it) },
            scheduler,
            scheduler
        )

        // Built after every binding is registered. The model gets the identifier property itself
        // rather than its current value.
        favoriteProgramsModel = FavoriteProgramsModel(
            eventBus = eventBus,
            restClient = restClient,
            trackAnalyticsActionUC = trackAnalyticsActionUC,
            favoriteProgramIdentifier = favoriteProgramIdentifier
        )
        favoriteDialogHandler = FavoriteProgramsControlDialogHandler(
            eventBus = eventBus,
            resourceHelper = resourceHelper,
            binder = binder,
            restClient = restClient,
            isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
            trackAnalyticsActionUC = trackAnalyticsActionUC,
            favoriteProgramsModel = favoriteProgramsModel,
            scheduler = scheduler,
        )
    }

    /**
     * Emits one null when the appliance has no identifier. Otherwise it looks up the stored icon
     * for each new command string, with switchMap discarding lookups for older strings. A null
     * result from the use case becomes a null emission.
     */
    private fun observeCommandStringIcon(): Observable<Drawable?> {
        val haId = homeApplianceModel?.applianceInformation?.identifier
        if (haId.isNullOrEmpty()) {
            return Observable.just(null)
        }
        return currentCommandString.observe().switchMap { commandString ->
            if (commandString != null) {
                favoriteStorageUseCase.getFavoriteIcon(haId, commandString) ?: Observable.just(null)
            } else {
                Observable.just(null)
            }
        }
    }

    private fun programWithOptions(): Observable<Pair<String?, Map<String, Any?>?>?> {
        // Repeated selections are dropped, then a 200 ms debounce on the given scheduler lets only
        // the last of a quick series through. For example, two selections 100 ms apart produce one
        // emission.
        return homeApplianceModel?.programApi?.observeSelectedProgram()?.distinctUntilChanged()
            ?.debounce(200L, TimeUnit.MILLISECONDS, scheduler) ?: Observable.just(null)
    }

    private fun favoriteDescriptionObs(): Observable<ProgramDescription?> {
        return homeApplianceModel?.programRepository?.programs ?: Observable.just(null)
    }

    private fun isFavoriteChangeable(): Observable<Boolean> {
        // A disconnected appliance maps to a null description, which isProgramExecutable turns
        // into false. switchMap follows the execution stream of the newest description only.
        return Observable.combineLatest(isConnectedObs(), favoriteDescriptionObs()) { isConnected: Boolean, description: ProgramDescription? ->
            if (!isConnected) null else description
        }.switchMap {
            isProgramExecutable(it)
        }
    }

    private fun isProgramExecutable(selectedProgram: ProgramDescription?): Observable<Boolean> {
        // True for any execution mode other than NONE. A null description or a null execution
        // stream gives a single false.
        return selectedProgram?.programExecution()?.observe()?.map { it != ProgramExecution.NONE }
            ?: Observable.just(false)
    }

    private fun isConnectedObs(): Observable<Boolean> {
        return homeApplianceModel?.applianceOperations?.observeConnected() ?: Observable.just(false)
    }

    override fun getIsLoading(): Observable<Boolean?> = isFavoriteMode().map { it }

    private fun isFavoriteMode(): Observable<Boolean> {
        // Favorite mode means a non-null, non-empty identifier; an empty string counts as no
        // favorite.
        return favoriteProgramIdentifier.observe().map { !it.isNullOrEmpty() }
    }

    override fun getNameText(): Observable<String?> {
        return currentFavoriteName.observe()
    }

    override fun handleFavorite(editNameMode: Boolean) {
        val identifier = favoriteProgramIdentifier.get()
        // Removal happens only when a favorite is set and names are not being edited. Editing a
        // name, or having no favorite, opens the create dialog, which receives the existing
        // identifier if there is one.
        if (identifier != null && !editNameMode) {
            favoriteProgramsModel.removeFavorite(
                FavoriteProgramEntity(
                    identifier,
                    homeApplianceModel?.applianceInformation?.identifier,
                    currentFavoriteName.get(),
                    commandString = currentCommandString.get()
                ),
                homeApplianceModel
            )
        } else {
            // perform create
            storeFavoriteAction()
        }
    }

    override fun getNameEditMode(): ReadableProperty<Boolean> {
        return isFavoriteEnabled.readOnlyProperty()
    }

    override fun getSelectedSlot(): Observable<Int?> {
        // Emits a color int: null outside favorite mode, otherwise the parsed stored hex color.
        // When the hex is missing or fails the format check, it emits the appliance-favorite or
        // plain favorite default color instead. Example: "#00FF00" parses, while "00FF00" falls
        // back to a default.
        return Observable.combineLatest(
            isFavoriteMode().distinctUntilChanged(),
            isHaFavorite.observe().distinctUntilChanged(),

            favoriteColorHex.observe().distinctUntilChanged()
        ) { isFavoriteMode: Boolean, isHaFavorite: Boolean?, colorHex: String? ->
            if (!isFavoriteMode) {
                null
            } else {
                var color: Int? = null
                if (colorHex != null && isValidHexColor(colorHex)) {
                    color = Color.parseColor(colorHex)
                }
                val defaultColor = if (isHaFavorite == true) {
                    resourceHelper.getColor(R.color.ha_favorite_color)
                } else {
                    resourceHelper.getColor(R.color.favorite_color)
                }
                color ?: defaultColor
            }
        }
    }

    override fun getIsFavoriteSelected(): Observable<Boolean?> {
        // True only when updating is supported, the program is changeable, a favorite is set and
        // the current program differs from it.
        return Observable.combineLatest(
            isFavoriteChangeable().distinctUntilChanged(),
            isFavoriteMode().distinctUntilChanged(),
            favoriteHandler.isCurrentFavorite(),
            currentProgramSupported.observe().distinctUntilChanged()
        ) { isChangeable: Boolean, isFavoriteMode: Boolean, isCurrentFavorite: Boolean, isUpdateSupported: Boolean ->
            isUpdateSupported && isChangeable && isFavoriteMode && !isCurrentFavorite
        }
    }

    override fun getIcon(): DrawableAppValue {
        val isEnabled = isFavoriteEnabled.get()
        val hasFavorite = favoriteProgramIdentifier.get() != null
        // Picks one of four drawables from favorite presence and enabled state. Both values are
        // read once, so the result does not update by itself.
        val icon = when {
            hasFavorite && isEnabled -> R.drawable.favorite_icon_selected
            hasFavorite && !isEnabled -> R.drawable.favorite_icon_selected_disabled
            !hasFavorite && isEnabled -> R.drawable.favorite_icon_not_selected
            else /* !hasFavorite && !isEnabled */ -> R.drawable.favorite_icon_not_selected_disabled
        }
        return DrawableAppValueRes(icon)
    }

    override fun getEditMode(): ReadableProperty<Boolean> {
        // Anonymous property whose get and observe recompute from the appliance group on each
        // call. Appliances in the cooling groups always report false; all others follow
        // currentProgramSupported.
        return object : ValueProperty<Boolean>(false) {
            override fun get(): Boolean {
                val notSupportedGroups = notSupportedFavoriteHaGroups.coolingGroups
                val group = homeApplianceModel?.applianceInformation?.homeApplianceGroup
                return if (group !in notSupportedGroups) {
                    currentProgramSupported.get()
                } else {
                    false
                }
            }

            override fun observe(): Observable<Boolean> {
                val notSupportedGroups = notSupportedFavoriteHaGroups.coolingGroups
                val group = homeApplianceModel?.applianceInformation?.homeApplianceGroup
                return if (group !in notSupportedGroups) {
                    currentProgramSupported.observe().observeOn(scheduler)
                } else {
                    Observable.just(false)
                }
            }
        }.readOnlyProperty()
    }

    private fun storeFavoriteAction() {
        // Tracks the tap first, then snapshots every current field into the entity handed to the
        // dialog. The dialog is shown by posting it on the EventBus.
        val trackingContext = FavoritesTrackingContextProvider().provideTrackingContextData(homeApplianceModel)
        trackAnalyticsActionUC.execute("Tap.Button.AddFavorite", trackingContext)
        val dialog = favoriteDialogHandler.createFavoriteControlDialog(
            FavoriteProgramEntity(
                favoriteProgramIdentifier.get(),
                homeApplianceModel?.applianceInformation?.identifier,
                currentFavoriteName.get(),
                isFavoritePublic.get(),
                isHaFavorite.get(),
                favoriteColorHex.get(),
                favoriteIconName.get(),
                favoriteGroupName.get(),
                currentCommandString.get()
            ),
            homeApplianceModel,
            trackingContext
        )
        eventBus.post(ShowControlDialogEvent(dialog))
    }

    override fun dismiss() {
        // For appliance favorites, the command string is resolved through the handler from the
        // slot key before the update.
        var commandString = currentCommandString.get()
        if (isHaFavorite.get() == true) {
            commandString = favoriteHandler.resolveCommandString(
                haFavoriteKey.get(),
                commandString
            )
        }
        // A null command string skips both the update and the shortcut step and only logs a
        // warning.
        if (commandString != null) {
            favoriteProgramsModel.updateFavorite(
                FavoriteProgramEntity(
                    favoriteProgramIdentifier.get(),
                    commandString = commandString
                ),
                homeApplianceModel
            )
            if (shortcutsEnabledUC.isEnabled()) {
                val favoriteId = favoriteProgramIdentifier.get()
                val favoriteName = currentFavoriteName.get()
                val icon = favoriteIcon.get()
                // The pinner is called only when shortcuts are enabled, the id and name are
                // non-empty and the shortcut is already pinned. It receives the current icon,
                // color and name, and a missing icon or color is passed as null.
                if (!favoriteId.isNullOrEmpty() && !favoriteName.isNullOrEmpty() && shortcutPinnableUC.isPinned(favoriteId)) {
                    shortcutPinner.pin(
                        ShortcutFavorite(
                            favoriteId,
                            homeApplianceModel?.applianceInformation?.identifier,
                            icon?.toDrawableAppValue(),
                            favoriteColorHex.get()?.let { ColorAppValueHex(it) },
                            favoriteName.toStringAppValue()
                        )
                    )
                }
            }
        } else {
            loggerOf(this).warn("Will not call updateFavorite, because commandString is null")
        }
    }

    override fun getTitle(): StringAppValue {

        return StringAppValueRes(
            if (favoriteProgramIdentifier.get() != null) {
                R.string.delete_favorite_accessibility_label
            } else {
                R.string.create_favorite_accessibility_label
            }
        )
    }

    /**
     * Tells whether or not a string looks like a hex color.
     *
     * Will only consider strings that start with a '#' symbol and
     * are exactly 7 characters long.
     *
     * @return true if the string represents a color, false otherwise.
     */
    private fun isValidHexColor(colorString: String): Boolean {
        // Example: "#1A2B3C" passes, while "#FFF" and "1A2B3C" fail.
        return colorString.startsWith("#") && colorString.length == 7
    }
}
