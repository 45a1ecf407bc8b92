/*
 * Answers whether an appliance program option is currently writable, either once or as a flow.
 * Both paths fetch the option through the injected value source and report false when it is null.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import programdata.OptionValueSource
import programdata.OptionAvailableSource

internal class IsProgramOptionWritableUCImpl(
  private val getProgramOptionUC: OptionValueSource,
) : OptionAvailableSource {

  override fun isOptionAvailable(haId: String, programKey: String, optionKey: String): Boolean {
    val option = getProgramOptionUC.getOptionValue(haId, programKey, optionKey) ?: return false
    return option.access.isWritable()
  }

  override fun observeOptionAvailable(
    haId: String,
    programKey: String,
    optionKey: String,
  ): Flow<Boolean> {
    return getProgramOptionUC
      .observeOptionValue(haId, programKey, optionKey)
      .flatMapLatest { option ->
        if (option == null) {
          flowOf(false)
        } else {
          // flatMapLatest cancels the previous option's access flow when a new option arrives, so
          // only the latest access is mapped to a writable flag. Repeated results are then
          // dropped.
          option.observeAccess().map { it.isWritable() }
        }
      }
      .distinctUntilChanged()
  }
}
