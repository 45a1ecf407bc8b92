package com.telvivel.welvirix.app.homeappliance.usecases

import rx.e_2

interface HomeApplianceConnectionUseCase {

    /**
     * Connection state is looked up by appliance id.
     */
    fun observeConnected(homeApplianceId: String): e_2<Boolean>
}
