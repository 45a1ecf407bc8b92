/*
 * Koin module that creates a new `DocumentInteractionViewModel` on each request, combining
 * caller-supplied parameters with `FileManagerProvider` and `FileUtils` from the graph.
 */
@file:JvmName("ProfileDI")

package com.telvivel.welvirix.app.ui2019.profile.di

import com.telvivel.welvirix.app.ui2019.profile.settings.DocumentInteractionViewModel
import com.telvivel.welvirix.app.utils.providers.FileManagerProvider
import com.telvivel.welvirix.app.utils.providers.FileUtils

import kotlinx.coroutines.Dispatchers

import org.koin.android.ext.koin.androidApplication

import org.koin.dsl.module

val profileDI = module {
    // Parameters are destructured by position, so the caller must pass state, file path, text and
    // share flag in that order; the view model always runs on `Dispatchers.Default`.
    factory { (
                  state: Int,
                  contentFilePath: String?,
                  contentText: String?,
                  isShareMenuAvailable: Boolean,
              ) ->
        DocumentInteractionViewModel(
            androidApplication(),
            get<FileManagerProvider>(),
            get<FileUtils>(),
            state,
            contentFilePath,
            contentText,
            isShareMenuAvailable,
            Dispatchers.Default,
        )
    }
}
