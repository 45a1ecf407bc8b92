/*
 * Built on OnStandIn's helpers. It opens a shell with a CookProcessor appliance, taps the Kitchen
 * tile, then taps the scanner entry found by its localized title. It reads BarcodeView's private
 * callback field by reflection and calls it with a decoded QR result, as the camera would. The
 * test finishes once the navigation controller's current destination is applianceSettingsFragment
 * and makes no assert call of its own.
 */
package com.telvivel.welvirix.app.qrscanner

import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 14: the cook processor's dash, opened from its tile at home, offers the QR scanner; an
 * action code scanned there (welvirix://openAppliance with the settings context) closes the
 * scanner and opens the appliance's settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i51c.qr"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class QrActionCodeTest : OnStandIn() {
    @Test
    fun anActionCodeScannedFromTheDashOpensItsScreen() {
        val shell = shellWith("CookProcessor")
        tap(until { shown(shell.window.decorView, "Kitchen") })
        // The label comes from the string resource, so the text match follows whatever locale the
        // resources resolve to.
        tap(until { shown(shell.window.decorView, shell.getString(R.string.qrscanner_title_label)) })
        // The camera sees the code: the scanner's decoder reports it.
        val decoder = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        // Waits until a BarcodeView is in the hierarchy and its callback field is non-null,
        // meaning the scanner has been given a callback to invoke.
        val camera = until { scanner(shell.window.decorView)?.let { decoder.get(it) as BarcodeCallback? } }
        // The Result has no raw bytes or result points and the BarcodeResult has no source image;
        // only the text and the QR format are set. The text carries HA_ID and context=settings as
        // query parameters.
        camera.barcodeResult(BarcodeResult(Result("welvirix://openAppliance?applianceid=$HA_ID&context=settings", null, null, BarcodeFormat.QR_CODE), null))
        // currentDestination can be null before the graph is set, hence the safe call.
        until { nav(shell).currentDestination?.takeIf { it.id == R.id.applianceSettingsFragment } }
    }

    /**
     * Depth-first search that returns the first BarcodeView in child order, or null.
     */
    private fun scanner(view: View): BarcodeView? = view as? BarcodeView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { scanner(group.getChildAt(it)) } }
}
