/*
 * Holds the search intent action name and the plain "query" extra key as shared string constants.
 */
package actions;

import androidx.annotation.NonNull;

public class SearchActions {
    @NonNull
    public static final String searchAction =
            "com.google.android.gms.actions.SEARCH_ACTION";
    @NonNull
    public static final String queryExtra =
            "query";

    private SearchActions() {
    }

}
