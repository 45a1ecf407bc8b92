/*
 * Turns pairing-flow navigation requests into NavDirections: each ActionFactory function wraps its
 * arguments in a private data class whose actionId names one navigation-graph action and whose
 * arguments getter copies the fields into a new Bundle under fixed string keys. The destinations
 * read those keys, so a key's name and put-type must change together with the receiving side.
 * Types from elsewhere are stored as Parcelable if their class implements it and otherwise as
 * Serializable; a required value of neither kind throws UnsupportedOperationException when the
 * Bundle is built, while an optional one is then left out of the Bundle.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress

/**
 * Never instantiated: the private constructor leaves the companion as the only entry point, and
 * naming it ActionFactory lets callers write either PairingNavDirections.toX(...) or
 * PairingNavDirections.ActionFactory.toX(...).
 */
class PairingNavDirections private constructor() {
    companion object ActionFactory {
        /**
         * Builds the action from the guidance web view to the no-guidance fallback screen;
         * discoveryResult defaults to null and guideNotAvailable to false, and both are still
         * written to the Bundle with those values.
         */
        fun toNoGuidanceFallbackAction(vib: String?, pseudoVib: String?, discoveryResult: HomeApplianceDiscoveryResult? = null, guideNotAvailable: Boolean = false):  NavDirections = GuidanceWebViewToNoGuidanceFallbackAction(vib, pseudoVib, discoveryResult, guideNotAvailable)

        /**
         * Both synchronization factories put the same three keys; this one uses the action that
         * leaves the guidance web view, while toSetupPairingSynchronization uses the one that
         * leaves the requirement check screen, so callers must pick the factory that matches the
         * screen they navigate from.
         */
        fun toSynchronizationAction(discoveryResult: HomeApplianceDiscoveryResult, isBluetooth: Boolean, pseudoVib: String?):  NavDirections  = GuidanceWebViewToSynchronizationAction(discoveryResult, isBluetooth, pseudoVib)


        /**
         * The categories pass through unchanged; a null array is stored as a null entry under
         * instructionCategories rather than omitted.
         */
        fun toSetupAppliancesList(
            vib: String?,
            pseudoVib: String?,
            instructionCategories: Array<String>? = null,
        ): NavDirections = ToSetupAppliancesListAction(
            vib = vib,
            pseudoVib = pseudoVib,
            instructionCategories = instructionCategories,
        )

        /**
         * discoveryResult is optional here, unlike in the synchronization actions, where the type
         * does not allow a missing value.
         */
        fun toSetupBtConnectToAppliance(
            vib: String?,
            pseudoVib: String?,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = ToSetupBtConnectToApplianceAction(
            vib = vib,
            pseudoVib = pseudoVib,
            discoveryResult = discoveryResult,
        )

        /**
         * Only the two identifiers travel to the QR-scanner branching screen.
         */
        fun toSetupBeforeQrScanner(
            vib: String?,
            pseudoVib: String?,
        ): NavDirections = ToSetupBeforeQrScannerBranchingAction(
            vib = vib,
            pseudoVib = pseudoVib,
        )

        /**
         * Carries both follow-up steps under separate keys, nextStepSuccess and nextStepFail, plus
         * the skip and Bluetooth flags, which default to false. Example:
         * toSetupBluetoothPermission("A", null, s, f) yields a Bundle with vib "A", pseudoVib
         * null, the two steps, enableSkip false, followBluetooth false, and null entries for
         * instructionCategories and discoveryResult; pairingProgress is added only if its class is
         * Parcelable or Serializable.
         */
        fun toSetupBluetoothPermission(
            vib: String?,
            pseudoVib: String?,
            nextStepSuccess: PairingSteps,
            nextStepFail: PairingSteps,
            enableSkip: Boolean = false,
            followBluetooth: Boolean = false,
            instructionCategories: Array<String>? = null,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            pairingProgress: PairingProgress? = null,
        ): NavDirections = ToSetupBluetoothPermissionAction(
            vib = vib,
            pseudoVib = pseudoVib,
            nextStepSuccess = nextStepSuccess,
            nextStepFail = nextStepFail,
            enableSkip = enableSkip,
            followBluetooth = followBluetooth,
            instructionCategories = instructionCategories,
            discoveryResult = discoveryResult,
            pairingProgress = pairingProgress,
        )

        /**
         * Same as the Bluetooth permission factory but without followBluetooth, so the turn-on
         * screen's Bundle has no followBluetooth key at all.
         */
        fun toSetupBluetoothTurnOn(
            vib: String?,
            pseudoVib: String?,
            nextStepSuccess: PairingSteps,
            nextStepFail: PairingSteps,
            enableSkip: Boolean = false,
            instructionCategories: Array<String>? = null,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            pairingProgress: PairingProgress? = null,
        ): NavDirections = ToSetupBluetoothTurnOnAction(
            vib = vib,
            pseudoVib = pseudoVib,
            nextStepSuccess = nextStepSuccess,
            nextStepFail = nextStepFail,
            enableSkip = enableSkip,
            instructionCategories = instructionCategories,
            discoveryResult = discoveryResult,
            pairingProgress = pairingProgress,
        )

        /**
         * Passes the identifiers and optional categories to the connection-method screen; the
         * Bundle layout matches toSetupAppliancesList apart from the actionId.
         */
        fun toSetupConnectionMethod(
            vib: String?,
            pseudoVib: String?,
            instructionCategories: Array<String>? = null,
        ): NavDirections = ToSetupConnectionMethodAction(
            vib = vib,
            pseudoVib = pseudoVib,
            instructionCategories = instructionCategories,
        )

        /**
         * Takes the same parameters and writes the same keys, up to nine, as
         * toSetupBluetoothPermission; only the actionId differs, pointing at the location
         * permission screen.
         */
        fun toSetupLocationPermission(
            vib: String?,
            pseudoVib: String?,
            nextStepSuccess: PairingSteps,
            nextStepFail: PairingSteps,
            enableSkip: Boolean = false,
            followBluetooth: Boolean = false,
            instructionCategories: Array<String>? = null,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            pairingProgress: PairingProgress? = null,
        ): NavDirections = ToSetupLocationPermissionAction(
            vib = vib,
            pseudoVib = pseudoVib,
            nextStepSuccess = nextStepSuccess,
            nextStepFail = nextStepFail,
            enableSkip = enableSkip,
            followBluetooth = followBluetooth,
            instructionCategories = instructionCategories,
            discoveryResult = discoveryResult,
            pairingProgress = pairingProgress,
        )

        /**
         * Opens the guidance web view from the requirement check screen; discoveryResult is
         * optional and defaults to null.
         */
        fun toSetupPairingGuidanceWebView(
            vib: String?,
            pseudoVib: String?,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = ToSetupPairingGuidanceWebViewAction(
            vib = vib,
            pseudoVib = pseudoVib,
            discoveryResult = discoveryResult,
        )

        /**
         * discoveryResult is non-null here because its Bundle entry has no optional path: if its
         * class were neither Parcelable nor Serializable, the arguments getter would throw.
         */
        fun toSetupPairingSynchronization(
            discoveryResult: HomeApplianceDiscoveryResult,
            isBluetooth: Boolean,
            pseudoVib: String?,
        ): NavDirections = ToSetupPairingSynchronizationAction(
            discoveryResult = discoveryResult,
            isBluetooth = isBluetooth,
            pseudoVib = pseudoVib,
        )

        /**
         * Despite its generic name, this builds the action from the SAP guidance fallback screen
         * to the SAP change-network screen, carrying only vib and pseudoVib.
         */
        fun create(
            vib: String?, pseudoVib: String?
        ): NavDirections = ActionSetupSAPGuidanceFallbackFragmentToSetupSAPChangeNetworkFragment(
            vib, pseudoVib
        )
    }

    /**
     * The nullable discoveryResult and the defaults mirror toNoGuidanceFallbackAction; the data
     * class gives value equality over all four fields.
     */
    private data class GuidanceWebViewToNoGuidanceFallbackAction(
        val vib: String?,
        val pseudoVib: String?,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
        val guideNotAvailable: Boolean = false
    ) : NavDirections {

        /**
         * NavController resolves this id against the current destination, so navigating from a
         * screen that does not define the action throws IllegalArgumentException.
         */
        override val actionId: Int = R.id.action_setupPairingGuidanceWebViewScrollableFragment_to_setupPairingNoGuidanceFallbackFragment

        /**
         * A getter, so each read builds a new Bundle from the current fields; changes made to a
         * returned Bundle never reach the action.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the declared class, not on the value, so the same branch is
                // taken on every call whatever discoveryResult holds, including null.
                if (Parcelable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    // The field is passed without a cast, which only compiles if
                    // HomeApplianceDiscoveryResult is a Parcelable type, so this is the branch
                    // that runs; a null value is stored as a null entry.
                    result.putParcelable("discoveryResult", this.discoveryResult)
                } else if (Serializable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }
                // A null vib or pseudoVib is kept as a null entry, so the receiver sees the key
                // present with no value.
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                result.putBoolean("guideNotAvailable", this.guideNotAvailable)
                return result
            }
        /**
         * Overrides the data-class toString so the text names the source and target fragments
         * instead of this class.
         */
        override fun toString(): String {
            return "ActionSetupPairingGuidanceWebViewScrollableFragmentToSetupPairingNoGuidanceFallbackFragment(vib=$vib, pseudoVib=$pseudoVib, discoveryResult=$discoveryResult, guideNotAvailable=$guideNotAvailable)"
        }
    }

    /**
     * discoveryResult is required here: it has no default and no nullable type, which matches the
     * throwing else branch below.
     */
    private data class GuidanceWebViewToSynchronizationAction(
        val discoveryResult: HomeApplianceDiscoveryResult,
        val isBluetooth: Boolean,
        val pseudoVib: String?
    ) : NavDirections {
        /**
         * Same target as ToSetupPairingSynchronizationAction but leaves from the guidance web
         * view, so the two differ only in this id.
         */
        override val actionId: Int =
            R.id.action_setupPairingGuidanceWebViewScrollableFragment_to_setupPairingSynchronizationNewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    // The check above guarantees this cast succeeds.
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
                } else {
                    // Reached only if the class is neither Parcelable nor Serializable; the
                    // exception surfaces when arguments is read, such as when
                    // NavController.navigate reads it, not when the action is created.
                    throw UnsupportedOperationException(
                        HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putBoolean("isBluetooth", this.isBluetooth)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }

        /**
         * As above, the text names the fragment pair rather than this class.
         */
        override fun toString(): String {
            return "ActionSetupPairingGuidanceWebViewScrollableFragmentToSetupPairingSynchronizationNewFragment(discoveryResult=$discoveryResult, isBluetooth=$isBluetooth, pseudoVib=$pseudoVib)"
        }
    }



    /**
     * Carries only plain types, so no Parcelable or Serializable checks are needed; nulls pass
     * straight into the Bundle.
     */
    private data class ToSetupAppliancesListAction(
        val vib: String?,
        val pseudoVib: String?,
        val instructionCategories: Array<String>? = null,
    ) : NavDirections {
        /**
         * Inside apply, this is the Bundle; the labelled this@ToSetupAppliancesListAction reaches
         * the action's own fields.
         */
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    this.putString("vib", this@ToSetupAppliancesListAction.vib)
                    this.putString("pseudoVib", this@ToSetupAppliancesListAction.pseudoVib)
                    this.putStringArray("instructionCategories",
                        this@ToSetupAppliancesListAction.instructionCategories)
                }

        /**
         * Leaves from the requirement check screen, as every To-prefixed action in this class
         * does.
         */
        override val actionId: Int =
            R.id.action_setupRequirementCheckFragment_to_setupAppliancesListFragment
    }

    /**
     * Identifiers plus an optional discoveryResult for the Bluetooth connect screen; with no
     * throwing branch, reading its arguments cannot fail on type grounds.
     */
    private data class ToSetupBtConnectToApplianceAction(
        val vib: String?,
        val pseudoVib: String?,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
    ) : NavDirections {
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    this.putString("vib", this@ToSetupBtConnectToApplianceAction.vib)
                    this.putString("pseudoVib", this@ToSetupBtConnectToApplianceAction.pseudoVib)
                    // When discoveryResult is null, the Parcelable branch still writes the key
                    // with a null value; only a class of neither kind skips the key entirely.
                    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        this.putParcelable("discoveryResult", this@ToSetupBtConnectToApplianceAction.discoveryResult as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        this.putSerializable("discoveryResult", this@ToSetupBtConnectToApplianceAction.discoveryResult as Serializable?)
                    }
                }

        override val actionId: Int =
            R.id.action_setupRequirementCheckFragment_to_setupBTConnectToApplianceFragment
    }

