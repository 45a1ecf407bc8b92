/*
 * Emits whether any of the given network configs has been changed, combining each config's changed
 * observable with ObservableUtils.anyTrue.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.NetworkConfig
import com.telvivel.welvirix.app.utils.ObservableUtils
import rx.Observable

/*
 * If no settings are edited return negative result.
 */
internal object ConfigsChangedObservable : (Map<Int, NetworkConfig>) -> Observable<Boolean> {
  /**
   * Only the map values matter; the Int keys play no part in the result.
   */
  override fun invoke(configs: Map<Int, NetworkConfig>): Observable<Boolean> =
    when {
      configs.isEmpty() -> Observable.just(false)
      else -> ObservableUtils.anyTrue(configs.values.map { it.changed.observe() })
    }
}
