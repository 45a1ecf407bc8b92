/*
 * Shows appliance tiles in a RecyclerView, picking a full tile or a loading tile by each model's
 * type. Lists go through an AsyncListDiffer, which works out the changes in the background and
 * reports them through a callback that can be muted. Each new view holder gets a card size from
 * the screen metrics and an accessibility scale, which is applied only when the resize-reflow
 * toggle is on. Callers read items, identifiers and long-click results by adapter position.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import app.ui.elevation.ElevationProvider
import org.koin.java.KoinJavaComponent
import app.toggles.FeatureToggleChecker

internal class ApplianceTileAdapter(private val preventUpdates: (() -> Boolean)? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var cardWidth = 0
    private var cardHeight = 0

    /**
     * The callback forwards the differ's changes to the RecyclerView. When preventUpdates returns
     * true, it skips the notify call, but the differ's currentList has still changed.
     */
    private val listUpdateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            if (preventUpdates?.invoke() == true) {
                return
            }
            notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            if (preventUpdates?.invoke() == true) {
                return
            }
            notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            if (preventUpdates?.invoke() == true) {
                return
            }
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            if (preventUpdates?.invoke() == true) {
                return
            }
            notifyItemRangeChanged(position, count, payload)
        }
    }

    /**
     * All reads of the list go through differ.currentList, so the positions passed to notify calls
     * match what getItem returns.
     */
    private val differ = AsyncListDiffer(
        listUpdateCallback,
        AsyncDifferConfig.Builder(ApplianceTileDiffCallback()).build()
    )

    private val scaleProvider: ElevationProvider by KoinJavaComponent.inject(ElevationProvider::class.java)
    private val featureToggles: FeatureToggleChecker by KoinJavaComponent.inject(FeatureToggleChecker::class.java)
    /**
     * Computed once, when the adapter is built, which resolves both injected values at that point.
     * A toggle change after construction does not affect an existing adapter.
     */
    private val scale: Float =
            if (featureToggles.isEnabled(FeatureToggle.ACCESSIBILITY_RESIZE_REFLOW)) scaleProvider.getElevation() else 1f

    val currentList: List<ApplianceTileModel>
        get() = differ.currentList

    /**
     * Unlike the width, the height is worked out again for every new view holder. It is clamped
     * between the base height and 1.5 times that.
     */
    private fun computeCardHeight(resources: Resources) {
        val cardDefaultHeightInDp = 181f
        val defaultHeight = (cardDefaultHeightInDp * resources.displayMetrics.density * scale).toInt()
        val padding = 1.5
        val paddedHeight = (resources.displayMetrics.density * cardDefaultHeightInDp * padding).toInt()

        // For example, at density 2 the base is 362 px and the cap is 543 px. Scale 1.2 gives 434,
        // which is kept, scale 2 gives 724, which is capped to 543, and scale 0.8 gives 289, which
        // is raised to 362.
        cardHeight = when {
            defaultHeight > paddedHeight -> paddedHeight
            defaultHeight < (cardDefaultHeightInDp * resources.displayMetrics.density).toInt() -> (cardDefaultHeightInDp * resources.displayMetrics.density).toInt()
            else -> defaultHeight
        }
    }

    private fun computeCardWidth(resources: Resources) {
        // The width is cached after the first nonzero result, so a later change in screen width or
        // scale does not resize new cards.
        if (cardWidth != 0) {
            return
        }

        val displayWidth = resources.displayMetrics.widthPixels
        val padding = resources.getDimension(R.dimen.space_m)
        val density = resources.displayMetrics.density
        val cardMinWidth = 158 * density * scale
        val cardMaxWidth = density * 184 * scale
        // two columns, with padding at both edges and around each card
        val twoColumnWidth = (displayWidth - padding * 4) / 2 * scale

        cardWidth = when {
            twoColumnWidth < cardMinWidth -> cardMinWidth
            twoColumnWidth > cardMaxWidth -> cardMaxWidth
            else -> twoColumnWidth
        }.toInt()
    }

    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LoadingTileViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.widget_appliance_loading_tile_item, parent, false)
        )
    }

    /**
     * Only TYPE_DEMO gets a full tile. Any other type value, including TYPE_LOADING, gets a
     * loading holder.
     */
    private fun createViewHolder(viewType: Int, parent: ViewGroup) =
        if (viewType == ApplianceTileType.TYPE_DEMO.type) {
            ApplianceTileViewHolder.createViewHolder(parent)
        } else {
            createLoadingViewHolder(parent)
        }

    private fun getItem(position: Int): ApplianceTileModel = differ.currentList[position]

    private fun applyCardSize(parent: ViewGroup, viewHolder: RecyclerView.ViewHolder) {
        computeCardWidth(parent.context.resources)
        computeCardHeight(parent.context.resources)
        viewHolder.itemView.apply {
            // The layout params are left as inflated if either dimension came out as zero.
            if (cardWidth > 0 && cardHeight > 0) {
                layoutParams.width = cardWidth
                layoutParams.height = cardHeight
            }
        }
    }

    /**
     * Returns false, without running anything, for positions outside the current list, such as
     * RecyclerView.NO_POSITION.
     */
    fun performLongClick(position: Int): Boolean =
        if (position in 0 until differ.currentList.size) {
            getItem(position).longClickAction()
            true
        } else {
            false
        }

    fun getIdentifier(position: Int): String? =
        if (position in 0 until differ.currentList.size) {
            getItem(position).identifier
        } else {
            null
        }

    /**
     * The optional callback is wrapped as a Runnable, which AsyncListDiffer runs once the new list
     * is committed.
     */
    fun submitList(list: List<ApplianceTileModel>?, commitCallback: (() -> Unit)? = null) {
        differ.submitList(list, commitCallback?.let { callback -> Runnable { callback() } })
    }

    override fun getItemCount(): Int =
        differ.currentList.size

    /**
     * Returns the enum's int value, which onCreateViewHolder later receives back as viewType.
     */
    override fun getItemViewType(position: Int) =
        getItem(position).applianceTileType.type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is looked up for both holder kinds, but a loading holder only starts its
        // spinner and does not use it.
        val item = getItem(position)
        when (holder) {
            is LoadingTileViewHolder -> holder.startSpinning()
            is ApplianceTileViewHolder -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = createViewHolder(viewType, parent)
        applyCardSize(parent, viewHolder)
        return viewHolder
    }

}
