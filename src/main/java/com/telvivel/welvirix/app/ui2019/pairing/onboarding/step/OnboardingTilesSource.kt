/*
 * Supplies the onboarding feature tiles as a stream of lists.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding.step

import obritia.ObriTia
import rx.Observable

interface OnboardingTilesSource {
    fun getTiles(): Observable<List<ObriTia>>
}
