/*
 * For a program and the selected program's key, streams the Double option named by the fixed
 * option key; when either input is null, a single null is emitted in its place.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

internal class TargetTempValueOptionLookup2(private val vm: ImageMediaVMImpl, private val optionKey: String) :
    (ProgramDescription?, String?) -> Observable<Double?> {
    override fun invoke(selectedProgram: ProgramDescription?, prog: String?): Observable<Double?> =
        if (selectedProgram != null && prog != null) {
            vm.optionSource.observeTypedOption(prog, selectedProgram.key, optionKey, Double::class).asObservableWithDefaults()
        } else {
            Observable.just(null)
        }
}
