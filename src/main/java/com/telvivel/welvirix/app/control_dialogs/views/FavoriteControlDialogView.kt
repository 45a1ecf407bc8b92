/*
 * Builds the favorite control dialog and keeps its switches, chip rows, collapsible settings area
 * and color selector in step with a FavoriteControlDialogVM. createControlView looks up every
 * widget in the inflated layout and stores it in the lateinit fields, so it must run before
 * onAttachedToWindow, which reads those fields. On attach, the view subscribes to the
 * store-on-appliance slots model, the shortcut model and the color selector model, and skips each
 * one the dialog model leaves null. User taps write the inverted switch state or the chosen chip
 * index back to the models, and the observed values flow back into the widgets.
 */
package com.telvivel.welvirix.app.control_dialogs.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.viewmodels.FavoriteControlDialogVM
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.CalmeLioDialogModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteSlotsViewModel
import com.telvivel.welvirix.app.ui2019.widgets.colorselector.ColorSelectorView
import com.telvivel.welvirix.app.utils.extensions.makeVisible
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.IconTextView
import com.telvivel.welvirix.app.widgets.Switch
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipControl
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The view has only this custom constructor and no (Context, AttributeSet) form, so it cannot be
 * inflated from XML and must be created in code; the lint suppression covers that.
 */
