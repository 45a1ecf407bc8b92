package com.telvivel.welvirix.app.modal_views.settings

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.modal_views.ModalViewActivity
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Job 23: from the profile's appliances, the appliance's users modal invites a user by e-mail (an
 * invalid address shows its error first); the invitation is listed as pending, and cancelling it
 * takes it off the list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i51inv"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class InvitationsOnStandInTest : OnStandIn() {
    @Test
    fun anInvitationIsSentListedAndCancelled() {
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.NavDirectionFactory.navigateToProfileDetailedSettings(ProfileSettingsType.MY_HOME_APPLIANCES.ordinal))
        tap(until { shown(shell.window.decorView, shell.getString(R.string.settings_my_appliances_real_appliances_manage_button_title)) })
        // The users modal starts over the shell, which pauses.
        val started = until { generateSequence { shadowOf(shell.application).nextStartedActivity }.firstOrNull { it.component?.className == ModalViewActivity::class.java.name } }
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(shell)
        val modal = Robolectric.buildActivity(ModalViewActivity::class.java, started).setup().get()
        tap(until { shown(modal.window.decorView, modal.getString(R.string.manage_homeappliance_invite_users_button_title)) })

        val invite = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
        val email = until { invite.findViewById<EditText>(R.id.editTextSwitchControlDialogEditText) }
        // An invalid address shows its error, and the dialog stays open for another.
        until { if (email.text.toString() == "bob-at-example") Unit else null.also { email.setText("bob-at-example") } }
        tap(until { shown(invite, modal.getString(R.string.edit_text_control_dialog_confirm_button_title)) })
        until { (email.parent.parent as TextInputLayout).error?.takeIf { ShadowDialog.getLatestDialog()!!.isShowing } }
        // Typed until the field holds it: the dialog fills the field from its model once shown.
        until { if (email.text.toString() == "bob@example.org") Unit else null.also { email.setText("bob@example.org") } }
        tap(until { shown(invite, modal.getString(R.string.edit_text_control_dialog_confirm_button_title)) })
        until { shown(modal.window.decorView, "bob@example.org") }

        tap(until { shown(modal.window.decorView, modal.getString(R.string.manage_homeappliance_invite_users_cancel_pending_invitation_button_title)) })
        val alert = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.window!!.decorView != invite } }.window!!.decorView
        tap(until { shown(alert, modal.getString(R.string.manage_homeappliance_invite_users_cancel_pending_invitation_alert_button_confirm)) })
        until { if (shown(modal.window.decorView, "bob@example.org") == null) Unit else null }
    }
}

