/*
 * Declares the contract for issuing GET requests that resolve to a jdeferred Promise of
 * HttpResponse. The promise fails with Error and reports Float progress. Two bulk operations act
 * on shared request state.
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
 * Service interface for executing HTTP requests.
 */
interface HttpService {

    /**
     * Callers pass in every collaborator the request needs on each call. When headers is left at
     * its null default, no extra headers are added.
     */
    fun <T : HttpRequest<T>> executeGet(url: String,
                                        account: Account,
                                        fileManager: FileManager,
                                        resourceHelper: ResourceHelper,
                                        secureKeyValueStore: SecureKeyValueStore,
                                        eventBus: EventBus,
                                        headers: List<Pair<String, String>>? = null): Promise<HttpResponse, Error, Float>

    /**
     * The implementation does this by recreating HttpRequest's executor.
     */
    fun cancelAll()

    /**
     * The implementation does this by clearing HttpRequest's response cache.
     */
    fun clearAll()
}
