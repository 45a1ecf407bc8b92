package com.telvivel.welvirix.app.modules.content.settings

import android.content.ContextWrapper
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.main.MainScreenCallbacks
import com.telvivel.welvirix.app.modules.content.settings.appinfo.InformationSettings
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingItem
import com.telvivel.welvirix.app.modules.fragment.ModuleFragment
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.koin.core.context.stopKoin
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * The settings content screen shows the page the hub selected. The hub's pages are
 * settings sources (SettingItemInfo cells); SettingsItemsView shows their rows.
 * The app's own Application runs, since the hub and the list view take their services from it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
    application = SettingsContentScreenTest.FreshStart::class,
)
class SettingsContentScreenTest {

    /** The app's own Application; an earlier test of the run may have started its Koin already. */
    class FreshStart : com.telvivel.welvirix.app.Application() {
        override fun onCreate() {
            stopKoin()
            super.onCreate()
        }
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    private fun idle(until: () -> Boolean) {
        repeat(100) {
            if (until()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun selectedHubPageShowsItsItems() {
        // An error in a binding fails the test here instead of ending the process through the
        // app's crash handler.
        val uncaught = AtomicReference<Throwable>()
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.compareAndSet(null, e) }
        try {
            showSelectedPage()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        }
        uncaught.get()?.let { throw it }
    }

    private fun showSelectedPage() {
        val container = AppContainer.getInstance()
        // The app's start sets up the region and localization before any screen shows.
        container.initialize()
        // What the session start opens before any screen reads the store, in a file of its own:
        // the app's start has opened the newer schema under the same name.
        container.databaseManager.openDatabase(object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getDatabasePath(name: String): File = super.getDatabasePath("settings-screen-$name")
        })
        val module = container.moduleManager.settingsModule!!
        val hub = module.viewModel
        idle { hub.settingContentViewModels.any { it is InformationSettings } }
        val page = hub.settingContentViewModels.first { it is InformationSettings }
        hub.selectedSettingViewModel.set(page)

        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ModuleFragment.newInstance(SettingsContentFragment::class.java, module))
            .commitNow()
        val itemsView = activity.findViewById<SettingsItemsView>(R.id.settings_content_fragment_item_list_view)!!
        idle { itemsView.childCount > 0 }

        val shown = (0 until itemsView.childCount).map { (itemsView.getChildAt(it) as SettingItem<*>).itemViewModel }
        val items = page.settingItems.toBlocking().first()
        assertTrue(items.isNotEmpty())
        assertEquals(items, shown)
    }

    /** Hosts the content fragment as the main screen does: it takes the screen's title. */
    class Host : FragmentActivity(), MainScreenCallbacks {
        override fun onTitleChanged(title: String?) {}
        override fun setActiveSection(section: String?) {}
        override fun setFullscreen(fullscreen: Boolean) {}
    }
}
