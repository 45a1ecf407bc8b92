/*
 * Declares a Koin module that binds measurement and tracking interfaces to implementations, with
 * each get() resolving a constructor argument from the container. Every binding except
 * AdjustSource is a factory, so each request builds a new object. This module must be loaded into
 * Koin before any of these types are requested.
 */
package com.telvivel.welvirix.app.hcmeasurement.di

import app.adjust.AdjustLifecycle
import app.adjust.AdjustTracker
import app.tracking.AdjustSource
import app.tracking.AdjustTrackingController
import app.adjust2.AdjustToggle
import app.adjust2.AdjustToggleImpl
import com.telvivel.welvirix.app.hcmeasurement.repo.MeasurementRepo
import com.telvivel.welvirix.app.hcmeasurement.repo.MeasurementRepoImpl
import org.koin.dsl.module
import app.tracking2.AdjustTrackingInitializer
import app.tracking2.AssetTrackingCountryPolicy
import app.tracking2.MeasurementTrackingState
import app.tracking2.TrackingCountryPolicy
import app.tracking2.TrackingEnabler
import app.tracking2.TrackingEnablerImpl
import app.tracking2.TrackingInitializer
import app.tracking2.TrackingPermissionCheck
import app.tracking2.TrackingPermissionCheckImpl
import app.tracking2.TrackingState

object MeasurementDI {

	@JvmField
	val measurementDI = module {
		factory<TrackingEnabler> { TrackingEnablerImpl(get(), get()) }
		factory<TrackingInitializer> { AdjustTrackingInitializer(get(), get()) }
		factory<TrackingState> { MeasurementTrackingState(get()) }
		factory<MeasurementRepo> { MeasurementRepoImpl(get(), get()) }
		factory<TrackingCountryPolicy> { AssetTrackingCountryPolicy(get(), get()) }
		factory<TrackingPermissionCheck> { TrackingPermissionCheckImpl(get(), get()) }
		factory<AdjustToggle> { AdjustToggleImpl(get()) }
		factory<AdjustLifecycle> { AdjustTracker(get()) }
		// single makes one AdjustTrackingController shared by every dependent, so its state
		// persists across injections.
		single<AdjustSource> { AdjustTrackingController(get()) }
	}
}
