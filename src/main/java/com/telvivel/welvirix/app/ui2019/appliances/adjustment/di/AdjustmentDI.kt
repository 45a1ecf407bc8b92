/*
 * Wires the appliance adjustment feature into Koin: an entry parser feeds an entry source built on
 * a key-value store, that source backs the item-entry store, use cases combine stored entries with
 * adjustment binding data, and the view model receives these use cases, a mapper and the dialog
 * arguments. Every binding here is a factory, so each injection builds a new instance and nothing
 * is shared between consumers. Each get() resolves its parameter by type, so any dependency not
 * bound here must be bound in another module loaded into the same Koin context, or creation fails
 * at runtime.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.di

import adjustment.AdjustableItemMapper
import adjustment.AdjustableItemMapperImpl
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.AdjustmentDialogArgs
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.sources.AdjustedItemEntryParser
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.sources.AdjustedItemEntryParserImpl
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.sources.AdjustedItemEntrySource
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.sources.AdjustedItemEntrySourceImpl
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.AdjustItemsUC
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.AdjustItemsUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.AdjustmentBindingProvider
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.GetAdjustmentBindingUC
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.GetAdjustmentBindingUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.GetAllAdjustedItemsEntriesUC
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.GetAllAdjustedItemsEntriesUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.GetAllAdjustedItemsUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.GetAllAdjustedItemsUseCase
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.LocaleParamsProvider
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.viewmodels.AdjustmentVMImpl
import app.adjustment.items.DelegatingItemEntryStore
import app.adjustment.items.ItemEntryStore
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AdjustmentDI {

    /**
     * Exposes the module as a plain static field so Java code can read it directly when loading
     * modules.
     */
    @JvmField
    val adjustmentDI = module {
        factory <AdjustedItemEntryParser> {
            AdjustedItemEntryParserImpl()
        }

        factory<AdjustedItemEntrySource> {
            // The parser comes from the factory above, so every source gets its own parser
            // instance.
            AdjustedItemEntrySourceImpl(keyValueStore = get(), adjustedItemEntryParser = get())
        }

        factory<ItemEntryStore> {
            // Wraps the entry source bound above, so anything asking for ItemEntryStore reads
            // through that source.
            DelegatingItemEntryStore(
                adjustedItemEntrySource = get()
            )
        }

        factory<AdjustmentBindingProvider> {
            // Binding resolution depends on the current user and localization data, both resolved
            // when the provider is created.
            LocaleParamsProvider(
                getCurrentUserUC = get(),
                localizationProvider = get()
            )
        }

        factory <GetAdjustmentBindingUC> {
            GetAdjustmentBindingUCImpl(
                getRecommendedItemsAdjustmentBindingAdditionalDataUC = get()
            )
        }

        factory<GetAllAdjustedItemsEntriesUC> {
            GetAllAdjustedItemsEntriesUCImpl(
                adjustedItemEntryRepo = get(),
                getAdjustmentBindingUC = get()
            )
        }

        factory<AdjustItemsUC> {
            AdjustItemsUCImpl(
                adjustedItemEntryRepo = get(),
                getAdjustmentBindingUC = get()
            )
        }

        factory<GetAllAdjustedItemsUseCase> {
            // Combines the entries use case with a recommended-items use case into one result.
            GetAllAdjustedItemsUCImpl(
                entriesUC = get(),
                recommendedUC = get()
            )
        }

        factory<AdjustableItemMapper> {
            AdjustableItemMapperImpl()
        }

        // The dialog arguments are not resolvable by type and must be passed as injection
        // parameters. androidApplication() requires an Android context to have been set when Koin
        // was started.
        viewModel {
            (arguments: AdjustmentDialogArgs) ->
                AdjustmentVMImpl(
                    application = androidApplication(),
                    arguments = arguments,
                    adjustmentItemModelMapper = get(),
                    getAllAdjustedItemsUC = get(),
                    adjustItemsUC = get()
                )
        }
    }
}
