/*
 * Checks that FavoritesSortingManagerImpl emits favorites sorted by name until a reorder, and then
 * emits them in the moved order. The manager gets a key-value store over Robolectric shared
 * preferences, a toggle checker that enables only FAVORITES_SORTING, a fixed account id and a
 * tracker that records action keys. Every list the manager emits is collected as ids, so each
 * assertion reads the newest emission. updateOrder is called only after the subscription exists,
 * because its effect is checked through that same subscription.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting

import app.toggles.FeatureToggleChecker
import applianceusecases.GetAccountIdUseCase
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.datastore.KeyValueStoreImpl
import com.telvivel.welvirix.shared.analytics.data.ActionEvent
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import favorite.program.FavoriteProgram
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rx.Observable

/**
 * Reordering favorites on home: before any reorder they are shown sorted by name, whatever order
 * they come in; a drag from the first to the last shown place stores that order for the account,
 * and the list is re-sorted by it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavoritesSortingManagerImplTest {

    /**
     * Only id and name vary between favorites, so the sorting under test can depend on nothing
     * else.
     */
    private fun favorite(id: String, name: String) =
        FavoriteProgram(id, name, "{}", "ha", true, false, groupKey = null, groupName = null)

    @Test
    fun dragStoresTheNewOrderAndResorts() {
        // Real shared preferences back the store, so the flag it writes can be read back through
        // the same store at the end.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("t", 0)
        val store = KeyValueStoreImpl(prefs)
        val tracked = mutableListOf<String>()
        val manager = FavoritesSortingManagerImpl(
            store,
            object : FeatureToggleChecker {
                // Only the sorting toggle is on, so any other toggle the manager checks reads as
                // disabled.
                override fun isEnabled(key: FeatureToggle) = key == FeatureToggle.FAVORITES_SORTING
                override fun observeToggle(key: FeatureToggle) = Observable.just(isEnabled(key))
            },
            FavoritesSortingPlacement.HOME,
            object : GetAccountIdUseCase {
                // The account id "acc" ends up in the stored flag's key checked below.
                override fun getAccountId() = "acc"
                override fun observeAccountId() = flowOf<String?>("acc")
            },
            object : TrackActionUC {
                override fun executeAction(analyticsAction: ActionEvent) {}
                // Only action keys are recorded, so the test can check that the drag tracked
                // exactly one action.
                override fun execute(actionKey: String, customContextData: Map<String, Any?>?) {
                    tracked += actionKey
                }
            })
        val emitted = mutableListOf<List<String>>()
        // The favorites arrive as c, a, b, and the first emission must be name-sorted: Apple,
        // Banana, Cherry gives a, b, c.
        manager.getSortedFavorites(Observable.just(listOf(favorite("c", "Cherry"), favorite("a", "Apple"), favorite("b", "Banana"))))
            .subscribe { list -> emitted += list.map { it.id } }
        assertEquals(listOf("a", "b", "c"), emitted.last())

        // Moving index 0 to index 2 takes a out of a, b, c and puts it last, which gives b, c, a.
        manager.updateOrder(0, 2)

        assertEquals(listOf("b", "c", "a"), emitted.last())
        assertEquals(listOf("Tap.ChangeFavoriteOrder"), tracked)
        // The key joins the home placement with the account id, so the flag is per account.
        assertEquals(true, store.getBoolean("sorted_favorites_on_home_enabled_acc", false))
    }
}
