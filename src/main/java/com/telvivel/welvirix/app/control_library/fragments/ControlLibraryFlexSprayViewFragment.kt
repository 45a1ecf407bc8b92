/*
 * Builds a demo FlexSprayView whose four tiles and spray type come from a FlexSprayDataSource
 * defined inside the fragment. Two tile sources emit one fixed value each, one emits a single
 * null, and one replays a BehaviorSubject whose tile advances on each tile click. The type comes
 * from another BehaviorSubject, which the toggle button advances. onResume subscribes each source
 * through binder, writes each emission into the view at a FlexSprayPosition, and then wires the
 * toggle button; the two subjects and the two index counters are shared state changed only by
 * click handlers.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.FlexSprayViewFragmentBinding
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayDataSource
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayPosition
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayTileData
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayType
import com.telvivel.welvirix.app.utils.view.viewBinding
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

class ControlLibraryFlexSprayViewFragment :
    BaseFragment2(R.layout.control_library_flex_spray_view_fragment) {

    private val binding by viewBinding(FlexSprayViewFragmentBinding::bind)

    /**
     * Holds the tile for the cycling slot; as a BehaviorSubject it hands its latest tile to each
     * new subscriber. Its first value, Front left, is not one of tiles, so it shows only until the
     * first click.
     */
    private val bottomLeftItemSubject =
        BehaviorSubject.create(
            FlexSprayTileData(
                isVisible = true,
                isEnabled = true,
                text = "Front left",
                icon = null,
                clickAction = createNextItemAction()
            )
        )

    /**
     * Every tile carries the same cycling action, so clicking whichever tile is showing keeps
     * advancing the cycle.
     */
    private val tiles = listOf(
        FlexSprayTileData(
            isVisible = true,
            isEnabled = true,
            text = "Front left low",
            icon =  resourceHelper.getDrawableById(R.drawable.feature_tabcounter_appliances_icon_ok),
            clickAction = createNextItemAction()
        ),
        FlexSprayTileData(
            isVisible = true,
            isEnabled = true,
            text = "Front left medium",
            icon =  resourceHelper.getDrawableById(R.drawable.feature_tabcounter_appliances_icon_warning),
            clickAction = createNextItemAction()
        ),
        FlexSprayTileData(
            isVisible = true,
            isEnabled = true,
            text = "Front left high",
            icon =  resourceHelper.getDrawableById(R.drawable.feature_tabcounter_appliances_icon_error),
            clickAction = createNextItemAction()
        )
    )

    /**
     * Index into tiles of the last emitted tile; it starts at 0 even though the first click emits
     * tiles[1].
     */
    private var currentTileIndex = 0

    private var typeIndex = 0

    /**
     * Seeded with null, so the first value observeType delivers, and setType receives, is null
     * until the toggle is pressed.
     */
    private val flexSprayTypeSubject =
        BehaviorSubject.create<FlexSprayType>(null as FlexSprayType?)

    // Cycles the tile emitted by bottomLeftItemSubject through the entries of tiles
    private fun createNextItemAction(): ((View) -> Unit) {

        // The lambda reads tiles and currentTileIndex only when clicked, not when created, so it
        // can be built inside bottomLeftItemSubject's initializer before tiles is assigned.
        return {
            // Example: from index 0 with three tiles, successive clicks give 1, 2, 0, showing the
            // medium, high and then low tile.
            currentTileIndex = (currentTileIndex + 1) % tiles.size
            bottomLeftItemSubject.onNext(tiles[currentTileIndex])
        }
    }

    private fun selectNextType() {
        val items = FlexSprayType.values().toList()
        // With N FlexSprayType values, successive presses pick indices 1, 2, up to N-1, then 0, so
        // the first enum value is reached last; with one value the index stays 0.
        typeIndex = (typeIndex + 1) % items.size
        val type = items[typeIndex]

        flexSprayTypeSubject.onNext(type)
    }

    private fun onTypeButtonClick(view: View) {
        selectNextType()
    }

    private val dataSource = object : FlexSprayDataSource {
        override fun observeTopLeftTile(): Observable<FlexSprayTileData> {

            return Observable.just(
                FlexSprayTileData(
                    isVisible = true,
                    isEnabled = true,
                    text = "Back left",
                    icon = resourceHelper.getDrawableById(R.drawable.feature_tabcounter_appliances_icon_warning)
                )
            )
        }

        override fun observeTopRightTile(): Observable<FlexSprayTileData> {
            return bottomLeftItemSubject.asObservable()
        }

        override fun observeBottomLeftTile(): Observable<FlexSprayTileData> {
            // Emits a single null tile, which the subscription passes straight to
            // setTileForPosition.
            return Observable.just<FlexSprayTileData>(null)
        }

        override fun observeBottomRightTile(): Observable<FlexSprayTileData> {
            return Observable.just(
                FlexSprayTileData(
                    isVisible = true,
                    isEnabled = false,
                    text = "Back right",
                    icon = resourceHelper.getDrawableById(R.drawable.feature_tabcounter_appliances_icon_ok)
                )
            )
        }

        override fun observeType(): Observable<FlexSprayType> {
            return flexSprayTypeSubject.asObservable()
        }

    }

    override fun onResume() {
        super.onResume()

        // Each source is subscribed through binder with the computation and main-thread
        // schedulers. Each emission is written to the FlexSprayPosition named in its own callback.
        binder.subscribeBindingOn(
            dataSource.observeTopLeftTile(),
            {
                binding.flexSprayView.setTileForPosition(FlexSprayPosition.TOP_LEFT, it)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        binder.subscribeBindingOn(
            dataSource.observeBottomRightTile(),
            {
                binding.flexSprayView.setTileForPosition(FlexSprayPosition.TOP_RIGHT, it)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // The only tile source that emits again after its first value, driven by the cycling click
        // action.
        binder.subscribeBindingOn(
            dataSource.observeTopRightTile(),
            {
                binding.flexSprayView.setTileForPosition(FlexSprayPosition.BOTTOM_LEFT, it)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        binder.subscribeBindingOn(
            dataSource.observeBottomLeftTile(),
            {
                binding.flexSprayView.setTileForPosition(FlexSprayPosition.BOTTOM_RIGHT, it)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // Forwards each type to setType, beginning with the null seed.
        binder.subscribeBindingOn(
            dataSource.observeType(),
            {
                binding.flexSprayView.setType(it)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // The method reference fits the View click listener signature; each press advances
        // typeIndex and emits the next type.
        binding.toggleType.setOnClickListener(this::onTypeButtonClick)
    }
}
