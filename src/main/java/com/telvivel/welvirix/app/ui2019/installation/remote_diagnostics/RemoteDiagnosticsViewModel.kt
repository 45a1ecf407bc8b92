/*
 * Drives the remote-diagnostics access-confirmation screen. It derives one of three AccessMode
 * values from two inputs: whether the appliance offers the allow command, and whether the
 * connection is local. That value then picks titles, texts, images and button visibility. Every
 * appliance call goes through the nullable haModule and falls back to false or null when it is
 * absent. Each of the three actions posts the view model itself on refreshSubject, runs its
 * command if it has one, and returns an empty Observable.
 */
package com.telvivel.welvirix.app.ui2019.installation.remote_diagnostics

import android.app.Application
import com.telvivel.welvirix.android.release.R
import app.events.EventBus
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.ConnectionType
import rx.Observable

/**
 * The controller is nullable, so every appliance access below checks it and supplies a fallback
 * instead of failing.
 */
class RemoteDiagnosticsViewModel(
    application: Application,
    private val haModule: HomeApplianceController<HomeApplianceViewModel>?,
    private val resourceHelper: ResourceHelper
) : BaseViewModel(application) {

    /**
     * Whether the appliance has the command that lets the app allow the connection. Without a
     * module or the command this emits false, so accessMode() falls to ON_APPLIANCE_CONFIRM.
     */
    private fun observeAllowCustomerServiceValue(): Observable<Boolean> = if (haModule == null) Observable.just(false) else haModule.homeApplianceModel.applianceModel.observeCommandDescription<Any>("BSH.Common.Command.AllowCustomerServiceConnectionLocalWiFi").map { it != null }

    /**
     * Emits whether the allow command can currently be executed, and allowAccessAction pairs it
     * with the local-connection check. Without a module it emits false once.
     */
    private fun observeAllowCustomerServiceEvents(): Observable<Boolean> = if (haModule == null) Observable.just(false) else haModule.homeApplianceModel.applianceModel.observeExecutable("BSH.Common.Command.AllowCustomerServiceConnectionLocalWiFi")

    /**
     * Sends the command with the value true; returns null only when there is no module.
     */
    private fun readAllowCustomerService(): Boolean? = if (haModule == null) null else haModule.homeApplianceModel.applianceModel.setPropertyValue("BSH.Common.Command.AllowCustomerServiceConnectionLocalWiFi", true)

    /**
     * A null anywhere along the safe-call chain, such as no module or no operations, yields false,
     * so a missing controller counts as a non-local connection.
     */
    private fun isConnectionLocal(): Observable<Boolean> = haModule?.homeApplianceModel?.applianceOperations?.connectionType()?.map { connectionType -> connectionType == ConnectionType.LOCAL } ?: Observable.just(false)

    private fun observeDisallowCustomerServiceEvents(): Observable<Boolean> = if (haModule == null) Observable.just(false) else haModule.homeApplianceModel.applianceModel.observeExecutable("BSH.Common.Command.DisallowCustomerServiceConnection")

    /**
     * Like readAllowCustomerService, it sends the disallow command with true and gives null when
     * no module is present.
     */
    private fun readDisallowCustomerService(): Boolean? = if (haModule == null) null else haModule.homeApplianceModel.applianceModel.setPropertyValue("BSH.Common.Command.DisallowCustomerServiceConnection", true)

    // Decides from the appliance setting and the connection type where access has to be confirmed
    private fun accessMode(): Observable<AccessMode> = Observable.combineLatest(
        observeAllowCustomerServiceValue(),
        isConnectionLocal(),
        { customerServiceConnectionIsAllowed, connectionIsLocal ->
            when {
                // Example: allowed=true and local=true gives ON_ED_CONFIRM, allowed=true and
                // local=false gives NO_INHOUSE_CONNECTION, and allowed=false gives
                // ON_APPLIANCE_CONFIRM whatever the connection is.
                customerServiceConnectionIsAllowed && connectionIsLocal -> AccessMode.ON_ED_CONFIRM
                customerServiceConnectionIsAllowed && !connectionIsLocal -> AccessMode.NO_INHOUSE_CONNECTION
                else -> AccessMode.ON_APPLIANCE_CONFIRM
            }
        }
    )

    /**
     * Null when there is no controller or when any link of the chain is null.
     */
    val applianceName = haModule?.homePrilaBex?.firmware

    /**
     * The lambda sends the disallow command before posting the refresh. The second argument
     * combines the disallow command's executable stream with the local-connection check.
     */
    fun rejectAccessAction(): PresenceStateSource = ObservableStateSource(
            {
                readDisallowCustomerService()
                refreshSubject.post(this)
                Observable.empty<Any>()
            },
            ObservableUtils.allTrue(
                    observeDisallowCustomerServiceEvents(),
                    isConnectionLocal()
            )
    )

    /**
     * Here the refresh is posted first and the allow command is sent afterwards, and the command's
     * result is discarded.
     */
    fun allowAccessAction(): PresenceStateSource = ObservableStateSource(
            {
                refreshSubject.post(this)
                readAllowCustomerService()
                Observable.empty<Any>()
            },
            ObservableUtils.allTrue(
                    observeAllowCustomerServiceEvents(),
                    isConnectionLocal()
            )
    )

    /**
     * Only posts the refresh, and its second source is a constant true.
     */
    fun dismissNotPossibleAction(): PresenceStateSource = ObservableStateSource(
            {
                refreshSubject.post(this)
                Observable.empty<Any>()
            },
            Observable.just(true)
    )

    /**
     * orEmpty turns a null result from resourceHelper into an empty string.
     */
    fun allowButtonText() = resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_inapp_allow_button).orEmpty()

    fun okButtonText() = resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_notpossible_ok_button).orEmpty()

    fun rejectButtonText() = resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_inapp_reject_button).orEmpty()

    /**
     * Each visibility stream calls accessMode() again, so each builds its own combineLatest and
     * emits nothing until both appliance sources have emitted at least once.
     */
    fun infoTwoVisible(): Observable<Boolean> = accessMode().map { accessMode -> accessMode == AccessMode.ON_APPLIANCE_CONFIRM }

    fun allowButtonVisible(): Observable<Boolean> = accessMode().map { accessMode -> accessMode == AccessMode.ON_ED_CONFIRM }

    fun rejectButtonVisible(): Observable<Boolean> = accessMode().map { accessMode -> accessMode == AccessMode.ON_ED_CONFIRM }

    /**
     * True for both NO_INHOUSE_CONNECTION and ON_APPLIANCE_CONFIRM, so it is the negation of
     * allowButtonVisible and rejectButtonVisible for the same mode.
     */
    fun confirmButtonVisible(): Observable<Boolean> = accessMode().map { accessMode -> accessMode != AccessMode.ON_ED_CONFIRM }

    /**
     * Because this when is used as an expression, it must cover every AccessMode value, so a new
     * value needs a branch here and in description(), image() and infoOne().
     */
    fun title() = accessMode().map { accessMode ->
        when (accessMode) {
            AccessMode.ON_ED_CONFIRM -> resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_inapp_title)
            AccessMode.NO_INHOUSE_CONNECTION -> resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_notpossible_title)
            AccessMode.ON_APPLIANCE_CONFIRM -> resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_onha_title)
        }
    }

    fun description() = accessMode().map { accessMode ->
        when (accessMode) {
            AccessMode.ON_ED_CONFIRM -> resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_inapp_description)
            AccessMode.NO_INHOUSE_CONNECTION -> resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_notpossible_description)
            AccessMode.ON_APPLIANCE_CONFIRM -> resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_onha_description)
        }
    }

    /**
     * Returned the same in every mode, while infoTwoVisible() is true only for
     * ON_APPLIANCE_CONFIRM.
     */
    fun infoTwoText() = resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_onha_info2).orEmpty()

    /**
     * Each mode maps to its own drawable, and ON_APPLIANCE_CONFIRM uses the firmware-update
     * confirmation graphic.
     */
    fun image() = accessMode().map { accessMode ->
        when (accessMode) {
            AccessMode.ON_ED_CONFIRM -> resourceHelper.getDrawableById(R.drawable.remote_grafic)
            AccessMode.NO_INHOUSE_CONNECTION -> resourceHelper.getDrawableById(R.drawable.remote_failed_graphic)
            AccessMode.ON_APPLIANCE_CONFIRM -> resourceHelper.getDrawableById(R.drawable.firmware_update_confim_installation_graphic)
        }
    }

    fun infoOne() = accessMode().map { accessMode ->
        when (accessMode) {
            AccessMode.ON_ED_CONFIRM -> resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_inapp_info1)
            AccessMode.NO_INHOUSE_CONNECTION -> resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_notpossible_info1)
            AccessMode.ON_APPLIANCE_CONFIRM -> resourceHelper.getString(R.string.remote_diagnostics_access_confirmation_onha_info1)
        }
    }

    /**
     * Declared after the actions, but read only inside their lambdas, which run after
     * construction. Subscribers receive the view model itself whenever an action is triggered.
     */
    val refreshSubject = EventBus.create<Any>()

}
