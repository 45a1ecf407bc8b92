@file:JvmName("PairingDI")

package com.telvivel.welvirix.app.ui2019.pairing.cleanway.di

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.PairingScope
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDataRemoteSource
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDataRemoteSourceImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDemoAppliancesRepoImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDemoAppliancesRepository
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingInstructionDataRepoImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingInstructionDataRepository
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingDataLocalSource
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingDataLocalSourceImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingDemoAppliancesRemoteSource
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingDemoAppliancesRemoteSourceImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingInstructionDataLocalSource
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingInstructionDataLocalSourceImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingInstructionDataRemoteSource
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingInstructionDataRemoteSourceImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingAnalyticsViewModel
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingApplianceDiscoveryViewModel
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingBasicViewModel
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingBeforeStartProximityViewModel
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingDemoQuareTixViewModel
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingLocationPermissionViewModel
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import kotlinx.coroutines.e1_2
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.dsl.module
import pairingusecases.ApplianceDiscoveryPairingUseCase
import pairingusecases.ApplianceDiscoveryPairingUseCaseImpl
import pairingusecases.DemoQuareTixUseCase
import pairingusecases.DemoQuareTixUseCaseImpl
import pairingusecases.DemoAppliancesUseCase
import pairingusecases.DemoAppliancesUseCaseImpl
import pairingusecases.InstructionPairingDataUseCase
import pairingusecases.InstructionPairingDataUseCaseImpl
import pairingusecases.PairingDataUseCase
import pairingusecases.PairingDataUseCaseImpl
import pairingusecases.PairingInstructionDataUseCase
import pairingusecases.PairingInstructionDataUseCaseImpl
import pairingusecases.ProximityCheckUseCase
import pairingusecases.ProximityCheckUseCaseImpl
import pairingusecases.ProximityPairingDataUseCase
import pairingusecases.ProximityPairingDataUseCaseImpl
import pairingusecases.ProximityStatusUseCase
import pairingusecases.ProximityStatusUseCaseImpl

/**
 * No definition here is created eagerly; each is built only when first requested.
 */
val pairingDI = module(createdAtStart = false) {

    // PairingScope is itself a view model, so the scope below lives as long as its owning store.
    // The single constructor argument is the first value passed in the parameters.
    viewModel { params ->
        PairingScope(params.get())
    }

    // Definitions in this block resolve only through a PairingScope instance. Scoped means one
    // instance per scope; factory means a new instance on every get().
    scope<PairingScope> {

        // Scoped rather than factory, so every factory-built source and use case in one scope
        // shares this one instance and its state.
        scoped<PairingDataLocalSource> {
            PairingDataLocalSourceImpl()
        }

        factory<PairingDataRemoteSource> {
            PairingDataRemoteSourceImpl(
                get(),
                get()
            )
        }

        factory<PairingDataUseCase> {
            PairingDataUseCaseImpl(
                get()
            )
        }

        factory<ApplianceDiscoveryPairingUseCase> {
            ApplianceDiscoveryPairingUseCaseImpl(
                get()
            )
        }

        factory<InstructionPairingDataUseCase> {
            InstructionPairingDataUseCaseImpl(
                get()
            )
        }

        factory<ProximityPairingDataUseCase> {
            ProximityPairingDataUseCaseImpl(
                get()
            )
        }

        factory<DemoQuareTixUseCase> {
            DemoQuareTixUseCaseImpl(
                get()
            )
        }

        factory<PairingDemoAppliancesRemoteSource> {
            PairingDemoAppliancesRemoteSourceImpl(
                get()
            )
        }

        factory<PairingDemoAppliancesRepository> {
            PairingDemoAppliancesRepoImpl(
                get()
            )
        }

        factory<DemoAppliancesUseCase> {
            DemoAppliancesUseCaseImpl(
                get()
            )
        }

        // Scoped for the same reason: the repository and its users within one scope all see the
        // same local instance.
        scoped<PairingInstructionDataLocalSource> {
            PairingInstructionDataLocalSourceImpl()
        }

        factory<PairingInstructionDataRemoteSource> {
            PairingInstructionDataRemoteSourceImpl(
                get()
            )
        }

        factory<PairingInstructionDataRepository> {
            // Each get() is resolved by the constructor parameter's type, not by position. Every
            // type must be defined here or in a loaded module, or creation fails at resolution
            // time.
            PairingInstructionDataRepoImpl(
                get(),
                get(),
                get()
            )
        }

        factory<PairingInstructionDataUseCase> {
            PairingInstructionDataUseCaseImpl(
                get()
            )
        }

        factory<ProximityCheckUseCase> {
            ProximityCheckUseCaseImpl(
                get(),
                get()
            )
        }

        factory<ProximityStatusUseCase> {
            ProximityStatusUseCaseImpl(
                get(),
                get(),
                get()
            )
        }

        // Parameters are taken by position and must be passed in exactly this order. Both Strings
        // and both Booleans share a type, so a swapped pair still compiles and resolves without
        // error.
        viewModel { (discoveryResult: HomeApplianceDiscoveryResult, firstString: String, secondString: String,
                        firstFlag: Boolean, secondFlag: Boolean) ->
            PairingApplianceDiscoveryViewModel(
                androidApplication(),
                discoveryResult,
                firstString,
                secondString,
                firstFlag,
                secondFlag,
                get(),
                get()
            )
        }

        viewModel {
            PairingDemoQuareTixViewModel(
                androidApplication(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                e1_2.c()
            )
        }

        viewModel {
            PairingBasicViewModel(
                androidApplication()
            )
        }

        viewModel {
            PairingAnalyticsViewModel(
                androidApplication(),
                get(),
                get()
            )
        }

        viewModel {
            PairingBeforeStartProximityViewModel(
                androidApplication(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // Same positional rule as above: the two PairingSteps and the two Booleans can be swapped
        // without any type error.
        viewModel { (firstSteps: PairingSteps, secondSteps: PairingSteps, firstFlag: Boolean, secondFlag: Boolean) ->
            PairingLocationPermissionViewModel(
                androidApplication(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                firstSteps,
                secondSteps,
                firstFlag,
                secondFlag
            )
        }
    }
}

// View model whose store and creation extras come from the back stack entry of the given navigation graph
inline fun <reified VM : ViewModel> Fragment.pairingKoinNavGraphViewModel(
    @IdRes navGraphId: Int,
    noinline parameters: ParametersDefinition? = null
): Lazy<VM> {
    // Lazy so that findNavController() runs only on first access of the view model, once the
    // fragment is attached. getBackStackEntry throws if navGraphId is not on the back stack at
    // that point.
    val backStackEntry: NavBackStackEntry by lazy { findNavController().getBackStackEntry(navGraphId) }
    // Owner and extras come from the same entry, so every fragment inside the graph gets one
    // shared instance, which is cleared when the graph is popped.
    return viewModel(
        ownerProducer = { backStackEntry },
        extrasProducer = { backStackEntry.defaultViewModelCreationExtras },
        parameters = parameters
    )
}
