package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.modal_views.ModalViewActivity
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.app.ui2019.widgets.animatedTextView.AnimatedTextView
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.app.widgets.Switch
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 39's program feedback: the push on the learning dishwasher's finished program opens its
 * feedback, whose ratings of the cleaning, drying and duration, submitted, reach the appliance.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.s22.ldwfeedback"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class LearningDishwasherFeedbackOnStandInTest : OnStandIn() {
    @Test
    fun thePushsFeedbackReachesTheAppliance() {
        // The shell that shellWith returns is not used; the activity built next carries the deep
        // link.
        shellWith("Dishwasher")
        // The URI names the appliance by HA_ID and asks for the program-feedback context, opening
        // the activity as the push would.
        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BottomNavigationActivity::class.java)
            .setData(Uri.parse("welvirix://openAppliance?applianceid=$HA_ID&context=programfeedback"))).setup().get()
        // Three children, one per criterion, in the order cleaning, drying, duration that the
        // checks below use.
        val ratings = until { shell.findViewById<ViewGroup>(R.id.fragmentLearningProgramViewContainer)?.takeIf { it.isShown && it.childCount == 3 } }
        // Very satisfied with the cleaning, dissatisfied with the drying and the duration (a chip
        // follows the chips' flow, the control's first child).
        listOf(3, 1, 1).forEachIndexed { i, rating ->
            ratings.getChildAt(i).findViewById<ViewGroup>(R.id.widgetsLearningProgramFeedbackViewFeedbackView)!!.getChildAt(rating + 1).performClick()
        }
        until { shell.findViewById<View>(R.id.fragmentLearningProgramViewSubmitButton)?.takeIf { it.isShown && it.isEnabled } }.performClick()
        val setting = "Dishcare.Dishwasher.Setting.LearningDishwasher.Feedback."
        val feedback = "Dishcare.Dishwasher.EnumType.LearningDishwasher.Feedback."
        // Each key is the setting prefix plus the criterion, and it must hold the enum prefix plus
        // the rating; for example, the setting prefix plus Cleaning must hold the enum prefix plus
        // VerySatisfied.
        listOf("Cleaning" to "VerySatisfied", "Drying" to "Dissatisfied", "Duration" to "Dissatisfied").forEach { (of, rating) ->
            until<String> { StandInAppliances.get(HA_ID).get(setting + of).value.stringValue.takeIf { it == feedback + rating } }
        }
    }
}

