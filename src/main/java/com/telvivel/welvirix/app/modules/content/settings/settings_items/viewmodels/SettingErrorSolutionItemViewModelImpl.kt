/*
 * Provides a confirmable settings row whose selected item is an error-solution panel built from
 * the same title and icon streams the row itself displays. Both streams are kept as fields so they
 * can be passed to the parent and also combined again in selectedItem.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ErrorSolutionViewModelImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import rx.Observable

/**
 * Title and icon default to a single null emission and availability to a single false, so a caller
 * passing only resourceHelper and viewIdentifier gets a row with no text or icon whose
 * availability stream emits false.
 */
class SettingErrorSolutionItemViewModelImpl(
    private val resourceHelper: ResourceHelper,
    private val titleObservable: Observable<String> = Observable.just(null),
    private val iconObservable: Observable<Drawable> = Observable.just(null),
    sectionItemViewModels: List<ValueItemViewModel>? = null,
    descriptionObservable: Observable<CharSequence> = Observable.just(null),
    enabledObservable: Observable<Boolean> = Observable.just(null),
    availableObservable: Observable<Boolean> = Observable.just(false),
    viewIdentifier: Int,
) : ConfirmableSettingViewModel(
    sectionItemViewModels,
    titleObservable,
    iconObservable,
    descriptionObservable,
    enabledObservable,
    availableObservable,
    viewIdentifier,
    null,
), SettingSelectableItemViewModel {
    /**
     * A new combined stream is built on every access of this getter rather than being cached.
     */
    override val selectedItem: Observable<ItemDetailsViewModel?> get() {
        // combineLatest emits only after both title and icon have emitted at least once. With the
        // defaults this gives exactly one panel with a null label and null image. Every later
        // emission from either stream builds a fresh ErrorSolutionViewModelImpl.
        return Observable.combineLatest(
            titleObservable, iconObservable,
        ) { title: String?, image: Drawable? ->
            ErrorSolutionViewModelImpl(
                resourceHelper = resourceHelper,
                explanationTextLabel = title,
                explanationImage = image,
                alwaysShowSolution = true,
            )
        }
    }
}
