/*
 * Backs a dialog for storing a favorite on an appliance by turning profile and slot metadata into
 * chip lists held in BehaviorSubjects, and derives titles, subtitles and enabled or visibility
 * streams from those subjects combined with appliance properties. Callers push data through
 * setProfiles, setSlots, selectIndex, selectSlot and the exposed subjects, while the observable
 * getters recombine them. The synchronous getters read the subjects' current values and fall back
 * to the preselected profile group or slot key when no index has been chosen yet.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.rest.data.FavoriteProfileMetaData
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.ApplianceModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData
import app.properties.BaseProperty
import com.telvivel.welvirix.shared.utilities.extensions.isNotNull
import com.telvivel.welvirix.shared.utilities.extensions.isNotNullValue
import rx.Observable
import rx.subjects.BehaviorSubject

class HaFavoriteStoreOnApplianceVMImpl(private val resourceHelper: ResourceHelper,
                                       private val homeApplianceBase: ApplianceModel,
                                       override val switchChecked: BaseProperty<Boolean>,
                                       private val preselectedProfileGroup: String? = null,
                                       private val preselectedSlot: String? = null) : FavoriteSlotsViewModel {

    /**
     * The enabled subject starts false, so the appliance title is shown until true is pushed,
     * which switches to the my-button title.
     */
    override fun getSlotTitle(): Observable<String?> =
            enabledObservable.map { if (true == it) resourceHelper.getString(R.string.control_dialog_favorite_store_on_my_button_title) else resourceHelper.getString(R.string.control_dialog_favorite_store_on_appliance_title) }

    override fun getChipControls() = profileList.asObservable()

    /**
     * indexOfFirst yields -1 when nothing matches; for example chips [disabled A, enabled B] with
     * no preselected group give 1.
     */
    override fun getSelectedIndex(): Observable<Int> =
            getChipControls().map {
                when {
                    it.isEmpty() -> -1
                    preselectedProfileGroup == null -> it.indexOfFirst { it.enabled }
                    else -> it.indexOfFirst { it.key == preselectedProfileGroup }
                }
            }

    /**
     * combineLatest waits for every source, and the slot-availability subject has no seed, so
     * nothing is emitted until a value is pushed into visibleSubject; the when branches are
     * checked in priority order, so a hidden setting or a lost connection hides every later
     * message.
     */
    override fun getSlotSubtitle(): Observable<String?> =
            Observable.combineLatest(
                    visible(),
                    isHABackendConnected2().distinctUntilChanged(),
                    areEmptySlotsAvailable.distinctUntilChanged(),
                    switchChecked.observe(),
                    enabledObservable,
                    slotSelectionObservable,
                    isAtLeastOneProfileFull().distinctUntilChanged(),
                    isAtLeastOneProfileFree().distinctUntilChanged()

            ) { visible, isHABackendConnected, visibleSubject, switchChecked, myButtonAvailable, slotSelected, isAtLeastOneProfileFull, isAtLeastOneProfileFree ->
                when {
                    false == visible -> null
                    !isHABackendConnected -> resourceHelper.getString(R.string.control_dialog_favorite_store_on_appliance_no_connection)
                    // A null slot availability selects the not-possible text before any slot
                    // checks run.
                    null == visibleSubject -> resourceHelper.getString(R.string.control_dialog_favorite_store_on_appliance_not_possible)
                    // No slots, display appropriate text
                    (false == visibleSubject && !myButtonAvailable)
                            || !isAtLeastOneProfileFree -> resourceHelper.getString(R.string.control_dialog_favorite_store_on_appliance_no_slots)
                    // No empty appliance slot available
                    true == switchChecked && true != visibleSubject && myButtonAvailable && !slotSelected -> resourceHelper.getString(R.string.control_dialog_favorite_store_on_appliance_my_button_no_slots)
                    // Reached only when the earlier branches failed, so here some profile is free
                    // and slots or a selection exist.
                    true == switchChecked && isAtLeastOneProfileFull -> resourceHelper.getString(R.string.control_dialog_favorite_store_on_appliance_profiles_full)
                    else -> null
                }
            }

    /**
     * True only while the backend is connected and at least one of the switch, empty slots with a
     * free profile, or the enabled subject is true.
     */
    override fun enabled(): Observable<Boolean> = ObservableUtils.allTrue(
            isHABackendConnected2(),
            ObservableUtils.anyTrue(
                    switchChecked.observe(),
                    areEmptySlotsAndFreeProfiles().distinctUntilChanged(),
                    enabledObservable
            )
    )

    /**
     * Gives -1 for an empty list and also when no slot key equals the preselected key.
     */
    override fun getSelectedSlot(): Observable<Int> =
            slots.map {
                when {
                    it.isEmpty() -> -1
                    else -> it.indexOfFirst { it.key == preselectedSlot }
                }
            }

    /**
     * Returns null until selectSlot has stored a valid index, since the index subject has no seed.
     */
    override fun getHeader(): String? = selectedChipName(slotSelectedIndex.value, slots.value)

    override fun getProfileTitle(): String? = selectedChipName(profileSelectedIndex.value, profileList.value)

    // The chip lists are seeded subjects, so the preselection streams emit at once.
    override fun selectedSlot(): String? =
            slots.value.getOrNull(slotSelectedIndex.value ?: getSelectedSlot().toBlocking().first())?.key

    /**
     * Uses the chosen profile index or, if none, the preselection stream, which emits at once
     * because the profile list is seeded; a -1 result gives null through getOrNull.
     */
    override fun applianceId(): String? =
            profileList.value.getOrNull(profileSelectedIndex.value ?: getSelectedIndex().toBlocking().first())?.key

    override fun selectSlot(indexToSelect: Int) {
        // -1 only clears the selection flag, and the last stored slot index stays in place.
        if (indexToSelect == -1) {
            slotSelectionObservable.onNext(false)
        }
        val slotsToCheck = slots.value
        // Any other out-of-range index is ignored; a valid one stores the index and marks a slot
        // as selected.
        slotsToCheck.getOrNull(indexToSelect)?.let {
            slotSelectedIndex.onNext(indexToSelect)
            slotSelectionObservable.onNext(true)
        }
    }

    override fun isSelectionEnabled(): Observable<Boolean> = isProfilesOrSlotsVisible(getChipControls())

    /**
     * True when the backend is disconnected or slot availability is null.
     */
    override fun isSlotEnabled(): Observable<Boolean> = ObservableUtils.anyTrue(
            ObservableUtils.negate(isHABackendConnected2()),
            areEmptySlotsAvailable.map { it == null }
    )

    /**
     * A null list becomes an empty list, so subscribers see an empty chip list and the visibility
     * checks turn false.
     */
    override fun setSlots(slots: List<MyButtonSlotsMetaData>?) =
            this.slots.onNext(slots?.map { ChipTileData(it.label, it.identifier, it.icon) } ?: emptyList())

    override fun getSlotSelectionSubject(): BehaviorSubject<Boolean> = slotSelectionObservable

    override fun isSlotsVisible(): Observable<Boolean> =
            ObservableUtils.allTrue(enabledObservable, isProfilesOrSlotsVisible(slots.asObservable()))

    override fun getSlotChips() = slots.asObservable()

    override fun setProfiles(profiles: List<FavoriteProfileMetaData>?) =
            profileList.onNext(profiles?.map {
                // A chip is enabled only when adding is possible, and disabled chips are what
                // isAtLeastOneProfileFull counts as full.
                ChipTileData(it.profileName, it.profileGroupKey, enabled = it.addingPossible)
            } ?: emptyList())

    override val enabledSubject: BehaviorSubject<Boolean> get() = enabledObservable

    /**
     * Carries a three-way value: true for empty slots available, false for none, null for not
     * possible.
     */
    override val visibleSubject: BehaviorSubject<Boolean?> get() = areEmptySlotsAvailable

    /**
     * Indexes outside the current profile list are ignored and leave the previous choice.
     */
    override fun selectIndex(indexToSelect: Int) {
        profileList.value?.let {
            if (indexToSelect >= 0 && indexToSelect < it.size) {
                profileSelectedIndex.onNext(indexToSelect)
            }
        }
    }

    override fun visible(): Observable<Boolean> =
            homeApplianceBase.observeProperty<Any>("BSH.Common.Setting.Favorite.001.Functionality").isNotNullValue()

    private fun areEmptySlotsAndFreeProfiles(): Observable<Boolean> =
            ObservableUtils.allTrue(
                    areEmptySlotsAvailable.map { true == it },
                    isAtLeastOneProfileFree()
            )

    /**
     * Easy way to get the selected chip name
     *
     * @param selectedIndex index of the selected chip
     * @param list chips list
     * @return The selected chip name, or null if not possible to find it
     */
    private fun selectedChipName(selectedIndex: Int?, list: List<ChipTileData>): String? =
            selectedIndex?.let { index -> list.getOrNull(index)?.text?.toString() }

    /**
     * An empty list counts as free, so the no-slots subtitle is not shown before profiles arrive.
     */
    private fun isAtLeastOneProfileFree(): Observable<Boolean> = getChipControls().map { it.isEmpty() || it.any { it.enabled } }

    /**
     * An empty list gives false because any finds no disabled chip.
     */
    private fun isAtLeastOneProfileFull(): Observable<Boolean> = getChipControls().map { it?.any { !it.enabled } ?: false }

    /**
     * A missing or non-true backend value maps to false.
     */
    private fun isHABackendConnected2(): Observable<Boolean> =
            homeApplianceBase.observeValue<Boolean>("BSH.Common.Status.BackendConnected").map { true == it }

    /**
     * Requires the switch on, the favorite setting visible and a non-empty chip list.
     */
    private fun isProfilesOrSlotsVisible(list: Observable<List<ChipTileData>>): Observable<Boolean> = ObservableUtils.allTrue(
            switchChecked.observe(),
            visible(),
            list.map { !it.isNullOrEmpty() }
    )

    /**
     * Starts false, so no slot counts as selected until selectSlot receives a valid index.
     */
    private val slotSelectionObservable = BehaviorSubject.create(false)
    private val areEmptySlotsAvailable = BehaviorSubject.create<Boolean?>()
    private val profileList = BehaviorSubject.create<List<ChipTileData>>(emptyList())
    /**
     * Unseeded, so its value stays null until selectIndex runs, which makes the getters use the
     * preselection.
     */
    private val profileSelectedIndex = BehaviorSubject.create<Int>()
    private val enabledObservable = BehaviorSubject.create(false)
    private val slots = BehaviorSubject.create<List<ChipTileData>>(listOf())
    private val slotSelectedIndex = BehaviorSubject.create<Int>()
}
