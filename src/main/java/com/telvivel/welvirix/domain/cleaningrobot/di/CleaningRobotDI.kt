/*
 * Koin module that wires the cleaning-robot map feature. The converters and the pose flipper are
 * stateless helpers, and each one is built on a FlipRectUC. The reader use cases pair an
 * ApplianceTypedReader with one of those helpers, and the map view model draws on five of these
 * readers. Every binding is a factory, so each get builds a fresh object and nothing is shared
 * between consumers.
 */
package com.telvivel.welvirix.domain.cleaningrobot.di

import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.domain.cleaningrobot.details.RobotDetailFragment
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.CleaningGridMapper
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.CleaningGridMapperImpl
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.CleaningGridObserver
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.ZenmeVioObserver
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.FlipRectUC
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.FlipRectUCImpl
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.GetBaseStationPositionUCImpl
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.GetCleaningGridUCImpl
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.GetMapUCImpl
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.GetRobotPoseUC
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.GetRobotPositionUCImpl
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.GetRoomsUCImpl
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.MapConverter
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.MapConverterImpl
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.MapSnapshotSource
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.PoseFlipper
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.PoseFlipperImpl
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.RoomMapConverter
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.RoomMapConverterImpl
import com.telvivel.welvirix.domain.cleaningrobot.map.usecases.RoomMapObserver
import com.telvivel.welvirix.domain.cleaningrobot.map.viewmodels.CleaningRobotMapVM
import com.telvivel.welvirix.domain.cleaningrobot.map.views.RobotMapFragment
import org.koin.androidx.fragment.dsl.fragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * ApplianceTypedReader is not declared in this module, so resolving the reader factories needs
 * another loaded module that provides it. Otherwise Koin fails when the first one is requested.
 */
val cleaningRobotDI = module {
    // Each converter receives its own new FlipRectUC. Because FlipRectUC is a factory, no instance
    // is shared across the three converters.
    factory<MapConverter> {
        MapConverterImpl(get<FlipRectUC>())
    }
    factory<RoomMapConverter> {
        RoomMapConverterImpl(get<FlipRectUC>())
    }
    factory<CleaningGridMapper> {
        CleaningGridMapperImpl(get<FlipRectUC>())
    }
    // The interface requested, GetRobotPoseUC, is served by GetBaseStationPositionUCImpl.
    // Consumers asking for GetRobotPoseUC get that class.
    factory<GetRobotPoseUC> {
        GetBaseStationPositionUCImpl(
            get<ApplianceTypedReader>(),
            get<PoseFlipper>()
        )
    }
    factory<ZenmeVioObserver> {
        GetMapUCImpl(
            get<ApplianceTypedReader>(),
            get<MapConverter>()
        )
    }
    factory<MapSnapshotSource> {
        GetRobotPositionUCImpl(
            get<ApplianceTypedReader>(),
            get<PoseFlipper>()
        )
    }
    factory<RoomMapObserver> {
        GetRoomsUCImpl(
            get<ApplianceTypedReader>(),
            get<RoomMapConverter>()
        )
    }
    factory<CleaningGridObserver> {
        GetCleaningGridUCImpl(
            get<ApplianceTypedReader>(),
            get<CleaningGridMapper>()
        )
    }

    // These are declared after the definitions that use them, which works because Koin resolves
    // get calls lazily, only when an instance is built.
    factory<FlipRectUC> { FlipRectUCImpl() }
    factory<PoseFlipper> { PoseFlipperImpl() }
    // The caller must pass haId through parametersOf. The lambda destructures the first parameter
    // as a String, so a missing or mistyped value fails at creation.
    viewModel { (haId: String) ->
        CleaningRobotMapVM(
            haId,
            get<ZenmeVioObserver>(),
            get<MapSnapshotSource>(),
            get<GetRobotPoseUC>(),
            get<RoomMapObserver>(),
            get<CleaningGridObserver>()
        )
    }

    // These fragments are created through Koin's fragment factory, with no constructor arguments.
    fragment {
        RobotMapFragment()
    }
    fragment {
        RobotDetailFragment()
    }
}
