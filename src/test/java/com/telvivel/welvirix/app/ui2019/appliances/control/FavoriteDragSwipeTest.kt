package com.telvivel.welvirix.app.ui2019.appliances.control

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Job 17: a favorite dragged to the top of the dash's favorites is first there after reopening the dash. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i81.drag"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FavoriteDragTest : OnStandIn() {
    @Test
    fun aFavoriteDraggedToTheTopStaysThere() {
        val shell = favoritesOnTheDash("Evening", "Morning", "Noon")
        tapText(shell, shell.getString(R.string.last_used_program_more_title))
        val list = drawn(shell) { favorites(shell)?.takeIf { it.childCount == 3 } }
        // A long press on the third's middle, then a drag until its top meets the first's, as a finger does.
        val third = list.getChildAt(2)
        val name = listOf("Evening", "Morning", "Noon").first { shown(third, it) != null }
        val (from, to) = third.top + third.height / 2 to third.height / 2
        touch(list, MotionEvent.ACTION_DOWN, from.toFloat())
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 300L, TimeUnit.MILLISECONDS)
        for (y in from downTo to step 10) touch(list, MotionEvent.ACTION_MOVE, y.toFloat())
        // A little past it, and lifted at once: the list doesn't scroll, so a finger held there
        // would only keep the drag's scrolling going.
        touch(list, MotionEvent.ACTION_MOVE, to - 2f, frame = false)
        touch(list, MotionEvent.ACTION_UP, to - 2f)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        nav(shell).popBackStack()
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        drawn(shell) { favorites(shell)?.getChildAt(0)?.let { shown(it, name) } }
    }
}

/** Job 17: a favorite swiped away on the dash is deleted on the cloud and from the dash. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i81.swipe"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FavoriteSwipeTest : OnStandIn() {
    @Test
    fun aFavoriteSwipedAwayIsDeleted() {
        val shell = favoritesOnTheDash("Evening")
        val list = drawn(shell) { favorites(shell)?.takeIf { it.childCount == 1 } }
        val y = list.getChildAt(0).height / 2f
        touch(list, MotionEvent.ACTION_DOWN, y, list.width - 10f)
        for (x in (list.width - 10 downTo 0 step 20)) touch(list, MotionEvent.ACTION_MOVE, y, x.toFloat())
        touch(list, MotionEvent.ACTION_UP, y, 0f)
        until { server.favorites("ada@example.org").takeIf { it.isEmpty() } }
        drawn(shell) { shown(shell.window.decorView, "Control")?.takeIf { shown(shell.window.decorView, "Evening") == null } }
    }
}

/** The dishwasher's dash with favorites of these names saved on the cloud. */
private fun OnStandIn.favoritesOnTheDash(vararg names: String): BottomNavigationActivity {
    val shell = shellWith("Dishwasher")
    val command = AppBootstrapper.getInstance().modelRepo.getApplianceModel(OnStandIn.HA_ID)!!.programApi.buildCommand("Dishcare.Dishwasher.Program.Eco50", emptyMap())
    val rest = KoinJavaComponent.get<RestClientProvider>(RestClientProvider::class.java).getRestClient()
    names.forEach { name ->
        var saved: Any? = null
        rest.addFavorite(name, command, OnStandIn.HA_ID, false, false, null, null, null).done { saved = it }
        until<Any> { saved }
    }
    nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(OnStandIn.HA_ID))
    drawn(shell) { shown(shell.window.decorView, names.last()) }
    return shell
}

private fun favorites(shell: BottomNavigationActivity) = shell.findViewById<RecyclerView>(R.id.widgetsProgramTileRecycler)

private var downTime = 0L

/** A touch sent to the list itself (its ItemTouchHelper reads it there), then a frame of the main looper. */
private fun touch(list: RecyclerView, action: Int, y: Float, x: Float = list.width / 2f, frame: Boolean = true) {
    val now = SystemClock.uptimeMillis()
    if (action == MotionEvent.ACTION_DOWN) downTime = now
    MotionEvent.obtain(downTime, now, action, x, y, 0).also { list.dispatchTouchEvent(it) }.recycle()
    if (frame) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
}
