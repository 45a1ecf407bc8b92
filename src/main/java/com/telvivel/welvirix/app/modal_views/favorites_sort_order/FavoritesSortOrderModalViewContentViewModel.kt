/*
 * Builds the favorites reorder modal. It watches the appliance's favorites sort-order property,
 * sorts its slot entries with program slots first, and turns each slot into a tile by looking up
 * its stored favorite and loading that program's name and icon. The sorted slot list and the
 * mapping from tile positions to slot positions are fields, rewritten whenever the tiles are
 * recomputed and read by moveItem. moveItem moves one slot and writes the whole list back to the
 * property, so it has effect only after sortedFavoriteEntries has been subscribed and the property
 * has emitted.
 */
package com.telvivel.welvirix.app.modal_views.favorites_sort_order

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import app.appvalues.asAppValue
import app.logging2.loggerOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modal_views.AnalyticsScreen
import com.telvivel.welvirix.app.modal_views.BaseModalView
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs.LightCommandStringHelperImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ProgramTileEntryModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import favorite.program.FavoriteProgram
import rx.Observable
import rx.Observable.combineLatest
import rx.Observable.just

/**
 * The same key is the property read and written, the analytics screen name, and the feature whose
 * name becomes the right button text.
 */
private const val FAVORITES_SORT_ORDER_PROPERTY_KEY = "BSH.Common.Setting.Favorites.SortOrder"

