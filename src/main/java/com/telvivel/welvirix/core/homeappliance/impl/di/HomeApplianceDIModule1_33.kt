/*
 * Provides GetListsUseCase as a GetListsUCImpl over the ListRepo resolved from the scope.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import com.telvivel.welvirix.core.homeappliance.impl.repositories.ListRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.lists.GetListsUCImpl
import org.koin.core.scope.Scope
import lists.GetListsUseCase
import org.koin.core.parameter.ParametersHolder

/**
 * ListRepo is also the input of the property-key and description-key list factories.
 */
internal val HomeApplianceDIModule1_33: Function2<Scope, ParametersHolder, GetListsUseCase> =
  { scope, _ -> GetListsUCImpl(scope.get<ListRepo>()) }
