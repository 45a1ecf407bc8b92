/*
 * Abstracts a stream of Unit signals, each read as an HCP error.
 */
package com.telvivel.welvirix.app.ui2019.navigation.usecases

import rx.Observable

interface GetHcpErrorUseCase {
    fun execute(): Observable<Unit>
}
