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
    fun getTitle(): Observable<String> // Title of the appliance
    /**
     * Identifier of the appliance
     */
    fun getVib(): String
    /**
     * Image related to the appliance
     */
    fun getImage(): Observable<Uri>
    /**
     * Color applied to the title
     */
    fun getBackgroundColor(): Observable<ColorAppValue>
    /**
     * Icon that represents the brand of the appliance
     */
    @DrawableRes
    fun getBrandIconRes(): Int
    /**
     * Color of the status text, depending on the state of the appliance e.g. off, on, error
     */
    fun getPrimaryColor(): Observable<ColorAppValue>
    /**
     * Action to perform on the click event
     */
    fun getClickTrackingAction(): (() -> Unit)
    /**
     * Refresh state of the appliance
     */
    fun refresh()
    /**
     * Status text representing current state of the appliance e.g. Off, On, Finished, Running
     */
    fun getStatusText(): Observable<StringAppValue>
    /**
     * Returns true if the tile is selectable
     */
    fun isSelectable(): Boolean

    fun getOverlayColor(): Observable<ColorAppValue>

    fun getClickAction(): ((view : View) -> Unit)

    fun getLongClickAction(): (() -> Unit)
    /**
     * Creates and returns model to be displayed as tile
     */
    fun createModel(): Observable<ApplianceTileModel> {
        // The first model is built only after all six streams have emitted once. After that, any
        // change rebuilds the model.
        return Observable.combineLatest(
            getTitle(),
            getBackgroundColor(),
            getStatusText(),
            getPrimaryColor(),
            getImage(),
            getOverlayColor()
        ) { title, backgroundColor, statusText, primaryColor, image, overlayColor ->
            val vib = getVib()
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
                getBrandIconRes(),
                isSelectable(),
                getClickAction(),
                getClickTrackingAction(),
                getLongClickAction(),
                accessibilityData = getAccessibilityData()
            )
        }
    }

    fun getAccessibilityData() : ApplianceTileAccessibilityData?

}
