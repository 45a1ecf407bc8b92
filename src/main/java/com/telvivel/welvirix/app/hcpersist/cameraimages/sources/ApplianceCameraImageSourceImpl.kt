/*
 * Streams one appliance's camera images by chaining the current account, its camera image headers,
 * the header titled with the appliance id and that header's images. A missing step (no account, no
 * headers, no matching header, no images) yields an empty list rather than an error.
 */
package com.telvivel.welvirix.app.hcpersist.cameraimages.sources

import app.camera.ApplianceCameraImage
import app.camera.toCameraImage
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import app.events.Event2
import rx.Observable

class ApplianceCameraImageSourceImpl(private val accountSource: AccountSource) : ApplianceCameraImageSource {

    override fun get(homeApplianceId: String): Observable<List<ApplianceCameraImage>> {
        return accountSource.getAccountRx().flatMap {
            if (it == null) {
                Observable.just(emptyList<ApplianceCameraImage>())
            } else {
                // switchMap drops the previous header's image stream whenever a new header list
                // arrives.
                it.observeCameraImageHeaders().switchMap {
                    if (!it.isNullOrEmpty()) {
                        // Headers are matched by title against the appliance id; if several match,
                        // only the first counts.
                        val header = it.firstOrNull { it.title == homeApplianceId }
                        if (header == null) {
                            Observable.just(emptyList<ApplianceCameraImage>())
                        } else {
                            // emits once right away, then again on every change of the header
                            header.getChangeSubject().observable
                                    .startWith(Event2.of(header, header))
                                    .switchMap { event ->
                                        event.value.observeImages().map {
                                            // A null and an empty image list both map to an empty
                                            // result.
                                            if (!it.isNullOrEmpty()) {
                                                it.map { it.toCameraImage() }
                                            } else {
                                                emptyList<ApplianceCameraImage>()
                                            }
                                        }
                                    }
                        }
                    } else {
                        Observable.just(emptyList<ApplianceCameraImage>())
                    }
                }
            }
        }
    }
}
