package com.telvivel.welvirix.app.hcrefrigerationneverrunout.sources

import app.pridadex.settings.PridaDexReminderSettings
import rx.Observable

/**
 * Source of [PridaDexReminderSettings] of Grocery Item
 */
interface GroceryItemLocalSource {
    /**
     * Fetch Grocery Item data
     * @param haId identifier of HomeAppliance
     * @param groceryName name of Grocery item
     * @return items in Observable
     */
    fun getGroceryItem(haId: String, groceryName: String): Observable<PridaDexReminderSettings?>
}
