/*
 * Registers a Koin factory that builds a new CiamMigrationCardViewModel on each request, taking
 * twelve dependencies from the container.
 */
package com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard.di

import com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard.CiamMigrationCardViewModel
import org.koin.dsl.module

val ciamMigrationCardDI = module {
    // The caller must pass the card-size Boolean as a parameter; it becomes the final constructor
    // argument.
    factory { (isFullSizeCardLibrary: Boolean) ->
        CiamMigrationCardViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            isFullSizeCardLibrary,
        )
    }
}
