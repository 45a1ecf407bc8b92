package com.telvivel.welvirix.app.ui2019.appliances.control

import android.view.View
import android.widget.EditText
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Job 33: a coffee maker's dash opens its playlist, and its Control lists its beverages and
 * coffee-world drinks, one of which starts on the appliance with the fill quantity it offers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i64.coffee"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class CoffeeMakerControlTest : OnStandIn() {
    @Test
    fun thePlaylistOpensAndADrinkStarts() {
        val shell = shellWith("CoffeeMaker")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tapText(shell, shell.getString(R.string.coffee_playlist_title))
        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.playlist_usage_guide_activate_message)) }
        // Popping the playlist screen returns to the dash, where the "Control" tab is tapped next.
        nav(shell).popBackStack()

        tapText(shell, "Control")
        drawn(shell) { shown(shell.window.decorView, "Coffee world") }
        drawn(shell) { shown(shell.window.decorView, "Espresso") }
        // The walk starts at the view showing "Coffee world" and climbs its parents; a parent that
        // isn't a View ends the sequence. The first clickable one gets the click. If no view on
        // that path is clickable, first throws NoSuchElementException.
        generateSequence(drawn(shell) { shown(shell.window.decorView, "Coffee world") }) { it.parent as? View }.first { it.isClickable }.performClick()
        tapText(shell, "Doppio")
        tapText(shell, "Red eye")
        // Its steps: bean amount, then the fill quantity in the appliance's range, at its value.
        repeat(2) {
            // The title is taken before the click so that the wait below passes only once the
            // action bar shows another title, the next step. Without it, two clicks could land on
            // the same step.
            val title = shell.supportActionBar?.title
            drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()
            drawn<CharSequence>(shell) { shell.supportActionBar?.title?.takeIf { it != title } }
        }
        // findViewById gives null until the slider step is drawn, so ?.let keeps the check null
        // until then.
        drawn(shell) { shell.findViewById<View>(R.id.startLabelTextView)?.let { shown(it, "20.0 ml") } }
        drawn(shell) { shell.findViewById<View>(R.id.endLabelTextView)?.let { shown(it, "250.0 ml") } }
        drawn(shell) { shell.findViewById<View>(R.id.valueTextView)?.let { shown(it, "40.0 ml") } }
        // Next after the quantity leads to the step with the start button.
        drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()
        // The start button is clicked only once it is enabled.
        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.multicontrolpanel_start_button))?.takeIf { it.isEnabled } }.performClick()
        // Red eye was the last drink tapped, so its program key must become the appliance's active
        // program.
        drawn(shell) { StandInAppliances.get(HA_ID).activeProgram?.takeIf { it == "ConsumerProducts.CoffeeMaker.Program.CoffeeWorld.RedEye" } }
    }
}

/**
 * Job 33: with the playlist switched on, two beverages are added to it from Control through the
 * name dialog (an empty name is refused); "Go to playlist" lists both, and the playlist starts on the appliance.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i88.playlist"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class CoffeePlaylistAddTest : OnStandIn() {
    @Test
    fun twoBeveragesAddedFromControlAreListedAndThePlaylistStarts() {
        val shell = shellWith("CoffeeMaker")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tapText(shell, shell.getString(R.string.coffee_playlist_title))
        drawn(shell) { shell.findViewById<View>(R.id.fragmentCoffeePlaylistActivateSwitch) }.performClick()
        // The switch counts as on only when the appliance's PlaylistMode setting reads true.
        drawn(shell) { StandInAppliances.get(HA_ID).get("ConsumerProducts.CoffeeMaker.Setting.PlaylistMode").value.boolValue.takeIf { it } }
        nav(shell).popBackStack()
        tapText(shell, "Control")
        val ok = shell.getString(R.string.global_button_ok)
        // The loop runs twice and pairs each drink with the playlist name it is given, so the
        // playlist ends with two entries.
        for ((drink, name) in listOf("Espresso" to "Morning", "Coffee" to "Noon")) {
            // The chosen beverage opens the list of beverages; its steps lead to the playlist's action.
            tapText(shell, "Espresso")
            // "Americano" being shown marks the list of beverages as open.
            drawn(shell) { shown(shell.window.decorView, "Americano") }
            tapText(shell, drink)
            // While the add button isn't shown, the elvis branch clicks Next if it is visible and
            // returns null, so the wait goes on. Each pass advances at most one step until the add
            // button appears.
            tap(drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.multicontrolpanel_add_to_playlist_button))
                ?: null.also { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton)?.takeIf { it.isShown }?.performClick() } })
            val dialog = drawn(shell) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            val field = dialog.findViewById<EditText>(R.id.widgetsEditTextControlDialogDefaultEditText)!!
            // The name field first holds the drink's own name, e.g. "Espresso" on the first pass.
            drawn(shell) { field.text.toString().takeIf { it == drink } }
            field.setText("")
            tap(drawn(shell) { shown(dialog.window!!.decorView, ok) })
            // With the field emptied, OK must leave the dialog showing with the invalid-characters
            // message.
            drawn(shell) { shown(dialog.window!!.decorView, shell.getString(R.string.coffeemaker_character_validation_invalid_characters))?.takeIf { dialog.isShowing } }
            field.setText(name)
            // No wait is needed, since the dialog is already drawn.
            tap(shown(dialog.window!!.decorView, ok)!!)
            // A valid name closes the dialog before the next pass opens another.
            drawn(shell) { dialog.takeIf { !it.isShowing } }
        }
        // Control, opened from the dash, goes on to the playlist.
        tapText(shell, shell.getString(R.string.multicontrolpanel_go_to_playlist_button))
        // The playlist shows the names in upper case: "Morning" is listed as "MORNING".
        drawn(shell) { shown(shell.window.decorView, "MORNING")?.let { shown(shell.window.decorView, "NOON") } }
        // The start button's label ends with the count of beverages in brackets: two added gives "
        // (2)".
        tapText(shell, shell.getString(R.string.playlist_start_button_title) + " (2)")
        // Running, the playlist asks for a cup for its first beverage.
        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.playlist_usage_guide_started_message, "MORNING")) }
    }
}
