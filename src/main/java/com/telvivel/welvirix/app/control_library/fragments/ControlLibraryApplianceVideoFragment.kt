/*
 * Shows a demo list of four appliance video tiles with fixed content, for trying out the tile's
 * layout variants. Each tile has its own mix of set and null title, program duration and video
 * length, along with share and download flags. All of the tiles share one swipe-left model.
 * Clicking a tile only writes a log line, and a swipe is always reported back as not completed.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ApplianceVideoTileItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueTinted
import app.ui.binding.ControlLibraryApplianceVideoFragmentBinding
import app.logging2.loggerOf
import java.util.UUID

class ControlLibraryApplianceVideoFragment : BaseFragment2(R.layout.control_library_appliance_video_fragment) {

    private val binding by viewBinding(ControlLibraryApplianceVideoFragmentBinding::bind)

    /**
     * One instance serves every tile. Its swipe background uses the theme's error color, its icon
     * is a delete drawable tinted with the background color, and its action never confirms the
     * swipe.
     */
    private val swipeModel = SwipeLeftModel(
        swipeBackgroundColor = ColorAppValueAttr(R.attr.errorColor),
        swipeBackgroundDrawable = null,
        swipeAction = { onResult ->
            // Reports the swipe as not completed after one second
            Handler(Looper.getMainLooper()).postDelayed({ onResult(false) }, 1000L)
        },
        swipeIcon = DrawableAppValueTinted(
            drawableAppValue = DrawableAppValueRes(R.drawable.delete_small_icon),
            tintColorAppValue = ColorAppValueAttr(R.attr.backgroundColor)
        )
    )

    /**
     * Built once per fragment instance, so each tile's random UUID id stays the same when the view
     * is recreated but changes with a new fragment instance. The variants are: length only;
     * duration only and downloaded; both with share; and no title with both, shared and
     * downloaded.
     */
    private val itemModels =
        listOf(
            ApplianceVideoTileItemModel(
                id = UUID.randomUUID().toString(),
                enabled = true,
                clickAction = { loggerOf(this).info("Item1 clicked") },
                title = "My video title",
                programDuration = null,
                videoLength = "5:33 min",
                previewImage = null,
                isShareEnabled = false,
                isDownloading = false,
                isDownloaded = false,
                swipeLeftModel = swipeModel
            ),
            ApplianceVideoTileItemModel(
                id = UUID.randomUUID().toString(),
                enabled = true,
                clickAction = { loggerOf(this).info("Item2 clicked") },
                title = "my video title",
                programDuration = "running for 5 minutes",
                videoLength = null,
                previewImage = null,
                isShareEnabled = false,
                isDownloading = false,
                isDownloaded = true,
                swipeLeftModel = swipeModel
            ),
            ApplianceVideoTileItemModel(
                id = UUID.randomUUID().toString(),
                enabled = true,
                clickAction = { loggerOf(this).info("Item3 clicked") },
                title = "my video title",
                programDuration = "program runtime",
                videoLength = "0:33 min",
                previewImage = null,
                isShareEnabled = true,
                isDownloading = false,
                isDownloaded = false,
                swipeLeftModel = swipeModel
            ),
            ApplianceVideoTileItemModel(
                id = UUID.randomUUID().toString(),
                enabled = true,
                clickAction = { loggerOf(this).info("Item4 clicked") },
                title = null,
                programDuration = "program runtime",
                videoLength = "15:33 min",
                previewImage = null,
                isShareEnabled = true,
                isDownloading = false,
                isDownloaded = true,
                swipeLeftModel = swipeModel
            )
        )

    /**
     * Runs on each view creation and hands the same model list to the list widget, so the tiles
     * reappear with unchanged ids.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.applianceVideosList.setItemModels(itemModels)
    }
}
