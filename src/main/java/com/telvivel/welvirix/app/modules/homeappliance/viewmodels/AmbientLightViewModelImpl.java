/*
 * Maps one appliance's ambient light settings onto toggle, colour list, colour picker and value
 * control interfaces, whose method names are reused for other roles here. Reads go through generic
 * properties (snapshots) or value observables (streams), and every write goes through
 * changeProperty with one setting key. The only local state is pickedColor, which setMinValue
 * fills. Colour list indexes follow the enum's valid members, so getSelected, setSelected and
 * getVisibilities all share that order.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.ZenraRioUtils2;
import com.telvivel.welvirix.app.widgets.viewmodel.ColorOption;
import com.telvivel.welvirix.app.widgets.viewmodels.ItemLabel;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.NumericValueDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.properties.ReadableProperty;
import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Ambient light over the appliance settings AmbientLightEnabled (on/off), AmbientLightColor (the
 * colour list, with CustomColor for a free colour), AmbientLightCustomColor ("#RRGGBB") and
 * AmbientLightBrightness. A colour picked in the custom picker is held until setMaxValue writes it.
 */
public class AmbientLightViewModelImpl implements AmbientLightViewModel {
    private static final String ENABLED_KEY = "BSH.Common.Setting.AmbientLightEnabled";
    private static final String COLOR_KEY = "BSH.Common.Setting.AmbientLightColor";
    private static final String CUSTOM_COLOR_KEY = "BSH.Common.Setting.AmbientLightCustomColor";
    private static final String BRIGHTNESS_KEY = "BSH.Common.Setting.AmbientLightBrightness";
    /**
     * This is a value of COLOR_KEY, not a key. getOptions leaves it out, getVisibilities keeps it,
     * setActive writes it and observeCustomColorSelected tests for it.
     */
    private static final String CUSTOM_COLOR_VALUE = "BSH.Common.EnumType.AmbientLightColor.CustomColor";

    private final HomeApplianceViewModel appliance;
    private final DaoManager dao;
    private final ResourceHelper resourceHelper;
    /**
     * Created with no initial value, so observePickedColor emits nothing until the first
     * setMinValue. After that, new subscribers get the latest colour. Nothing here writes it to
     * the appliance.
     */
    private final BehaviorSubject<Integer> pickedColor = BehaviorSubject.create();

    public AmbientLightViewModelImpl(HomeApplianceViewModel appliance, DaoManager dao, ResourceHelper resourceHelper) {
        this.appliance = appliance;
        this.dao = dao;
        this.resourceHelper = resourceHelper;
    }

    // "#RRGGBB" to a colour int; null or malformed gives null.
    private static Integer parseColor(Object value) {
        // Color.parseColor also accepts #AARRGGBB and named colours, so such values parse too;
        // other text throws and maps to null.
        try {
            return value instanceof String ? Color.parseColor((String) value) : null;
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return null;
        }
    }

    private static Float toFloat(Object value) {
        return value instanceof Number ? ((Number) value).floatValue() : null;
    }

    private Object currentValue(String key) {
        // Snapshot read; returns null when the appliance has no such property.
        GenericProperty<Object> property = appliance.getGenericProperty(key);
        return property != null ? property.value().get() : null;
    }

    private List<String> colorMembers() {
        GenericProperty<String> property = appliance.getGenericProperty(COLOR_KEY);
        // Members exist only when the colour setting has an enum description. Otherwise the list
        // is empty and setSelected ignores every index.
        if (property != null && property.getValueDescription() instanceof EnumValueDescription) {
            List<String> members = ((EnumValueDescription<?>) property.getValueDescription()).validMembers().get();
            return members != null ? members : Collections.<String>emptyList();
        }
        return Collections.emptyList();
    }

    private Observable<List<String>> observeColorMembers() {
        GenericProperty<String> property = appliance.getGenericProperty(COLOR_KEY);
        if (property != null && property.getValueDescription() instanceof EnumValueDescription) {
            // Follows changes to the valid members. A null emission becomes an empty list, so the
            // option loops never see null.
            return ((EnumValueDescription<?>) property.getValueDescription()).validMembers().observe()
                    .map(members -> members != null ? members : Collections.<String>emptyList());
        }
        return Observable.just(Collections.<String>emptyList());
    }

    private Observable<Float> observeBrightness(Func1<NumericValueDescription<Object>, ReadableProperty<Object>> selector) {
        GenericProperty<Object> property = appliance.getGenericProperty(BRIGHTNESS_KEY);
        // The selector picks min, max or stepSize from the brightness description. Without a
        // numeric description a single null is emitted, and non-numeric values also map to null.
        if (property != null && property.getValueDescription() instanceof NumericValueDescription) {
            return selector.call((NumericValueDescription<Object>) property.getValueDescription()).observe().map(AmbientLightViewModelImpl::toFloat);
        }
        return Observable.just(null);
    }

