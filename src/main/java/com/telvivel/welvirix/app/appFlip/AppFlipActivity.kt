/*
 * Runs a consent screen for linking the user's account to a calling app. When the APP_FLIP toggle
 * is on, it shows legal text with tappable links. Each time the activity resumes, it checks the
 * caller and the user's registration through view-model streams. The caller is accepted only if
 * the CLIENT_ID extra matches the expected string and the calling package's signing certificate
 * has the expected SHA-256 fingerprint. Agreeing asks the view model to authorize, and the
 * resulting code or error event sets the activity result and finishes. Cancel, back and a
 * logged-out user all return the same cancellation result.
 */
package com.telvivel.welvirix.app.appFlip

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.pm.PackageInfoCompat
import app.ui.binding.ActivityAppFlipBinding
import app.events.Event2
import lookup.IdMapping
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseActivity
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.utils.extensions.makeVisible
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AppFlipActivity : BaseActivity() {
    private lateinit var binding: ActivityAppFlipBinding
    private val viewModel: AppFlipViewModel by viewModel()
    /**
     * Read from the launching intent in onCreate, so it is already set when the registration check
     * runs from onResume.
     */
    private var clientId: String? = null
    /**
     * Enabled from creation, so every back press is intercepted and returns the cancellation
     * result instead of a plain finish.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishCancelled()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppFlipBinding.inflate(layoutInflater)
        // With the toggle off, no content view is set and the activity finishes with
        // RESULT_CANCELED.
        if (featureToggles.isEnabled(FeatureToggle.APP_FLIP)) {
            viewModel.trackConsentScreen()
            setContentView(binding.root)
            bindLegalLinks()
        } else {
            finishWithoutResult()
        }
        clientId = intent.getStringExtra("CLIENT_ID")
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun bindLegalLinks() {
        binding.apply {
            // Only the part of the description that equals the inserted link text becomes
            // clickable; the asset key selects which view-model link the tap opens.
            termsAndConditionTextView.text = createLinkText(
                textColor = this@AppFlipActivity.resolveThemeAttribute(R.attr.primaryColor),
                isFakeBoldText = false,
                firstString = StringAppValueWithArgs.ofRes(
                    R.string.app_flip_screen_terms_and_conditions_description,
                    StringAppValueRes(R.string.app_flip_your_data_text)
                ).extract(termsAndConditionTextView.context),
                secondString = StringAppValueRes(R.string.app_flip_your_data_text)
                    .extract(termsAndConditionTextView.context),
                assetKey = "Legal.DataSharedToGoogle.Link"
            )
            // LinkMovementMethod is what lets the TextView forward taps to the ClickableSpan.
            termsAndConditionTextView.movementMethod = LinkMovementMethod.getInstance()
            reviewGoogleTextView.text = createLinkText(
                textColor = this@AppFlipActivity.resolveThemeAttribute(R.attr.primaryColor),
                isFakeBoldText = false,
                firstString = StringAppValueWithArgs.ofRes(
                    R.string.app_flip_screen_review_google_text,
                    StringAppValueRes(R.string.app_flip_screen_privacy_policy)
                ).extract(reviewGoogleTextView.context),
                secondString = StringAppValueRes(R.string.app_flip_screen_privacy_policy)
                    .extract(reviewGoogleTextView.context),
                assetKey = "Legal.GooglePrivacyPolicy.Link"
            )
            reviewGoogleTextView.movementMethod = LinkMovementMethod.getInstance()
            agreeAndLinkButton.setOnClickListener {
                onConfirmClick(this)
            }
            cancelButton.setOnClickListener {
                onCancelClick()
            }
        }
    }

    private fun onConfirmClick(binding: ActivityAppFlipBinding) {
        viewModel.trackAgree()
        binding.progressBar.makeVisible(true)
        // Shows the spinner; the outcome arrives later through the string or error event streams
        // subscribed in onResume, which end the activity.
        viewModel.authorizeGoogleClient()
    }

    private fun onCancelClick() {
        viewModel.trackCancel()
        finishCancelled()
    }

    private fun showLoggedOutError() {
        Toast.makeText(
            applicationContext,
            R.string.app_flip_screen_logged_out_error_message,
            Toast.LENGTH_LONG
        ).show()
        finishCancelled()
    }

    /**
     * Shared by the cancel button, back press and the logged-out path, so all three give the
     * caller the same result code and error extras.
     */
    private fun finishCancelled() {
        setResult(
            -2,
            Intent().apply {
                putExtra("ERROR_TYPE", 2)
                putExtra("ERROR_CODE", 14)
                putExtra("ERROR_DESCRIPTION", "OPERATION_CANCELLED_BY_USER")
            }
        )
        finish()
    }

    /**
     * Only sets the result; the subscriber that calls this finishes the activity afterwards.
     */
    private fun setAuthorizationResult(eventArgs: Event2<String?>) {
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra("AUTHORIZATION_CODE", eventArgs.value)
            }
        )
    }

    private fun setErrorResult(eventArgs: Event2<Error?>) {
        // With a null error, nothing is set here, and the caller's finish returns whatever result
        // was set before.
        eventArgs.value?.let { error ->
            setResult(
                -2,
                Intent().apply {
                    // Uses the mapped error type when IdMapping's map has this error code as a
                    // key, and falls back to type 2 otherwise.
                    IdMapping.buildMap().takeIf { it.containsKey(error.errorCode) }?.run {
                        putExtra("ERROR_TYPE", this[error.errorCode])
                    } ?: run {
                        putExtra("ERROR_TYPE", 2)
                    }
                    putExtra("ERROR_CODE", error.errorCode)
                    putExtra("ERROR_DESCRIPTION", error.messageWithCode)
                }
            )
        }
    }

    private fun finishWithoutResult() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onResume() {
        super.onResume()
        loginManager.isLoggedIn()
        // Each subscription does its work on the computation scheduler and delivers to the main
        // thread, where views and results can be touched.
        bindingsHandler.subscribeBindingOn(
            viewModel.observeRegistered(),
            ::validateCurrentUserAccount,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // The first combined value is extracted against the view's context to give the full
        // sentence, and the second is the substring made bold and clickable. Its empty asset key
        // means a tap on it opens nothing.
        bindingsHandler.subscribeBindingOn(
            Observable.combineLatest(
                viewModel.signedInDescription().asObservable(),
                viewModel.userEmail().asObservable()
            ) { email, emailNotVerified ->
                Pair(email, emailNotVerified)
            },
            { (email, emailNotVerified) ->
                binding.signedInAsTextView.text = createLinkText(
                    textColor = this@AppFlipActivity.resolveThemeAttribute(R.attr.onBackgroundColor1),
                    isFakeBoldText = true,
                    firstString = email?.extract(binding.signedInAsTextView.context),
                    secondString = emailNotVerified,
                    assetKey = ""
                )
                binding.signedInAsTextView.movementMethod = LinkMovementMethod.getInstance()
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // An authorization code event ends the flow with RESULT_OK and the code in the extras.
        bindingsHandler.subscribeBindingOn(
            viewModel.stringEvents().observable,
            { eventArgs ->
                setAuthorizationResult(eventArgs)
                finish()
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // An error event ends the flow with result -2 and the error details.
        bindingsHandler.subscribeBindingOn(
            viewModel.errorEvents().observable,
            { eventArgs ->
                setErrorResult(eventArgs)
                finish()
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun validateCurrentUserAccount(isRegistered: Boolean) {
        // A wrong client ID or an unverified caller finishes with RESULT_CANCELED and no extras. A
        // verified caller with an unregistered user gets the toast and the cancellation result. A
        // registered user stays on the screen.
        if (clientId.equals("YOUR_APP_FLIP_CLIENT_ID") && verifyGoogleFingerprint()) {
            if (isRegistered.not()) {
                showLoggedOutError()
            }
        } else {
            finishWithoutResult()
        }
    }

    private fun createLinkText(
        textColor: Int,
        isFakeBoldText: Boolean,
        firstString: String?,
        secondString: String?,
        assetKey: String
    ): SpannableString {
        val span = ClickableLegalSpan(assetKey, this, textColor, isFakeBoldText)
        // Example: firstString "Read your data here" and secondString "your data" give start 5 and
        // end 14. If the substring is absent, indexOf returns -1 and no span is added.
        val startIndex = firstString?.indexOf(secondString.orEmpty(), ignoreCase = false) ?: 0
        val endIndex = startIndex + (secondString?.length ?: 0)
        val spannableString = SpannableString(firstString.orEmpty())
        // Elvis binds tighter than the comparison, so this checks endIndex against the string
        // length, or against 0 when firstString is null.
        if (startIndex >= 0 && endIndex <= firstString?.length ?: 0) {
            spannableString.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    // Accepts only the Google app whose signing certificate has the expected SHA-256 fingerprint
    private fun verifyGoogleFingerprint(): Boolean {
        val googleAppVerifiedForProduction = "F0:FD:6C:5B:41:0F:25:CB:25:C3:B5:33:46:C8:97:2F:AE:30:F8:EE:74:11:DF:91:04:80:AD:6B:2D:60:DB:83"
        // callingActivity is only non-null when this activity was started for a result, so other
        // launches fail the check.
        callingActivity?.let { componentName ->
            val callingPackageName = componentName.packageName

            callingPackageName?.takeIf { callingPackage -> "com.google.android.googlequicksearchbox" == callingPackage }
                ?.run {
                    // Only the first signature is checked. A package with none is rejected.
                    val signatures = PackageInfoCompat.getSignatures(packageManager, this)
                    if (signatures.isEmpty()) {
                        return false
                    }
                    val cf: CertificateFactory = CertificateFactory.getInstance("X509")
                    val c: X509Certificate =
                        cf.generateCertificate(ByteArrayInputStream(signatures[0].toByteArray())) as X509Certificate
                    val sha256 = MessageDigest.getInstance("SHA-256")
                    // The digest covers the whole encoded certificate. It is formatted as
                    // colon-separated uppercase hex byte pairs so it can be compared as a string
                    // with the constant above.
                    val publicKey: ByteArray = sha256.digest(c.encoded)
                    val fingerprint = publicKey.joinToString(separator = ":") {
                        String.format("%02X", it)
                    }
                    return googleAppVerifiedForProduction == fingerprint
                }
        }

        return false
    }

    /**
     * Takes the activity explicitly to reach its view model when the span is tapped.
     */
    private inner class ClickableLegalSpan(
        private val assetKey: String,
        private val activity: AppFlipActivity,
        private val textColor: Int,
        private val isFakeBoldText: Boolean
    ) : ClickableSpan() {
        override fun onClick(textView: View) {
            // Asset keys that match neither branch, such as the empty key on the signed-in text,
            // make the tap do nothing.
            when (assetKey) {
                "Legal.GooglePrivacyPolicy.Link" -> activity.viewModel.openPrivacyPolicy()
                "Legal.DataSharedToGoogle.Link" -> activity.viewModel.openDataSharingLink()
            }
        }

        override fun updateDrawState(textPaint: TextPaint) {
            // The super call applies the default link styling first. The overrides then replace
            // its colour, drop its underline and set fake bold per span.
            super.updateDrawState(textPaint)
            textPaint.color = textColor
            textPaint.isFakeBoldText = isFakeBoldText
            textPaint.isUnderlineText = false
        }
    }

}
