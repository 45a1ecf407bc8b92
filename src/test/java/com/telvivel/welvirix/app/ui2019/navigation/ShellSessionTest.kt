package com.telvivel.welvirix.app.ui2019.navigation

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.app_intro.activities.SplashScreenActivity
import com.telvivel.welvirix.app.login.LoginActivity
import com.telvivel.welvirix.app.main.MainActivity
import com.telvivel.welvirix.app.modal_views.AgreementModalViewActivity
import com.telvivel.welvirix.app.services.notifications.NotificationModelProvider
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.EnergyPriceView
import com.telvivel.welvirix.app.utils.ApplianceStringMapper
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * The shell's session from a first start on the stand-ins (jobs 2, 4, 5, 6 and 9): Ada's account, with
 * a dishwasher, is on the cloud; on this phone she logs in with her password (LoginActivity) and a
 * tapped push notification opens the shell (BottomNavigationActivity).
 */
abstract class ShellSession {
    val app = RuntimeEnvironment.getApplication()
    val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    private fun cloud(path: String, body: String, token: String? = null) = (URL(server.baseUrl() + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/json")
        token?.let { setRequestProperty("Authorization", "Bearer $it") }
        outputStream.use { it.write(body.toByteArray()) }
        JSONObject(inputStream.use { it.readBytes().decodeToString() })
    }

    /** Ada registered and added her dishwasher on another phone. */
    fun adaWithADishwasher() {
        cloud("/account/register", """{"email":"ada@example.org","password":"s3cret-pass","firstname":"Ada","lastname":"Lovelace",
            "country":"GB","language":"en","tosVersionAccepted":1,"dptVersionAccepted":1}""")
        val token = cloud("/account/login", """{"loginId":"ada@example.org","password":"s3cret-pass"}""").getJSONObject("data").getString("token")
        cloud("/account/registerHomeAppliance", """{"identifier":"ha-1","name":"Kitchen","type":"Dishwasher","brand":"WELVIRIX","vib":"VIB-1",
            "ddfversion":1,"aes":{"iv":"00","key":"00"}}""", token)
    }

    /** From the launcher's intro, the password login; the main screen it opens goes to the background. */
    fun passwordLogin(): ActivityController<LoginActivity> {
        val intro = Robolectric.buildActivity(AppIntroActivity::class.java).setup()
        intro.get().findViewById<View>(R.id.app_intro_left_button)!!.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, until { shadowOf(intro.get()).nextStartedActivity }).setup()
        intro.pause().stop()
        return logIn(login)
    }

    /** Ada's password on the login screen; the main screen it opens goes to the background. */
    fun logIn(login: ActivityController<LoginActivity>): ActivityController<LoginActivity> {
        for ((field, text) in listOf(R.id.login_activity_username_edittext to "ada@example.org", R.id.login_activity_password_edittext to "s3cret-pass")) {
            login.get().findViewById<View>(field)!!.findViewById<TextView>(R.id.new_edit_text)!!.text = text
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        login.get().findViewById<View>(R.id.login_activity_login_button)!!.performClick()
        val main = until { shadowOf(login.get()).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name } }
        Robolectric.buildActivity(MainActivity::class.java, main).setup().pause().stop()
        return login
    }

