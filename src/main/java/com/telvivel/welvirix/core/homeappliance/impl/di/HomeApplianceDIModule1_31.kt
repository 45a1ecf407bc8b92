package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.ListRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.lists.GetListProgramDescriptionKeysUCImpl
import org.koin.core.scope.Scope
import lists.GetListProgramDescriptionKeysUC
import org.koin.core.parameter.ParametersHolder

/**
 * Reads only ListRepo from the scope; the ParametersHolder parameter is ignored here.
 */
internal val HomeApplianceDIModule1_31:
    Function2<Scope, ParametersHolder, GetListProgramDescriptionKeysUC> =
    { scope, _ -> GetListProgramDescriptionKeysUCImpl(scope.get<ListRepo>()) }