/**
 * Job 38: after the learning dishwasher's feedback, its adjustment lists the programs it proposes
 * with their levels and values (the water in the country's unit, estimated from the levels), and
 * the eco alternative chosen is accepted by its command on the appliance.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i81.ldwadjust"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class LearningDishwasherAdjustmentOnStandInTest : OnStandIn() {
    @Test
    fun theChosenProposalRunsItsCommand() {
        shellWith("Dishwasher")
        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BottomNavigationActivity::class.java)
            .setData(Uri.parse("welvirix://openAppliance?applianceid=$HA_ID&context=programfeedback"))).setup().get()
        val ratings = until { shell.findViewById<ViewGroup>(R.id.fragmentLearningProgramViewContainer)?.takeIf { it.isShown && it.childCount == 3 } }
        (0 until 3).forEach { ratings.getChildAt(it).findViewById<ViewGroup>(R.id.widgetsLearningProgramFeedbackViewFeedbackView)!!.getChildAt(3).performClick() }
        until { shell.findViewById<View>(R.id.fragmentLearningProgramViewSubmitButton)?.takeIf { it.isShown && it.isEnabled } }.performClick()

        // Found once and reused, so the later checks look only inside the adjustment tile.
        val tile = until { shell.findViewById<View>(R.id.fragmentLearningDishwasherAdjustmentViewTile) }
        // Re-reads the text on each call, so a poll sees the value after the animated view
        // updates.
        val water = { shell.findViewById<AnimatedTextView>(R.id.fragmentLearningDishwasherAdjustmentWaterConsumption)?.text }
        // The stand-in's estimates from the levels, in gallons for the phone's US locale: the faster
        // alternative (duration level 4) 10.0 l of water, the eco one (duration level 2) 9.0 l.
        tap(until { shown(shell.window.decorView, shell.getString(R.string.ldw_adjustment_faster_alternative_program_title)) })
        // 10.0 l is about 2.64 US gallons, shown to one decimal as 2.6; 9.0 l is about 2.38, shown
        // as 2.4.
        until { water()?.takeIf { it == "2.6 gal" } }
        // The duration bar reads 80 for the faster proposal's level 4 and 40 for the eco
        // proposal's level 2.
        until { tile.findViewById<ProgressBar>(R.id.learning_dishwasher_duration_progress_view)?.takeIf { it.progress == 80 } }
        tap(until { shown(shell.window.decorView, shell.getString(R.string.ldw_adjustment_eco_alternative_program_title)) })
        until { water()?.takeIf { it == "2.4 gal" } }
        until { tile.findViewById<ProgressBar>(R.id.learning_dishwasher_duration_progress_view)?.takeIf { it.progress == 40 } }
        until { shown(tile, "How thoroughly the program cleans") }
        until { shell.findViewById<View>(R.id.fragmentLearningDishwasherAdjustmentConfirmButton)?.takeIf { it.isShown && it.isEnabled } }.performClick()
        // Passes once the eco proposal's accept command appears among the commands the appliance
        // has executed.
        until { StandInAppliances.get(HA_ID).executedCommands().takeIf { "Dishcare.Dishwasher.Command.LearningDishwasher.Proposal.Eco.Accept" in it } }
    }
}

/**
 * Job 38: the learning program chosen on Control asks for its flex spray, and its tile on Control
 * opens the intelligent program's details.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i81.ldwcontrol"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class LearningDishwasherControlOnStandInTest : OnStandIn() {
    @Test
    fun theLearningProgramsTileOpensItsDetails() {
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tap(until { shown(shell.window.decorView, "Control") })
        tap(until { shown(shell.window.decorView, "Eco 50") })
        tap(until { shown(shell.window.decorView, "Learning dishwasher") })
        tap(until { shown(shell.window.decorView, "Next") })
        // Next is tapped only once "Half load" is shown, so this step waits for the load page
        // rather than tapping Next on the previous page.
        tap(until { shown(shell.window.decorView, "Half load")?.let { shown(shell.window.decorView, "Next") } })
        // Its flex spray: the zones it sprays.
        until { shown(shell.window.decorView, "Custom") }
        tap(until { shown(shell.window.decorView, "Next") })
        tap(until { shown(shell.window.decorView, "Done") })
        // The learning view must be shown before its tile is clicked; the details count as open
        // once the consumption view is shown.
        until { shell.findViewById<View>(R.id.fragmentApplianceControlLearningDishwasherView)?.takeIf { it.isShown } }
            .findViewById<View>(R.id.learningDishwasherControlViewTile)!!.performClick()
        until { shell.findViewById<View>(R.id.learning_dishwasher_consumption_view)?.takeIf { it.isShown } }
    }
}

/**
 * Job 38: the dishwasher's detergent tablets, from its dash: the tablet counter switched on with
 * the tablets left is saved in the cloud's tab counters, and the dash's quick action shows them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.h81b.tablets"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class DetergentTabletsOnStandInTest : OnStandIn() {
    @Test
    fun theTabletCounterIsSavedOnTheCloud() {
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tap(until { shown(shell.window.decorView, shell.getString(R.string.appliance_quickaction_tabcounter_title)) })
        // The tile starts ModalViewActivity, which is built from the intent the shell recorded as
        // started, since Robolectric does not launch it.
        val modal = Robolectric.buildActivity(ModalViewActivity::class.java, shadowOf(shell).nextStartedActivity).setup().get()
        // Five setting items must be present before the counter's views are searched.
        val items = until { modal.findViewById<ViewGroup>(R.id.settings_items_modal_view_content_view_settings_items_view)?.takeIf { it.childCount == 5 } }
        // Lazy depth-first walk with parents first, so first() stops at the earliest match.
        fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
        // The counter switched on, with 12 tablets left, saved.
        views(items).filterIsInstance<Switch>().first().performClick()
        until { views(items).filterIsInstance<EditText>().firstOrNull()?.takeIf { it.isEnabled } }.setText("12")
        until { modal.findViewById<View>(R.id.finalStepCheckMarkAppBarAction)?.takeIf { it.isEnabled } }.performClick()

        val rest = KoinJavaComponent.get<RestClientProvider>(RestClientProvider::class.java).getRestClient()
        // Each outer poll sends a fresh updateTabCounters request, and the inner until waits for
        // its done callback to set tabs: the first counter's availableTabs if it is enabled, else
        // 0. Only 12 ends the outer wait, so a save that is not yet visible just causes another
        // request.
        until {
            var tabs: Int? = null
            rest.updateTabCounters().done { tabs = it.firstOrNull()?.takeIf { c -> c.tabsCounterEnabled == true }?.availableTabs ?: 0 }
            until { tabs }.takeIf { it == 12 }
        }
        // The dash's quick action should then show the count.
        until { shown(shell.window.decorView, "12") }
    }
}
