/*
 * Builds document helpers from dependencies injected once into this provider, so every helper it
 * creates shares the same REST client, event bus, resources, asset loader, model repo and UUID
 * factory.
 */
package com.telvivel.welvirix.app.ui2019.appliances.documents

import com.telvivel.welvirix.app.services.filemanagement.DocumentAssetLoader
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.UuidFactory

import org.greenrobot.eventbus.EventBus

@Injectable
open class ApplianceDocumentsHelperProvider(private val restClient: RestClient, private val eventBus: EventBus, private val resourceHelper: ResourceHelper, private val pdfDownloadHelper: DocumentAssetLoader, private val homeApplianceModelRepo: HomeApplianceModelRepo, private val uuidProvider: UuidFactory = UuidFactory()) {

  /**
   * Each call returns a new ApplianceDocumentsHelperImpl; the class and method are open so a
   * subclass can supply a different helper.
   */
  open fun createHelper(): ApplianceDocumentsHelper {
    return ApplianceDocumentsHelperImpl(restClient, eventBus, resourceHelper, pdfDownloadHelper, homeApplianceModelRepo, uuidProvider)
  }
}
