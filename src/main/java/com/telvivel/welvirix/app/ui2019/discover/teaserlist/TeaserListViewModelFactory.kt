/*
 * Creates TeaserListViewModel instances for a ViewModelProvider by combining the placement,
 * resource helper and section provider given at construction with the Application taken from the
 * creation extras and a TeaserListSource fetched from Koin.
 */
package com.telvivel.welvirix.app.ui2019.discover.teaserlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.utils.ResourceHelper

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import app.teaser3.TeaserSectionProvider

class TeaserListViewModelFactory(
    private val teaserPlacement: String,
    private val resourceHelper: ResourceHelper,
    private val teaserSectionsProvider: TeaserSectionProvider
) : ViewModelProvider.Factory, KoinComponent {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // Any class other than exactly TeaserListViewModel throws, so subclasses are rejected as
        // well; a missing Application extra makes checkNotNull throw IllegalStateException.
        return if (modelClass != TeaserListViewModel::class.java) {
            throw RuntimeException("This view model factory can't create the provided class.")
        } else {
            TeaserListViewModel(
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
                teaserPlacement,
                resourceHelper,
                teaserSectionsProvider,
                get<TeaserListSource>()
            ) as T
        }
    }
}
