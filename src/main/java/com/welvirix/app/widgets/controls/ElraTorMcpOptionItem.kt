package com.welvirix.app.widgets.controls

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.ElraTorOptionViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.dpToPx
import com.telvivel.welvirix.app.widgets.IconCheckBox
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.ScrollView
import app.ui.extensions.setPaddingBottom
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * An MCP option for one barista mode setting. The simple view shows the icon and title. The
 * secondary view stacks a description, a divider and a checkbox that reports changes back to the
 * model.
 */
class ElraTorMcpOptionItem : McpBaseWidget<ElraTorOptionViewModel> {

    constructor(context: Context, resourceHelper: ResourceHelper) : super(context, resourceHelper)

    init {
        index = 999
    }

    /**
     * Creates a fixed-height ScrollView containing a TextView with the model's description.
     *
     * The description text uses the `onBackgroundColor1` theme color and the status font.
     *
     * @return A View (ScrollView) containing a TextView with the model's description to display in the secondary MCP view.
     */
    private fun createDescriptionView(): View {
        val scrollView = ScrollView(context)
        // The 100dp height is fixed, so a long description scrolls inside this box instead of
        // pushing the divider and checkbox down.
        scrollView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, 100.dpToPx())

        val descriptionView = TextView(context).apply {
            setPaddingBottom(resources.getDimensionPixelSize(R.dimen.space_m))
            setTextColor(this@ElraTorMcpOptionItem.resources.getThemeColor(R.attr.onBackgroundColor1))
            setTextAppearance(R.style.font_status)
            // A null description is shown as empty text.
            text = modelSubject.get().description() ?: ""
        }

        scrollView.addView(descriptionView)

        return scrollView
    }

    /**
     * Creates an IconCheckBox bound to the model to represent a selectable barista option.
     *
     * Applies two-line and ellipsize styling and binds the checkbox's checked state, icon and title to the current model.
     * Checkbox check changes call `modelSubject.get().setSelected(isChecked)`.
     *
     * @return The configured IconCheckBox view for the barista option.
     */
    private fun addOptionView(): IconCheckBox {

        val iconCheckBox = IconCheckBox(context)

        iconCheckBox.id = modelSubject.get().layoutIdentifier

        with(iconCheckBox) {
            setTwoLine(true)
            setEllipsize(true)

            // The selected state is observed on a computation thread and applied on the main
            // thread, because setChecked touches the view.
            bindings.subscribeBindingOn(observeNestedValue {
                it.observeSelected()
            }, iconCheckBox::setChecked, Schedulers.computation(), AndroidSchedulers.mainThread())

            // The model is read from modelSubject on each change, so the listener always reports
            // to the current model.
            setOnCheckedChangeListener { buttonView, isChecked ->
                modelSubject.get().setSelected(isChecked)
            }

            val iconSubject = modelSubject.get().icon
            bindings.subscribeBindingOn(iconSubject, {
                setIcon(it)
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            // The title is read once at build time and, unlike the icon and checked state, it is
            // not bound. A later title change only shows after the view is rebuilt.
            setText(modelSubject.get().title)
        }

        return iconCheckBox
    }

    /**
     * Creates a thin horizontal divider used to visually separate MCP options.
     *
     * @return A View representing a 1dp-high divider positioned with horizontal fill and a bottom margin matching `space_m`, with the `onBackgroundColor3` theme color applied as its background.
     */
    private fun createDivider(): View {

        val separator = View(context)
        // The bottom margin spaces the checkbox away from the divider.
        separator.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, 1.dpToPx()).apply {
            bottomMargin = separator.resources.getDimensionPixelSize(R.dimen.space_m)
        }

        separator.setBackgroundColor(this@ElraTorMcpOptionItem.resources.getThemeColor(R.attr.onBackgroundColor3))

        return separator
    }

    /**
     * Creates the vertical container used as the secondary view for this MCP item.
     *
     * @return A LinearLayout configured with vertical orientation and layout parameters that fill the parent.
     */
    private fun createContainer(): LinearLayout {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        return container
    }

    /**
     * Builds the secondary view containing the description, a divider, and the option checkbox.
     *
     * @return The configured secondary View holding the description, divider, and option IconCheckBox.
     */
    override fun createSecondaryView(): View {
        // Views are added in order, so the vertical container shows the description at the top,
        // then the divider, then the checkbox.
        val container = createContainer()
        container.addView(createDescriptionView())
        container.addView(createDivider())
        container.addView(addOptionView())
        return container
    }

    /**
     * Creates the simple, compact view for this MCP option.
     *
     * The returned IconTextView is styled (theme text color and body font), configured for two-line ellipsizing,
     * populated with the current model title, and bound to update its icon from the model's icon stream.
     *
     * @return A View representing the simple appearance of the barista option.
     */
    override fun createTertiaryView(): View {

        val iconTextView = IconTextView(context)

        with(iconTextView) {
            setTextColor(this@ElraTorMcpOptionItem.resources.getThemeColor(R.attr.onBackgroundColor1))
            setTextFont(R.style.font_body)
            setTwoLine(true)
            setEllipsize(true)
            // The title is set once here, while the icon below keeps following the model's stream.
            setText(modelSubject.get().title)
            val iconSubject = modelSubject.get().icon
            // Icon updates are delivered on the main thread, because setting icon changes the
            // view.
            bindings.subscribeBindingOn(iconSubject, {
                setIcon(it)
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
        }

        return iconTextView
    }
}