    /** A tapped push notification's intent, as NotificationModelProvider builds it. */
    fun pushOpensTheShell(): ActivityController<BottomNavigationActivity> {
        val bootstrapper = AppBootstrapper.getInstance()
        val push = Bundle().apply {
            putString("version", "2")
            putString("title", "Program finished")
        }
        val model = NotificationModelProvider(bootstrapper.resourceHelper, bootstrapper.dao.daoSession.globalAssetDao, ApplianceStringMapper)
            .createNotificationModel(push, app, false)!!
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, shadowOf(model.contentIntent).savedIntent).setup()
    }

    fun nav(shell: BottomNavigationActivity): NavController =
        (shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).navController

    /** The first start's onboarding: its steps, and the consents where it asks for them, to home. */
    fun onboard(shell: BottomNavigationActivity) {
        val host = shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        fun at(vararg ids: Int) = until(shell) { nav(shell).currentDestination?.id?.takeIf { it in ids } }
        fun click(id: Int) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(id)!!.performClick()
        }
        at(R.id.onboardingStepsFragment)
        repeat(3) { click(R.id.fragmentOnboardingStepsNextButton) }
        if (at(R.id.analyticsFragment, R.id.homeFragment) == R.id.analyticsFragment) {
            click(R.id.activateButton)
            at(R.id.trackingFragment)
            click(R.id.activateButton)
        }
        at(R.id.homeFragment)
    }

    /** The first visible text that [matches]. */
    fun shown(view: View, matches: (String) -> Boolean): TextView? = when {
        view is TextView && view.isShown && matches(view.text.toString()) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), matches) }
        else -> null
    }

    fun shown(shell: Activity, text: String) = shown(shell.window.decorView) { it == text }

    fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /** Idles the main looper and draws the screen, as a display's frames would, until [find] finds. */
    fun <T> until(shell: Activity? = null, find: () -> T?): T {
        val frame = Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888))
        val end = System.currentTimeMillis() + 60_000
        var found = find()
        while (found == null && System.currentTimeMillis() < end) {
            shell?.window?.decorView?.draw(frame)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            found = find()
        }
        return found ?: throw AssertionError("timed out")
    }

    /** The home greets Ada (at whatever time of day) and lists her dishwasher. */
    fun homeGreetsAdaWithHerDishwasher(shell: BottomNavigationActivity) {
        until(shell) { shown(shell.window.decorView) { it.endsWith(", Ada") } }
        until(shell) { shown(shell, "Kitchen") }
    }

    /**
     * A browser on the phone, for AppAuth to open the cloud's login page in; [signed] false: the
     * package manager knows it by its activity alone, and tells no signatures of its package.
     */
    fun installBrowser(signed: Boolean = true) {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        val packages = shadowOf(app.packageManager)
        if (signed) packages.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            versionName = "1.0"
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
            signatures = arrayOf(Signature("00"))
        })
        packages.addOrUpdateActivity(packages.addActivityIfNotPresent(browser).apply { exported = true })
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /**
     * The browser's part of the login that [shell] started: it shows the cloud's login page, where Ada
     * gives her password; the page redirects to the app, whose receiver hands the answer to AppAuth,
     * which returns it to the shell.
     */
    fun browserSignsIn(shell: BottomNavigationActivity) {
        val request = until(shell) { shadowOf(shell).nextStartedActivityForResult?.takeIf { it.intent.component?.className == AuthorizationManagementActivity::class.java.name } }
        val flow = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request.intent).setup()
        val page = shadowOf(flow.get()).nextStartedActivity.data!!
        flow.pause().stop()
        val redirect = (URL("${page.scheme}://${page.encodedAuthority}${page.encodedPath}").openConnection() as HttpURLConnection).run {
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write("${page.encodedQuery}&username=ada%40example.org&password=s3cret-pass".toByteArray()) }
            assertEquals(302, responseCode)
            getHeaderField("Location")
        }
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).create().get()
        flow.newIntent(shadowOf(receiver).nextStartedActivity).restart().resume()
        shadowOf(shell).receiveResult(request.intent, shadowOf(flow.get()).resultCode, shadowOf(flow.get()).resultIntent)
    }
}

