/*
 * Derives, from a list of stored favorite programs and a selected favorite id, the current
 * favorite's display fields and whether the appliance's current command string still matches that
 * favorite. Each display getter maps currentFavorite, which combines the two streams and picks the
 * program with that id. Command strings are JSON, parsed into maps; program keys and option lists
 * are read from commandDescriptionV1.program and then compared or merged. isCurrentFavorite shares
 * one cached stream among its subscribers and removes it from the cache when the last subscriber
 * leaves.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.ApplianceProgramApi
import com.telvivel.welvirix.app.utils.PropertyAccessor
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.runOrLogNull
import com.telvivel.welvirix.app.utils.gson.GsonUtils
import favorite.program.FavoriteProgram
import app.logging2.loggerOf
import rx.Observable
import java.util.concurrent.atomic.AtomicInteger

class FavoriteProgramHandlerImpl(
        private val resourceHelper: ResourceHelper,
        private val homeApplianceProgramActions: ApplianceProgramApi?,
        private val favoriteProgramsProvider: FavoriteProgramsProvider,
        private val favoriteId: Observable<String?>,
        private val currentCommandString: Observable<String?>

) : FavoriteControlSource {

    private val observableCache = ObservableCache()
    /**
     * Counts live subscriptions to isCurrentFavorite, so the cached stream is removed only when
     * the last of them ends.
     */
    private val collectorCount = AtomicInteger()

    private fun currentFavorite(): Observable<FavoriteProgram?> {
        // Emits again whenever the favorites list or the id changes. A null id, or an id with no
        // matching program, gives null, which each getter below turns into null or false.
        return Observable.combineLatest(favoriteProgramsProvider.getAllFavoritePrograms(), favoriteId) { favoritePrograms, favoriteId ->
            when (favoriteId) {
                null -> null
                else -> favoritePrograms.firstOrNull { eachProgram -> eachProgram.id == favoriteId }
            }
        }
    }

    override fun getTitle(): Observable<String?> = currentFavorite().map { it?.nameAlias }

    override fun getTypeName(): Observable<String?> = currentFavorite().map { it?.slotAlias }

    override fun getIconName(): Observable<String?> = currentFavorite().map { it?.groupKeyAlias }

    /**
     * Both strings must be present, otherwise the result is null. A non-favorite HA command is
     * returned unchanged. For a favorite HA command, each stored option that has a featureKey is
     * replaced by the HA option with the same key. Example: stored [{A,1},{B,2}] and HA [{A,5}]
     * give [{A,5},{B,2}], which is passed with the base program to buildOptionsCommand.
     */
    override fun resolveCommandString(storedCommandString: String?, haFavoriteCommandString: String?): String? = if (storedCommandString != null && haFavoriteCommandString != null) {
        if (isFavoriteCommand(haFavoriteCommandString)) {
            // A favorite HA command without a base program ends the whole call with null.
            val (haProgram, haOptions) = getRefProgramWithOptions(haFavoriteCommandString) ?: return null
            val favoriteOptions = getOptions(storedCommandString)
            // Each stored option takes the matching HA option when there is one
            val optionsWithValueFromAnotherOptionsList = favoriteOptions.mapNotNull { favoriteOption ->
                favoriteOption["featureKey"]?.let { featureKey ->
                    haOptions.firstOrNull { it["featureKey"] == featureKey } ?: favoriteOption
                }
            }

            // With no stored options, or with no program actions, the result is null.
            if (favoriteOptions.isNotEmpty()) {
                homeApplianceProgramActions?.buildOptionsCommand(haProgram, optionsWithValueFromAnotherOptionsList)
            } else null
        } else {
            haFavoriteCommandString
        }
    } else null

    /**
     * The combined stream is requested from observableCache under a fixed key, which must match
     * the key removed below.
     */
    override fun isCurrentFavorite(): Observable<Boolean> = observableCache.cache("FavoriteProgramHandlerImpl.isCurrentProgramFavorite") {
        Observable.combineLatest(
            favoriteProgramsProvider.getAllFavoritePrograms(),
            currentCommandString.distinctUntilChanged(), //distinctUntilChanged skips consecutive duplicate emissions
            favoriteId.distinctUntilChanged()) { favoritePrograms, haCommandString, favoriteId ->

            when {
                // With no current command or no selected favorite, the result is true.
                haCommandString == null || favoriteId == null -> true
                else -> {
                    val foundFavoritePrograms = favoritePrograms.filter { eachProgram -> eachProgram.id == favoriteId }
                    if (foundFavoritePrograms.isNotEmpty()) {
                        // Several programs may share the id, and one matching command string is
                        // enough.
                        foundFavoritePrograms.any { commandStringsMatch(it.commandStringAlias, haCommandString) }
                    } else {
                        false
                    }
                }
            }
        }
    }.doOnSubscribe {
        collectorCount.incrementAndGet()
    }.doOnUnsubscribe {
        // The entry is removed only when the count returns to zero, so the next call builds the
        // stream afresh.
        if (collectorCount.decrementAndGet() == 0) {
            observableCache.remove("FavoriteProgramHandlerImpl.isCurrentProgramFavorite")
        }
    }

    override fun getColorName() = currentFavorite().map { it?.colorAlias }

    //favoriteId is here
    fun currentFavoriteProgramId() = currentFavorite().map { it?.idAlias }

    //Favorite program data
    override fun getHaFavoriteKey() = currentFavorite().map { it?.commandStringAlias }

    override fun isPublic(): Observable<Boolean> = currentFavorite().map {
        // A missing favorite counts as not shown on home.
        it?.showOnHomeAlias ?: false
    }

    override fun isHaFavorite(): Observable<Boolean?> = currentFavorite().map { it?.isHaFavoriteAlias }

    /**
     * These options may differ without breaking a match. They are removed only from the HA side in
     * commandStringsMatch.
     */
    private val ignoredFeatureKeys = listOf("BSH.Common.Option.StartInRelative", "BSH.Common.Option.FinishInRelative", "Cooking.Hob.Option.ZoneSelector")

    //Drops options whose feature key is in ignoredFeatureKeys
    private fun withoutIgnoredFeatures(options: List<Map<String, Any?>>): List<Map<String, Any?>> = options.filter { it["featureKey"] !in ignoredFeatureKeys }

    /**
     * A parse failure, a missing program map or a wrong type is caught and yields an empty list. A
     * program without options also gives an empty list.
     */
    private fun getOptions(commandString: String): List<Map<String, Any?>> = try {
        val commandJson = runOrLogNull("Could not deserialize command JSON: $commandString") {
            GsonUtils.createGson(Map::class.java).fromJson(commandString, Map::class.java)
        }

        if (commandJson != null) {
            (PropertyAccessor.getProperty(commandJson, "commandDescriptionV1.program", resourceHelper) as Map<String, Any?>).get("options") as List<Map<String, Any?>>? ?: emptyList()
        } else {
            emptyList()
        }
    } catch (exception: Exception) {
        loggerOf(this).error("Cannot get options - wrong format of CommandString")
        emptyList()
    }

    /**
     * Uses the same lookup as getOptions but returns the program's featureKey. Failures give null.
     */
    private fun getProgram(commandString: String): String? = try {
        val commandJson = runOrLogNull("Could not deserialize command JSON: $commandString") {
            GsonUtils.createGson(Map::class.java).fromJson(commandString, Map::class.java)
        }

        if (commandJson != null) {
            (PropertyAccessor.getProperty(commandJson, "commandDescriptionV1.program", resourceHelper) as Map<String, Any?>).get("featureKey") as String?
        } else {
            null
        }
    } catch (exception: Exception) {
        loggerOf(this).error("Cannot get program - wrong format of CommandString")
        null
    }

    /**
     * Splits a favorite command into its base program and the remaining options. The base program
     * is the value of the option that holds the base-program key, and any map value equal to that
     * key marks the option. A missing options list throws on the cast and is caught, giving null.
     */
    private fun getRefProgramWithOptions(commandString: String): Pair<String, List<Map<String, Any?>>>? = try {
        val commandJson = runOrLogNull("Could not deserialize command JSON: $commandString") {
            GsonUtils.createGson(Map::class.java).fromJson(commandString, Map::class.java)
        }

        if (commandJson != null) {
            val program = PropertyAccessor.getProperty(commandJson, "commandDescriptionV1.program", resourceHelper) as Map<String, Any?>
            val options = program["options"] as List<Map<String, Any?>>
            val refProgramOption = options.firstOrNull { it.containsValue("BSH.Common.Option.BaseProgram") }
            val refProgram = refProgramOption?.get("value") as String?
            val cleanedOptions = options.filterNot { it.containsValue("BSH.Common.Option.BaseProgram") }

            if (refProgram != null) {
                loggerOf(this).debug("Using $refProgram for commandString comparison with options")
                refProgram to cleanedOptions
            } else {
                null.also { loggerOf(this).warn("Did not found BSH.Common.Option.BaseProgram in options") }
            }
        } else {
            null
        }
    } catch (exception: Exception) {
        loggerOf(this).error("Cannot get refProgram with options - wrong format of CommandString")
        null
    }

    // Favorite programs have feature keys starting with "BSH.Common.Program.Favorite."
    private fun isFavoriteCommand(favoriteCommandString: String): Boolean {
        val program = getProgram(favoriteCommandString)
        // The prefix is the literal up to "001", so any favorite number matches. A command whose
        // program cannot be read does not count as a favorite.
        return program?.startsWith("BSH.Common.Program.Favorite.001".substringBefore("001")) == true
    }

    private fun commandStringsMatch(favoriteCommandString: String, haFavoriteCommandString: String): Boolean {
        // Identical strings match without any parsing.
        if (favoriteCommandString == haFavoriteCommandString) return true

        val favoriteProgram = getProgram(favoriteCommandString)
        val favoriteOptions = getOptions(favoriteCommandString)

        // For a favorite HA command, the comparison uses its base program and remaining options
        // instead of its own favorite key.
        val haProgram: String?
        val haOptions: List<Map<String, Any?>>?
        if (isFavoriteCommand(haFavoriteCommandString)) {
            // Both parts are null when no reference program was found
            val (refProgram, refOptions) = getRefProgramWithOptions(haFavoriteCommandString) ?: Pair(null, null)
            haProgram = refProgram
            haOptions = refOptions
        } else {
            haProgram = getProgram(haFavoriteCommandString)
            haOptions = getOptions(haFavoriteCommandString)
        }

        return when {
            favoriteProgram != haProgram -> {
                loggerOf(this).debug("favoriteProgram $favoriteProgram and haProgram $haProgram are different")
                false
            }
            // Options are compared as whole maps, so their values must also be equal, and the
            // favorite may carry extra options. Example: HA options [{A,1},{StartInRelative,…}]
            // reduce to [{A,1}]. That matches a favorite holding {A,1} and {B,2}, but not one
            // holding {A,3}.
            haOptions == null || !favoriteOptions.containsAll(withoutIgnoredFeatures(haOptions)) -> {
                loggerOf(this).info("Not all haOptions of favoriteOptions are contained in favoriteOptions thus commandStrings are different")
                false
            }
            else -> true.also { loggerOf(this).info("All options of haOptions are contained in favoriteOptions thus commandStrings are equal") }
        }
    }
}
