/*
 * Holds a single constant: the intent action name for reserving a taxi.
 */
package actions;

import androidx.annotation.NonNull;

public class TaxiActions {

    @NonNull
    public static final String reserveTaxiAction =
            "com.google.android.gms.actions.RESERVE_TAXI_RESERVATION";

    private TaxiActions() {
    }
}
