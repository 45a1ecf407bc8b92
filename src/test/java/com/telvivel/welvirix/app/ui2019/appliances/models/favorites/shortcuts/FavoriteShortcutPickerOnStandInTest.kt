/*
 * Sets up an account, an appliance and one favorite through the app's rest service, then launches
 * whatever activity the package registers for ACTION_CREATE_SHORTCUT. The favorite's tile is found
 * in the picker's Compose semantics tree and its click action is invoked. value turns each setup
 * promise into its result by polling, so the calls run one after another.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.shortcuts

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.jdeferred.Promise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 17: the launcher's "create shortcut" starts the favorite-shortcut picker, which offers the
 * favorite the account added on the stand-in cloud; the favorite tapped is pinned and the picker
 * closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i50.shortcuts"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class FavoriteShortcutPickerOnStandInTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    /**
     * Idles the main looper in 100 ms steps for up to 60 s and returns the condition's last value
     * rather than throwing, so callers assert on it.
     */
    private fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return done()
    }

    private fun <D> value(promise: Promise<D, *, *>): D {
        var result: Any? = null
        // A null result is stored as Unit, so the wait can tell done from pending; a failure is
        // stored too, so the wait ends either way, and the cast below is unchecked.
        promise.done { result = it ?: Unit }.fail { result = it }
        until { result != null }
        @Suppress("UNCHECKED_CAST")
        return result as D
    }

    /**
     * Descends through the view tree and, at a Compose root, switches to its unmerged semantics
     * tree, where each node carries its own text.
     */
    private fun tile(view: View, text: String): SemanticsNode? = when (view) {
        is RootForTest -> tile(view.semanticsOwner.unmergedRootSemanticsNode, text)
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tile(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Matches a node with exactly this text, else searches its children depth first; returns null
     * when none match.
     */
    private fun tile(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { s -> s.text == text } == true }
            ?: node.children.firstNotNullOfOrNull { tile(it, text) }

    @Test
    fun aFavoriteTappedInTheLaunchersPickerIsPinned() {
        val container = AppContainer.getInstance()
        container.databaseManager.openDatabase(app)
        val service = container.restService
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        value(service.requestForUserStringInts(user, "s3cret-pass", 1, 1))
        // The account that requestStringPairFlag returns for the same email and password is set as
        // loginController's user.
        container.loginController.setUser(value<Account>(service.requestStringPairFlag("ada@example.org", "s3cret-pass", true)))
        // Category "dish-1" is the id that the favorite below is added for.
        val dishwasher = HomeAppliance2().apply { category = "dish-1"; alias = "Dishwasher"; firmware = "Dishwasher"; brand = "WELVIRIX"; location = "DW-1"; ddfVersionNumber = 1 }
        value(service.requestForHomeApplianceFlag(dishwasher, false))
        value(AppBootstrapper.getInstance().restClient.addFavorite("Quick wash", """{"commandDescriptionV1":{"program":{"featureKey":"Dishcare.Dishwasher.Program.Quick45"}}}""", "dish-1", true, false, "#2B6FD8", null, null))

        val create = Intent(Intent.ACTION_CREATE_SHORTCUT).setPackage(app.packageName)
        // The picker's class is read from the package manager, so the test follows whatever the
        // manifest registers for the action.
        val picker = app.packageManager.resolveActivity(create, 0)!!.activityInfo.name
        val screen = Robolectric.buildActivity(Class.forName(picker).asSubclass(Activity::class.java), create.setClassName(app, picker)).setup().get()
        var quickWash: SemanticsNode? = null
        assertTrue(until { tile(screen.window.decorView, "Quick wash")?.also { quickWash = it } != null })
        // The text node itself may not be clickable, so the walk goes up its parents to the first
        // node with an OnClick action and invokes that.
        generateSequence(quickWash) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!()

        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!
        // Both must hold: the shortcut is pinned and the picker has called finish.
        assertTrue(until { shortcuts.pinnedShortcuts.isNotEmpty() && screen.isFinishing })
        // single() also checks that exactly one shortcut was pinned.
        assertEquals("Quick wash", shortcuts.pinnedShortcuts.single().shortLabel)
    }
}
