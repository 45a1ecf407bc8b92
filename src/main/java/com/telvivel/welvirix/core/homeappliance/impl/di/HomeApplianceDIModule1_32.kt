/*
 * Provides GetListPropertyKeysUC as a GetListPropertyKeysUCImpl that takes two scope lookups, a
 * ListRepo and then a StringValueReader.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.homeappliance.data.StringValueReader
import com.telvivel.welvirix.core.homeappliance.impl.repositories.ListRepo
import com.telvivel.welvirix.core.homeappliance.impl.usecases.lists.GetListPropertyKeysUCImpl
import org.koin.core.scope.Scope
import lists.GetListPropertyKeysUC
import org.koin.core.parameter.ParametersHolder

/**
 * Both lookups must resolve, or scope.get throws before the constructor runs; the ParametersHolder
 * is not used.
 */
internal val HomeApplianceDIModule1_32:
    Function2<Scope, ParametersHolder, GetListPropertyKeysUC> =
    { scope, _ -> GetListPropertyKeysUCImpl(scope.get<ListRepo>(), scope.get<StringValueReader>()) }
