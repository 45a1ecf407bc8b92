package com.telvivel.welvirix.app.ui2019.appliances.myButton.overview.usecases

import android.net.Uri
import kotlinx.coroutines.flow.Flow

/**
 * Supplies, for an appliance id, a flow of the MyButton introduction image Uri, or null.
 */
interface GetMyButtonOverviewImageUrlUC {
  fun execute(haId: String): Flow<Uri?>
}
