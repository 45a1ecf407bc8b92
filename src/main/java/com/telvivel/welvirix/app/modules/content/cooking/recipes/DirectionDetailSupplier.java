/*
 * Defers reading a recipe step's text stream until call is invoked, so a cache can build the
 * detail text only on first request; instances are made only through of.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import com.telvivel.welvirix.app.model.dao.RecipeStep;

import rx.Observable;
import rx.functions.Func0;

final class DirectionDetailSupplier implements Func0<Observable<String>> {

    private final RecipeStep direction;

    private DirectionDetailSupplier(RecipeStep direction) {
        this.direction = direction;
    }

    static Func0<Observable<String>> of(RecipeStep direction) {
        return new DirectionDetailSupplier(direction);
    }

    @Override
    public Observable<String> call() {
        return direction.getTextObservable();
    }
}
