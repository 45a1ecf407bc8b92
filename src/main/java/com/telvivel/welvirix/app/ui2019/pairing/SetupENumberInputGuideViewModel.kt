/*
 * Backs the pairing step where the user types an E-Number and continues to the matching setup
 * path. setInputText binds the text property and builds two validators on it, which then drive the
 * field error and the Continue button state. onContinueClicked trims the entry to its base
 * E-Number and requests setup instruction categories. If a Bluetooth category is among them it
 * emits the Bluetooth step; other categories lead to the SAP step, sent to observers of
 * observeCurrentStep, while failures feed the error subject behind the error-solution observables.
 * setInputText must run before eNumberError, getContinueEnabled or onContinueClicked, because
 * those read lateinit properties.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import app.presence.ObservableStateSource
import app.properties.BaseProperty
import reactive.bindings.validation.ValidatedProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.ContentTypes
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.parseSetupInstructionCategories
import com.telvivel.welvirix.app.ui2019.pairing.utils.proceedWithBluetoothSetup
import com.telvivel.welvirix.app.ui2019.pairing.utils.requestSetupInstructionCategories
import com.telvivel.welvirix.app.utils.ErrorCodeUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.widgets.viewmodels.ErrorSolutionViewModelImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ToolButtonViewModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

class SetupENumberInputGuideViewModel(
  application: Application,
  private val restClient: RestClient,
  private val resourceHelper: ResourceHelper,
  private val trackAnalyticsActionUC: TrackActionUC,
  override val vib: String?,
  private val pseudoVib: String?,
  private val utilsWrapper: PairingChecksImpl
) : BaseViewModel(application), PairingDeviceInfo<PairingSteps> {
  /**
   * Lateinit: reading this or the validators below before setInputText throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var inputText: BaseProperty<String>
  private lateinit var eNumberValidator: ValidatedProperty<String>
  /**
   * Continue needs both validators true: the first checks format (at most 20 chars, E-Number rule,
   * not whitespace), this one requires a value of at least 3 chars.
   */
  private lateinit var eNumberAdditionalContinueValidator: ValidatedProperty<String>

  /**
   * After a successful lookup this holds the base E-Number, not the constructor's vib; it is
   * cleared when the step observer unsubscribes.
   */
  private var selectedVib: String? = null
  private var setupCategories: Array<String>? = null

  /**
   * A PublishSubject, so a subscriber that joins late misses loading values sent before it
   * subscribed.
   */
  private val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()
  private val nextStepTrigger: PublishSubject<PairingSteps> = PublishSubject.create()
  /**
   * Seeded with null so new subscribers get the no-error state at once; null means no error
   * solution is shown.
   */
  private val error: BehaviorSubject<Error?> = BehaviorSubject.create(null as Error?)

  private fun buildEnumberErrorSolutions(error: Error): List<ToolButtonViewModel> {
    // Only DIGITAL_INSTRUCTION_UNAVAILABLE produces hint texts; any other error gives an empty
    // list.
    return if (ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.DIGITAL_INSTRUCTION_UNAVAILABLE.value)) {
      listOf(
        TextItemImpl(StringAppValueRes(R.string.error_solution_digital_instruction_unavailable_e_number_invalid_text)),
        TextItemImpl(StringAppValueRes(R.string.error_solution_digital_instruction_unavailable_technical_text))
      )
    } else {
      emptyList()
    }
  }

  private fun buildDigitalInstructionSolutions(error: Error): List<ToolButtonViewModel> {
    return if (ErrorCodeUtils.hasErrorCode(error, InternalErrorCode.DIGITAL_INSTRUCTION_UNAVAILABLE.value)) {
      listOf(
        TextItemImpl(
          StringAppValueRes(R.string.error_solution_digital_instruction_unavailable_spelling_text),
          StringAppValueRes(R.string.error_solution_enter_e_number_again_text),
          ObservableStateSource {
            // Emitting null makes getErrorSolutionViewModel emit null, which hides the solution
            // view so the user can retype.
            this.error.onNext(null)
            null
          }
        ),
        TextItemImpl(
          StringAppValueRes(R.string.error_solution_digital_instruction_unavailable_support_text),
          StringAppValueRes(R.string.error_solution_contact_customer_support_text),
          ObservableStateSource {
            // The Bluetooth client is destroyed before leaving for the manual path, as in the
            // other non-Bluetooth exits.
            utilsWrapper.destroyBTClient()
            nextStepTrigger.onNext(PairingSteps.NO_INSTALLATION_MANUAL)
            null
          }
        )
      )
    } else {
      emptyList()
    }
  }

  private fun extractBaseENumber (eNumber: String?) : String? {
    // Example: "E123/45 AB" becomes "E123/45" after the space cut, then "E123" after splitting on
    // "/" or "\"; split returns at least one element, so index 0 exists even with no separator,
    // and null input gives null.
    return eNumber?.substringBefore(' ')?.split("/", "\\")?.get(0)
  }

  // Resets the entered data once the step observer unsubscribes
  private val nextStep: Observable<PairingSteps> = nextStepTrigger.doOnUnsubscribe {
      selectedVib = null
      setupCategories = null
  }

  /**
   * Proceeds with the Bluetooth setup
   */
  private fun startBluetoothPairing() {
    // Scanning is stopped before the step emission is handed to proceedWithBluetoothSetup.
    utilsWrapper.stopScanning()
    nextStepTrigger.proceedWithBluetoothSetup(utilsWrapper, getApplication())
  }

  /**
   * Starts SAP connection pairing procedure
   */
  private fun startSapPairing() {
    utilsWrapper.destroyBTClient()
    nextStepTrigger.onNext(PairingSteps.SAP_CONNECTION_METHOD)
  }

  public fun setInputText (text: BaseProperty<String>) {
    inputText = text

    // Each call builds new validators; observables already taken from eNumberError or
    // getContinueEnabled keep watching the old ones.
    eNumberValidator = utilsWrapper.validated(inputText, utilsWrapper.maxLength(20), utilsWrapper.eNumber(), utilsWrapper.notWhiteSpaceString())
    eNumberAdditionalContinueValidator = utilsWrapper.validated(inputText, utilsWrapper.required(), utilsWrapper.minLength(3))
  }

  /**
   * Sets the selected VIB
   *
   * @param selectedVib selected VIB
   */
  fun setSelectedVib(selectedVib: String?) {
    this.selectedVib = selectedVib
  }

  /**
   * Sets Setup Categories
   *
   * @param setupCategories Setup Categories
   */
  fun setSetupCategories(setupCategories: Array<String>?) {
    this.setupCategories = setupCategories
  }

  override fun observeCurrentStep(): Observable<PairingSteps> {
    return nextStep
  }

  override val serialNumber: String?
      get() {
    // Reports pseudoVib, not vib, as the serial number.
    return pseudoVib
  }

  fun eNumberError(): Observable<String?> {
    val eNumberObservable = inputText.observe()

    val validObservable = eNumberValidator.observe().map {valid ->
      if (!valid) {
        resourceHelper.getString(R.string.pairing_e_number_error_message)
      } else {
        null
      }
    }

    // combineLatest emits only after both sources have emitted; each emission clears the error
    // subject, so editing the text hides a previous lookup error, and empty text gives no message.
    return Observable.combineLatest(
      eNumberObservable,
      validObservable
    ) { text: String?, errorMessage: String? ->
        error.onNext(null)

        // inputText is not empty and user inputs incorrect E-Number then display error message
        if (!text.isNullOrEmpty()) {
          errorMessage
        } else {
          null
        }
      }.distinctUntilChanged()
  }

  /**
   * distinctUntilChanged drops the repeated null values that eNumberError pushes on every
   * keystroke.
   */
  fun errorSolutionTitle(): Observable<String?> = error.distinctUntilChanged().map { e -> e?.messageWithCode }

  fun getErrorSolutionViewModel(): Observable<ItemDetailsViewModel?> {
    return error.distinctUntilChanged().map { e ->
      e?.let {
        ErrorSolutionViewModelImpl(
          resourceHelper,
          null,
          null,
          null,
          buildDigitalInstructionSolutions(it),
          resourceHelper.getString(R.string.error_solution_view_hide_button_title),
          null,
          buildEnumberErrorSolutions(it),
          null,
          true
        )
      }
    }
  }

  fun getSelectedVib(): String? {
    return selectedVib
  }

  fun getSetupCategories(): Array<String>? {
    return setupCategories
  }

  fun getLoadingSubject(): PublishSubject<Boolean> {
    return loadingSubject
  }

  fun getContinueEnabled(): Observable<Boolean> {
    // Combines the states of both validators, so Continue follows the format rule and the length
    // rule together.
    return ObservableUtils.allTrue(eNumberValidator.observe(), eNumberAdditionalContinueValidator.observe())
  }

  fun onNoInstallationGuideTapped () {
    trackAnalyticsActionUC.execute("Tap.NoInstallationGuide")
    utilsWrapper.destroyBTClient()
    nextStepTrigger.onNext(PairingSteps.BEFORE_MANUAL_GUIDE)
  }

  /**
   * Handles click to the Continue button
   */
  fun onContinueClicked() {
    val eNumber = inputText.get()

    // An empty or badly formatted entry only records the tap, with an empty VIB, and makes no
    // request.
    if (eNumber.isNullOrEmpty() || eNumberValidator.get() != true) {
      trackAnalyticsActionUC.execute("Tap.Button.Continue", mapOf("VIB" to "", "E_NUMBER" to eNumber))
      return
    }

    // Remove unnecessary parts of the E-Number for requesting Setup Instruction Categories
    val basicENumber = eNumber.let { extractBaseENumber(it) }

    // validate the additional continue rules (digits, minimum length)
    if (eNumberAdditionalContinueValidator.get() == true) {
      // Loading is reset to false only on the empty-result and failure paths; the success branch
      // emits a step instead.
      loadingSubject.onNext(true)
      // The always callback records the tap for every outcome, with VIB equal to the base E-Number
      // on success, or else whatever selectedVib already held, or "".
      requestSetupInstructionCategories(restClient, basicENumber)
        .then { resultSuccess ->
            // check if there are any categories
            if (resultSuccess.isNullOrEmpty()) {
              // no categories returned : display error
              error.onNext(
                Error.fromInternalCode(
                  InternalErrorCode.DIGITAL_INSTRUCTION_UNAVAILABLE,
                  resourceHelper
                )
              )
              loadingSubject.onNext(false)
            } else {
              // continue with setup
              selectedVib = basicENumber
              // Both values are stored before a path is chosen, so the next step can read them
              // through the getters.
              setupCategories = resultSuccess.toTypedArray()

              // The raw category strings are parsed, and any Bluetooth category selects Bluetooth
              // pairing even when other categories are present.
              if (parseSetupInstructionCategories(resultSuccess)
                  .contains(ContentTypes.SetupInstructionCategory.BT)
              ) {
                // setup via bluetooth
                startBluetoothPairing()
              } else {
                // setup via sap service layer connection
                startSapPairing()
              }
            }
        }
        .fail {
          // A failed request shows the same DIGITAL_INSTRUCTION_UNAVAILABLE error as an empty
          // result, so the same solution texts appear.
          error.onNext(
            Error.fromInternalCode(
              InternalErrorCode.DIGITAL_INSTRUCTION_UNAVAILABLE,
              resourceHelper
            )
          )
          loadingSubject.onNext(false)
        }
        .always { state, result, failure ->
          trackAnalyticsActionUC.execute("Tap.Button.Continue", mapOf("VIB" to (selectedVib ?: ""), "E_NUMBER" to eNumber))
        }
    } else {
      // Reached when the format is valid but the length rule is not, for example "E1" with 2
      // chars: the tap is recorded and nothing is requested.
      trackAnalyticsActionUC.execute("Tap.Button.Continue", mapOf("VIB" to "", "E_NUMBER" to eNumber))
    }
  }
}
