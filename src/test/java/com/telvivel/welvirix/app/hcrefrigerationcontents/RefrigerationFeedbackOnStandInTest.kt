package com.telvivel.welvirix.app.hcrefrigerationcontents

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Job 30: the dash's camera picture opens the fridge's contents, whose AI functions give feedback
 * on a grocery the cloud recognized in the picture; the feedback reaches the cloud.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi", instrumentedPackages = ["standin.s22.feedback"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class RefrigerationFeedbackOnStandInTest : OnStandIn() {
    @Test
    fun aDetectionFeedbackReachesTheCloud() {
        val shell = shellWith("FridgeFreezer")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tap(until { shell.findViewById<View>(R.id.previewItemImage)?.takeIf { it.isShown && generateSequence(it.parent as View) { v -> v.parent as? View }.any { v -> v.hasOnClickListeners() } } })
        // The AI functions are those of the picture shown, once it is chosen (its time shows).
        until { shell.findViewById<TextView>(R.id.detailImageTimestamp)?.text?.takeIf { it.isNotEmpty() } }
        until { shell.findViewById<View>(R.id.aiFloatingButton) }.performClick()
        val dialog = until { ShadowDialog.getLatestDialog()?.window?.decorView }
        // Enabled once the picture's recognized groceries are known.
        tap(until { shown(dialog, "Detection feedback")?.takeIf { (it.parent as View).isEnabled } })
        // A feedback marker (the contents' own markers, going, share its collapsed view's id).
        val marker = until { shell.findViewById<View>(R.id.correctFeedbackBtn)?.parent?.parent as? ViewGroup }
        // It stands on the butter (0.2-0.6 across, 0.2-0.5 down the 4:3 picture, fitted and centered in its box).
        val picture = until { generateSequence(marker as View) { it.parent as? View }.firstNotNullOfOrNull { it as? RootForTest }?.let { root ->
            generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten()
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Role) == Role.Image } } }.boundsInWindow
        val width = minOf(picture.width, picture.height * 4 / 3)
        val at = IntArray(2).also { marker.getChildAt(0).getLocationInWindow(it) }
        val x = (at[0] + marker.getChildAt(0).width / 2 - picture.left - (picture.width - width) / 2) / width
        val y = (at[1] + marker.getChildAt(0).height / 2 - picture.top - (picture.height - width * 3 / 4) / 2) / (width * 3 / 4)
        assertTrue("$x, $y", x in 0.2f..0.6f && y in 0.2f..0.5f)
        marker.getChildAt(0).performClick()
        until { marker.findViewById<View>(R.id.correctFeedbackBtn)?.takeIf { it.isShown } }.performClick()
        until { shell.findViewById<View>(R.id.sendAppBarAction)?.takeIf { it.isEnabled } }.performClick()
        val sent = until { server.services(HA_ID)["detectionFeedback"] }.toString()
        assertTrue(sent, sent.contains("objectId=ha-1.DoorImage.1.Butter") && sent.contains("DetectionQuality.Positive"))
    }
}
