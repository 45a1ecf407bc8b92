/*
 * Turns a coffee-maker command description, given as JSON, into a readable text and an icon. The
 * text starts with the program's title, unless it is a MyCoffee or Favorite program, and then adds
 * a title for each of a fixed set of options in that set's order. Each part is an observable,
 * because the fill quantity needs a unit conversion, and the parts are joined with ", " once all
 * have emitted. The icon comes from the program key, and a favorite uses its base program's icon
 * when one is given.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptionFormatter;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.services.unit_conversion.UnitValue;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.hcpservice.ValueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CoffeeMakerFeatureDisplay extends CommandDescriptionFormatter<CoffeeMakerViewModel> {

    /**
     * Only these options add text to a description, and the order here is the order they appear
     * after the program title.
     */
    private static final List<String> titledOptionKeys = CollectionUtils.listOf(new String[]{
            "ConsumerProducts.CoffeeMaker.Option.BaseBeverage",
            "BSH.Common.Option.BaseProgram",
            "ConsumerProducts.CoffeeMaker.Option.BeanAmount",
            "ConsumerProducts.CoffeeMaker.Option.FillQuantity",
            "ConsumerProducts.CoffeeMaker.Option.MultipleBeverages",
            "ConsumerProducts.CoffeeMaker.Option.HotWaterTemperature",
            "ConsumerProducts.CoffeeMaker.Option.HotWaterTemperatureFahrenheit"
    });

    public CoffeeMakerFeatureDisplay(@NonNull CoffeeMakerViewModel viewModel, @NonNull ResourceHelper resourceHelper) {
        super(viewModel, resourceHelper);
    }

    /**
     * Returns null to mean "add nothing". A String value is shown as the title of that value, for
     * example a BaseBeverage value that is itself a feature key. Boolean true is shown as the
     * title of the option key, while false adds nothing. A Number adds text only for FillQuantity:
     * for example 120 is wrapped as [120], converted as a liquid volume, and reduced to the unit
     * string of the first result. Numbers for any other option, such as the temperatures or
     * BeanAmount, add nothing.
     */
    @Nullable
    private Observable<String> optionTitle(@NonNull String featureKey, @Nullable Object optionValue) {
        if (optionValue == null) {
            return null;
        } else if (optionValue instanceof String) {
            return Observable.just(viewModel.getFeatureKeyTitle((String) optionValue));
        } else if (optionValue instanceof Boolean && Boolean.TRUE.equals(optionValue)) {
            return Observable.just(viewModel.getFeatureKeyTitle(featureKey));
        } else if (optionValue instanceof Number && "ConsumerProducts.CoffeeMaker.Option.FillQuantity".equals(featureKey)) {
            return viewModel.getHomeApplianceModuleUnitContext()
                .toUnitValues(CollectionUtils.listOf(new Integer[]{((Number) optionValue).intValue()}), ValueType.LIQUID_VOLUME, false)
                .map(CoffeeMakerFeatureDisplay::firstItem)
                .map(UnitValue::getUnit);
        } else {
            return null;
        }
    }

    private boolean isFavoriteProgram(@NonNull String featureKey) {
        return featureKey.startsWith("BSH.Common.Program.Favorite.");
    }

    /**
     * Expects the conversion to return at least one value for the one input; an empty list would
     * throw.
     */
    private static UnitValue firstItem(List<UnitValue> unitValues) {
        return unitValues.get(0);
    }

    private static String joinValues(Object[] objects) {
        return StringUtils.joinIterable(", ", Arrays.asList(objects));
    }

    /**
     * @return an empty string if {@code descriptionJson} is empty or does not start with a JSON object
     */
    @Override
    @NonNull
    public Observable<String> buildCommandDescription(@NonNull String descriptionJson, @Nullable String userInputDescription1, @Nullable String userInputDescription2) {
        // Anything that is not a JSON object text yields an empty description before any parsing
        // is tried.
        if (StringUtils.isEmpty(descriptionJson) || !descriptionJson.startsWith("{")) {
            return Observable.just("");
        }

        String programKey = extractFeatureKey(descriptionJson);
        List<Observable<String>> list = new ArrayList<>();

        // MyCoffee and Favorite program keys add no program title, so their text comes only from
        // the options, such as the base program or beverage.
        if (programKey != null && !viewModel.isMyCoffeeProgram(programKey) && !isFavoriteProgram(programKey)) {
            list.add(Observable.just(viewModel.getFeatureKeyTitle(programKey)));
        }

        Map<String, Object> options = parseOptions(descriptionJson);
        // For example BaseBeverage "X" plus MultipleBeverages true adds the title of "X" and then
        // the title of MultipleBeverages, while options that are absent or false are skipped.
        for (String featureKey : titledOptionKeys) {
            Observable<String> title = optionTitle(featureKey, options.get(featureKey));
            if (title != null) {
                list.add(title);
            }
        }

        // Needed because combineLatest over an empty list completes without emitting, which would
        // leave the view with no text at all.
        if (list.isEmpty()) {
            return Observable.just("");
        }
        // Emits once every part has produced a value, and emits again whenever a part changes,
        // such as the fill-quantity unit stream.
        return Observable.combineLatest(list, CoffeeMakerFeatureDisplay::joinValues);
    }

    @Override
    public Observable<Drawable> getCommandIcon(String eventDescription) {
        String programKey = extractFeatureKey(eventDescription);
        // A description with no program key gives a null drawable instead of an empty stream, so
        // the view still receives a value.
        if (programKey == null) {
            return Observable.just(null);
        }
        // Favorites use the icon of their base program when one is given
        if (isFavoriteProgram(programKey)) {
            Map<String, Object> options = parseOptions(eventDescription);

            // A favorite without a BaseProgram option falls through and uses its own key's icon.
            if (options.containsKey("BSH.Common.Option.BaseProgram")) {
                String baseProgram = (String) options.get("BSH.Common.Option.BaseProgram");
                return viewModel.getFeatureKeyIcon(baseProgram);
            }
        }

        return viewModel.getFeatureKeyIcon(programKey);
    }
}
