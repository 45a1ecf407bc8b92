/*
 * Registers Koin factories for the accessibility checks. A source reads the Android
 * AccessibilityManager, AccessibilitySource wraps that source, and AccessibilityStatusChecker
 * wraps AccessibilitySource. Because each binding is a factory, every lookup builds a new object
 * and, through get, a new chain below it.
 */
package com.telvivel.welvirix.shared.systemservices.impl.accessibility.di

import app.accessibility.AccessibilitySource
import app.accessibility.AccessibilityStatusProvider
import accessibilityimpl.AccessibilityServiceCheckerImpl
import accessibilityimpl.AccessibilityStatusCheckerImpl
import app.ui.elevation.AccessibilityStatusChecker
import app.ui.elevation.ElevationProvider
import com.telvivel.welvirix.shared.systemservices.impl.accessibility.sources.AccessibilityManagerSource
import com.telvivel.welvirix.shared.systemservices.impl.accessibility.sources.AccessibilityManagerSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object AccessibilityManagerDI {
    @JvmField
    val accessibilityManagerDI: Module = module {
        factory<AccessibilityManagerSource> {
            // androidContext() fails at resolution unless Koin was started with an Android
            // context.
            AccessibilityManagerSourceImpl(androidContext())
        }
        factory<AccessibilitySource> {
            AccessibilityStatusProvider(get<AccessibilityManagerSource>())
        }
        factory<AccessibilityStatusChecker> {
            AccessibilityStatusCheckerImpl(get<AccessibilitySource>())
        }
        // This binding is built straight from the context, outside the source chain above.
        factory<ElevationProvider> {
            AccessibilityServiceCheckerImpl(androidContext())
        }
    }
}
