/*
 * Three tests drive the profile's detailed settings pages and check one result each. The licences
 * screen must show a Compose text naming the Apache licence, and the terms of use must leave the
 * app as an ACTION_VIEW intent typed as PDF. The version row's copy button must put the app's
 * version on the clipboard. Each test starts a shell with one dishwasher and navigates straight to
 * the page by passing the settings type's ordinal. It then finds the row by id and taps the button
 * inside that row by its text.
 */
package com.telvivel.welvirix.app.ui2019.profile.settings

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 60: the legal information's open source licences of the app show the licences that the app ships. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i63licences"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class UsedLibrariesOnStandInTest : OnStandIn() {
    @Test
    fun usedLibrariesShowTheLicences() {
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.NavDirectionFactory.navigateToProfileDetailedSettings(ProfileSettingsType.LEGAL_INFORMATION.ordinal))
        val item = until { shell.findViewById<View>(R.id.setting_legal_licence_information_app) }
        // The button text is looked up inside this row only, because the terms of use row uses the
        // same button string and a search of the whole window could tap the wrong one.
        tap(until { shown(item, shell.getString(R.string.settings_licenceinformation_tocontent_button)) })
        // No assertion follows: the wait itself is the check, and it is met once any text of any
        // Compose root in the window contains the licence name.
        until { composed(shell.window.decorView).firstOrNull { it.contains("Apache License, Version 2.0") } }
    }

    /** The texts of the Compose screens under the view. */
    private fun composed(view: View): List<String> = when (view) {
        is RootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }
            .flatten().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }.toList()
        is ViewGroup -> (0 until view.childCount).flatMap { composed(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Job 5: the legal information's terms of use are fetched from the cloud, kept in the cache and handed to a PDF viewer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i97legal"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class LegalDocumentsOnStandInTest : OnStandIn() {
    @Test
    fun termsOfUseOpenInThePdfViewer() {
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.NavDirectionFactory.navigateToProfileDetailedSettings(ProfileSettingsType.LEGAL_INFORMATION.ordinal))
        val item = until { shell.findViewById<View>(R.id.setting_legal_terms_and_conditions_of_use) }
        tap(until { shown(item, shell.getString(R.string.settings_licenceinformation_tocontent_button)) })
        // Each call to nextStartedActivity removes one intent from the shadow's queue, and
        // generateSequence stops at the first null. So every pass drains what was started so far
        // and keeps the first view intent, or yields null and the wait repeats.
        val viewer = until { generateSequence { shadowOf(shell).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/pdf", viewer.type)
    }
}

/** Job 60: About the app copies the app's version information as text. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.s23about"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class AboutVersionOnStandInTest : OnStandIn() {
    @Test
    fun aboutCopiesTheVersion() {
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.NavDirectionFactory.navigateToProfileDetailedSettings(ProfileSettingsType.HOME_CONNECT_INFORMATION.ordinal))
        val item = until { shell.findViewById<View>(R.id.setting_home_connect_information_version_information) }
        tap(until { shown(item, shell.getString(R.string.settings_app_setting_copy_button)) })
        // Waits until the clipboard holds a primary clip, which only appears after the tap's copy
        // has run.
        val clip = until { shell.getSystemService(ClipboardManager::class.java)!!.primaryClip }
        // The expected version is read from the installed package at run time, so the check
        // follows whatever versionName the build sets.
        val version = shell.packageManager.getPackageInfo(shell.packageName, 0).versionName
        // The clip text doubles as the failure message, and startsWith allows the copied text to
        // carry more after the version.
        assertTrue(clip.getItemAt(0).text.toString(), clip.getItemAt(0).text.startsWith("App version: $version"))
    }
}
