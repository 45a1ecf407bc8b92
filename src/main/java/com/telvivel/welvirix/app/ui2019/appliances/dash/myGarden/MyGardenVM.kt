package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

import android.graphics.drawable.Drawable

import app.presence.PresenceStateSource
import app.properties.BaseProperty

import com.telvivel.welvirix.app.services.rest.data.DalnoMexEstimatedRestData
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem

import rx.Observable

interface MyGardenVM {

    fun getTitle(): Observable<String>
    fun getStatus(): Observable<PresenceStateSource>
    fun getSubtitle(): Observable<String>
    fun getIcon(): Observable<Drawable>
    /**
     * First is the raw water level, possibly null; second is its display text. The overview view
     * truncates the first value and uses it as the animation's last frame.
     */
    fun getWaterLevel(): Observable<Pair<Number?, String>>
    fun getStatusText(): Observable<String>
    fun getModel(): Observable<MyGardenOverviewViewItemModel>
    fun getPlantPodItems(): Observable<List<PlantPodViewItem>>
    val isVisible: Observable<Boolean>

    val estimatedGrowth: BaseProperty<DalnoMexEstimatedRestData?>
    val plantPods: BaseProperty<List<PlantPodViewItem>>
}
