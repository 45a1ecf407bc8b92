/*
 * Streams the String option named by the fixed option key for a program and the selected program's
 * key; a null selected program or null program gives a stream of one null instead.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

internal class TargetTempLabelStringOptionLookup(private val vm: ImageMediaVMImpl, private val optionKey: String) :
    (ProgramDescription?, String?) -> Observable<String?> {
    override fun invoke(selectedProgram: ProgramDescription?, prog: String?): Observable<String?> =
        if (selectedProgram != null && prog != null) {
            vm.optionSource.observeTypedOption(prog, selectedProgram.key, optionKey, String::class).asObservableWithDefaults()
        } else {
            Observable.just(null)
        }
}
