/*
 * Declares the streams a my-garden screen reads: text, status, icon, water level, visibility, the
 * overview model and the plant-pod items. It also holds two properties for estimated growth and
 * pod view items.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden

import android.graphics.drawable.Drawable

import app.presence.PresenceStateSource
import app.properties.BaseProperty

import com.telvivel.welvirix.app.services.rest.data.DalnoMexEstimatedRestData
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodViewItem

import rx.Observable

interface MyGardenVM {

    val title: Observable<String>
    val status: Observable<PresenceStateSource>
    val subtitle: Observable<String>
    val icon: Observable<Drawable>
    /**
     * Pairs an optional numeric level with its display text. MyGardenOverviewView reads the same
     * pair shape from its model.
     */
    val waterLevel: Observable<Pair<Number?, String>>
    val statusText: Observable<String>
    val model: Observable<MyGardenOverviewViewItemModel>
    val plantPodItems: Observable<List<PlantPodViewItem>>
    val isVisible: Observable<Boolean>

    /**
     * Nullable, so there can be no estimated growth data.
     */
    val estimatedGrowth: BaseProperty<DalnoMexEstimatedRestData?>
    val podViewItems: BaseProperty<List<PlantPodViewItem>>
}
