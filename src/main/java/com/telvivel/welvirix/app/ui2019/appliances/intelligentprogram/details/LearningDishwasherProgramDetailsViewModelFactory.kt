/*
 * Builds the program-details view model for one appliance. The factory combines the Application,
 * taken from the creation extras, with dependencies passed to its constructor. create accepts only
 * classes assignable from LearningDishwasherProgramDetailsViewModel and throws RuntimeException
 * for any other class. On each call it looks up the appliance module by haIdentifier and builds a
 * new ConsumptionValuesLoader from the account, DAO and REST client.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import app.consumption.ConsumptionValuesLoader
import app.modules.manager.HomeApplianceModuleManager
import app.properties.ReadableProperty
import app.homeappliance.data.ApplianceTypedReader

class LearningDishwasherProgramDetailsViewModelFactory(
    private val moduleManager: HomeApplianceModuleManager,
    private val haIdentifier: String,
    private val resourceHelper: ResourceHelper,
    private val account: ReadableProperty<Account>,
    private val dao: DaoManager,
    private val restClient: RestClient,
    private val getPropertyValueUseCase: ApplianceTypedReader,
    private val localizationProvider: LocalizationProvider
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (!LearningDishwasherProgramDetailsViewModel::class.java.isAssignableFrom(modelClass)) {
            throw RuntimeException("ViewModel not Found")
        }
        return LearningDishwasherProgramDetailsViewModel(
            checkNotNull(extras[APPLICATION_KEY]),
            moduleManager.getModuleByHaId(haIdentifier)?.homeApplianceModel,
            ConsumptionValuesLoader(account, dao, restClient),
            resourceHelper,
            getPropertyValueUseCase,
            localizationProvider
        ) as T
    }
}
