package com.telvivel.welvirix.app.hcrefrigerationneverrunout.sources

import app.pridadex.settings.PridaDexReminderSettings
import rx.Observable

/**
 * Source of [PridaDexReminderSettings] of Grocery Item
 */
interface GroceryItemRemoteSource {
    /**
     * Fetch Grocery Item data
     * @param haId identifier of HomeAppliance
     * @param groceryName name of Grocery item
     * @return items in Observable
     */
    fun getGroceryItem(haId: String, groceryName: String): Observable<PridaDexReminderSettings?>
    /**
     * Set Grocery Item data
     * @param haId identifier of HomeAppliance
     * @param groceryName name of Grocery item
     * @param enabled is notification enabled
     * @param threshold threshold value of the item
     * @return list of items in Observable
     */
    fun updateGroceryItem(haId: String, groceryName: String, enabled: Boolean, threshold: Int): Observable<List<PridaDexReminderSettings>>
}
