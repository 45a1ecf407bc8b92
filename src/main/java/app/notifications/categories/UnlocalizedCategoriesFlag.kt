/*
 * Reports whether unlocalized notification categories should be shown, by reading a stored boolean
 * flag on each call.
 */
package app.notifications.categories

import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey

class UnlocalizedCategoriesFlag(private val keyValueStore: KeyValueStore) : NotificationDataHandler {
  /**
   * Reads the flag under the store key that StoreKey provides, falling back to false when nothing
   * is stored.
   */
  override fun isEnabled() = keyValueStore.getBoolean(StoreKey.SHOW_UNLOCALIZED_NOTIFICATION_CATEGORIES.getStoredKey(), false)
}
