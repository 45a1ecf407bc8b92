package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.NetworkConfig
import com.telvivel.welvirix.app.utils.ObservableUtils
import rx.Observable

/*
 * Check the validity of edited settings.
 * If no settings are edited return positive result.
 */
internal object ConfigsValidObservable : (Map<Int, NetworkConfig>) -> Observable<Boolean> {
  override fun invoke(configs: Map<Int, NetworkConfig>) =
    // Combine the validity of every config with AND
    when {
      // An empty map emits true at once, since there are no edits to be invalid.
      configs.isEmpty() -> Observable.just(true)
      else -> ObservableUtils.allTrue(configs.values.map { it.valid })
    }
}
