/*
 * Shows a migration prompt card whose texts and button actions come from a CiamMigrationCardModel.
 * The constructor inflates and styles the card, then bindModel copies the texts and wires each
 * button to its model action. The description gets a bold clickable span over the first occurrence
 * of the brand name, and that span runs the learn-more action. Calling bindModel again replaces
 * the texts and listeners.
 */
package com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.cyvelor.migration.CiamMigrationCardModel
import com.telvivel.welvirix.android.release.R
import com.google.android.material.card.MaterialCardView
import app.ui.binding.SettingsItemCiamMigrationBinding
import kotlin.jvm.JvmOverloads

class CiamMigrationCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Draws the link text bold on top of the default link styling; a tap runs the model's
     * learn-more action.
     */
    private class ClickableLinkSpan(
        private val model: CiamMigrationCardModel,
    ) : ClickableSpan() {
        override fun onClick(textView: View) = model.learnMoreAction.invoke()

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.isFakeBoldText = true
        }
    }

    /**
     * Passing true attaches the inflated layout to this card directly, so no separate addView call
     * is needed.
     */
    private val binding = SettingsItemCiamMigrationBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        radius = resources.getDimension(R.dimen.tile_corner_radius)
        elevation = resources.getDimension(R.dimen.space_xs)
    }

    fun bindModel(model: CiamMigrationCardModel) {
        binding.settingsItemCiamMigrationTitle.text = model.title.extract(context)
        // Makes the brand name inside the description clickable.
        val description = binding.settingsItemCiamMigrationDescription.context.run {
            val descriptionText = model.description.extract(this)
            val linkText = model.ciamBrandName.extract(this)
            val clickableSpan = ClickableLinkSpan(model)
            // indexOf returns -1 when the brand name is absent, for example "Join now" with name
            // "Acme" gives start -1 and end 3. A null name becomes "", which matches at 0.
            val startIndexOfLink = descriptionText?.indexOf(linkText.orEmpty()) ?: 0
            val endIndexOfLink = startIndexOfLink + linkText.orEmpty().length
            val spannableStringBuilder = SpannableString(descriptionText)
            // Skips the span when the name is not found; an empty name passes with start 0 and end
            // 0.
            if (startIndexOfLink >= 0 && endIndexOfLink <= (descriptionText?.length ?: 0)) {
                spannableStringBuilder.setSpan(
                    clickableSpan,
                    startIndexOfLink,
                    endIndexOfLink,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            spannableStringBuilder
        }
        binding.settingsItemCiamMigrationDescription.text = description
        // Without this movement method, taps never reach the ClickableSpan.
        binding.settingsItemCiamMigrationDescription.movementMethod = LinkMovementMethod.getInstance()
        binding.settingsItemCiamMigrationSecondDescription.text = model.secondDescription.extract(context)
        binding.settingsItemCiamMigrationCreateButton.text = model.createCiamAccountButtonText.extract(context)
        binding.settingsItemCiamMigrationLogInButton.text = model.loginCiamAccountButtonText?.extract(context)
        // Hides the log-in button whenever the model supplies no text for it.
        binding.settingsItemCiamMigrationLogInButton.isVisible = model.loginCiamAccountButtonText != null
        binding.settingsItemCiamMigrationBottomButton.text = model.bottomButtonText?.extract(context)
        binding.settingsItemCiamMigrationBottomButton.isVisible = model.bottomButtonText != null

        binding.settingsItemCiamMigrationCreateButton.setOnClickListener {
            model.createCiamAccountAction.invoke()
        }
        binding.settingsItemCiamMigrationLogInButton.setOnClickListener {
            model.loginCiamAccountAction.invoke()
        }
        binding.settingsItemCiamMigrationBottomButton.setOnClickListener {
            // The safe call makes the tap a no-op when the model has no bottom action.
            model.bottomButtonAction?.invoke()
        }
    }
}
