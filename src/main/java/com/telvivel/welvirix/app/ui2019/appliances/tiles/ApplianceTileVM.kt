package com.telvivel.welvirix.app.ui2019.appliances.tiles

import android.net.Uri
import android.view.View
import androidx.annotation.DrawableRes
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileAccessibilityData
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileModel
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

/**
 * Provides information required to render a specific appliance as a tile
 */
interface ApplianceTileVM {
    /**
     * Title of this appliance e.g. Oven, Dishwasher, Professional Oven
     */
    val title: Observable<String> // Title of the appliance
    /**
     * Identifier of the appliance
     */
    val vib: String
    /**
     * Image related to the appliance
     */
    val image: Observable<Uri>
    /**
     * Color applied to the title
     */
    val backgroundColor: Observable<ColorAppValue>
    /**
     * Icon that represents the brand of the appliance
     */
    @get:DrawableRes
    val brandIconRes: Int
    /**
     * Color of the status text, depending on the state of the appliance e.g. off, on, error
     */
    val primaryColor: Observable<ColorAppValue>
    /**
     * Action to perform on the click event
     */
    val trackingAction: (() -> Unit)
    /**
     * Releases the tile's subscriptions
     */
    fun clear()
    /**
     * Status text representing current state of the appliance e.g. Off, On, Finished, Running
     */
    val statusText: Observable<StringAppValue>
    /**
     * Returns true if the tile is selectable
     */
    val isSelectable: Boolean

    val overlayColor: Observable<ColorAppValue>

    val clickAction: ((view : View) -> Unit)

    val longClickAction: (() -> Unit)
    /**
     * Creates and returns model to be displayed as tile
     */
    fun createModel(): Observable<ApplianceTileModel> {
        // The first model is built only after all six streams have emitted once. After that, any
        // change rebuilds the model.
        return Observable.combineLatest(
            title,
            backgroundColor,
            statusText,
            primaryColor,
            image,
            overlayColor
        ) { title, backgroundColor, statusText, primaryColor, image, overlayColor ->
            // The id, brand icon, selectable flag, actions and accessibility data are read afresh
            // on each emission. A change to them shows only when one of the combined streams
            // emits.
            ApplianceTileModel(
                vib,
                title,
                backgroundColor,
                statusText,
                primaryColor,
                image,
                overlayColor,
                brandIconRes,
                isSelectable,
                clickAction,
                trackingAction,
                longClickAction,
                accessibilityData = accessibilityData
            )
        }
    }

    val accessibilityData: ApplianceTileAccessibilityData?

}
