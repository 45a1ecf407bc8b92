/*
 * Inflates the info button into itself and, once bindModel runs, makes the image open the info
 * destination with the model's entries. Before navigating, each InfoModel's text and icon are
 * resolved against this view's context into parcelable InfoModelExtracted values, because the
 * navigation argument is an array of those. An accessibility delegate gives the ordinary click
 * action the model's label.
 */
package com.telvivel.welvirix.app.ui2019.info.infobutton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import app.ui.binding.InfoButtonBinding
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.info.data.InfoModelExtracted
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.navigation.navigate
import infomodel.InfoModel

class InfoButtonView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: InfoButtonBinding = InfoButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A later call replaces both the listener and the delegate, so the latest model wins.
     */
    fun bindModel(model: InfoButtonModel) {
        binding.infoImageView.setOnClickListener { onButtonClicked(model) }
        binding.infoImageView.setAccessibilityDelegate(createAccessibilityDelegate(model.accessibilityClickActionText))
    }

    private fun onButtonClicked(model: InfoButtonModel) {
        // Works only inside a NavHost hierarchy, because findNavController throws otherwise.
        val controller = findNavController()
        navigate(controller, NavGraphDirections.navigateToInfo(model.infoModels.toInfoModels().toTypedArray()))
    }

    private fun createAccessibilityDelegate(text: StringAppValue): View.AccessibilityDelegate {
        return object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Reuses the ACTION_CLICK id, so the custom label describes the normal click
                // instead of adding a separate action.
                val customClick = AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.id, text.extract(context))
                info.addAction(customClick)
            }
        }
    }

    private fun List<InfoModel>.toInfoModels(): List<InfoModelExtracted> {
        return map { model ->

            val title = model.title?.extract(context) ?: ""
            val description = model.description?.extract(context) ?: ""
            val icon = model.icon?.extract(context)

            InfoModelExtracted(
                    title = title,
                    description = description,
                    icon = icon
            )
        }
    }

}
