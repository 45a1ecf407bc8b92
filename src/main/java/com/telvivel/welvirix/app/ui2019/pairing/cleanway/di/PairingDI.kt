/*
 * Wires the pairing flow into Koin and gives fragments a way to obtain view models tied to a
 * navigation graph. PairingScope is registered as a view model, and the definitions inside the
 * scope<PairingScope> block resolve against a scope of that type, so scoped entries are shared
 * within one scope while factory entries are rebuilt on every request. View models in the scope
 * receive the application plus collaborators looked up by type, and some also take caller-supplied
 * parameters in a fixed order. The helper at the end stores the requested view model on a
 * navigation graph's back stack entry, so fragments in that graph share it.
 */
@file:JvmName("PairingDI")

package com.telvivel.welvirix.app.ui2019.pairing.cleanway.di

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.PairingScope
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingInstructionDataRepoImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingDataLocalSource
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingDataLocalSourceImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingDemoAppliancesRemoteSource
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingDemoAppliancesRemoteSourceImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingInstructionDataRemoteSourceImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingBeforeStartProximityViewModel
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingDemoQuareTixViewModel
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingLocationPermissionViewModel
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.dsl.module
import app.pairing.discovery.BluetoothPermissionCheck
import app.pairing.discovery.BluetoothPermissionCheckImpl
import app.pairing.discovery.ExternalVibPseudoVibSink
import app.pairing.discovery.ExternalVibPseudoVibSinkImpl
import app.pairing.discovery.LocationPermissionCheck
import app.pairing.discovery.LocationPermissionCheckImpl
import app.pairing.discovery.PairingInfoProvider
import app.pairing.discovery.PairingInfoProviderImpl
import app.pairing.discovery.PairingParametersProvider
import app.pairing.discovery.PairingParametersProviderImpl
import app.pairing.discovery.PseudoVibProvider
import app.pairing.discovery.PseudoVibProviderImpl
import app.pairing.discovery.RegisterApplianceRepo
import app.pairing.discovery.RegisterApplianceRepoImpl
import app.pairing.discovery.SetupInstructionCategoriesProvider
import app.pairing.discovery.SetupInstructionCategoriesProviderImpl
import app.pairing.discovery.VibProvider
import app.pairing.discovery.VibProviderImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDataCache
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDataCacheImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDemoApplianceRepo
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingDemoApplianceRepoImpl
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories.PairingInstructionDataRepo
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.InMemorySetupInstructionsStore
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.SetupInstructionsSource
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.SetupInstructionsStore
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.BeforeYouStartViewModel
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.InvitationFromAnotherUserViewModel
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingStepsViewModel

/**
 * With createdAtStart set to false, nothing here is built when Koin starts; each object is created
 * on its first request.
 */
val pairingDI = module(createdAtStart = false) {

    // PairingScope takes exactly one injected parameter, so whoever requests it must supply one
    // value in parametersOf. It sits outside the scope block and so resolves from the root
    // definitions.
    viewModel { params ->
        PairingScope(params.get())
    }

    // Definitions in this block resolve only through a scope of type PairingScope. Their get()
    // calls search that scope first and then fall back to the root definitions.
    scope<PairingScope> {

        // Scoped means one instance per scope. Every cache, repo or provider created in the same
        // scope that asks for this type receives the same object.
        scoped<PairingDataLocalSource> {
            PairingDataLocalSourceImpl()
        }

        // Each get() builds a fresh cache, but it still shares any scoped dependency it resolves.
        // Both arguments are matched to the constructor by type.
        factory<PairingDataCache> {
            PairingDataCacheImpl(
                get(),
                get()
            )
        }

        factory<PairingParametersProvider> {
            PairingParametersProviderImpl(
                get()
            )
        }

        factory<ExternalVibPseudoVibSink> {
            ExternalVibPseudoVibSinkImpl(
                get()
            )
        }

        factory<VibProvider> {
            VibProviderImpl(
                get()
            )
        }

        factory<PseudoVibProvider> {
            PseudoVibProviderImpl(
                get()
            )
        }

        factory<RegisterApplianceRepo> {
            RegisterApplianceRepoImpl(
                get()
            )
        }

        factory<PairingDemoAppliancesRemoteSource> {
            PairingDemoAppliancesRemoteSourceImpl(
                get()
            )
        }

        factory<PairingDemoApplianceRepo> {
            PairingDemoApplianceRepoImpl(
                get()
            )
        }

        factory<PairingInfoProvider> {
            PairingInfoProviderImpl(
                get()
            )
        }

        // The one scoped store per scope outlives the factory-built repos and sources around it.
        // Any of them that request SetupInstructionsStore see the same contents.
        scoped<SetupInstructionsStore> {
            InMemorySetupInstructionsStore()
        }

        // Bound to SetupInstructionsSource, so anything asking for that interface in this scope
        // receives this implementation.
        factory<SetupInstructionsSource> {
            PairingInstructionDataRemoteSourceImpl(
                get()
            )
        }

        // Three collaborators are looked up by the constructor's parameter types. The argument
        // order matters only in that each position asks for its own type.
        factory<PairingInstructionDataRepo> {
            PairingInstructionDataRepoImpl(
                get(),
                get(),
                get()
            )
        }

        factory<SetupInstructionCategoriesProvider> {
            SetupInstructionCategoriesProviderImpl(
                get()
            )
        }

        factory<BluetoothPermissionCheck> {
            BluetoothPermissionCheckImpl(
                get(),
                get()
            )
        }

        factory<LocationPermissionCheck> {
            LocationPermissionCheckImpl(
                get(),
                get(),
                get()
            )
        }

        // Parameters are destructured by position. Callers must pass the discovery result, two
        // strings and two booleans in this order. A wrong type fails when the view model is
        // resolved, while two swapped strings or two swapped booleans go unnoticed.
        viewModel { (discoveryResult: HomeApplianceDiscoveryResult, firstString: String, secondString: String,
                        firstFlag: Boolean, secondFlag: Boolean) ->
            PairingStepsViewModel(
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

        // The dispatcher is fixed here as Dispatchers.IO rather than looked up. Changing where
        // this view model's background work runs means editing this line.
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
                Dispatchers.IO
            )
        }

        // Needs only the application, so it resolves without any scope dependencies or parameters.
        viewModel {
            InvitationFromAnotherUserViewModel(
                androidApplication()
            )
        }

        viewModel {
            BeforeYouStartViewModel(
                androidApplication(),
                get(),
                get()
            )
        }

        // Nine collaborators are resolved by type from the scope and root definitions, so no
        // parameters are needed when requesting it.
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

        // Both PairingSteps arguments share a type, so only their position in parametersOf decides
        // which is firstSteps. The same holds for the two flags.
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
    // The lookup is deferred until the view model is first created, which happens when the
    // returned Lazy is first read. At that point the fragment must have a NavController, and
    // navGraphId must be on its back stack, or getBackStackEntry throws.
    val backStackEntry: NavBackStackEntry by lazy { findNavController().getBackStackEntry(navGraphId) }
    // Using the entry as owner puts the view model in that entry's ViewModelStore. It is therefore
    // shared by every fragment in the graph and cleared when the graph is popped. The entry's
    // creation extras also let the factory build a SavedStateHandle from that entry. The
    // parameters are passed on to the Koin definitions that take them.
    return viewModel(
        ownerProducer = { backStackEntry },
        extrasProducer = { backStackEntry.defaultViewModelCreationExtras },
        parameters = parameters
    )
}
