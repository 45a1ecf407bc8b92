/*
 * Concrete single-select list dialog that turns the options property into ListItem rows for the
 * view. On each emission of the options list, the list is wrapped in a LazyConvertingList. The
 * converter is chosen once per observeOptions call, using icons only when an icon function exists.
 * Item descriptions appear only when a feature-toggle checker was supplied, the description toggle
 * is on and an itemDescription function is set. The view reads and writes the base-class
 * selection, which the confirm and cancel callbacks receive. Confirm enablement comes from an
 * optional enabled stream and otherwise emits false.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import app.toggles.FeatureToggleChecker;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.utils.LazyConvertingList;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ListControlDialogViewModel2<T> extends AbstractListControlDialogViewModel<T> implements OptionControlDialogViewModel<T> {

    /**
     * Set only by the keepOpen constructor, which is also the only one passing an itemDescription;
     * while null, no item gets a description.
     */
    @Nullable
    private FeatureToggleChecker featureToggles = null;

    /**
     * Set only by the constructor that takes it; null makes observeConfirmEnabled emit false.
     */
    @Nullable
    private Observable<Boolean> enabled;

    /**
     * Minimal form: no icons, descriptions or cancel callback.
     */
    public ListControlDialogViewModel2(@NonNull final ResourceHelper resourceHelper, @NonNull final EventBus eventBus,
                                       final Observable<String> title, final Observable<String> description,
                                       final ReadableProperty<List<T>> options,
                                       @NonNull final Func1<T, String> itemTitle,
                                       @Nullable final Observable<T> initialSelection,
                                       @Nullable final Action1<T> onConfirm) {
        super(resourceHelper, eventBus, title, description, options, itemTitle, initialSelection, onConfirm);
    }

    /**
     * Adds icons and a cancel callback; the item description is passed as null.
     */
    public ListControlDialogViewModel2(@NonNull final ResourceHelper resourceHelper, @NonNull final EventBus eventBus,
                                       final Observable<String> title, final Observable<String> description,
                                       final ReadableProperty<List<T>> options,
                                       @NonNull final Func1<T, String> itemTitle,
                                       @Nullable final Func1<T, Observable<Drawable>> itemIcon,
                                       @Nullable final Observable<T> initialSelection,
                                       @Nullable final Action1<T> onConfirm,
                                       @Nullable final Action1<T> onCancel) {
        super(resourceHelper, eventBus, title, description, options, itemTitle, null, itemIcon, initialSelection, onConfirm, onCancel);
    }

    /**
     * Like the icon constructor, but also stores an enabled stream for observeConfirmEnabled.
     */
    public ListControlDialogViewModel2(@NonNull final ResourceHelper resourceHelper, @NonNull final EventBus eventBus,
                                       final Observable<String> title, final Observable<String> description,
                                       final ReadableProperty<List<T>> options,
                                       final Observable<Boolean> enabled,
                                       @NonNull final Func1<T, String> itemTitle,
                                       @Nullable final Func1<T, Observable<Drawable>> itemIcon,
                                       @Nullable final Observable<T> initialSelection,
                                       @Nullable final Action1<T> onConfirm,
                                       @Nullable final Action1<T> onCancel) {
        super(resourceHelper, eventBus, title, description, options, itemTitle, null, itemIcon, initialSelection, onConfirm, onCancel);
        this.enabled = enabled;
    }

    /**
     * Full form, including the feature-toggle checker, item descriptions and keepOpen.
     */
    public ListControlDialogViewModel2(@NonNull final ResourceHelper resourceHelper, @NonNull final EventBus eventBus,
                                       @Nullable FeatureToggleChecker featureToggles,
                                       final Observable<String> title, final Observable<String> description,
                                       final ReadableProperty<List<T>> options,
                                       @NonNull final Func1<T, String> itemTitle,
                                       @Nullable final Func1<T, String> itemDescription,
                                       @Nullable final Func1<T, Observable<Drawable>> itemIcon,
                                       @Nullable final Observable<T> initialSelection,
                                       @Nullable final Action1<T> onConfirm,
                                       @Nullable final Action1<T> onCancel,
                                       final boolean keepOpen) {
        super(resourceHelper, eventBus, title, description, options, itemTitle, itemDescription, itemIcon, initialSelection, onConfirm, onCancel, keepOpen);
        this.featureToggles = featureToggles;
    }

    /**
     * Returns the shared selection property itself, so a selection written by the view is the
     * value that confirm passes to onConfirm.
     */
    @Override
    public BaseProperty<T> getSelectedOption() {
        return selection;
    }

    @Override
    public int getTitleResId() {
        return R.drawable.list_enum_control_dialog_item_background;
    }

    @Override
    public int getDescriptionResId() {
        return R.color.list_enum_control_dialog_item_hcblue_text_selector;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public Observable<Boolean> observeConfirmEnabled() {
        // Without an enabled stream this emits false once and completes.
        return enabled == null ? Observable.just(false) : enabled;
    }

    @Override
    public Observable<List<ListItem<T>>> observeOptions() {
        // The toggle is read once per observeOptions call, so a later toggle change affects only
        // streams obtained by calling it again.
        final boolean withDescription = featureToggles != null && featureToggles.isEnabled(FeatureToggle.ENUM_CONTROL_DIALOG_ITEMS_DESCRIPTION);
        final LazyConvertingList.Converter2<T, ListItem<T>> converter;

        // Choosing the converter here keeps createItemWithIcon from being reached when itemIcon is
        // null.
        if (itemIcon == null) {
            converter = (obj) -> createItem(withDescription, obj);
        } else {
            converter = (obj) -> createItemWithIcon(withDescription, obj);
        }

        // onBackpressureLatest keeps only the newest options list when the consumer falls behind,
        // dropping intermediate lists.
        return options.observe()
                .onBackpressureLatest()
                .map(list -> mapItems(converter, list));
    }

    /**
     * The description is computed only when the toggle was on and a description function exists;
     * otherwise it is null.
     */
    private ListItem<T> createItem(final boolean withDescription, final T obj) {
        final String itemDescriptionStr = withDescription && itemDescription != null ? itemDescription.call(obj) : null;

        return new ListItem<>(obj, itemTitle.call(obj), itemDescriptionStr);
    }

    /**
     * Same as createItem, but adds the icon stream that itemIcon returns for this item.
     */
    private ListItem<T> createItemWithIcon(final boolean withDescription, final T obj) {
        final String itemDescriptionStr = withDescription && itemDescription != null ? itemDescription.call(obj) : null;

        return new ListItem<>(obj, itemTitle.call(obj), itemDescriptionStr, this.itemIcon.call(obj));
    }

    /**
     * Wraps the source list with the converter instead of building a new list of items here.
     */
    private static <T> List<ListItem<T>> mapItems(LazyConvertingList.Converter2<T, ListItem<T>> converter, final List<T> list) {
        return new LazyConvertingList<>(list, converter);
    }
}
