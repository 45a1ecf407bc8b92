package com.telvivel.welvirix.app.toast;

import com.telvivel.welvirix.app.search.QueryLevels;
import com.telvivel.welvirix.app.search.SearchQuery;

/**
 * A module's toast configuration given as items (see ToastItems) per level, each level's weights
 * paired with its items by position.
 */
public class ToastConfiguration extends QueryLevels {

    public void setItems(int level, SearchQuery... items) {
        setQueries(level, items);
    }

    public void setWeights(int level, float... weights) {
        applyWeights(level, weights);
    }
}