    private data class ToSetupBeforeQrScannerBranchingAction(
        val vib: String?,
        val pseudoVib: String?,
    ) : NavDirections {
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    this.putString("vib", this@ToSetupBeforeQrScannerBranchingAction.vib)
                    this.putString("pseudoVib", this@ToSetupBeforeQrScannerBranchingAction.pseudoVib)
                }

        override val actionId: Int =
            R.id.action_setupRequirementCheckFragment_to_setupBeforeQrScannerBranchingFragment
    }

    /**
     * Nine fields with defaults matching toSetupBluetoothPermission; the two required PairingSteps
     * values make this one of the actions whose arguments getter can throw.
     */
    private data class ToSetupBluetoothPermissionAction(
        val vib: String?,
        val pseudoVib: String?,
        val nextStepSuccess: PairingSteps,
        val nextStepFail: PairingSteps,
        val enableSkip: Boolean = false,
        val followBluetooth: Boolean = false,
        val instructionCategories: Array<String>? = null,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
        val pairingProgress: PairingProgress? = null,
    ) : NavDirections {
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    this.putString("vib", this@ToSetupBluetoothPermissionAction.vib)
                    this.putString("pseudoVib", this@ToSetupBluetoothPermissionAction.pseudoVib)
                    // Both steps use a when with a throwing else because a required value cannot
                    // simply be left out of the Bundle; if PairingSteps is an enum, the
                    // Serializable branch applies, since Java enums are Serializable.
                    when {
                        Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ->
                            this.putParcelable("nextStepSuccess", this@ToSetupBluetoothPermissionAction.nextStepSuccess as Parcelable)
                        Serializable::class.java.isAssignableFrom(PairingSteps::class.java) ->
                            this.putSerializable("nextStepSuccess", this@ToSetupBluetoothPermissionAction.nextStepSuccess as Serializable)
                        else ->
                            throw UnsupportedOperationException(PairingSteps::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    when {
                        // Same decision as for nextStepSuccess; the type check is repeated rather
                        // than shared, so both keys always take the same branch.
                        Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ->
                            this.putParcelable("nextStepFail", this@ToSetupBluetoothPermissionAction.nextStepFail as Parcelable)
                        Serializable::class.java.isAssignableFrom(PairingSteps::class.java) ->
                            this.putSerializable("nextStepFail", this@ToSetupBluetoothPermissionAction.nextStepFail as Serializable)
                        else ->
                            throw UnsupportedOperationException(PairingSteps::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    this.putBoolean("enableSkip", this@ToSetupBluetoothPermissionAction.enableSkip)
                    this.putBoolean("followBluetooth", this@ToSetupBluetoothPermissionAction.followBluetooth)
                    this.putStringArray("instructionCategories",
                        this@ToSetupBluetoothPermissionAction.instructionCategories)
                    // Optional values use if/else if with no else: a class of neither kind
                    // silently drops the key, unlike the two steps above.
                    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        this.putParcelable("discoveryResult", this@ToSetupBluetoothPermissionAction.discoveryResult as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        this.putSerializable("discoveryResult", this@ToSetupBluetoothPermissionAction.discoveryResult as Serializable?)
                    }

                    // PairingProgress is handled like discoveryResult: stored only when its class
                    // is Parcelable or Serializable, whether the value is null or not.
                    if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                        this.putParcelable("pairingProgress", this@ToSetupBluetoothPermissionAction.pairingProgress as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                        this.putSerializable("pairingProgress", this@ToSetupBluetoothPermissionAction.pairingProgress as Serializable?)
                    }
                }

        /**
         * Same fields as the location permission action; this id targets the Bluetooth permission
         * screen.
         */
        override val actionId: Int =
            R.id.action_setupRequirementCheckFragment_to_setupBluetoothPermissionFragment
    }

    /**
     * Mirrors ToSetupBluetoothPermissionAction without followBluetooth, so it writes at most eight
     * keys.
     */
    private data class ToSetupBluetoothTurnOnAction(
        val vib: String?,
        val pseudoVib: String?,
        val nextStepSuccess: PairingSteps,
        val nextStepFail: PairingSteps,
        val enableSkip: Boolean = false,
        val instructionCategories: Array<String>? = null,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
        val pairingProgress: PairingProgress? = null,
    ) : NavDirections {
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    this.putString("vib", this@ToSetupBluetoothTurnOnAction.vib)
                    this.putString("pseudoVib", this@ToSetupBluetoothTurnOnAction.pseudoVib)
                    // If PairingSteps is neither Parcelable nor Serializable, this throws
                    // UnsupportedOperationException when arguments is read; the same check guards
                    // nextStepFail below.
                    when {
                        Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ->
                            this.putParcelable("nextStepSuccess", this@ToSetupBluetoothTurnOnAction.nextStepSuccess as Parcelable)
                        Serializable::class.java.isAssignableFrom(PairingSteps::class.java) ->
                            this.putSerializable("nextStepSuccess", this@ToSetupBluetoothTurnOnAction.nextStepSuccess as Serializable)
                        else ->
                            throw UnsupportedOperationException(PairingSteps::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    when {
                        Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ->
                            this.putParcelable("nextStepFail", this@ToSetupBluetoothTurnOnAction.nextStepFail as Parcelable)
                        Serializable::class.java.isAssignableFrom(PairingSteps::class.java) ->
                            this.putSerializable("nextStepFail", this@ToSetupBluetoothTurnOnAction.nextStepFail as Serializable)
                        else ->
                            throw UnsupportedOperationException(PairingSteps::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    this.putBoolean("enableSkip", this@ToSetupBluetoothTurnOnAction.enableSkip)
                    this.putStringArray("instructionCategories",
                        this@ToSetupBluetoothTurnOnAction.instructionCategories)
                    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        this.putParcelable("discoveryResult", this@ToSetupBluetoothTurnOnAction.discoveryResult as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        this.putSerializable("discoveryResult", this@ToSetupBluetoothTurnOnAction.discoveryResult as Serializable?)
                    }

                    if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                        this.putParcelable("pairingProgress", this@ToSetupBluetoothTurnOnAction.pairingProgress as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                        this.putSerializable("pairingProgress", this@ToSetupBluetoothTurnOnAction.pairingProgress as Serializable?)
                    }
                }

        override val actionId: Int =
            R.id.action_setupRequirementCheckFragment_to_setupBluetoothTurnOnFragment
    }

    /**
     * Differs from ToSetupAppliancesListAction only in its actionId.
     */
    private data class ToSetupConnectionMethodAction(
        val vib: String?,
        val pseudoVib: String?,
        val instructionCategories: Array<String>? = null,
    ) : NavDirections {
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    this.putString("vib", this@ToSetupConnectionMethodAction.vib)
                    this.putString("pseudoVib", this@ToSetupConnectionMethodAction.pseudoVib)
                    this.putStringArray("instructionCategories",
                        this@ToSetupConnectionMethodAction.instructionCategories)
                }

        override val actionId: Int =
            R.id.action_setupRequirementCheckFragment_to_setupConnectionMethodFragment
    }

    /**
     * Has the same nine fields as ToSetupBluetoothPermissionAction and writes the same keys the
     * same way, so its Bundle differs only in the target screen.
     */
    private data class ToSetupLocationPermissionAction(
        val vib: String?,
        val pseudoVib: String?,
        val nextStepSuccess: PairingSteps,
        val nextStepFail: PairingSteps,
        val enableSkip: Boolean = false,
        val followBluetooth: Boolean = false,
        val instructionCategories: Array<String>? = null,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
        val pairingProgress: PairingProgress? = null,
    ) : NavDirections {
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    this.putString("vib", this@ToSetupLocationPermissionAction.vib)
                    this.putString("pseudoVib", this@ToSetupLocationPermissionAction.pseudoVib)
                    // nextStepSuccess is stored as given; nothing here checks that it differs from
                    // nextStepFail, so both keys may hold the same step.
                    when {
                        Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ->
                            this.putParcelable("nextStepSuccess", this@ToSetupLocationPermissionAction.nextStepSuccess as Parcelable)
                        Serializable::class.java.isAssignableFrom(PairingSteps::class.java) ->
                            this.putSerializable("nextStepSuccess", this@ToSetupLocationPermissionAction.nextStepSuccess as Serializable)
                        else ->
                            throw UnsupportedOperationException(PairingSteps::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    when {
                        Parcelable::class.java.isAssignableFrom(PairingSteps::class.java) ->
                            this.putParcelable("nextStepFail", this@ToSetupLocationPermissionAction.nextStepFail as Parcelable)
                        Serializable::class.java.isAssignableFrom(PairingSteps::class.java) ->
                            this.putSerializable("nextStepFail", this@ToSetupLocationPermissionAction.nextStepFail as Serializable)
                        else ->
                            throw UnsupportedOperationException(PairingSteps::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    this.putBoolean("enableSkip", this@ToSetupLocationPermissionAction.enableSkip)
                    this.putBoolean("followBluetooth", this@ToSetupLocationPermissionAction.followBluetooth)
                    this.putStringArray("instructionCategories",
                        this@ToSetupLocationPermissionAction.instructionCategories)
                    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        this.putParcelable("discoveryResult", this@ToSetupLocationPermissionAction.discoveryResult as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        this.putSerializable("discoveryResult", this@ToSetupLocationPermissionAction.discoveryResult as Serializable?)
                    }

                    if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                        this.putParcelable("pairingProgress", this@ToSetupLocationPermissionAction.pairingProgress as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                        this.putSerializable("pairingProgress", this@ToSetupLocationPermissionAction.pairingProgress as Serializable?)
                    }
                }

        override val actionId: Int =
            R.id.action_setupRequirementCheckFragment_to_setupLocationPermissionFragment
    }

    /**
     * discoveryResult is optional; its key is written before the identifiers, which has no effect
     * because Bundle keys are unordered.
     */
    private data class ToSetupPairingGuidanceWebViewAction(
        val vib: String?,
        val pseudoVib: String?,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
    ) : NavDirections {
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        this.putParcelable("discoveryResult", this@ToSetupPairingGuidanceWebViewAction.discoveryResult as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        this.putSerializable("discoveryResult", this@ToSetupPairingGuidanceWebViewAction.discoveryResult as Serializable?)
                    }

                    this.putString("vib", this@ToSetupPairingGuidanceWebViewAction.vib)
                    this.putString("pseudoVib", this@ToSetupPairingGuidanceWebViewAction.pseudoVib)
                }

        override val actionId: Int =
            R.id.action_setupRequirementCheckFragment_to_setupPairingGuidanceWebViewScrollableFragment
    }

    /**
     * Same fields and Bundle keys as GuidanceWebViewToSynchronizationAction, with the requirement
     * check screen as the source.
     */
    private data class ToSetupPairingSynchronizationAction(
        val discoveryResult: HomeApplianceDiscoveryResult,
        val isBluetooth: Boolean,
        val pseudoVib: String?,
    ) : NavDirections {
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    // The value is required, so a class of neither kind ends in the throwing else
                    // rather than in a missing key.
                    when {
                        Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ->
                            this.putParcelable("discoveryResult", this@ToSetupPairingSynchronizationAction.discoveryResult as Parcelable)
                        Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ->
                            this.putSerializable("discoveryResult", this@ToSetupPairingSynchronizationAction.discoveryResult as Serializable)
                        else ->
                            throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // isBluetooth is always written as a primitive Boolean, so the receiver never
                    // sees it absent.
                    this.putBoolean("isBluetooth", this@ToSetupPairingSynchronizationAction.isBluetooth)
                    this.putString("pseudoVib", this@ToSetupPairingSynchronizationAction.pseudoVib)
                }

        override val actionId: Int =
            R.id.action_setupRequirementCheckFragment_to_setupPairingSynchronizationNewFragment
    }

    /**
     * Builds its Bundle imperatively, like the two guidance actions above, and keeps the default
     * data-class toString.
     */
    private data class ActionSetupSAPGuidanceFallbackFragmentToSetupSAPChangeNetworkFragment(
        val vib: String?, val pseudoVib: String?
    ) : NavDirections {
        /**
         * Leaves from the SAP guidance fallback screen, the only action here whose source is
         * neither the requirement check screen nor the guidance web view.
         */
        override val actionId: Int =
            R.id.action_setupSAPGuidanceFallbackFragment_to_setupSAPChangeNetworkFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

}
