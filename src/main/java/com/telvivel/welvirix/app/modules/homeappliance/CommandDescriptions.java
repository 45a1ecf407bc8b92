package com.telvivel.welvirix.app.modules.homeappliance;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import java.util.Map;

import rx.Observable;

/**
 * Operations on JSON command description strings for one appliance: describing, titling, and
 * checking them against the appliance's current state.
 */
public interface CommandDescriptions {
    Observable<String> describeCommand(String description, @Nullable String customDurationText, String userId);

    Observable<String> getFeatureTitle(String commandDescription);

    Observable<Drawable> getFeatureIcon(String commandDescription);

    boolean isPropertyPresent(String commandDescription);

    String describeOptions(String commandDescription);

    /**
     * Validates if this is description is valid as a full selected program command request -
     * . e.g. it indicates if program options are within range and that the program can be
     * selected on the selected appliance.
     */
    Observable<Boolean> validateCommand(String stringDescription);

    /**
     * Validates if the options of the description are within range
     */
    Observable<Boolean> validateOptions(String stringDescription);

    /**
     * Checks a JSON list of required feature values against the appliance's current values.
     */
    Observable<Boolean> validateRequirements(String requirements);

    /**
     * Returns a map of mismatching options
     */

    Observable<Map<String, Object>> getMismatchedOptions(String requirements);
}
