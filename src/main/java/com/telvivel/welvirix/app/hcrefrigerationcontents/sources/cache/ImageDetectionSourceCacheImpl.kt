/*
 * Looks up an image detection in the current account's stored list and keeps the result live. Each
 * layer uses switchMap, so a new account or a new detection list drops the previous inner stream
 * and restarts the lookup. When there is no account or no matching entry, it emits a single null.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.sources.cache

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import app.events.Event2
import app.imagedetection.DImageDetection as ImageDetection
import app.imagedetection.toImageDetection
import rx.Observable

class ImageDetectionSourceCacheImpl(private val accountSource: AccountSource) :
    ImageDetectionCacheSource {
    override fun getRx(
        haId: String, imageId: String
    ): Observable<ImageDetection?> {
        return accountSource.getAccountRx().switchMap { account ->
            if (account == null) {
                Observable.just(null)
            } else {
                account.observeImageDetections().switchMap { imageDetectionList ->
                    val imageDetection = imageDetectionList.firstOrNull() {
                        // Matches url against haId and hash against imageId. When several entries
                        // fit, the first one wins.
                        it.url == haId && it.hash == imageId
                    }

                    if (imageDetection == null) {
                        Observable.just(null)
                    } else {
                        // Emit the current state first, then every later change.
                        imageDetection.getChangeSubject().observable.startWith(Event2.of(imageDetection, imageDetection))
                            .map {
                                // Each change event is reduced to its value and converted to the
                                // returned type.
                                it.value.toImageDetection()
                            }
                    }
                }
            }
        }
    }
}