    private Observable<Float> observeBrightnessValue() {
        return appliance.getValueObservable(BRIGHTNESS_KEY).map(AmbientLightViewModelImpl::toFloat);
    }

    private Observable<Boolean> observeCustomColorSelected() {
        // Calling equals on the constant maps a null colour to false without a null check.
        return appliance.getValueObservable(COLOR_KEY).map(CUSTOM_COLOR_VALUE::equals);
    }

    @Override
    public boolean isSupported() {
        // Either the on/off setting or the colour setting is enough; brightness alone does not
        // count.
        return appliance.hasProperty(ENABLED_KEY) || appliance.hasProperty(COLOR_KEY);
    }

    @Override
    public Observable<Drawable> observeColor() {
        // The icon of the selected colour; without a colour, the icon of the colour setting.
        return appliance.<String>getValueObservable(COLOR_KEY).switchMap(color -> appliance.getFeatureKeyIcon(color != null ? color : COLOR_KEY));
    }

    @Override
    public Observable<Integer> observePickedColor() {
        // asObservable hides the subject so that callers cannot push colours; setMinValue is the
        // only writer.
        return pickedColor.asObservable();
    }

    @Override
    public Observable<Boolean> observeEnabledChanged() {
        // Repeated equal values are dropped; for example, true, true, false arrives as true,
        // false.
        return appliance.<Boolean>getValueObservable(ENABLED_KEY).distinctUntilChanged();
    }

    // ToggleStatesViewModel

    @Override
    public Observable<Boolean> observeEnabled() {
        return ObservableUtils.allTrue(appliance.isConnected(), appliance.isPropertyWritable(ENABLED_KEY));
    }

    @Override
    public Observable<Boolean> observeVisible() {
        return appliance.isPropertyAvailable(ENABLED_KEY);
    }

    @Override
    public Observable<Boolean> observeEditable() {
        return appliance.isPropertyWritable(COLOR_KEY);
    }

    @Override
    public boolean isChecked() {
        // A null or non-Boolean value reads as unchecked.
        return Boolean.TRUE.equals(currentValue(ENABLED_KEY));
    }

    @Override
    public void setChecked(boolean value) {
        appliance.changeProperty(ENABLED_KEY, value);
    }

    @Override
    public Observable<Boolean> observeActive() {
        return appliance.getValueObservable(ENABLED_KEY).map(Boolean.TRUE::equals);
    }

    @Override
    public Observable<Boolean> observeSelected() {
        return observeCustomColorSelected();
    }

    // SettingsViewModel, as the colour picker reads it

    @Override
    public Observable<Integer> getTint() {
        // A malformed or missing custom colour emits null.
        return appliance.getValueObservable(CUSTOM_COLOR_KEY).map(AmbientLightViewModelImpl::parseColor);
    }

    /** The picker's brightness slider takes this as its value. */
    @Override
    public Observable<Float> getStepSize() {
        return observeBrightnessValue();
    }

    /** The picker's brightness slider takes this as its lower bound. */
    @Override
    public Observable<Float> getMax() {
        return observeBrightness(NumericValueDescription::min);
    }

    /** The picker's brightness slider takes this as its upper bound. */
    @Override
    public Observable<Float> getMin() {
        return observeBrightness(NumericValueDescription::max);
    }

    /** Writes the picked colour as the custom colour. */
    @Override
    public void setMaxValue(Integer value) {
        if (value != null) {
            // The mask drops the alpha byte and %06X pads to six digits, so 0xFF3366CC becomes
            // "#3366CC" and 0xFF0000FF becomes "#0000FF". A null colour writes nothing.
            appliance.changeProperty(CUSTOM_COLOR_KEY, String.format("#%06X", 0xFFFFFF & value));
        }
    }

    /** Holds the colour of the custom picker until it is written. */
    @Override
    public void setMinValue(Integer value) {
        // A null is pushed as well, and no setting is written here.
        pickedColor.onNext(value);
    }

    /** The picker's brightness slider takes this as its step size. */
    @Override
    public Observable<Float> getTextSize() {
        return observeBrightness(NumericValueDescription::stepSize);
    }

    @Override
    public Observable<Boolean> isEnabled() {
        return observeEnabled();
    }

    /** The selected colour value, matched against the subtitles of getOptions. */
    @Override
    public Observable<String> getUnit() {
        return appliance.getValueObservable(COLOR_KEY);
    }

    /** Writes the brightness. */
    @Override
    public void setDefaultValue(Float value) {
        if (value != null) {
            // The setting is written as a double; a null brightness writes nothing.
            appliance.changeProperty(BRIGHTNESS_KEY, value.doubleValue());
        }
    }

