/*
 * A LinearLayout that inflates a fixed support-section layout and fills its title, two description
 * texts and four buttons from a SupportSectionState. setViewModel first drops every earlier
 * binding held by the shared LoggingBinder. For a non-null state it then subscribes each text
 * stream with the io and main-thread schedulers and binds the four optional click commands to
 * their buttons. A view whose stream is absent, or whose extracted text is null or empty, is set
 * to GONE. Detaching from the window unbinds everything, and nothing here rebinds on reattach, so
 * the state must be set again.
 */
package com.telvivel.welvirix.app.widgets.customerservice

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.widgets.viewmodels.SupportSectionState
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SupportSectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The state currently bound. After setViewModel(null) it is null and no bindings exist, but
     * the views keep whatever text and visibility they last had.
     */
    private var viewModel: SupportSectionState? = null

    /**
     * This and the six view fields below are lateinit and assigned only in initViews, which the
     * init block runs, so they are set before any binding touches them.
     */
    private lateinit var titleView: TextView

    private lateinit var descriptionView: TextView

    private lateinit var descriptionSecondaryView: TextView

    private lateinit var phoneButton: AppCompatButton

    private lateinit var emailButton: AppCompatButton

    private lateinit var webLinkButton: AppCompatButton

    private lateinit var contactFormButton: AppCompatButton

    /**
     * Owns every subscription and click binding made for the current state, so one unbindAll call
     * releases them all.
     */
    private val bindings: LoggingBinder = LoggingBinder()
    init {
        initViews()
    }

    fun setViewModel(supportSectionVM: SupportSectionState?) {
        // Unbinding before storing the new state stops streams of a previous state from writing
        // into these views. Calling again with the same state rebinds without leaving duplicate
        // subscriptions.
        bindings.unbindAll()
        viewModel = supportSectionVM
        if (supportSectionVM != null) {
            bindViewModel()
        }
    }

    /**
     * The seven text bindings follow one pattern. A missing stream hides its view at once.
     * Otherwise each emitted value sets both text and visibility, e.g. an extracted "" or null
     * gives GONE and "Help" gives VISIBLE.
     */
    private fun bindViewModel() {
        viewModel?.also { viewModel ->
            viewModel.supportSectionTitle?.run {
                bindings.subscribeBindingOn(
                    this,
                    { newValue: StringAppValue ->
                        val context = context
                        // The cast allows null, which then hides the title. A non-null result that
                        // is not a String would throw ClassCastException inside the binding.
                        val extractedString = newValue.extract(context) as String?
                        this@SupportSectionView.titleView.apply {
                            text = extractedString
                            visibility =
                              if (extractedString.isNullOrEmpty()) GONE else View.VISIBLE
                        }
                    },
                    Schedulers.io(),
                    AndroidSchedulers.mainThread(),
                )
            } ?: run {
                // Only visibility is reset here; any text left from an earlier state stays in the
                // view, hidden.
                titleView.visibility = GONE
            }

            // The main description uses the same show-or-hide rule as the title, driven by its own
            // stream.
            viewModel.supportSectionDescription?.run {
                bindings.subscribeBindingOn(
                    this,
                    { newValue: StringAppValue ->
                        val context = context
                        val extractedString = newValue.extract(context) as String?
                        this@SupportSectionView.descriptionView.apply {
                            text = extractedString
                            visibility =
                              if (extractedString.isNullOrEmpty()) GONE else View.VISIBLE
                        }
                    },
                    Schedulers.io(),
                    AndroidSchedulers.mainThread(),
                )
            } ?: run {
                descriptionView.visibility = GONE
            }

            // The secondary description is bound independently, so either description can be shown
            // while the other is hidden.
            viewModel.supportSectionDescriptionSecondary?.run {
                bindings.subscribeBindingOn(
                    this,
                    { newValue: StringAppValue ->
                        val context = context
                        val extractedString = newValue.extract(context) as String?
                      this@SupportSectionView.descriptionSecondaryView.apply {
                            text = extractedString
                            visibility =
                              if (extractedString.isNullOrEmpty()) GONE else View.VISIBLE
                        }
                    },
                    Schedulers.io(),
                    AndroidSchedulers.mainThread(),
                )
            } ?: run {
                descriptionSecondaryView.visibility = GONE
            }

            // Only the label and visibility of the phone button come from this stream; its click
            // is bound further down from a separate command.
            viewModel.supportSectionPhone?.run {
                bindings.subscribeBindingOn(
                    this,
                    { newValue: StringAppValue ->
                        val context = context
                      val extractedString = newValue.extract(context) as String?
                        this@SupportSectionView.phoneButton.apply {
                            text = extractedString
                            visibility =
                              if (extractedString.isNullOrEmpty()) GONE else View.VISIBLE
                        }
                    },
                    Schedulers.io(),
                    AndroidSchedulers.mainThread(),
                )
            } ?: run {
                phoneButton.visibility = GONE
            }

            // The email button label follows the same rule, with GONE for an empty or absent
            // value.
            viewModel.supportSectionEmail?.run {
                bindings.subscribeBindingOn(
                    this,
                    { newValue: StringAppValue ->
                        val context = context
                        val extractedString = newValue.extract(context) as String?
                        this@SupportSectionView.emailButton.apply {
                            text = extractedString
                            visibility =
                              if (extractedString.isNullOrEmpty()) GONE else View.VISIBLE
                        }
                    },
                    Schedulers.io(),
                    AndroidSchedulers.mainThread(),
                )
            } ?: run {
                emailButton.visibility = GONE
            }

            // The web link button label is bound the same way.
            viewModel.supportSectionWebLink?.run {
                bindings.subscribeBindingOn(
                    this,
                    { newValue: StringAppValue ->
                        val context = context
                        val extractedString = newValue.extract(context) as String?
                        this@SupportSectionView.webLinkButton.apply {
                            text = extractedString
                            visibility =
                              if (extractedString.isNullOrEmpty()) GONE else View.VISIBLE
                        }
                    },
                    Schedulers.io(),
                    AndroidSchedulers.mainThread(),
                )
            } ?: run {
                webLinkButton.visibility = GONE
            }

            // The contact form button label is bound the same way.
            viewModel.supportSectionContactFormLink?.run {
                bindings.subscribeBindingOn(
                    this,
                    { newValue: StringAppValue ->
                        val context = context
                      val extractedString = newValue.extract(context) as String?
                        this@SupportSectionView.contactFormButton.apply {
                            text = extractedString
                            visibility =
                              if (extractedString.isNullOrEmpty()) GONE else View.VISIBLE
                        }
                    },
                    Schedulers.io(),
                    AndroidSchedulers.mainThread(),
                )
            } ?: run {
                contactFormButton.visibility = GONE
            }

            // A command is bound only when present. A missing command leaves its button without a
            // click binding, while the button's visibility still depends only on its text stream.
            viewModel.supportSectionPhoneButtonCommand?.let {
                bindings.bindClickEnabled(it, phoneButton)
            }

            viewModel.supportSectionEmailButtonCommand?.let {
                bindings.bindClickEnabled(it, emailButton)
            }

            viewModel.supportSectionWebLinkButtonCommand?.let {
                bindings.bindClickEnabled(it, webLinkButton)
            }

            viewModel.supportSectionContactFormLinkCommand?.let {
                bindings.bindClickEnabled(it, contactFormButton)
            }

        }
    }


    private fun initViews() {
        // Passing this as root attaches the layout's children to this view, which lets
        // findViewById on this find them below.
        inflate(context, R.layout.widgets_support_section_view, this)
        // Each !! throws NullPointerException during construction if the layout lacks that id, so
        // layout and ids must be kept in step.
        titleView = findViewById<TextView>(R.id.supportSectionTitle)!!
        descriptionView = findViewById<TextView>(R.id.supportSectionDescription)!!
        descriptionSecondaryView = findViewById<TextView>(R.id.supportSectionDescriptionSecondary)!!
        phoneButton = findViewById<AppCompatButton>(R.id.supportSectionPhone)!!
        emailButton = findViewById<AppCompatButton>(R.id.supportSectionEmail)!!
        webLinkButton = findViewById<AppCompatButton>(R.id.supportSectionWebLink)!!
        contactFormButton = findViewById<AppCompatButton>(R.id.supportSectionContactFormLink)!!
    }

    /**
     * Unbinding on detach ends updates to a view that is no longer shown. viewModel is kept, but
     * bindings return only through another setViewModel call.
     */
    override fun onDetachedFromWindow() {
      super.onDetachedFromWindow()
      bindings.unbindAll()
    }
}
