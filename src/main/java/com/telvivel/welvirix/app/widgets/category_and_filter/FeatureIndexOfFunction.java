/*
 * Func1 that maps a feature item to its position in a fixed list through List.indexOf, which
 * compares with equals and gives -1 when the item is absent.
 */
package com.telvivel.welvirix.app.widgets.category_and_filter;

import java.util.List;

import rx.functions.Func1;

final class FeatureIndexOfFunction implements Func1 {

    private final List<CategoryFilterItem> items;

    private FeatureIndexOfFunction(List<CategoryFilterItem> items) {
        this.items = items;
    }

    static Func1 of(List<CategoryFilterItem> items) {
        return new FeatureIndexOfFunction(items);
    }

    @Override
    public Object call(Object o) {
        return items.indexOf((CategoryFilterItem) o);
    }
}
