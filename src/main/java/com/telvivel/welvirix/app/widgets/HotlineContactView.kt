/*
 * A compound view that shows a website section and a hotline section, filled from the observable
 * values of a ServiceContactViewModel. setViewModel clears all earlier bindings and, for a
 * non-null model, binds the website views first and then the hotline texts, button labels and
 * button commands. Each value the model returns as null hides its view or leaves it unbound, and
 * each empty emitted text hides its view. Every binding goes through one shared binder, which is
 * cleared on detach and on every new model.
 */
package com.telvivel.welvirix.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.HotlineContactBinding
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.widgets.viewmodels.ServiceContactViewModel
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.bindings.android.ViewEnabledBinder

/**
 * Shows website and hotline information
 */
class HotlineContactView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding = HotlineContactBinding.inflate(LayoutInflater.from(context), this)
    private var viewModel: ServiceContactViewModel? = null
    /**
     * Owns every subscription and click binding made by this view, so one unbindAll call drops
     * them all.
     */
    private val bindings: ViewEnabledBinder = LoggingBinder()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nothing rebinds on reattach; the views stay as last set until setViewModel is called
        // again.
        bindings.unbindAll()
    }

    fun setViewModel(hotlineContactVM: ServiceContactViewModel?) {
        // Clear first so subscriptions from the previous model stop writing into these views
        // before the new ones are made; passing null only clears.
        bindings.unbindAll()
        viewModel = hotlineContactVM

        if (hotlineContactVM != null) {
            bindAllViews()
        }
    }

    private fun bindButtons() {
        viewModel?.let { vm: ServiceContactViewModel ->
            val hotlineLinkButtonText = vm.getHotlinePhoneNumberButtonLabel()
            if (hotlineLinkButtonText != null) {
                // The label and the phone number schedulers are passed as computation and main
                // thread, so the lambda's view updates are meant for the UI thread.
                bindings.subscribeBindingOn(hotlineLinkButtonText, { phoneNumber ->
                    binding.phoneNumberButton.apply {
                        text = phoneNumber
                        // Example: an emitted "" hides the button, a non-empty number shows it.
                        visibility = if (phoneNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    // The label is only shown together with a non-empty phone number button
                    binding.phoneNumberLabel.visibility = if (phoneNumber.isNullOrEmpty() || vm.getHotlinePhoneNumberLabel() == null) View.GONE else View.VISIBLE
                }, Schedulers.computation(), AndroidSchedulers.mainThread())
            } else {
                binding.phoneNumberButton.visibility = View.GONE
                binding.phoneNumberLabel.visibility = View.GONE
            }

            val hotlineEmailAddressButtonText = vm.getHotlineEmailAddressButtonLabel()
            // Unlike the phone branch there is no else here, so a null source leaves the button's
            // current visibility unchanged; the same holds for the link button below.
            if (hotlineEmailAddressButtonText != null) {
                bindings.subscribeBindingOn(hotlineEmailAddressButtonText, { email ->
                    binding.emailButton.apply {
                        text = email
                        visibility = if (email.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread())
            }

            val hotlineEmailLinkAddressButtonText = vm.getHotlineEmailLinkAddressButtonLabel()
            if (hotlineEmailLinkAddressButtonText != null) {
                bindings.subscribeBindingOn(hotlineEmailLinkAddressButtonText, { email ->
                    binding.emailLinkButton.apply {
                        text = email
                        visibility = if (email.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread())
            }
        }
    }

    private fun bindButtonIcons() {
        viewModel?.let { vm: ServiceContactViewModel ->
            val phoneCommand = vm.getHotlinePhoneNumberCommand()
            if (phoneCommand != null) {
                // The email command is bound only inside this branch, so with no phone command the
                // email button gets no click binding.
                bindings.bindClickEnabled(phoneCommand, binding.phoneNumberButton)

                val hotlineEmailCommand = vm.getHotlineEmailCommand()
                if (hotlineEmailCommand != null) {
                    bindings.bindClickEnabled(hotlineEmailCommand, binding.emailButton)
                }
            }
            val hotlineEmailLinkCommand = vm.getHotlineEmailLinkCommand()
            if (hotlineEmailLinkCommand != null) {
                bindings.bindClickEnabled(hotlineEmailLinkCommand, binding.emailLinkButton)
            }
        }
    }

    private fun bindHotlineViews() {
        viewModel?.let { vm: ServiceContactViewModel ->
            val hotlineHeading = vm.getTitle()
            if (hotlineHeading != null) {
                // An emitted null or empty headline hides it, a non-empty one shows it.
                bindings.subscribeBindingOn(hotlineHeading, { hotlineHeadline ->
                    binding.headline.apply {
                        text = hotlineHeadline
                        visibility = if (hotlineHeadline.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread())
            } else {
                binding.headline.visibility = View.GONE
            }

            val hotlineDescriptionText = vm.getHotlineDescription()
            if (hotlineDescriptionText != null) {
                bindings.subscribeBindingOn(hotlineDescriptionText, { text ->
                    binding.hotlineDescription.apply {
                        this.text = text
                        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread())
            } else {
                binding.hotlineDescription.visibility = View.GONE
            }

            val phoneNumber = vm.getHotlinePhoneNumberLabel()
            if (phoneNumber != null) {
                val label = binding.phoneNumberLabel
                // Only the label's text is bound here; its visibility is decided by the phone
                // number button binding in bindButtons.
                bindings.subscribeBindingOn(phoneNumber, { text -> label.text = text }, Schedulers.computation(), AndroidSchedulers.mainThread())
            } else {
                binding.phoneNumberLabel.visibility = View.GONE
            }
        }

        // Runs after the texts above, so the label visibility rules in bindButtons take effect
        // last.
        bindButtons()
        bindButtonIcons()
    }

    private fun bindWebsiteViews() {
        viewModel?.let { vm: ServiceContactViewModel ->
            val hotlineDescription = vm.getWebsiteDescription()
            // The website description source gates the whole website section: without it,
            // description, label, button and separator are all hidden.
            if (hotlineDescription != null) {
                val view = binding.websiteDescription
                bindings.subscribeBindingOn(hotlineDescription, { text -> view.text = text }, Schedulers.computation(), AndroidSchedulers.mainThread())
                // Visibility here is set once from whether a source exists, not from the emitted
                // text, so an empty emission keeps the view visible.
                binding.websiteDescription.visibility = View.VISIBLE

                val websiteLink = vm.getWebsiteLinkLabel()
                if (websiteLink != null) {
                    val view = binding.websiteLabel
                    bindings.subscribeBindingOn(websiteLink, { text -> view.text = text }, Schedulers.computation(), AndroidSchedulers.mainThread())
                    binding.websiteLabel.visibility = View.VISIBLE
                } else {
                    binding.websiteLabel.visibility = View.GONE
                }

                val websiteLinkText = vm.getWebsiteLinkButtonLabel()
                if (websiteLinkText != null) {
                    val view = binding.websiteButton
                    bindings.subscribeBindingOn(websiteLinkText, { text -> view.text = text }, Schedulers.computation(), AndroidSchedulers.mainThread())
                    binding.websiteButton.visibility = View.VISIBLE
                } else {
                    binding.websiteButton.visibility = View.GONE
                }

                val websiteCommand = vm.getWebsiteLinkCommand()
                if (websiteCommand != null) {
                    bindings.bindClickEnabled(websiteCommand, binding.websiteButton)
                }
                binding.separator.visibility = View.VISIBLE
            } else {
                binding.websiteDescription.visibility = View.GONE
                binding.websiteLabel.visibility = View.GONE
                binding.websiteButton.visibility = View.GONE
                binding.separator.visibility = View.GONE
            }
        }
    }

    /**
     * Website views are bound before hotline views; the two sets touch different child views.
     */
    private fun bindAllViews() {
        bindWebsiteViews()
        bindHotlineViews()
    }
}