class FavoritesSortOrderModalViewContentViewModel(
    context: Context,
    resourceHelper: ResourceHelper,
    private val homeApplianceModel: ApplianceModel?,
    private val clearTrackingPageNameUC: TrackPageUC,
    private val trackAnalyticsStateUC: TrackStateUC,
    private val favoriteProgramsProvider: FavoriteProgramsProvider
) : BaseModalView(context, resourceHelper), AnalyticsScreen, FavoritesSortOrderContent {

    /**
     * Sorted slot list from the latest emission, null slots included; replaced on every emission
     * and never changed in place.
     */
    private var programs: List<GenericProperty<String>?>? = null

    // Position in programs of each shown tile, in tile order.
    private var shownSlotIndices: List<Int> = listOf()

    override fun computeLeftEnabled(): Observable<Boolean> = just(false)
    override fun computeRightEnabled(): Observable<Boolean> = just(true)

    /**
     * Holds one stored favorite with its loaded name and icon, either of which may be null.
     */
    private data class FavoriteSortOrderData(
        val favoriteProgram: FavoriteProgram,
        val programName: String?,
        val drawable: Drawable?
    )

    override val description: StringAppValue = StringAppValueRes(R.string.settings_favorites_sortorder_description)
    override fun getTitleText(): Observable<StringAppValue?> = just(null)
    override fun getScreenName(): String = FAVORITES_SORT_ORDER_PROPERTY_KEY
    /**
     * Null when there is no appliance model.
     */
    override fun getAnalyticsParameters(): Map<String, Any>? = homeApplianceModel?.analyticsDataProvider?.toAnalyticsMap()
    /**
     * Null when the appliance or its feature name for the sort-order key is unavailable.
     */
    override fun getRightButtonText(): Observable<StringAppValue?> = just(homeApplianceModel?.applianceInformation?.getFeatureName(FAVORITES_SORT_ORDER_PROPERTY_KEY)?.asAppValue())
    override fun getLeftButtonText(): Observable<StringAppValue?> = just(null)
    override fun isLeftEnabled(): Observable<Boolean> = just(false)
    override fun getLeftText(): Observable<StringAppValue?> = just(null)
    override fun getRightText(): Observable<StringAppValue?> = just(null)
    override fun isRightEnabled(): Observable<Boolean> = just(true)
    override fun getAnalyticsEvent(): TrackPageUC = clearTrackingPageNameUC
    override fun getAnalytics(): TrackStateUC = trackAnalyticsStateUC

    override fun observeVisible(): Observable<Boolean> = just(false)

    override fun observeLeftEnabled(): Observable<Boolean> = just(true)

    /**
     * Falls back to an empty list when the appliance model or property is absent; switchMap drops
     * the previous emission's tile pipeline whenever the property changes.
     */
    override fun sortedFavoriteEntries(): Observable<List<ProgramTileEntryModel>> =
        homeApplianceModel?.applianceModel?.getProperty<List<GenericProperty<String>?>>(FAVORITES_SORT_ORDER_PROPERTY_KEY)?.value()?.observe()
            ?.switchMap { listProp ->
                programs = listProp?.sortedWith(FavoriteProgramComparator())

                // one observable per non-null slot property, in sorted order
                val entries = mutableListOf<Observable<out FavoriteSortOrderData?>>()
                // Records each observable's position in programs, because skipped null slots make
                // entry positions differ from slot positions.
                val entrySlotIndices = mutableListOf<Int>()
                programs?.forEachIndexed { index, slotProperty ->
                    if (slotProperty != null) {
                        // The slot id is the key up to ".Functionality", e.g.
                        // "A.B.Functionality.X" gives "A.B".
                        val slot = slotProperty.key.substringBefore(".Functionality")
                        // A slot without a stored favorite emits null, which later drops out of
                        // the tiles.
                        val dataObservable = favoriteProgramsProvider
                            .getFavoriteProgramForSlot(homeApplianceModel.applianceInformation.identifier, slot)
                            .flatMap { favoriteProgram ->
                                favoriteProgram?.let {
                                    // Emits once both name and icon have emitted, then again on
                                    // every change of either.
                                    combineLatest(
                                        loadProgramName(it),
                                        loadProgramIcon(it)
                                    ) { programName, programIcon ->
                                        FavoriteSortOrderData(it, programName, programIcon)
                                    }
                                } ?: just(null)
                            }
                        entries.add(dataObservable)
                        entrySlotIndices.add(index)
                    }
                }

                // The empty case returns one empty list directly instead of combining no sources;
                // otherwise tiles appear only after every slot observable has emitted.
                if (entries.isEmpty()) just(emptyList<ProgramTileEntryModel>()) else combineLatest(entries) {
                    // Example: entries for slots 0, 2, 3 (slot 1 null) emitting data, null, data
                    // give shownSlotIndices [0, 3], so tile 1 maps to programs position 3.
                    shownSlotIndices = it.indices.filter { i -> it[i] is FavoriteSortOrderData }.map { i -> entrySlotIndices[i] }
                    it.map {
                        if (it is FavoriteSortOrderData) {
                            // The description appends ", ..." to the program name and is empty
                            // when no name loaded; the tint comes from the favorite's own color.
                            ProgramTileEntryModel(
                                id = it.favoriteProgram.idAlias,
                                title = it.favoriteProgram.nameAlias,
                                description = it.programName?.let { description -> "$description, ..." } ?: "",
                                accessibilityDescription = it.programName ?: "",
                                enabled = true,
                                drawableIcon = it.drawable,
                                tintColor = it.favoriteProgram.resolveColor(),
                                rightDrawableIcon = DrawableAppValueRes(R.drawable.stored_on_appliance_icon)
                            )
                        } else null
                    }.filterNotNull()
                }
            } ?: just(listOf())

    /**
     * Does nothing until the sort-order property has emitted. Indices count shown tiles; indices
     * outside them throw IndexOutOfBoundsException.
     */
    override fun moveItem(from: Int, to: Int) {
        loggerOf(this).info("FavoritesSortOrder changed from $from to $to")
        // Works on a copy, so programs keeps the old order until a later emission replaces it.
        programs?.toMutableList()?.also {
            // Trace: programs [A, B, C, D], shownSlotIndices [0, 2, 3], moveItem(0, 2): index 3 is
            // read first, removeAt(0) leaves [B, C, D], and add(3, A) gives [B, C, D, A].
            it.add(shownSlotIndices[to], it.removeAt(shownSlotIndices[from]))
            // Sends the full reordered list, null slots included, as the new property value.
            homeApplianceModel?.applianceModel?.changeProperty(FAVORITES_SORT_ORDER_PROPERTY_KEY, it)
        }
    }

    private fun loadProgramName(favoriteProgram: FavoriteProgram): Observable<String?> {
        // Each call builds a fresh helper over the current appliance model; distinctUntilChanged
        // keeps repeated equal titles from rebuilding the tiles.
        val lightCommandStringHelper = LightCommandStringHelperImpl(just(homeApplianceModel))
        return lightCommandStringHelper.getProgramFeatureTitle(favoriteProgram.commandStringAlias).distinctUntilChanged()
    }

    private fun loadProgramIcon(favoriteProgram: FavoriteProgram): Observable<Drawable?> {
        val lightCommandStringHelper = LightCommandStringHelperImpl(just(homeApplianceModel))
        // Same helper pattern as the name; unchanged icons do not re-emit.
        return lightCommandStringHelper.programIcon(favoriteProgram.commandStringAlias).distinctUntilChanged()
    }

    private fun FavoriteProgram.resolveColor(): ColorAppValue {
        val defaultColorId = ColorAppValueRes(R.color.ha_favorite_color)
        return colorAlias?.let {
            // Only a seven-character "#RRGGBB" string is parsed; "#RGB", "#AARRGGBB" or a null
            // alias get the resource color.
            if (it.startsWith("#") && it.length == 7) {
                ColorAppValuePlain(Color.parseColor(it))
            } else defaultColorId
        } ?: defaultColorId
    }
}
