/*
 * Clears the media cache of each appliance that getAppliances returns, passing a null media type.
 * The list built by map is not used.
 */
package com.telvivel.welvirix.app.hcpersist.media.usecases

import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetAppliancesUC

class UpdateAllMediaUCImpl(
    private val getAppliancesUC: GetAppliancesUC,
    private val updateMediaUC: MediaUseCase
) : UpdateAllMediaUC {
    override fun updateAll(){
        getAppliancesUC.getAppliances().map {
            updateMediaUC.clearMediaCache(it.haId, null)
        }
    }
}
