/*
 * Serves both reads from the injected RecommendedItemProvider, each calling getAll(); the
 * Observable path wraps that list through the shared toObservable extension.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.recommended.RecommendedItem
import app.recommended2.RecommendedItemProvider
import rx.Observable

class AllRecommendedItemsUseCaseImpl(
    private val recommendedItemRepo: RecommendedItemProvider
) : AllRecommendedItemsUseCase {
    /**
     * getAll() runs when this method is called, not when the returned Observable is subscribed.
     */
    override fun observeAllRecommendedItems(): Observable<List<RecommendedItem>> {
        return recommendedItemRepo.getAll().toObservable()
    }

    override fun getAllRecommendedItems(): List<RecommendedItem> {
        return recommendedItemRepo.getAll()
    }
}
