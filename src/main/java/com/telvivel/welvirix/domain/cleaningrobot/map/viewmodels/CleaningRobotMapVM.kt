/*
 * Holds the robot map screen's view state for one appliance `haId` and keeps it in sync with five
 * flows. On construction it starts one coroutine per flow in `viewModelScope`, and each one writes
 * its own field of the shared `state`. Map, room and grid updates pass through a scaling helper
 * with factor 10, and so do non-null poses. All collectors share `state`, and each one replaces it
 * with a copy of the current value that changes only its own field.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Pose
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.CleaningGridObserver
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.ZenmeVioObserver
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.GetRobotPoseUC
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.MapSnapshotSource
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.RoomMapObserver
import floorplan.CleaningGrid
import floorplan.RobotMap
import floorplan.RoomMap
import kotlinx.coroutines.launch

/**
 * Go by the field each source feeds: `getRobotPositionUC` sets `robotPosition` and
 * `getBaseStationPositionUC` sets `baseStationPosition`.
 */
class CleaningRobotMapVM(
    private val haId: String,
    private val getMapUC: ZenmeVioObserver,
    private val getRobotPositionUC: MapSnapshotSource,
    private val getBaseStationPositionUC: GetRobotPoseUC,
    private val getRoomsUC: RoomMapObserver,
    private val getCleaningGridUC: CleaningGridObserver
) : ViewModel() {

    sealed class Event {
        object Idle : Event()
    }

    /**
     * Every field starts as null and stays null until its flow delivers a value.
     */
    data class ViewState(
        val map: RobotMap? = null,
        val roomMap: RoomMap? = null,
        val cleaningGrid: CleaningGrid? = null,
        val robotPosition: Pose? = null,
        val baseStationPosition: Pose? = null
    )


    /**
     * The setter is private, so only the collectors below change the state, and each change
     * replaces the whole object so Compose recomposes.
     */
    var state by mutableStateOf(ViewState())
        private set

    /**
     * The five collections run independently and stop when `viewModelScope` is cancelled as the
     * ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            getMapUC
                .observeMap(haId)
                .collect {
                    // On Loading the old map is dropped and set to null, while on Failure the last
                    // map stays in place.
                    state = when (it) {
                        is ZenmeVioObserver.MapState.Success ->
                            state.copy(map = scaleMap(it.map, 10))
                        ZenmeVioObserver.MapState.Loading ->
                            state.copy(map = null)
                        ZenmeVioObserver.MapState.Failure ->
                            state
                    }
                }
        }
        viewModelScope.launch {
            getRobotPositionUC.observeMapSnapshot(haId)
                .collect { 
                       // A null emission clears the robot position, and any other pose is scaled
                       // before it is stored.
                       state = state.copy(robotPosition = it?.let { pose -> scalePath(pose, 10) })
                        }
        }

        viewModelScope.launch {
            getBaseStationPositionUC.streamPoses(haId).collect {
                // The poses from `streamPoses` become the base station position, with null handled
                // the same way as for the robot.
                state = state.copy(baseStationPosition =
                it?.let { pose -> scalePath(pose, 10) })
            }
        }

        viewModelScope.launch {
            getRoomsUC.observeRoomMap(haId)
                .collect {
                    // The room map follows the same rules as the map: Success is scaled, Loading
                    // clears it and Failure keeps the last value.
                    state = when (it) {
                        is RoomMapObserver.RoomMapState.Success ->
                            state.copy(roomMap = scaleRoomMap(it.map, 10))
                        RoomMapObserver.RoomMapState.Loading ->
                            state.copy(roomMap = null)
                        RoomMapObserver.RoomMapState.Failure ->
                            state
                    }
                }
        }

        viewModelScope.launch {
            getCleaningGridUC.observeGrid(haId)
                .collect {
                    // The cleaning grid follows those same rules.
                    state = when (it) {
                        is CleaningGridObserver.GridState.Success ->
                            state.copy(cleaningGrid = scaleGrid(it.grid, 10))
                        CleaningGridObserver.GridState.Loading ->
                            state.copy(cleaningGrid = null)
                        CleaningGridObserver.GridState.Failure ->
                            state
                    }
                }
        }
    }

    fun onEvent(event: Event) {
        when (event) {
            Event.Idle -> TODO()
        }
    }


}
