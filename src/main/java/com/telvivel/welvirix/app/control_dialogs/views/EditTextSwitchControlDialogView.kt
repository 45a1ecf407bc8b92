/*
 * Builds a dialog body that pairs an edit field with a switch row (title plus optional
 * description), keeping the switch in step with the view model's checked value. createControlView
 * inflates the layout, fills the inherited edit fields and the lateinit switch views, and wires
 * the click handler; onAttachedToWindow then subscribes bindings that read those fields, so it
 * depends on createControlView having run. A click on the switch or an accessibility click on the
 * row only writes the inverted switch state into model.checked, and the checked binding then
 * pushes that value back into the switch.
 */
package com.telvivel.welvirix.app.control_dialogs.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SwitchControlDialogContract
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.Switch
import org.greenrobot.eventbus.EventBus

@SuppressLint("ViewConstructor")
open class EditTextSwitchControlDialogView<T>(context: Context, resourceHelper: ResourceHelper, viewModel: T, eventBus: EventBus) : EditTextControlDialogView<T>(context, resourceHelper, viewModel, eventBus) where T : SwitchControlDialogContract {
    private lateinit var switch: Switch
    private lateinit var switchTitle: TextView
    private lateinit var switchDescription: TextView
    private lateinit var switchLayout: LinearLayout

    /**
     * Subclasses may return another layout, but it must still contain every id looked up in
     * createControlView, because each lookup is non-null asserted and throws if the id is missing.
     */
    open val layoutId: Int
        get() = R.layout.edittext_switch_control_dialog_view

    override fun createControlView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(layoutId, parent, false)
        editLayout = view.findViewById(R.id.editTextSwitchControlDialogEditLayout)!!
        editText = view.findViewById(R.id.editTextSwitchControlDialogEditText)!!
        focusDummy = view.findViewById(R.id.editTextSwitchControlDialogFocusDummy)!!
        switchLayout = view.findViewById(R.id.editTextSwitchControlDialogSwitchLayout)!!

        // Runs only after editLayout, editText and focusDummy have been assigned from the inflated
        // view.
        applyInputType()

        setupListeners()

        switch = view.findViewById(R.id.editTextSwitchControlDialogSwitch)!!
        switchTitle = view.findViewById(R.id.editTextSwitchControlDialogEditSwitchTitle)!!
        switchDescription = view.findViewById(R.id.editTextSwitchControlDialogEditSwitchDescription)!!
        // The switch is not flipped here; the model gets the opposite of the current state, e.g.
        // unchecked → model set to true, and the checked binding below then sets the switch.
        switch.setOnClickListener { model.checked.set(!switch.checkedState.get()) }

        return view
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        bindings.subscribeBinding(model.checked.observe()) { checked ->
            if (switch.checkedState.get() != checked) {
                switch.checkedState.set(checked)
            }
        }

        bindings.subscribeBinding(model.switchLabel) { label ->
            switchTitle.setText(label)
        }

        bindings.subscribeBinding(model.switchDescription) { description: String? ->
            switchDescription.setText(description)
            // Both null and "" hide the description with GONE, so it takes no space in the row.
            switchDescription.visibility = if (!description.isNullOrEmpty()) View.VISIBLE else View.GONE

            (switchLayout.layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    // Without a description the row gets the larger space_m bottom margin; with
                    // one it gets space_s.
                    bottomMargin = theme
                            .getDimension(
                                    if (description.isNullOrEmpty())
                                        R.dimen.space_m
                                    else
                                        R.dimen.space_s
                            )
                }
        }

        // Accessibility clicks use the same toggle as the switch's click listener, so both paths
        // change only the model.
        setupSwitchAccessibility(
                switchLayout, switch, switchTitle, { model.checked.set(!switch.checkedState.get()) })
    }

    // Lets accessibility services treat the whole row as one checkable switch
    protected fun setupSwitchAccessibility(switchLayout: ViewGroup, switch: Switch, title: TextView, onSwitched: () -> Unit) {
        switchLayout.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                // Reports the title as the node text and SwitchCompat as its class, with the
                // switch's current checked state, so services announce the row as one checkable
                // switch.
                info.text = title.text.toString()
                info.className = SwitchCompat::class.java.name
                info.isCheckable = true
                info.isChecked = switch.checkedState.get()
                super.onInitializeAccessibilityNodeInfo(host, info)
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                when (action) {
                    // Only ACTION_CLICK triggers the toggle; every action, including the click, is
                    // still passed to the default handling and its result returned.
                    AccessibilityNodeInfo.ACTION_CLICK -> onSwitched()
                }

                return super.performAccessibilityAction(host, action, args)
            }
        }
    }
}
