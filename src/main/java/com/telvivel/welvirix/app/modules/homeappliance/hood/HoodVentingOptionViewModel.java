/*
 * Merges a hood's venting-level, intensive-level and boost options into one icon-picker item. The
 * constructor builds the options list from the valid venting keys plus the intensive keys (only
 * while intensive is available), minus both off stages. It also mirrors the appliance's displayed
 * stages into selectedOption. Picker indexes are mapped back to per-option indexes in
 * selectValueAt, and choosing a stage clears boost. The checkbox members delegate to the boost
 * option. The programs list must contain the venting-level option, because ventingOption is
 * dereferenced without a null check, while the intensive and boost options may be absent.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CompositeOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DrawableOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CheckBoxItemModel;
import com.telvivel.welvirix.app.widgets.mcp.IconPickerItem;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

import static com.telvivel.welvirix.app.util.CollectionUtils.copyList;
import static com.telvivel.welvirix.app.util.CollectionUtils.filter;
import static com.telvivel.welvirix.app.util.CollectionUtils.findFirst;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.CollectionUtils.map;
import static com.telvivel.welvirix.app.util.ObjectUtils.containsEqual;

public class HoodVentingOptionViewModel extends CompositeOptionViewModel implements IconPickerItem {

    private static final Logger LOG = LoggerFactory.getLogger(HoodVentingOptionViewModel.class);
    /**
     * Sentinel emitted while boost is on; the filter drops it before it reaches selectedOption, so
     * the last real stage stays selected during boost.
     */
    private static final String IGNORED_VALUE = "IGNORED_VALUE";

    /**
     * Overriding observe with distinctUntilChanged keeps repeated sets of the same key from
     * re-triggering icon, title and index lookups.
     */
    private final ObservableValue<String> selectedOption = new BaseObservable<String>("") {
        @Override
        public Observable<String> observe() {
            return super.observe().distinctUntilChanged();
        }
    };

    private final EnumValueDescription<String> ventingValues;
    @Nullable
    private final EnumValueDescription<String> intensiveValues;
    private final DrawableOptionViewModel ventingOption;
    @Nullable
    private final DrawableOptionViewModel intensiveOption;
    @Nullable
    private final CheckBoxItemModel boostOption;
    /**
     * Merged list of selectable stage keys with the off stages removed; its positions are the
     * picker indexes that selectValueAt translates.
     */
    private final ObservableValue<List<String>> options = BaseObservable.create(listOf());

    public HoodVentingOptionViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel context, List<ProgramViewModel> programs) {
        super(resourceHelper, context, programs);
        ventingOption = (DrawableOptionViewModel) findFirst(programs, (program) -> "Cooking.Common.Option.Hood.VentingLevel".equals(program.getIdentifier()));
        intensiveOption = (DrawableOptionViewModel) findFirst(programs, (program) -> "Cooking.Common.Option.Hood.IntensiveLevel".equals(program.getIdentifier()));
        boostOption = (CheckBoxItemModel) findFirst(programs, (program) -> "Cooking.Common.Option.Hood.Boost".equals(program.getIdentifier()));
        ventingValues = (EnumValueDescription<String>) this.<String>valueDescriptionOf(ventingOption);
        intensiveValues = (EnumValueDescription<String>) this.<String>valueDescriptionOf(intensiveOption);

        // combineLatest emits only after every source has emitted, so a missing description is
        // replaced by a single empty list.
        Observable<List<String>> ventingValueList = (ventingValues != null ? ventingValues.validMembers().observe() : Observable.just(listOf()));
        Observable<List<String>> intensiveValueList = (intensiveValues != null ? intensiveValues.validMembers().observe() : Observable.just(listOf()));

        Observable<Boolean> isIntensiveAvailable = intensiveOption != null ? intensiveOption.isAvailable() : Observable.just(false);
        // Example: venting [FanOff, S1, S2, S3] with intensive [IntensiveStageOff, I1, I2] and
        // intensive available gives options [S1, S2, S3, I1, I2]; with intensive unavailable it
        // gives [S1, S2, S3].
        disposables.bind(Observable.combineLatest(ventingValueList, intensiveValueList, isIntensiveAvailable, (ventingValues, intensiveValues, intensiveEnabled) -> {
            List<String> values = copyList(ventingValues);
            if(intensiveEnabled) {
                values.addAll(intensiveValues);
            }

            // Removing the two "off" stages is what makes the index offsets in
            // selectValueAt necessary.
            return filter(values, value -> !containsEqual(value, "Cooking.Hood.EnumType.Stage.FanOff", "Cooking.Hood.EnumType.IntensiveStage.IntensiveStageOff"));
        }),  ListValueAction.create(options));

        Observable<Boolean> boostIsOn = boostOption != null ? boostOption.observeChecked().distinctUntilChanged() : Observable.just(false);
        Observable<String> intensiveOptionValue = intensiveOption != null ? intensiveOption.getDisplayObservable() : Observable.just((String) null);
        // skip(1) drops the first combined emission, which startWith replaces with a value
        // computed immediately from current values. debounce lets paired updates, such as
        // selectValueAt writing both options, settle for 500 ms so a transient combination is not
        // shown.
        disposables.bind(Observable.combineLatest(ventingOption.getDisplayObservable().distinctUntilChanged(), intensiveOptionValue.distinctUntilChanged(), boostIsOn, (ventingValue, intensiveValue, boostOn) -> {
            // While boost is on, the displayed stages are ignored rather than mapped.
            if (boostOn) return IGNORED_VALUE;

            return pickVentingValue(ventingValue, intensiveValue);
        })
                .skip(1)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .startWith(pickVentingValue(ventingOption.getCurrentValue(), intensiveOption != null ? intensiveOption.getCurrentValue() : null))
                .filter(newValue -> !IGNORED_VALUE.equals(newValue)),
                StringValueAction.create(selectedOption));
    }

    @Override
    public String getTitle() {
        return ventingOption.getTitle();
    }

    @Override
    public Observable<String> label() {
        return Observable.just((String) null);
    }

    @Override
    public Observable<Boolean> isAvailable() {
        return ventingOption.isAvailable();
    }

    @Nullable
    @Override
    public String getPropertyKey() {
        return null;
    }

    @NonNull
    @Override
    public ReadOnlyValue<List<String>> zenraRioKeywords() {
        return BaseObservable.create(listOf());
    }

    @Override
    public Observable<Boolean> isUiEnabled() {
        return ventingOption.isUiEnabled();
    }

    @Override
    public Observable<Drawable> icon() {
        // Each selected key yields its own icon stream; switchOnNext unsubscribes from the
        // previous key's stream so a late icon cannot overwrite the current one.
        return Observable.switchOnNext(selectedOption.observe().map(FeatureIconAssetFunc.create(context)));
    }

    @Override
    public Observable<Drawable> getCurrentIcon() {
        return Observable.switchOnNext(selectedOption.observe().map(FeatureIconFunc.create(context)));
    }


    @Override
    public Observable<Integer> getCurrentValueIndex() {
        // The index is looked up in options when the selection emits, giving -1 for a key not in
        // the list such as the initial empty string; it does not re-emit when only options
        // changes.
        return helper.getOrCreate("HoodVentingOptionViewModel.getCurrentValueIndex", () -> selectedOption.observe().map(value -> options.get().indexOf(value)));
    }

    @Override
    public Observable<String> getCurrentValueTitle() {
        return selectedOption.observe().map(FeatureTitleFunc.create(context));
    }

    @Override
    public Observable<String> getCurrentValueDescription() {
        return selectedOption.observe().map(FeatureDescriptionFunc.create(context));
    }

    @Override
    public void selectValueAt(int index) {
        // Re-picking the current stage returns early, so boost is not cleared and nothing is sent
        // to the appliance.
        if (options.get().indexOf(selectedOption.get()) == index) {
            return;
        }
        List<String> venting = ventingValues.validMembers().get();
        List<String> intensive = intensiveValues != null ? intensiveValues.validMembers().get() : listOf();
        int ventingSize = venting.size();
        int intensiveSize =intensive.size();
        int ventingIndex = 0;
        int intensiveIndex = 0;

        // An out-of-range index, such as -1 from setCurrentValue with an unknown key, leaves
        // selectedOption untouched but still falls through to the else branch below.
        if(index >= 0 && index < options.get().size()) {
            selectedOption.set(options.get().get(index));
        }

        // The "off" stages are filtered out of the options, hence the offsets
        if (index > 0 && index < ventingSize - 1) {
            ventingIndex = index + 1;
        } else if (index > 0 && index < intensiveSize + ventingSize - 2) {
            intensiveIndex = index - ventingSize + 2;
        } else {
            ventingIndex = 1;
        }
        // Both options are always written, so whichever one was not chosen is driven to index 0,
        // its off stage.
        ventingOption.selectValueAt(ventingIndex);
        if(intensiveOption != null) {
            intensiveOption.selectValueAt(intensiveIndex);
        }

        // Choosing an explicit stage always turns boost off.
        if(boostOption != null) {
            boostOption.setChecked(false);
        }
    }

    @Override
    public Observable<List<String>> getLocalizedValidValues() {
        // Titles are recomputed for the whole list on each options change, keeping the picker
        // labels aligned with the indexes.
        return options.observe().map(list -> map(list, FeatureTitleListFunc.create(context)));
    }

    @Override
    public Observable<String> getFirstLocalizedValue() {
        // An empty options list yields null instead of throwing.
        return options.observe().map(list -> list.size() > 0 ? context.getFeatureKeyTitle(list.get(0)) : null);
    }

    @Override
    public Observable<String> getLastLocalizedValue() {
        return options.observe().map(list -> list.size() > 0 ? context.getFeatureKeyTitle(list.get(list.size() - 1)) : null);
    }

    @Override
    public Observable<List<Drawable>> getValidValueIcons() {
        return Observable.just((List<Drawable>) null);
    }

    @Override
    public Observable<Integer> getDefaultValueIndex() {
        return Observable.just(0);
    }

    @Override
    public Observable<Integer> getValidValueCount() {
        return options.observe().map(List::size);
    }

    @Override
    public ReadOnlyValue<List<String>> getValidValues() {
        return options;
    }

    public Observable<String> currentValue() {
        return selectedOption.observe();
    }

    public void setCurrentValue(String value) {
        selectValueAt(options.get().indexOf(value));
    }

    @Override
    public Observable<Boolean> checkBoxVisible() {
        return boostOption != null ? boostOption.isAvailable() : Observable.just(false);
    }

    @Override
    public Observable<Boolean> checked() {
        return boostOption != null ? boostOption.isUiEnabled() : Observable.just(false);
    }

    @Override
    public Observable<Boolean> checkBoxEnabled() {
        return boostOption != null ? boostOption.observeChecked() : Observable.just(false);
    }

    @Override
    public Observable<Drawable> image() {
        return boostOption != null ? context.getFeatureKeyIcon(boostOption.getIdentifier()) : Observable.just((Drawable) null);
    }

    @Override
    public void setSelected(boolean value) {
        // Checking boost drives venting and intensive to index 0, their off stages. Unchecking
        // leaves the stages as they are, and without a boost option the call does nothing.
        if(boostOption != null) {
            boostOption.setChecked(value);

            if (value) {
                ventingOption.selectValueAt(0);
                if(intensiveOption !=null) {
                    intensiveOption.selectValueAt(0);
                }
            }
        }
    }

    @Override
    public String getCheckBoxText() {
        return boostOption != null ? boostOption.getTitle() : null;
    }

    @Override
    public Observable<Spanned> getCurrentValueInfo() {
        // cbEnabled comes from boostOption.observeChecked(). When boost is checked, the boost
        // title and description are shown. Otherwise the feature-key description of the selected
        // stage is used, falling back to the owning option's own title and description when that
        // text is empty. The result is null when the key belongs to neither option.
        return Observable.combineLatest(selectedOptionViewModel(), checkBoxEnabled(), (vm, cbEnabled) -> {
            Spanned text = null;
            if (boostOption != null && cbEnabled) {
                String identifier = boostOption.getIdentifier();
                text = resourceHelper.formatBoldWithSeparator(context.getFeatureKeyTitle(identifier),
                        context.getFeatureKeyDescription(identifier));
            } else if (vm != null) {
                String description = context.getFeatureKeyDescription(selectedOption.get());
                if (TextUtils.isEmpty(description)) {
                    text = resourceHelper.formatBoldWithSeparator(vm.getTitle(), vm.getDescription());
                } else {
                    text = resourceHelper.formatBoldWithSeparator(context.getFeatureKeyTitle(selectedOption.get()), description);
                }
            }

            return text;
        });
    }

    /**
     * Precedence is a non-off venting value first, then a non-off intensive value, then the first
     * merged option. Example: venting FanOff with intensive I2 gives I2, and both off gives
     * options[0].
     */
    private String pickVentingValue(String ventingValue, String intensiveValue) {
        String newValue;
        if (!"Cooking.Hood.EnumType.Stage.FanOff".equals(ventingValue) && ventingValue != null) {
            newValue = ventingValue;
        } else if (!"Cooking.Hood.EnumType.IntensiveStage.IntensiveStageOff".equals(intensiveValue) && intensiveValue != null) {
            newValue = intensiveValue;
        } else {
            newValue = options.get().get(0);
        }
        LOG.trace("AB ventingValue : {}, intensiveValue : {},  newValue : {}", ventingValue, intensiveValue, newValue);
        return newValue;
    }

    /**
     * Intensive keys are checked first; keys present in neither valid list map to null, which
     * getCurrentValueInfo treats as having no info text.
     */
    private Observable<ProgramViewModel> selectedOptionViewModel() {
        return selectedOption.observe().map(value -> {
            List<String> intensiveList = intensiveValues != null ? intensiveValues.validMembers().get() : listOf();
            List<String> ventingList = ventingValues.validMembers().get();
            if (intensiveList.contains(value)) {
                return intensiveOption;
            } else if (ventingList.contains(value)) {
                return ventingOption;
            }
            return null;
        });
    }
}
