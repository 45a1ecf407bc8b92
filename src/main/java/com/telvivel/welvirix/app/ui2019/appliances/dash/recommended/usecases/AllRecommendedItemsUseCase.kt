/*
 * Declares reading all recommended items either as an Rx Observable or as a plain synchronous
 * list.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import app.recommended.RecommendedItem
import rx.Observable

interface AllRecommendedItemsUseCase {
    fun observeAllRecommendedItems(): Observable<List<RecommendedItem>>

    fun getAllRecommendedItems(): List<RecommendedItem>
}
