package com.telvivel.welvirix.app.ui2019.appliances.applianceinformation

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.appliances.control.drawn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 45: with the developer toggle that offers it, the information page shows when the appliance's certificates expire. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i65.information"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class ApplianceInformationOnStandInTest : OnStandIn() {
    @Test
    fun theCertificatesExpiryShows() {
        KoinJavaComponent.get<FeatureToggleRepo>(FeatureToggleRepo::class.java).setEnabled(FeatureToggle.CERTIFICATES_EXPIRATION_DATE, true)
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceInformation(HA_ID))
        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.settings_modules_applianceinformation_certificates_expiration_date_label)) }
        // Two years after the appliance joined the account, as the stand-in cloud dates it.
        drawn(shell) { shell.findViewById<android.widget.TextView>(R.id.fragmentApplianceInformationLabelCertExpirationDateData)?.text?.takeIf { it.matches(Regex("20\\d\\d-\\d\\d-\\d\\d")) } }
    }
}