/**
 * Job 23: an appliance renamed in its settings is listed by its new name on home (and in home's
 * tips header) and in the profile's appliances, and one removed there leaves both (the cloud
 * announces each change).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.s23.rename"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class RenameAndRemoveOnStandInTest : OnStandIn() {
    @Test
    fun aRenamedApplianceIsListedByItsNewNameAndARemovedOneIsGone() {
        val shell = shellWith("Dishwasher")
        val page = { shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment?.view }
        until { page()?.let { shown(it, "Kitchen") } }
        nav(shell).navigate(NavGraphDirections.NavDirectionFactory.navigateToApplianceSettings(HA_ID))
        val alias = until { shell.findViewById<ViewGroup>(R.id.setting_appliance_name) }
        until { all(alias).filterIsInstance<EditText>().firstOrNull() }.setText("Dish drawer")
        tap(until { shown(alias, shell.getString(R.string.settings_appliances_alias_ok_button_text)) })
        until { StandInAppliances.get(HA_ID).name.takeIf { it == "Dish drawer" } }
        nav(shell).popBackStack()
        until { page()?.takeIf { nav(shell).currentDestination?.id == R.id.homeFragment }?.let { shown(it, "Dish drawer") } }
        // The cloud's tips teaser names the appliance: home fetches the teasers again on the rename.
        until { page()?.let { shown(it, "Tips for your Dish drawer") } }

        nav(shell).navigate(NavGraphDirections.NavDirectionFactory.navigateToProfileDetailedSettings(ProfileSettingsType.MY_HOME_APPLIANCES.ordinal))
        until { page()?.takeIf { shown(it, shell.getString(R.string.settings_my_appliances_real_appliances_manage_button_title)) != null }?.let { shown(it, "Dish drawer") } }
        tap(shown(page()!!, shell.getString(R.string.settings_my_appliances_real_appliances_manage_button_title))!!)
        val started = until { generateSequence { shadowOf(shell.application).nextStartedActivity }.firstOrNull { it.component?.className == ModalViewActivity::class.java.name } }
        val modal = Robolectric.buildActivity(ModalViewActivity::class.java, started).setup().get()
        tap(until { shown(modal.window.decorView, modal.getString(R.string.settings_superuser_modal_remove_appliance_button)) })
        val alert = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
        tap(until { shown(alert, "Remove Dish drawer?")?.let { shown(alert, modal.getString(R.string.settings_superuser_modal_remove_appliance_ok)) } })
        // Without appliances the profile's section closes, back to home (its list), where no tile is left.
        until { page()?.takeIf { nav(shell).currentDestination?.id == R.id.homeFragment && (it as ViewGroup).childCount > 0 && shown(it, "Dish drawer") == null } }
        until { if (StandInAppliances.get(HA_ID) == null && modal.isFinishing) Unit else null }
    }
}

/**
 * Job 23: of two appliances, the one removed from the profile's appliances (while the Appliances
 * tab shows it, the shell stopped under the modal) leaves home and the Appliances tab; both show the other.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.s23.removeone"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class RemoveOneOfTwoOnStandInTest : OnStandIn() {
    @Test
    fun oneOfTwoAppliancesRemovedLeavesHomeAndTheAppliancesTabWithTheOther() {
        val shell = shellWith("Dishwasher", second = "Oven")
        val page = { shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment?.view }
        val tabs = shell.findViewById<BottomNavigationView>(R.id.navigationView)!!
        until { page()?.let { shown(it, "Wall oven") } }
        // The Appliances tab shows the oven when it is removed.
        tabs.selectedItemId = R.id.applianceDashFragment
        tap(until { page()?.takeIf { nav(shell).currentDestination?.id == R.id.applianceDashFragment }?.let { shown(it, "Wall oven") } })
        nav(shell).navigate(NavGraphDirections.NavDirectionFactory.navigateToProfileDetailedSettings(ProfileSettingsType.MY_HOME_APPLIANCES.ordinal))
        val manage = shell.getString(R.string.settings_my_appliances_real_appliances_manage_button_title)
        // The oven's is the second of the two appliances' manage buttons.
        tap(until { page()?.let { p -> all(p).filter { it is TextView && it.text.toString() == manage && it.isShown }.toList().takeIf { it.size == 2 }?.last() } })
        val started = until { generateSequence { shadowOf(shell.application).nextStartedActivity }.firstOrNull { it.component?.className == ModalViewActivity::class.java.name } }
        // As on a device, the shell is paused and stopped under the full-screen modal, and comes back when it finishes.
        shellLife.pause()
        val modal = Robolectric.buildActivity(ModalViewActivity::class.java, started).setup().get()
        shellLife.stop()
        tap(until { shown(modal.window.decorView, modal.getString(R.string.settings_superuser_modal_remove_appliance_button)) })
        val alert = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
        tap(until { shown(alert, "Remove Wall oven?")?.let { shown(alert, modal.getString(R.string.settings_superuser_modal_remove_appliance_ok)) } })
        until { if (StandInAppliances.get(SECOND_ID) == null && modal.isFinishing) Unit else null }
        shellLife.restart().start().resume()

        tabs.selectedItemId = R.id.homeFragment
        until { page()?.takeIf { nav(shell).currentDestination?.id == R.id.homeFragment && shown(it, "Kitchen") != null && shown(it, "Wall oven") == null } }
        tabs.selectedItemId = R.id.applianceDashFragment
        until { page()?.takeIf { nav(shell).currentDestination?.id == R.id.applianceDashFragment && shown(it, "Kitchen") != null && shown(it, "Wall oven") == null } }
    }
}

private fun all(view: View): Sequence<View> =
    sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())
