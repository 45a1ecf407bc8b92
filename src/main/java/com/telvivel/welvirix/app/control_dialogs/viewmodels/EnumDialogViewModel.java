/*
 * Generic single-choice dialog model that exposes the typed options and selection held by
 * AbstractListControlDialogViewModel as label strings and an integer index for an enum-style
 * control. Labels come from itemTitle applied over the option list, and selectedIndex translates
 * between the typed selection and its position in the current options in both directions.
 * Subtitle, selected-value text and icon are caller-supplied streams returned unchanged.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.LazyConvertingList;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EnumDialogViewModel<T> extends AbstractListControlDialogViewModel<T> implements EnumControlDialogViewModel {

    private final Observable<String> subtitle;
    private final Observable<String> selectedValue;
    private final Observable<Drawable> icon;

    /**
     * Derived property with no storage of its own: each read looks up the selection in
     * options.get(), and each write replaces the selection with the option at that position.
     */
    private final BaseProperty<Integer> selectedIndex = new BaseProperty<Integer>() {
        @Override
        public Observable<Integer> observe() {
            // The index is recomputed on each selection change through get(), not from the emitted
            // item, so it reflects the options list at that moment.
            return selection.observe().map((selection) -> get());
        }

        @Override
        public Integer get() {
            // indexOf compares with equals, so a selection that is not in the current options
            // yields -1.
            return indexOf(selection.get());
        }

        @Override
        public void set(final Integer newIndex) {
            // A negative or out-of-range index makes List.get throw, so the view may only pass
            // positions within the current options.
            selection.set(options.get().get(newIndex));
        }

        private Integer indexOf(final T selectedValue) {
            return options.get().indexOf(selectedValue);
        }
    };

    /**
     * Returns a raw List so the map in getOptions can type it as List<String>; conversion is
     * handed to LazyConvertingList with itemTitle as the mapping.
     */
    private List convertOptions(List<T> options) {
        return new LazyConvertingList<>(options, itemTitle::call);
    }

    public EnumDialogViewModel(final ResourceHelper resourceHelper,
                               final EventBus eventBus,
                               final Observable<String> title,
                               final Observable<String> description,
                               final ReadableProperty<List<T>> options,
                               final Func1<T, String> itemTitle,
                               final @Nullable Observable<T> initialSelection,
                               final @Nullable Action1<T> confirmCallback,
                               @NonNull final Observable<String> subtitle,
                               @NonNull final Observable<String> selectedValue,
                               final Observable<Drawable> icon) {
        // Short form that passes no icon provider and no cancel callback to the full constructor.
        this(resourceHelper, eventBus, title, description, options, itemTitle, null, initialSelection, confirmCallback, null, subtitle, selectedValue, icon);
    }

    public EnumDialogViewModel(final ResourceHelper resourceHelper,
                               final EventBus eventBus,
                               final Observable<String> title,
                               final Observable<String> description,
                               final ReadableProperty<List<T>> options,
                               final Func1<T, String> itemTitle,
                               final @Nullable Func1<T, Observable<Drawable>> iconProvider,
                               final @Nullable Observable<T> initialSelection,
                               final @Nullable Action1<T> confirmCallback,
                               final @Nullable Action1<T> cancelCallback,
                               final Observable<String> subtitle,
                               final Observable<String> selectedValue,
                               final Observable<Drawable> icon) {
        super(resourceHelper, eventBus, title, description, options, itemTitle, null, iconProvider, initialSelection, confirmCallback, cancelCallback);
        this.subtitle = subtitle;
        this.selectedValue = selectedValue;
        this.icon = icon;
    }

    @NonNull
    @Override
    public Observable<List<String>> getOptions() {
        // Emits a new label list whenever options changes, keeping label positions aligned with
        // the positions selectedIndex uses.
        return options.observe().map(this::convertOptions);
    }

    @NonNull
    @Override
    public Observable<Drawable> getIcon3() {
        return icon;
    }

    @NonNull
    @Override
    public Observable<String> getSelectedValue() {
        return selectedValue;
    }

    @NonNull
    @Override
    public Observable<String> getSubtitle() {
        return subtitle;
    }

    @NonNull
    @Override
    public BaseProperty<Integer> getSelectedIndex() {
        return selectedIndex;
    }
}
