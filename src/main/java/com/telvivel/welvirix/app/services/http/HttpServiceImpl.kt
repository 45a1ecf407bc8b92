/*
 * Builds an HttpRequest through HttpRequest.create with the given account, file manager, resource
 * helper, key store and event bus. It then adds any extra headers and runs the request with
 * background execution switched off, returning that request's promise. The class keeps no fields
 * of its own. Cancelling and clearing delegate to static HttpRequest calls, so a maintainer
 * changing them must look at HttpRequest itself.
 */
package com.telvivel.welvirix.app.services.http

import androidx.core.util.Pair
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.greenrobot.eventbus.EventBus
import org.jdeferred.Promise

/**
 * Implementation of [HttpService] interface.
 */
class HttpServiceImpl : HttpService {

    override fun <T : HttpRequest<T>> executeGet(url: String,
                                                 account: Account,
                                                 fileManager: FileManager,
                                                 resourceHelper: ResourceHelper,
                                                 secureKeyValueStore: SecureKeyValueStore,
                                                 eventBus: EventBus,
                                                 headers: List<Pair<String, String>>?): Promise<HttpResponse, Error, Float> {

        // Only the shared collaborators go into create. The caller-chosen type T fixes the request
        // type, and headers are applied afterwards.
        val httpRequest = HttpRequest.create<T>(url,
                account,
                fileManager,
                resourceHelper,
                secureKeyValueStore,
                eventBus)

        // A null list skips this step entirely. Pairs are applied in list order.
        headers?.forEach {
            // Each pair's first and second are passed to addHeader in that order.
            httpRequest.addHeader(it.first, it.second)
        }

        // Execution is chained only after every header has been added.
        // setBackgroundExecution(false) is applied to the same request before executeDefault
        // produces the returned promise.
        return httpRequest
                .setBackgroundExecution(false)
                .executeDefault()
    }

    override fun cancelAll() {
        // No per-request bookkeeping exists here, so cancelling relies entirely on replacing the
        // executor.
        HttpRequest.recreateExecutor()
    }

    override fun clearAll() {
        // Only the response cache is affected. The executor is left as it is.
        HttpRequest.clearResponseCache()
    }
}
