/*
 * Registers the Android Application's default SharedPreferences as a Koin singleton, so every
 * component that injects SharedPreferences shares one instance.
 */
package com.telvivel.welvirix.app.utils.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

object AndroidSystemDI {

    /**
     * The module under the name InitializeKoin loads it by.
     */
    val androidSystemModule: org.koin.core.module.Module get() = androidSystemDI

    @JvmField
    val androidSystemDI = module {

        // A single definition is created on first request and then reused.
        single<SharedPreferences> { provideSharedPreferences(androidApplication()) }
    }

    @JvmStatic
    fun provideSharedPreferences(app: Application): SharedPreferences {
        return createDefaultPreferences(app)
    }

    @JvmStatic
    private fun createDefaultPreferences(app: Application): SharedPreferences {
        // The package name plus "_preferences" in private mode is the file Android's default
        // shared preferences use.
        return app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
