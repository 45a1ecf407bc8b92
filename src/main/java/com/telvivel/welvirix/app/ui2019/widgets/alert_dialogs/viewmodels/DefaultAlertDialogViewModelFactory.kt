/*
 * Turns dialog data into the matching view model. create() switches on the type the data declares
 * and hands the data to one private builder per type. Each builder checks that the object's
 * runtime class fits that type; if it does not, the builder logs an error and returns null, and
 * create() then logs a warning as well. The event bus, REST client and analytics use case given to
 * the constructor are passed on to the view models that need them. Callers must handle a null
 * result.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionAlertViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionDialogViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionDialogViewModelImpl
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialogType
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.data_protection_dialog.DataProtectionDialogData
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.data_protection_dialog.DataProtectionDialogVM
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionViewModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionViewModelImpl
import app.logging2.loggerOf
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus

class DefaultAlertDialogViewModelFactory(
    private val eventBus: EventBus,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC
) : DialogViewModelFactory {

    /**
     * The data only has to be a BurnProtectionAlertViewModel, and the new view model is built
     * without it, so none of its content is passed on.
     */
    private fun createBurnProtectionDialog(dialogData: AlertDialogTypeProvider): BurnProtectionDialogViewModel? = when (dialogData) {
        is BurnProtectionAlertViewModel -> BurnProtectionDialogViewModelImpl()
        else -> {
            loggerOf(this)
                .error("Tried to create a BurnProtectionAlertDialog without passing an object of BurnProtectionAlertDialogData.")
            null
        }
    }

    /**
     * The return type is inferred as CustomAlertDialogViewModel?, and create() widens it to
     * AlertDialogViewModel?.
     */
    private fun createCustomDialog(dialogData: AlertDialogTypeProvider) = when (dialogData) {
        is CustomAlertDialogData -> CustomAlertDialogViewModel(dialogData)
        else -> {
            loggerOf(this)
                .error("Tried to create a CustomAlertDialog without passing an object of CustomAlertDialogData.")
            null
        }
    }

    /**
     * Besides the data, this view model also receives the shared event bus.
     */
    private fun createDataProtectionDialog(dialogData: AlertDialogTypeProvider) = when (dialogData) {
        is DataProtectionDialogData -> DataProtectionDialogVM(dialogData, eventBus)
        else -> {
            loggerOf(this)
                .error("Tried to create a DataProtectionDialog without passing an object of DataProtectionDialogData.")
            null
        }
    }

    /**
     * This is the only builder here that passes on all three constructor dependencies: REST
     * client, event bus and analytics use case.
     */
    private fun createDeregisterDialog(dialogData: AlertDialogTypeProvider) = when (dialogData) {
        is DeregisterHomeApplianceAlertDialogData -> DeregisterHomeApplianceAlertDialogVM(
            dialogData,
            restClient,
            eventBus,
            trackAnalyticsActionUC
        )
        else -> {
            loggerOf(this)
                .error("Tried to create a DeregisterHomeApplianceAlertDialog without passing an object of DeregisterHomeApplianceAlertDialogData.")
            null
        }
    }

    private fun createEditTextDialog(dialogData: AlertDialogTypeProvider) = when (dialogData) {
        is EditTextAlertDialogData -> EditTextAlertDialogViewModel(dialogData)
        else -> {
            loggerOf(this)
                .error("Tried to create a EditTextAlertDialog without passing an object of EditTextAlertDialogData.")
            null
        }
    }

    private fun createErrorDialog(dialogData: AlertDialogTypeProvider) = when (dialogData) {
        is ErrorAlertDialogData -> ErrorAlertDialogVM(dialogData)
        else -> {
            loggerOf(this)
                .error("Tried to create a ErrorAlertDialog without passing an object of ErrorAlertDialogData.")
            null
        }
    }

    private fun createIntroductionDialog(dialogData: AlertDialogTypeProvider): IntroductionViewModel? = when (dialogData) {
        is IntroductionAlertDialogData -> IntroductionViewModelImpl(dialogData)
        else -> {
            loggerOf(this)
                .error("Tried to create a IntroductionAlertDialog without passing an object of IntroductionAlertDialogData.")
            null
        }
    }

    private fun createHaPairingDialog(dialogData: AlertDialogTypeProvider) = when (dialogData) {
        is HomeAppliancePairingAlertDialogData -> HomeAppliancePairingAlertDialogViewModel(dialogData)
        else -> {
            loggerOf(this)
                .error("Tried to create a EditTextAlertDialog without passing an object of EditTextAlertDialogData.")
            null
        }
    }

    /**
     * Unlike the other builders, this passes only the data's resultAction, not the data object,
     * together with the analytics use case and the event bus.
     */
    private fun createLoginRegistrationDialog(dialogData: AlertDialogTypeProvider) = when (dialogData) {
        is LoginRegistrationAlertDialogData -> LoginRegistrationAlertDialogVM(trackAnalyticsActionUC, eventBus, dialogData.resultAction)
        else -> {
            loggerOf(this)
                .error("Tried to create a LoginRegistrationAlertDialog without passing an object of LoginRegistrationAlertDialogData.")
            null
        }
    }

    /**
     * The when has no else branch, so adding a new AlertDialogType value stops this from compiling
     * until a branch is added for it.
     */
    override fun create(dialogData: AlertDialogTypeProvider): AlertDialogViewModel? =
        when (dialogData.type) {
            AlertDialogType.BURN_PROTECTION -> createBurnProtectionDialog(dialogData)
            AlertDialogType.CUSTOM -> createCustomDialog(dialogData)
            AlertDialogType.DEREGISTER_HOME_APPLIANCE -> createDeregisterDialog(dialogData)
            AlertDialogType.EDIT_TEXT -> createEditTextDialog(dialogData)
            AlertDialogType.ERROR -> createErrorDialog(dialogData)
            AlertDialogType.HA_PAIRING -> createHaPairingDialog(dialogData)
            AlertDialogType.INTRODUCTION -> createIntroductionDialog(dialogData)
            AlertDialogType.DATA_PROTECTION -> createDataProtectionDialog(dialogData)
            AlertDialogType.LOGIN_REGISTRATION -> createLoginRegistrationDialog(dialogData)
        }.also { if (it == null) loggerOf(this).warn("Dialog data of type ${dialogData.type} is not supported by this factory.") }
}