/**
 * Password login first, then a push: the shell's first-start onboarding ends by logging the session
 * out, as the first commit binds it; the shell then offers to log in again, and its Log in signs Ada
 * in through its own login, the browser flow against the cloud's authorization and token endpoints.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rGB-w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i60.relogin"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class ShellReloginTest : ShellSession() {
    @Test
    fun theShellsLogInSignsTheAccountInAgain() {
        adaWithADishwasher()
        installBrowser()
        passwordLogin().pause().stop()
        val shell = pushOpensTheShell().get()
        onboard(shell)

        tap(until(shell) { shown(shell, shell.getString(R.string.anonymous_account_error_state_action)) })
        browserSignsIn(shell)
        homeGreetsAdaWithHerDishwasher(shell)
        // The new session's token reaches the appliance connection.
        until(shell) { StandInAppliances.get("ha-1").connected.takeIf { it } }
    }
}

/**
 * Password login, a push, and the onboarding's logout; the app is launched again and Ada logs in with
 * her password: the new session's requests are answered (job 44: the dishwasher's start time step
 * charts the cloud's energy prices).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rGB-w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i72.relaunch"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class ShellRelaunchTest : ShellSession() {
    @Test
    fun aPasswordLoginAfterTheOnboardingsLogoutIsAnswered() {
        adaWithADishwasher()
        passwordLogin().pause().stop()
        val first = pushOpensTheShell()
        onboard(first.get())
        until(first.get()) { shown(first.get(), first.get().getString(R.string.anonymous_account_error_state_action)) }
        first.pause().stop().destroy()

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val login = until { shadowOf(splash).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name } }
        logIn(Robolectric.buildActivity(LoginActivity::class.java, login).setup()).pause().stop()
        val shell = pushOpensTheShell().get()
        homeGreetsAdaWithHerDishwasher(shell)
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash("ha-1"))
        for (step in listOf("Control", "Eco 50", "Auto 2", R.id.fragmentApplianceMcpControlNextButton, "Extra dry",
                R.id.fragmentApplianceMcpControlNextButton, R.id.mcpTimeSwitchComponent)) {
            tap(until(shell) { if (step is Int) shell.findViewById<View>(step) else shown(shell, step as String) })
            // Next once the appliance and the app have the program, and the appliance the option:
            // a step list built before leads elsewhere.
            if (step == "Auto 2") {
                until(shell) { StandInAppliances.get("ha-1").selectedProgram?.takeIf { it == "Dishcare.Dishwasher.Program.Auto2" } }
                var chosen: String? = null
                val chosenSub = AppBootstrapper.getInstance().modelRepo.getApplianceModel("ha-1")!!.programApi.observeSelectedProgram().subscribe { chosen = it.first }
                until(shell) { chosen?.takeIf { it == "Dishcare.Dishwasher.Program.Auto2" } }
                chosenSub.unsubscribe()
            } else if (step == "Extra dry") {
                until(shell) { StandInAppliances.get("ha-1").get("Dishcare.Dishwasher.Option.ExtraDry").value.boolValue.takeIf { it } }
            }
        }
        val chart = until(shell) { shell.findViewById<EnergyPriceView>(R.id.energyPriceView)?.takeIf { it.isShown } }
        until(shell) { chart.columnChartData.columns.filter { it.label.extract(shell)!!.endsWith(" per kWh") }.takeIf { it.size >= 24 } }
    }
}

/**
 * Onboarding first (a push before any login), then the password login, where the cloud's newer terms
 * of use are offered and accepted, then a push: the shell reads the login's session: home greets Ada,
 * her personal data's Change opens the password change, and the legal information offers the
 * customer permissions. The phone has a browser whose package tells no signatures (the session's
 * requests failed: each asked AppAuth, which picks a browser, for the token).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rGB-w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i60.onboarded"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class ShellAfterOnboardingTest : ShellSession() {
    @Test
    fun theShellReadsThePasswordLoginsSession() {
        adaWithADishwasher()
        assertEquals(2, server.publishLegalDocument("tos"))
        installBrowser(signed = false)
        val first = pushOpensTheShell()
        onboard(first.get())
        first.pause().stop()

        val login = passwordLogin()
        val opened = until { shadowOf(login.get()).nextStartedActivity?.takeIf { it.component?.className == AgreementModalViewActivity::class.java.name } }
        val acceptance = Robolectric.buildActivity(AgreementModalViewActivity::class.java, opened).setup()
        val terms = acceptance.get()
        until { terms.findViewById<View>(R.id.registration_text_step_first_accept_checkbox) }.performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        terms.invalidateOptionsMenu()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        terms.findViewById<Toolbar>(R.id.main_toolbar)!!.menu.performIdentifierAction(R.id.finalStepCheckMarkAppBarAction, 0)
        until { terms.isFinishing.takeIf { it } }
        acceptance.pause().stop().destroy()
        login.pause().stop()

        val shell = pushOpensTheShell().get()
        homeGreetsAdaWithHerDishwasher(shell)
        val nav = nav(shell)
        nav.navigate(NavGraphDirections.navigateToProfileDetailedSettings(ProfileSettingsType.PERSONAL_DATA.ordinal))
        until(shell) { shown(shell.window.decorView) { it == "Ada" }?.takeIf { it is EditText } }
        tap(until(shell) { shown(shell, shell.getString(R.string.settings_account_change_password_button_title)) })
        until(shell) { nav.currentDestination?.takeIf { it.id == R.id.passwordChangeSettingFragment } }

        nav.navigate(R.id.actionGlobalToProfileSettingsFragment)
        tap(until(shell) { shown(shell, "Legal information") })
        val permissions = until(shell) { shell.findViewById<View>(R.id.setting_legal_recommendations_and_additional_information) }
        until(shell) { shown(permissions) { it == shell.getString(R.string.settings_information_customer_permissions_manage_button_title) } }
    }
}