@SuppressLint("ViewConstructor")
class FavoriteControlDialogView(
    context: Context,
    resourceHelper: ResourceHelper,
    viewModel: FavoriteControlDialogVM,
    eventBus: EventBus
) : EditTextSwitchControlDialogView<FavoriteControlDialogVM>(context, resourceHelper, viewModel, eventBus) {

    /**
     * All widget fields are assigned in createControlView; reading one before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var storeOnHaTitle: AppCompatTextView
    private lateinit var storeOnHaSwitch: Switch
    private lateinit var storeOnHaDescription: IconTextView
    private lateinit var storeOnHaSwitchLayout: LinearLayout

    private lateinit var colorSelectorView: ColorSelectorView
    private lateinit var colorSelectorGroup: Group

    private lateinit var profilesChipControl: ChipControl
    private lateinit var storeOnMyButtonChipControl: ChipControl

    private lateinit var expandedView: ConstraintLayout
    private lateinit var expandedViewArrow: ImageView
    private lateinit var collapsibleView: ConstraintLayout

    private lateinit var shortcutSwitchLayout: LinearLayout
    private lateinit var shortcutSwitch: Switch
    private lateinit var shortcutSwitchTitle: AppCompatTextView
    private lateinit var shortcutHintView: IconTextView


    override val layoutId: Int get() {
        return R.layout.favorite_control_dialog_view
    }

    override fun createControlView(inflater: LayoutInflater, parent: ViewGroup): View {
        // The base class builds the view first, so each lookup below searches that returned tree;
        // each !! throws at once if the layout lacks the id.
        val controlView = super.createControlView(inflater, parent)

        storeOnHaTitle = controlView.findViewById(R.id.storeOnApplianceControlDialogSwitchTitle)!!
        storeOnHaSwitch = controlView.findViewById(R.id.storeOnApplianceControlDialogSwitch)!!
        storeOnHaSwitchLayout = controlView.findViewById(R.id.storeOnApplianceControlDialogSwitchLayout)!!
        // The switch starts disabled and becomes usable only when the enabled() stream below emits
        // true.
        storeOnHaSwitch.isEnabled = false
        storeOnHaDescription = controlView.findViewById(R.id.storeOnApplianceControlDialogSwitchDescription)!!
        // A tap sends the inverse of the widget's current state to the view model, and the
        // switchChecked binding in onAttachedToWindow pushes the result back into the widget.
        storeOnHaSwitch.setOnClickListener {
            model.storeOnApplianceVM?.switchChecked?.set(!storeOnHaSwitch.checkedState.get())
        }

        colorSelectorView = controlView.findViewById(R.id.favoriteControlDialogColorSelector)!!
        colorSelectorGroup = controlView.findViewById(R.id.favoriteControlDialogColorSelectorGroup)!!

        profilesChipControl = controlView.findViewById(R.id.storeOnApplianceControlDialogProfileChipControl)!!
        storeOnMyButtonChipControl = controlView.findViewById(R.id.storeOnMyButtonChipControl)!!

        expandedViewArrow = controlView.findViewById(R.id.controlDialogSettingsViewArrow)!!
        expandedView = controlView.findViewById(R.id.favoriteControlDialogExpandedView)!!
        collapsibleView = controlView.findViewById(R.id.favoriteControlDialogCollapsibleView)!!

        shortcutSwitchLayout = controlView.findViewById(R.id.favoriteControlDialogShortcutsSwitchLayout)!!
        shortcutSwitch = controlView.findViewById(R.id.favoriteControlDialogShortcutsSwitch)!!
        shortcutSwitchTitle = controlView.findViewById(R.id.favoriteControlDialogShortcutsSwitchTitle)!!
        shortcutHintView = controlView.findViewById(R.id.favoriteControlDialogShortcutsHintView)!!

        return controlView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Both sub-models are read once per attach; a null store-on-appliance model skips the
        // switch, chip rows and expand toggle altogether.
        val storeOnApplianceVM = model.storeOnApplianceVM
        val shortcutVM = model.calmeLioVM

        if (storeOnApplianceVM != null) {
            // A null title is ignored, so the label keeps whatever text it had.
            bindings.subscribeBinding(
                storeOnApplianceVM.getSlotTitle(),
                { title -> title?.let { storeOnHaTitle.text = it } }
            )
            bindings.subscribeBinding(
                storeOnApplianceVM.switchChecked.observe(),
                { checked ->
                    checked?.let {
                        // The widget is written only when its state differs from the emitted
                        // value, which avoids redundant sets when the value is echoed back from a
                        // tap.
                        if (storeOnHaSwitch.checkedState.get() != it) {
                            storeOnHaSwitch.checkedState.set(it)
                        }
                    }
                }
            )
            // The scheduler pair keeps upstream work off the UI thread and delivers the handler on
            // the Android main thread, where views may be changed; distinctUntilChanged drops
            // repeated equal values.
            bindings.subscribeBindingOn(
                storeOnApplianceVM.visible().distinctUntilChanged(),
                { visible -> storeOnHaSwitchLayout.setVisibility(if (visible) View.VISIBLE else View.GONE) },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
            bindings.subscribeBindingOn(
                storeOnApplianceVM.enabled().distinctUntilChanged(),
                { enabled -> storeOnHaSwitch.isEnabled = enabled },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
            // A null subtitle hides the description, and setText still receives the null.
            bindings.subscribeBindingOn(
                storeOnApplianceVM.getSlotSubtitle().distinctUntilChanged(),
                { text ->
                    storeOnHaDescription.setVisibility(if (text != null) View.VISIBLE else View.GONE)
                    storeOnHaDescription.setText(text)
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
            // A true value shows the error mark icon from the theme, and false clears the icon.
            bindings.subscribeBindingOn(
                storeOnApplianceVM.isSlotEnabled().distinctUntilChanged(),
                { isError ->
                    val drawable = if (isError) {
                        theme.getDrawableById(R.drawable.error_mark_icon)
                    } else {
                        null
                    }
                    storeOnHaDescription.setIcon(drawable)
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )

            // The accessibility action runs the same inversion as a tap, so both paths update the
            // model in the same way.
            setupSwitchAccessibility(storeOnHaSwitchLayout, storeOnHaSwitch, storeOnHaTitle) {
                model.storeOnApplianceVM?.switchChecked?.set(!storeOnHaSwitch.checkedState.get())
            }

            setupProfilesBinding(storeOnApplianceVM)
            setupMyButtonBindings(storeOnApplianceVM)

            // The expand and collapse toggle is wired only when the store-on-appliance model
            // exists.
            setupExpandedToggle()
        }
        if (shortcutVM != null) {
            setupShortcutSwitch(shortcutVM)
        }


        // The color selector model may be null, so the whole selector group is hidden unless a
        // model is available to hand to the selector.
        model.colorSelectorVM.apply {
            if (this != null) {
                colorSelectorGroup.visibility = View.VISIBLE
                colorSelectorView.setViewModel(this)
            } else {
                colorSelectorGroup.visibility = View.GONE
            }
        }
    }

    private fun setupExpandedToggle() =
        expandedView.setOnClickListener { onExpandedToggleClicked() }

    // Expands or collapses the settings section and turns the arrow accordingly.
    private fun onExpandedToggleClicked() {
        // Visibility decides the direction. Each click rotates the arrow a further 180 degrees (0
        // to 180, then to 360), so the arrow points the opposite way after each toggle.
        if (collapsibleView.visibility == GONE) {
            expandedViewArrow.animate().rotationBy(180f).setDuration(150)
            // Expanding fades the section in toward full opacity over 500 ms while making it
            // visible; collapsing hides it at once without animation.
            collapsibleView.animate().alpha(1f).setDuration(500)
            collapsibleView.makeVisible()
        } else {
            expandedViewArrow.animate().rotationBy(180f).setDuration(150)
            collapsibleView.visibility = View.GONE
        }
    }

    private fun setupProfilesBinding(
        storeOnApplianceVM: FavoriteSlotsViewModel
    ) {
        // isSelectionEnabled drives only the visibility of the profile chips, not their content.
        bindings.subscribeBindingOn(
            storeOnApplianceVM.isSelectionEnabled(),
            { visible -> profilesChipControl!!.visibility = if (visible) View.VISIBLE else View.GONE },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // combineLatest emits nothing until both items and index have arrived, then emits again
        // when either changes. For example, items [A, B, C] with index 1 calls setItems(list, 1),
        // and a later index of 2 calls setItems(list, 2) with the same list.
        bindings.subscribeBindingOn(
            Observable.combineLatest(
                storeOnApplianceVM.getChipControls().distinctUntilChanged(),
                storeOnApplianceVM.getSelectedIndex().distinctUntilChanged()
            ) { items, selectedIndex ->
                Pair(
                    items,
                    selectedIndex
                )
            },
            { pair -> profilesChipControl!!.setItems(pair.first, pair.second) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // A chip tap passes its index to the model's selectIndex.
        profilesChipControl.setItemSelectedAction { index ->
            storeOnApplianceVM.selectIndex(index)
        }
    }

    private fun setupMyButtonBindings(
        storeOnApplianceVM: FavoriteSlotsViewModel
    ) {
        bindings.subscribeBindingOn(
            storeOnApplianceVM.isSlotsVisible(),
            { visible ->
                storeOnMyButtonChipControl.visibility = if (visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Slot chips have no distinctUntilChanged, so every emission, even an equal list, re-sets
        // the items; only repeated selected slots are filtered.
        bindings.subscribeBindingOn(
            Observable.combineLatest(
                storeOnApplianceVM.getSlotChips(),
                storeOnApplianceVM.getSelectedSlot().distinctUntilChanged()
            ) { items, selectedIndex ->
                Pair(
                    items,
                    selectedIndex
                )
            },
            { pair ->
                storeOnMyButtonChipControl.setItems(pair.first, pair.second)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // A slot chip tap passes its index to selectSlot on the same model.
        storeOnMyButtonChipControl.setItemSelectedAction { index ->
            storeOnApplianceVM.selectSlot(index)
        }
    }

    private fun setupShortcutSwitch(calmeLioVM: CalmeLioDialogModel) {
        // Visibility is read once here and not observed, so later changes to switchVisibility do
        // not show or hide the row while the dialog is attached.
        val isVisible = model.calmeLioVM?.switchVisibility?.get() == true
        val isFlagEnabled = calmeLioVM.isShortcutFeatureEnabled()

        // The shortcut row and its hint appear only when both the visibility value and the feature
        // check are true.
        shortcutSwitchLayout.setVisibility(if (isVisible && isFlagEnabled) View.VISIBLE else View.GONE)
        shortcutHintView.setVisibility(if (isVisible && isFlagEnabled) View.VISIBLE else View.GONE)

        bindings.subscribeBinding(
            calmeLioVM.switchChecked.observe(),
            { checked ->
                checked?.let {
                    // The same guard as the store switch: the widget is set only when the emitted
                    // value differs from its state.
                    if (shortcutSwitch.checkedState.get() != it) {
                        shortcutSwitch.checkedState.set(it)
                    }
                }
            }
        )
        shortcutSwitch.setOnClickListener {
            model.calmeLioVM?.switchChecked?.set(!shortcutSwitch.checkedState.get())
        }
        // Title and hint text are fetched once at setup and never refreshed.
        shortcutSwitchTitle.text = calmeLioVM.getCreateShortcutTitle()
        shortcutHintView.text = calmeLioVM.getShortcutHintText()

        // The accessibility action repeats the tap behaviour, inverting the widget state into the
        // shortcut model.
        setupSwitchAccessibility(
            shortcutSwitchLayout,
            shortcutSwitch,
            shortcutSwitchTitle,
            { model.calmeLioVM?.switchChecked?.set(!shortcutSwitch.checkedState.get()) }
        )
    }
}
