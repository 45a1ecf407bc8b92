package com.telvivel.welvirix.app.ui2019.appliances.media

import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

// Emits the program option value for the appliance, or null while program or appliance id is missing.
class ImageMediaVMImplTargetTempDoubleLookup(
    private val viewModel: ImageMediaVMImpl,
    private val optionKey: String
) : (ProgramDescription?, String?) -> Observable<Double> {

    /**
     * Each call builds a new stream for the given program, so a program change yields a fresh
     * lookup rather than updating an earlier one.
     */
    override fun invoke(
        it: ProgramDescription?,
        haId: String?
    ): Observable<Double> =
        if(it != null && haId != null)
            /**
             * The option is addressed by appliance id, program key and option key, and read as
             * Double.
             */
            viewModel.optionSource.observeTypedOption(
                haId,
                it.key,
                optionKey,
                Double::class
            ).asObservableWithDefaults()
        else
            Observable.just(null)
}