    /** Selects a colour of the list by its value. */
    @Override
    public void setLabel(String text) {
        if (text != null) {
            appliance.changeProperty(COLOR_KEY, text);
        }
    }

    @Override
    public Observable<List<ItemLabel>> getOptions() {
        // Each label carries the title, the colour from ZenraRioUtils2.getFeatureColor and the
        // member itself, which is compared with getUnit's value. The custom value is left out, so
        // indexes here need not match the member list.
        return observeColorMembers().map(members -> {
            List<ItemLabel> labels = new ArrayList<>();
            for (String member : members) {
                if (!CUSTOM_COLOR_VALUE.equals(member)) {
                    labels.add(new ItemLabel(appliance.getFeatureKeyTitle(member), ZenraRioUtils2.getFeatureColor(appliance.getHomePrilaBex(), member, dao), member));
                }
            }
            return labels;
        });
    }

    /** The custom tab can be used only while the appliance offers a custom colour. */
    @Override
    public Observable<Boolean> isVisible() {
        return appliance.isPropertyAvailable(CUSTOM_COLOR_KEY);
    }

    @Override
    public Observable<Boolean> isActive() {
        return appliance.isPropertyAvailable(CUSTOM_COLOR_KEY);
    }

    @Override
    public Observable<Boolean> isEditable() {
        // Editable only while the colour setting holds the custom value.
        return observeCustomColorSelected();
    }

    /** The custom tab selects the custom colour value. */
    @Override
    public void setActive(boolean active) {
        if (active) {
            // Turning the tab off writes nothing, so the colour setting keeps the custom value
            // until another colour is chosen.
            appliance.changeProperty(COLOR_KEY, CUSTOM_COLOR_VALUE);
        }
    }

    /** The current custom colour as a colour int, white when none is set. */
    @Override
    public int getSelectedIndex() {
        Integer color = parseColor(currentValue(CUSTOM_COLOR_KEY));
        // Returns a colour, not an index: "#3366CC" gives 0xFF3366CC, and an unset or malformed
        // value gives Color.WHITE.
        return color != null ? color : Color.WHITE;
    }

    // ValueControl, as the colour list dialog reads it

    @Override
    public Observable<String> getLabel() {
        // Title of the selected colour member, or null while no colour is set.
        return appliance.<String>getValueObservable(COLOR_KEY).map(color -> color != null ? appliance.getFeatureKeyTitle(color) : null);
    }

    @Override
    public void setStep(Integer step) {
        if (step != null) {
            // Integer brightness steps are written as doubles; null writes nothing.
            appliance.changeProperty(BRIGHTNESS_KEY, step.doubleValue());
        }
    }

    @Override
    public Observable<Float> getStep() {
        return observeBrightness(NumericValueDescription::stepSize);
    }

    @Override
    public void setMaximum(Float maximum) {
        // Shares setDefaultValue's write of the brightness, including its null check.
        setDefaultValue(maximum);
    }

    @Override
    public Observable<Float> getMaximum() {
        return observeBrightness(NumericValueDescription::max);
    }

    @Override
    public Observable<Float> getValue() {
        return observeBrightnessValue();
    }

    @Override
    public Observable<Float> getMinimum() {
        return observeBrightness(NumericValueDescription::min);
    }

    @Override
    public Observable<Boolean> getEnabled() {
        return observeEnabled();
    }

    @Override
    public Observable<Boolean> isReadOnly() {
        // Read-only follows the colour setting's writability, not that of the on/off setting.
        return appliance.isPropertyWritable(COLOR_KEY).map(writable -> !writable);
    }

    @Override
    public Observable<List<ColorOption>> getVisibilities() {
        return observeColorMembers().map(members -> {
            List<ColorOption> options = new ArrayList<>();
            // Unlike getOptions, this keeps the custom value, so positions match the valid members
            // that getSelected and setSelected index.
            for (String member : members) {
                options.add(new ColorOption(member, appliance.getFeatureKeyTitle(member), ZenraRioUtils2.getFeatureColor(appliance.getHomePrilaBex(), member, dao)));
            }
            return options;
        });
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public Observable<Integer> getSelected() {
        // Uses indexOf over the valid members and is recomputed when either the list or the colour
        // changes. For example, members A, B and the custom value, with the custom value set, give
        // 2; an unset or unlisted colour gives -1.
        return Observable.combineLatest(observeColorMembers(), appliance.<String>getValueObservable(COLOR_KEY), List::indexOf);
    }

    @Override
    public Observable<Boolean> getActive() {
        return observeActive();
    }

    @Override
    public void setSelected(Integer value) {
        List<String> members = colorMembers();
        // Reads the members as a snapshot. Out-of-range or null indexes are ignored, and a valid
        // one writes that member through setLabel.
        if (value != null && value >= 0 && value < members.size()) {
            setLabel(members.get(value));
        }
    }
}
