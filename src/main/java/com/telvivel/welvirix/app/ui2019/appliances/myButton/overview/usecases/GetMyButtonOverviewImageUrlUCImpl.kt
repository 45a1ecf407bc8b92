/*
 * Queries other assets for the MyButton introduction image of one appliance. It turns the first
 * entry's data into a Uri and adapts the reactive result into a Flow.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.overview.usecases

import android.net.Uri
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow

class GetMyButtonOverviewImageUrlUCImpl(
  private val getOtherAssetsUC: GetOtherAssetsUC,
) : GetMyButtonOverviewImageUrlUC {
  override fun execute(haId: String): Flow<Uri?> {
    return getOtherAssetsUC.executeRx(
      key = "Feature.MyButton.Introduction.Image",
      haId = haId,
    ).map {
      // Only the first entry counts, and an empty result emits null instead of failing.
      if (it.isNotEmpty()) {
        Uri.parse(it[0].data)
      } else {
        null
      }
    }.asFlow()
  }
}
