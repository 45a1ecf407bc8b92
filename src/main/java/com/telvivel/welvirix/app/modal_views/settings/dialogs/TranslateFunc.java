/*
 * Rx Func1 that turns a category key into its display title via ResourceHelper.getCategoryTitle;
 * the category picker uses it to label each entry of availableCategories.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.functions.Func1;

final class TranslateFunc implements Func1 {
    private final ResourceHelper resourceProvider;

    private TranslateFunc(ResourceHelper resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    static Func1 of(ResourceHelper resources) {
        return new TranslateFunc(resources);
    }

    @Override
    public Object call(Object o) {
        return resourceProvider.getCategoryTitle((String) o);
    }
}
