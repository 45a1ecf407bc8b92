/*
 * Adapts an enum-valued appliance option to a selector control by turning the option's valid
 * members into Rx streams of localized titles, descriptions, icons, a count and the index of the
 * current value. Several of these streams are fetched from observableCache under fixed string
 * keys, with a private builder method as the supplier. Selection runs the other way:
 * setSelectedIndex looks up the valid member at an index and writes it through setValue. Every
 * method casts valueDescription to EnumValueDescription, so a description of another type fails
 * with ClassCastException on first use.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.welvirix.app.widgets.controls.ValueControl;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.List;

import app.properties.ReadableProperty;

import rx.Observable;

/**
 * The value type is fixed to String, and each value is a member name that is looked up in the
 * validMembers list.
 */
public abstract class BaseOptionViewModel extends BaseValueViewModel<String> implements ValueControl {

    // Pure functions
    private static String firstElement(final List<String> options) {
        // Returns null for an empty list, so observeLabel emits null instead of throwing.
        return (options.size() > 0) ? options.get(0) : null;
    }

    /**
     * Returns null for an empty list. Otherwise it returns the final entry, which observeSubtitle
     * shows.
     */
    private static String lastElement(final List<String> options) { return (options.size() > 0) ? options.get(options.size() - 1) : null; }

    /**
     * Serves as the combiner for combineAs, so the latest icons come out unchanged as one list.
     */
    private static <R> List<R> identity(final List<R> elements) { return elements; }

    BaseOptionViewModel(final ResourceHelper resourceHelper,
                        final HomeApplianceViewModel homeAppliance,
                        final OptionDescription<?> optionDescription) {
        // Because of erasure the generic cast is not checked at runtime. The code below treats all
        // values as strings.
        super(resourceHelper, homeAppliance, (OptionDescription<String>) optionDescription);
    }

    @Override
    public Observable<String> observeTitle() {
        // Each emitted member name is turned into its display title through homeAppliance.
        return getValue().map(homeAppliance::getFeatureKeyTitle);
    }

    @Override
    public Observable<Spanned> observeDescription() {
        return getValue().map(this::buildTitle);
    }

    @Override
    public Observable<String> observeHint() {
        return getValue().map(homeAppliance::getFeatureKeyDescription);
    }

    @Override
    public Observable<String> observeSubtitle() {
        // With choices [Eco, Normal, Intensive], the label is "Eco" and the subtitle is
        // "Intensive".
        return observeChoices().map(BaseOptionViewModel::lastElement);
    }

    @Override
    public Observable<String> observeLabel() {
        return observeChoices().map(BaseOptionViewModel::firstElement);
    }

    /**
     * Uses the member's own description text. TextUtils.isEmpty treats null and "" alike, and
     * either one falls back to the option's general description before it is joined to the title
     * in bold.
     */
    private Spanned buildTitle(String value) {
        final String description = homeAppliance.getFeatureKeyDescription(value);
        final String resolved    = (TextUtils.isEmpty(description)) ? getDescription() : description;
        return resourceHelper.formatBoldWithSeparator(homeAppliance.getFeatureKeyTitle(value), resolved);
    }

    @Override
    public ReadableProperty<List<String>> getOptionList() {
        // Returns the property itself, not a snapshot of its current list.
        return ((EnumValueDescription<?>) valueDescription).validMembers();
    }

    @Override
    public void setSelectedIndex(final int index) {
        // A null list, a negative index or an index past the end is ignored without a message. For
        // example, with three members, index 3 changes nothing.
        final List<String> list = ((EnumValueDescription<?>) valueDescription).validMembers().get();
        if (list != null) {
            final int listSize = list.size();

            if (index >= 0 && index < listSize) {
                final String element = list.get(index);
                setValue(element);
            }
        }
    }

    @Override
    public Observable<List<String>> observeOptions() {
        // The cache is keyed by this string and uses observeLocalizedDescriptions as the supplier.
        return observableCache.cache("AbstractEnumOptionViewModel.getLocalizedValidDescriptionValues", this::observeLocalizedDescriptions);
    }

    @Override
    public Observable<Integer> observeIndex() {
        // The index is recomputed whenever either the member list or the value emits.
        return observableCache.cache("AbstractEnumOptionViewModel.getCurrentValueIndex", this::currentValueIndex);
    }

    @Override
    public Observable<Integer> observeItemCount() {
        return ((EnumValueDescription<?>) valueDescription).validMembers().observe().map(this::indexOfCurrentValue);
    }

    @Override
    public Observable<Drawable> observeIcon() {
        return observableCache.cache("AbstractEnumOptionViewModel.getCurrentIcon", this::getIcon);
    }

    @Override
    public Observable<List<Drawable>> observeIcons() {
        // With switchMap, a new member list drops the icon combination built for the previous
        // list.
        return ((EnumValueDescription<?>) valueDescription).validMembers().observe().switchMap(this::combineIcons);
    }

    @Override
    public Observable<List<String>> observeChoices() {
        return observableCache.cache("AbstractEnumOptionViewModel.getLocalizedValidValues", this::observeLocalizedTitles);
    }

    @Override
    public Observable<Integer> observeStep() {
        // The step equals the number of valid members.
        return ((EnumValueDescription<?>) valueDescription).validMembers().observe().map(List::size);
    }

    private Observable<List<String>> observeLocalizedDescriptions() {
        return ((EnumValueDescription<?>) valueDescription).validMembers().observe().map(this::mapToDescriptions);
    }

    private List<String> mapToDescriptions(List<String> validValues) {
        return CollectionUtils.map(validValues, homeAppliance::getFeatureKeyDescription);
    }

    private Observable<List<String>> observeLocalizedTitles() {
        return ((EnumValueDescription<?>) valueDescription).validMembers().observe().map(this::mapToTitles);
    }

    private List<String> mapToTitles(List<String> validValues) {
        return CollectionUtils.map(validValues, homeAppliance::getFeatureKeyTitle);
    }

    private Observable<Integer> currentValueIndex() {
        final Observable<List<String>> validValues  = ((EnumValueDescription<?>) valueDescription).validMembers().observe();
        final Observable<String>       currentValue = getValue();

        // combineLatest emits only after both sources have emitted. indexOf yields -1 when the
        // value is not among the valid members.
        return Observable.combineLatest(validValues, currentValue, List::indexOf);
    }

    private Integer indexOfCurrentValue(final List<String> validValues) {
        // This reads the value held now rather than the value stream. It returns −1 when no value
        // is held.
        final String value = isForecastEnabled();
        return (value != null) ? validValues.indexOf(value) : -1;
    }

    private Observable combineIcons(final List<String> validValues) {
        // Produces one icon entry per member, in member order, and combines them so the icons
        // follow the order of validValues.
        final List icons = CollectionUtils.map(validValues, homeAppliance::getFeatureKeyIcon);
        return ObservableUtils.combineAs(icons, BaseOptionViewModel::identity);
    }

}
